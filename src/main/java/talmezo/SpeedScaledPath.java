package talmezo;

public class SpeedScaledPath extends AimRotationSolver {
    private AbstractCurve scaleSource;

    /**
     * Aims at the point of the given curve for each step
     *
     * @param scaleSource curve giving the aimed point
     */
    public SpeedScaledPath(AbstractCurve scaleSource) {
        super(null);
        this.scaleSource = scaleSource;
    }

    @Override
    public Rotation2 interpolate(Vector3d pos, Vector3d target, Rotation2 motion, double smooth) {
        // The origin is replaced from the curve at smooth on every call, before delegating to the
        // base solver.
        setOrigin(scaleSource.pointAt(smooth));
        return super.interpolate(pos, target, motion, smooth);
    }
}
