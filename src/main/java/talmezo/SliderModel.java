package talmezo;

/**
 * A path from a position: the distance left, a step of a given distance along it, whether its
 * end is reached, and its whole length. advance returns the position after the step.
 */
public abstract class SliderModel
{
  public abstract Vector3d advance(Vector3d position, double distance);
  public abstract double   getRemaining(Vector3d position);
  public abstract boolean isAtEnd(Vector3d position);
  public abstract double   getLength();
}
