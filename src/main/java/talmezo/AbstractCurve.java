/*
 * Abstract base for curves on top of SliderModel: subclasses supply pointAt and getLength, while
 * tangentAt, isAtEnd, getRemaining and advance return fixed null, false or 0 values.
 */
package talmezo;

public abstract class AbstractCurve extends SliderModel
{
    public abstract Vector3d pointAt(double t);

    public Rotation2 tangentAt(double ignored)
    {
        return null;
    }

    @Override
    public boolean isAtEnd(Vector3d ignored)
    {
        return false;
    }

    @Override
    public double getRemaining(Vector3d ignored)
    {
        return 0;
    }

    @Override
    public abstract double getLength();

    @Override
    public Vector3d advance(Vector3d point, double value)
    {
        return null;
    }
}
