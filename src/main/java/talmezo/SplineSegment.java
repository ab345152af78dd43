package talmezo;

public class SplineSegment extends CubicPolynomial
{			
	// Cubic coefficients for the segment between y1 and y2, weighted by two global settings.
	public SplineSegment(double y0, double y1, double y2, double y3)		
	{
		double s = Settings.betaBias;
		double l = Settings.betaTension;
		
		double s2 = s * s;
		double s3 = s2 * s;
		
		double l2 = l * l;
				
		// With s = 0 and l = 0, n is 0.5 and the coefficients reduce to { y2, 0, 0, y3 - y2 }.
		double n = 1d / (l + 2d * s3 + 4d * s2 + 4d * s + 2d);
		
		coefficients = new double[] { 							
				n * ( 2d * s3 * y0 + (l + 4d * (s2 + s)) * y1 +				2d * y2 ), 
				n * (-6d * s3 * y0 +       6d * (s3 - s) * y1 +	6d * s * y2 ),				
				n * ( 6d * s3 * y0 -     3d * (l + 2d * s3 + 2d * s2) * y1 +		3d * (l + 2d * s2) * y2 ),
				n * (-2d * s3 * y0 + 2d * (l + s3 + s2 + s) * y1 -2d * (l + s2 + s + 1d) * y2 + 2d * y3 )					 
		};
	}
}
