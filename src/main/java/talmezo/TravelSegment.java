package talmezo;

/**
 * 
 * Traveling segment
 */
public class TravelSegment extends Keyframe
{
    private AbstractCurve spline = null;
    private boolean loop = true;


    /**
     * Creates a segment
     * @param keyframeDurationTicks Total segment time in ticks
     * @param spline Spline curve that defines segment movement
     * @param loop Loop on itself
     */
    public TravelSegment(long keyframeDurationTicks, AbstractCurve spline, boolean loop) {
        super(keyframeDurationTicks);

        this.spline = spline;
        this.loop = loop;
    }

    /**
     * Resets the segment
     * @param startPoint 
     */
    @Override
    public void startFrom(Vector3d startPoint) {
        // startPoint is ignored, and only the base reset takes effect.
        super.reset();
    }
    
    /**
     * Compute position once in segment
     */
    @Override
    public Vector3d getPosition(Vector3d startPos) {
        // Until the segment is reached, every call marks it started and returns the spline point
        // at the elapsed time. After that, startPos comes back unchanged.
        if (!isReached(startPos)) {
            tick();
            
            // Spline
            double u = getProgress();
            return spline.pointAt(u);
        }
        
        return startPos;
    }
    
    // Returns a description of the keyframe
    @Override
    public String toString() {
        // The spline must be non-null here, though the constructor accepts null.
        return getClass().getSimpleName()
                + " ticks=" + getTicks()
                + " " + spline.toString()
        ;
    }
    
    // Length of this keyframe's path
    @Override
    public double getLength() {
        // The length comes from the spline, not from the tick count.
        return spline.getLength();
    }
}
