/*
 * Base for timed keyframes. The inherited timer decides completion, and subclasses supply the
 * start, per-tick position and length.
 */
package talmezo;

public abstract class Keyframe extends TickTimer
{
	protected Keyframe(long duration)
	{
		super(duration);
	}

	public abstract void startFrom(Vector3d position); 

	public boolean isReached(Vector3d position) { return super.isFinished(); }
	
	public abstract Vector3d getPosition(Vector3d position);
	
	public abstract double getLength();
}
