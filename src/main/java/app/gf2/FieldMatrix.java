package app.gf2;

/**
 * Squaring matrix of modulus and its inverse. Row i holds x^(2i) mod modulus.
 */
public class FieldMatrix {
    public GaloisField field;
    public FieldPolynomial[] inverse;
    public FieldPolynomial[] powers;
    public FieldPolynomial modulus;

    public FieldMatrix(GaloisField field, FieldPolynomial modulus) {
        this.field = field;
        this.modulus = modulus;
        // invert reads powers, so this order is required.
        buildPowers();
        invert();
    }

    public static void swap(FieldPolynomial[] a, int i, int j) {
        FieldPolynomial tmp = a[i];
        a[i] = a[j];
        a[j] = tmp;
    }

    /**
     * Gauss-Jordan elimination on h, built from powers. Each swap and row operation on h is
     * repeated on inverse.
     */
    public final void invert() {
        int size = modulus.getDegree();
        FieldPolynomial[] h = new FieldPolynomial[size];
        for (int i = size - 1; i >= 0; i--) {
            h[i] = new FieldPolynomial(powers[i]);
        }
        inverse = new FieldPolynomial[size];
        for (int i = size - 1; i >= 0; i--) {
            inverse[i] = new FieldPolynomial(field, i);
        }
        for (int i = 0; i < size; i++) {
            if (h[i].getCoefficient(i) == 0) {
                boolean found = false;
                for (int j = i + 1; j < size; j++) {
                    if (h[j].getCoefficient(i) != 0) {
                        // Keeps both arrays aligned. Setting j to size ends the search.
                        swap(h, i, j);
                        swap(inverse, i, j);
                        j = size;
                        found = true;
                    }
                }
                if (!found) {
                    throw new ArithmeticException("Squaring matrix is not invertible.");
                }
            }
            // Scale the pivot to 1, then clear column i in every other row.
            int val = h[i].getCoefficient(i);
            val = field.inverse(val);
            h[i].multiplyThis(val);
            inverse[i].multiplyThis(val);
            for (int j = 0; j < size; j++) {
                if (j != i) {
                    val = h[j].getCoefficient(i);
                    if (val != 0) {
                        FieldPolynomial p = h[i].multiply(val);
                        FieldPolynomial q = inverse[i].multiply(val);
                        h[j].addToThis(p);
                        inverse[j].addToThis(q);
                    }
                }
            }
        }
    }

    public final void buildPowers() {
        int size = modulus.getDegree();
        powers = new FieldPolynomial[size];
        // Rows below size/2 have degree 2i, under the modulus degree. For size 5: x^0, x^2, then
        // x^4, x^6 and x^8 taken mod modulus.
        int sqSize = size >> 1;
        for (int i = 0; i < sqSize; i++) {
            int[] samp = new int[(i << 1) + 1];
            samp[samp.length - 1] = 1;
            powers[i] = new FieldPolynomial(field, samp);
        }
        for (int i = sqSize; i < size; i++) {
            int[] samp = new int[(i << 1) + 1];
            samp[samp.length - 1] = 1;
            FieldPolynomial gfpoly = new FieldPolynomial(field, samp);
            gfpoly = gfpoly.mod(modulus);
            powers[i] = gfpoly;
        }
    }

    public FieldPolynomial[] getInverse() {
        return inverse;
    }
}
