/*
 * Builds, over GF(2^m), the squaring matrix whose row i is x^(2i) reduced modulo a degree-t
 * polynomial, then inverts it by Gauss-Jordan elimination. The constructor must call buildPowers
 * before invert, because invert copies the powers rows.
 */
package app.gf2;

import org.bouncycastle.pqc.legacy.math.linearalgebra.GF2mField;
import org.bouncycastle.pqc.legacy.math.linearalgebra.PolynomialGF2mSmallM;

public class FieldMatrix {
    public GF2mField field;
    /**
     * Row i of the inverse, held as a polynomial whose coefficient j is entry (i, j).
     */
    public PolynomialGF2mSmallM[] inverse;
    public PolynomialGF2mSmallM[] powers;
    public PolynomialGF2mSmallM modulus;

    public FieldMatrix(GF2mField field, PolynomialGF2mSmallM modulus) {
        this.field = field;
        this.modulus = modulus;
        buildPowers();
        invert();
    }

    public static void swap(PolynomialGF2mSmallM[] a, int i, int j) {
        PolynomialGF2mSmallM tmp = a[i];
        a[i] = a[j];
        a[j] = tmp;
    }

    public final void invert() {
        int size = modulus.getDegree();
        // Working copies, so powers stays unchanged while rows are scaled and combined.
        PolynomialGF2mSmallM[] h = new PolynomialGF2mSmallM[size];
        for (int i = size - 1; i >= 0; i--) {
            h[i] = new PolynomialGF2mSmallM(powers[i]);
        }
        inverse = new PolynomialGF2mSmallM[size];
        for (int i = size - 1; i >= 0; i--) {
            // Starts as the identity: row i is the monomial x^i.
            inverse[i] = new PolynomialGF2mSmallM(field, i);
        }
        for (int i = 0; i < size; i++) {
            // For a zero pivot, the first later row with a non-zero entry in column i is swapped
            // in, and the same swap is made in inverse; setting j to size ends the search.
            if (h[i].getCoefficient(i) == 0) {
                boolean found = false;
                for (int j = i + 1; j < size; j++) {
                    if (h[j].getCoefficient(i) != 0) {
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
            int val = h[i].getCoefficient(i);
            // Scaling by the field inverse of the pivot makes the diagonal entry 1.
            val = field.inverse(val);
            h[i].multThisWithElement(val);
            inverse[i].multThisWithElement(val);
            for (int j = 0; j < size; j++) {
                if (j != i) {
                    val = h[j].getCoefficient(i);
                    if (val != 0) {
                        PolynomialGF2mSmallM p = h[i].multWithElement(val);
                        PolynomialGF2mSmallM q = inverse[i].multWithElement(val);
                        // In characteristic 2, adding val times the pivot row cancels entry (j,
                        // i), since a + a = 0.
                        h[j].addToThis(p);
                        inverse[j].addToThis(q);
                    }
                }
            }
        }
    }

    public final void buildPowers() {
        int size = modulus.getDegree();
        powers = new PolynomialGF2mSmallM[size];
        // For i below t/2, 2i is less than t, so x^(2i) needs no reduction. For example, t = 5
        // gives x^0 and x^2 directly, while x^4, x^6 and x^8 go through mod.
        int sqSize = size >> 1;
        for (int i = 0; i < sqSize; i++) {
            int[] samp = new int[(i << 1) + 1];
            samp[samp.length - 1] = 1;
            powers[i] = new PolynomialGF2mSmallM(field, samp);
        }
        for (int i = sqSize; i < size; i++) {
            int[] samp = new int[(i << 1) + 1];
            samp[samp.length - 1] = 1;
            PolynomialGF2mSmallM gfpoly = new PolynomialGF2mSmallM(field, samp);
            gfpoly = gfpoly.mod(modulus);
            powers[i] = gfpoly;
        }
    }

    public PolynomialGF2mSmallM[] getInverse() {
        return inverse;
    }
}
