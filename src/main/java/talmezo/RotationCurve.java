package talmezo;

/**
 * Gives the view's rotation at a progress 0..1 of a timed segment.
 */
public abstract class RotationCurve
{
    public abstract Rotation2 interpolate(Vector3d prevPosition, Vector3d curPosition, Rotation2 rot, double progress);

    /**
     * Turns current toward target by at most maxStep degrees, the short way round.
     */
    protected static float approachAngle(float current, float target, float maxStep)
    {
        float delta = target - current;
        while (delta < -180.0F) delta += 360.0F;
        while (delta >= 180.0F) delta -= 360.0F;
        if (delta > maxStep) delta = maxStep;
        if (delta < -maxStep) delta = -maxStep;
        return current + delta;
    }
}
