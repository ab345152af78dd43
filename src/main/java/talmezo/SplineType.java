package talmezo;

/**
 *
 * List of spline types 
 */
public enum SplineType
{
    /**
     * Interpolate points without controling speed direction (curve will pass through control points)
     */
    CATMULLROM,
    
    /**
     * Points used as approximate control points
     */
    BEZIER,
    
    /**
     * Speed control using Cubic BetaSpline
     */
    BETASPLINE
}
