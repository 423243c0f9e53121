/*
 * Does arithmetic on polynomials over GF(2) packed into an int, with bit k holding the coefficient
 * of x^k, so addition is XOR.
 */
package app.gf2;

public final class Gf2Polynomial {
           
   public static int remainder(int dividend, final int divisor) {
       
       if (divisor == 0) {
           System.err.println("Error: to be divided by 0");
           return 0;
       }
       while (Gf2Polynomial.degree(dividend) >= Gf2Polynomial.degree(divisor)) {
           // Cancels the leading term by XOR with the shifted divisor. For example, x^4 mod
           // x^2+x+1 gives 16 ^ 28 = 12, then 12 ^ 14 = 2, which is x.
           dividend ^= divisor << (Gf2Polynomial.degree(dividend) - Gf2Polynomial.degree(divisor));
       }
       return dividend;
   }
   

   public static int gcd(int first, int second) {
      
       for (;;) {
           int previous = first;
           first = second;
           if (first == 0) {
               return previous;
           }
           second = Gf2Polynomial.remainder(previous, first);
       }
   }

  
   public static int multiplyMod(int left, int right, final int modulus) {
       
       left = Gf2Polynomial.remainder(left, modulus);
       right = Gf2Polynomial.remainder(right, modulus);
       int result = 0;
       if (right == 0) {
           return 0;
       }
       // Shift-and-add multiply: right is multiplied by x at each step and reduced once it reaches
       // degree deg(modulus).
       final int overflow = 1 << Gf2Polynomial.degree(modulus);
       while (left != 0) {
           if ((byte) (left & 1) == 1) {
               result ^= right;
           }
           left >>>= 1;
           right <<= 1;
           if (right >= overflow) {
               right ^= modulus;
           }
       }
       return result;
   }

  
   public static boolean isIrreducible(final int poly) {
       
       if (poly == 0) {
           return false;
       }
       final int polyDegree = Gf2Polynomial.degree(poly);
       int power = 2;
       // Checks gcd(x^(2^i) - x, poly) = 1 for i up to deg/2. Power starts as x (the value 2),
       // each squaring yields x^(2^i), and XOR with 2 subtracts x.
       for (int step = 0; step < (polyDegree >>> 1); step++) {
           power = Gf2Polynomial.multiplyMod(power, power, poly);
           if (Gf2Polynomial.gcd(power ^ 2, poly) != 1) {
               return false;
           }
       }
       return true;
   }

   
   public static int degree(int poly) {
       
       int result;
       // Returns the index of the highest set bit; an input of 0 gives -1.
       for (result = -1; poly != 0; poly >>>= 1) {
           result++;
       }
       return result;
   }
}
