package talmezo;

public class SplineInterpolator extends SplineMath
{
	private Vector3d buffer = new Vector3d();
	
	// Calculate in constructor to use an instance
	private double [] xCoefficients, yCoefficients, zCoefficients;
	
	/**
	 * Builds per-axis cubic coefficients from four points.
	 */
	public SplineInterpolator(Vector3d p0, Vector3d p1, Vector3d p2, Vector3d p3) 
	{
		xCoefficients = catmullRomCoefficients(p0.x, p1.x, p2.x, p3.x);
		yCoefficients = catmullRomCoefficients(p0.y, p1.y, p2.y, p3.y);
		zCoefficients = catmullRomCoefficients(p0.z, p1.z, p2.z, p3.z);
	}
	
	/**
	 * Each axis is evaluated on its own, so x depends only on the x coordinates of the four
	 * points.
	 */
	public Vector3d interpolate(double t)
	{		
		return new Vector3d(
					evaluateCubic(t, xCoefficients),
					evaluateCubic(t, yCoefficients), 
					evaluateCubic(t, zCoefficients));
	}	
}
