package talmezo;

/**
 * Cubic coefficients for a Catmull-Rom spline
 */
public class CatmullRomCoefficients extends CubicPolynomial
{
   public CatmullRomCoefficients(double p, double q, double r, double s)
   {
      // The coefficients come entirely from SplineMath. This class only stores them.
      coefficients = SplineMath.catmullRomCoefficients(p, q, r, s);
   }
}
