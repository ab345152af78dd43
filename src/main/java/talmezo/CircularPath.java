package talmezo;

/**
 * Représente une trajectoire circulaire avec rayon et décalage
 */
public class CircularPath extends SliderModel {
    public static final double ZERO = 0.0D;
    private Vector3d center;
    private double sweepAngle; // en radians
    private double travelled = 0.0D; // angle en radians
    private Rotation direction;
    private double offset; // décalage vertical par radian
    private double length;

    public CircularPath(Vector3d start, Vector3d center, double turns, int offsetSteps, Rotation direction) {
        this.center = center;
        this.direction = direction;

        // Turns are converted to radians, so 1.5 turns gives 3π. Zero turns leaves 0, which
        // getRemaining and isAtEnd treat as an open-ended full-turn path.
        if (turns == ZERO) {
            sweepAngle = ZERO;
        } else {
            sweepAngle = turns * Math.PI * 2.0D;
        }
        offset = ZERO;

        if (offsetSteps != 0) {
            if (turns == ZERO) {
                // offsetSteps / 2 is integer division, so an odd count loses its half. For
                // example, 3 gives 1 * π.
                offset = (offsetSteps / 2) * Math.PI;
            } else {
                // Vertical rise per radian. Two steps over one turn gives 2 / (2π), about 0.318.
                offset = offsetSteps / sweepAngle;
            }
        }

        double radius = start.distanceXZ(center);
        double verticalDelta = offsetSteps / turns;

        // Helix length: the hypotenuse of the circumference and the rise of a turn, times turns. A
        // circumference of 3 and a rise of 4 give 5 * turns. Zero turns gives one turn, as getRemaining.
        length = turns == ZERO ? 2 * Math.PI * radius : Math.hypot(2 * Math.PI * radius, verticalDelta) * turns;
    }

    @Override
    public Vector3d advance(Vector3d source, double progress) {
        // progress is an arc length, so dividing by the horizontal radius gives radians.
        double deltaRadians = progress / source.distanceXZ(center); // pas en degrés
        // The angle is accumulated before the direction sign is applied, so the isAtEnd
        // comparison works for both directions.
        travelled += deltaRadians;
        double rise;
        if (offset == ZERO) {
            rise = ZERO;
        } else {
            rise = offset * deltaRadians;
        }
        if (direction == Rotation.CCW) {
            deltaRadians = -deltaRadians;
        }
        // Rotates around center in the XZ plane only. Height changes come solely from the offset
        // added below.
        Vector3d delta = source.subtract(center).rotateY(deltaRadians).add(center);
        delta.y += rise;
        return delta;
    }

    /**
     * Returns the arc length left to travel, a full turn when no angle is set
     */
    @Override
    public double getRemaining(Vector3d source) {
        if (sweepAngle == ZERO) {
            return 2.0D * Math.PI * source.distanceXZ(center);
        }
        return (sweepAngle - travelled) * source.distanceXZ(center);
    }

    /**
     * @return true once the whole angle is travelled
     */
    @Override
    public boolean isAtEnd(Vector3d source) {
        if (sweepAngle == ZERO) {
            return false;
        }
        // the sum of the steps may fall short of the angle by a rounding error
        return travelled >= sweepAngle - 1e-9;
    }

    @Override
    public double getLength() {
        return length;
    }
}
