package talmezo;

/**
 * Reads and writes one double value of a Vector3d; withValue returns the resulting vector.
 */
public abstract class SliderModel
{
  public abstract Vector3d withValue(Vector3d id, double value);
  public abstract double   getValue(Vector3d id);
  public abstract boolean isEnabled(Vector3d id);
  public abstract double   getMax();
}
