/*
 * Builds the four cubic coefficients of a uniform cubic B-spline segment from four control values.
 */
package talmezo;

/**
 * Cubic coefficients for a uniform cubic B-spline segment
 */
public class BezierCubicCoefficients extends CubicPolynomial
{
   public BezierCubicCoefficients(double p0, double p1, double p2, double p3)
   {
      // The entries are the B-spline basis terms for powers 0 to 3 of t.
      coefficients = new double[] {
            (p0 + 4.0 * p1 + p2) / 6.0,
            (-3.0 * p0 + 3.0 * p2) / 6.0,
            (3.0 * p0 - 6.0 * p1 + 3.0 * p2) / 6.0,
            (-p0 + 3.0 * p1 - 3.0 * p2 + p3) / 6.0
      };
   }
}
