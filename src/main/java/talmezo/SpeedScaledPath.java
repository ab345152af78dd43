package talmezo;

public class SpeedScaledPath extends AimRotationSolver {
    private AbstractCurve targetCurve;

    /**
     * Aims at the point of the given curve for each step
     *
     * @param targetCurve curve giving the aimed point
     */
    public SpeedScaledPath(AbstractCurve targetCurve) {
        super(null);
        this.targetCurve = targetCurve;
    }

    @Override
    public Rotation2 interpolate(Vector3d cameraPos, Vector3d anchorPos, Rotation2 currentAim, double progress) {
        // The origin is replaced from the curve at progress on every call, before delegating to
        // the base solver.
        setOrigin(targetCurve.pointAt(progress));
        return super.interpolate(cameraPos, anchorPos, currentAim, progress);
    }
}
