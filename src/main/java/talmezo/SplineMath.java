package talmezo;

public class SplineMath
{
    // Catmull-Rom basis matrix
    static final double COEFF_0 = 0.0;
    static final double COEFF_1 = 1.0;
    static final double COEFF_2 = 0.0;
    static final double COEFF_3 = 0.0;

    static final double COEFF_4 = -0.5;
    static final double COEFF_5 = 0.0;
    static final double COEFF_6 = 0.5;
    static final double COEFF_7 = 0.0;

    static final double COEFF_8 = 1.0;
    static final double COEFF_9 = -2.5;
    static final double COEFF_10 = 2.0;
    static final double COEFF_11 = -0.5;

    static final double COEFF_12 = -0.5;
    static final double COEFF_13 = 1.5;
    static final double COEFF_14 = -1.5;
    static final double COEFF_15 = 0.5;

    /**
     * Given the values of four consecutive knots in ascending order from the
     * left, returns a new array of 4 Catmull-Rom coefficients representing the
     * cubic polynomial that passes through the second and third knots
     */
    public static double[] catmullRomCoefficients(double p0, double p1, double p2, double p3)
    {
        // At t=0 the cubic gives p1, and at t=1 the four coefficients sum to p2. p=(0,1,2,3) gives
        // {1,1,0,0}, the line 1+t.
        return new double[]
        {
                COEFF_1 * p1,
                // x^0 = a0
                COEFF_4 * p0 + COEFF_6 * p2,
                // x^1 = a1
                COEFF_8 * p0 + COEFF_9 * p1 + COEFF_10 * p2 + COEFF_11 * p3,
                // x^2 = a2
                COEFF_12 * p0 + COEFF_13 * p1 + COEFF_14 * p2 + COEFF_15 * p3,
                // x^3 = a3
        };
    }

    /**
     * coeffs must hold 4 entries, lowest power first, and are evaluated in Horner form. t runs
     * from 0 (at p1) to 1 (at p2).
     */
    public static double evaluateCubic(double t, double[] coeffs)
    {
        // assume array is correct
        return ((coeffs[3] * t + coeffs[2]) * t + coeffs[1]) * t + coeffs[0];
    }
}
