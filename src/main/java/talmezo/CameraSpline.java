/*
 * Builds one cubic curve per angle from four Rotation2 control points and evaluates them together
 * to give an orientation for a parameter value. The curve family is picked once, in the
 * constructor, from the global Settings.interpolation. A roll curve is built only if
 * CamCommand.smoothOrient is set at that moment, and interpolate reads it under the same flag, so
 * evaluation assumes the flag has not been switched on since.
 */
package talmezo;

public class CameraSpline extends RotationCurve {

    /**
     * x follows longitude, y latitude and z roll; zCurve stays null unless smoothOrient was set in
     * the constructor.
     */
    private CubicPolynomial xCurve, yCurve, zCurve;
    private String description;

    public CameraSpline(final Rotation2 rot1, final Rotation2 rot2, final Rotation2 rot3, final Rotation2 rot4) {
        description = "";

        if (Settings.interpolation == SplineType.BEZIER) {
            xCurve = new BezierCubicCoefficients(rot1.getLongitude(), rot2.getLongitude(), rot3.getLongitude(),
                    rot4.getLongitude());
            yCurve = new BezierCubicCoefficients(rot1.getLatitude(), rot2.getLatitude(), rot3.getLatitude(),
                    rot4.getLatitude());
        } else if (Settings.interpolation == SplineType.BETASPLINE) {
            xCurve = new SplineSegment(rot1.getLongitude(), rot2.getLongitude(), rot3.getLongitude(),
                    rot4.getLongitude());
            yCurve = new SplineSegment(rot1.getLatitude(), rot2.getLatitude(), rot3.getLatitude(),
                    rot4.getLatitude());
        } else {
            // Any interpolation type other than BEZIER and BETASPLINE, including an unset one,
            // falls back to Catmull-Rom.
            xCurve = new CatmullRomCoefficients(rot1.getLongitude(), rot2.getLongitude(), rot3.getLongitude(),
                    rot4.getLongitude());
            yCurve = new CatmullRomCoefficients(rot1.getLatitude(), rot2.getLatitude(), rot3.getLatitude(),
                    rot4.getLatitude());
        }

        if (CamCommand.smoothOrient) {
            if (Settings.interpolation == SplineType.BEZIER) {
                zCurve = new BezierCubicCoefficients(rot1.getRoll(), rot2.getRoll(), rot3.getRoll(),
                        rot4.getRoll());
            } else if (Settings.interpolation == SplineType.BETASPLINE) {
                zCurve = new SplineSegment(rot1.getRoll(), rot2.getRoll(), rot3.getRoll(),
                        rot4.getRoll());
            } else {
                zCurve = new CatmullRomCoefficients(rot1.getRoll(), rot2.getRoll(), rot3.getRoll(),
                        rot4.getRoll());
            }
        }

        // Without debugOutput the description stays empty, and toString shows only the class
        // name.
        if (Settings.debugOutput) {
            description = "(" + rot1.label + ") " + rot2.label + " -> " + rot3.label + " (" + rot4.label + ")";
        }
    }

    /**
     * Ignores both positions and rot: the result depends only on parameter, which each curve's
     * evaluate receives unchanged, and roll is 0 when smoothOrient is off.
     */
    @Override
    public Rotation2 interpolate(final Vector3d prevPosition, final Vector3d curPosition, final Rotation2 rot, final double parameter) {

        final double x = xCurve.evaluate(parameter);
        final double y = yCurve.evaluate(parameter);

        return new Rotation2((float) x, (float) y, (CamCommand.smoothOrient) ? (float) zCurve.evaluate(parameter) : 0.0f);
    }

    @Override
    public String toString() {
        return (getClass().getSimpleName() + "  " + description);
    }
}
