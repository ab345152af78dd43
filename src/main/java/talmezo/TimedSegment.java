/*
 * Drives a RotationCurve over a tick count held by TickTimer: each interpolate call advances the
 * timer by one tick and asks the curve for the rotation at the new progress, from start and end
 * points and the previous rotation.
 */
package talmezo;

public class TimedSegment extends TickTimer
{
    private RotationCurve curve = null;

    public TimedSegment(long ticks, RotationCurve curve)
    {
        super(ticks);
        this.curve = curve;
    }

    public Rotation2 interpolate(Vector3d s, Vector3d e, Rotation2 oldRot)
    {
        Rotation2 newRot = null;
        if (!isFinished())
        {
            // Ticks before reading progress, so even the first call uses the progress after one
            // tick.
            tick();
            double alpha = getProgress();

            newRot = curve.interpolate(s, e, oldRot, alpha);
        }
        else
        {
            // Once the timer has finished, the rotation passed in comes back unchanged.
            newRot = oldRot;
        }
        return newRot;
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + " ticks=" + getTicks() + " " + curve.toString();
    }
}
