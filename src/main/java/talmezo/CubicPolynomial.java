package talmezo;

public abstract class CubicPolynomial
{
    // Polynomial coefficients
    protected double[] coefficients;
    
    /**
     * Evaluates polynome at value
     */
    public double evaluate(double t) {
        // This is Horner form, c0 + c1·t + c2·t² + c3·t³, and it needs at least four coefficients.
        // For {1,2,0,1} at t=2 it gives 1+4+0+8 = 13.
        return (((coefficients[3] * t + coefficients[2]) * t) + coefficients[1]) * t + coefficients[0];
    }
}
