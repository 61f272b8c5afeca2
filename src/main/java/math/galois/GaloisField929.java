/*
 * A prime field of 929 elements with precomputed power and log tables, giving table-lookup
 * multiply and inverse. Shared zero and one polynomials are built once, and INSTANCE is a
 * ready-made field.
 */
package math.galois;

import math.poly.GaloisPoly;

public final class GaloisField929 {

    private final int size = 929;
    private final int primitive = 3;

    public final int[] expTable;
    public final int[] logTable;

    public final GaloisPoly zero;
    public final GaloisPoly one;

    public static final GaloisField929 INSTANCE = new GaloisField929();

    public GaloisField929() {
        expTable = new int[size];
        logTable = new int[size];

        int x = 1;
        // expTable[i] = 3^i mod 929. Because 929 is prime, entry 928 wraps back to 1, and inverse
        // depends on that for a = 1.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x * primitive % size;
        }
        // Stops at index 927 so the wrapped 1 in entry 928 cannot overwrite logTable[1] = 0.
        // logTable[0] stays 0 and is guarded by the zero checks.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPoly(this, new int[]{0});
        one = new GaloisPoly(this, new int[]{1});
    }

    public GaloisPoly monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPoly(this, coefficients);
    }

    public int inverse(final int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // Computes 3^(928 − log a). For a = 3, log is 1 and expTable[927] = 310, and 3·310 = 930 ≡
        // 1.
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(final int a, final int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Adds the logs mod 928. For 3·9, logs 1 and 2 give expTable[3] = 27.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }


}
