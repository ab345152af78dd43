/*
 * Steps the camera one tick per update, taking positions from keyframes and rotations from timed
 * segments. Each list advances on its own, and update returns null once both are used up.
 * remainingDuration starts as the sum of keyframe durations and drops by one for each state
 * produced. start must run before the first update to start the first keyframe.
 */
package talmezo;

import java.util.Iterator;
import java.util.List;

public class PathPlayer {

	private Keyframe currentKeyframe = null;
	private List keyframes = null;
	private Iterator keyframeIterator = null;
	
	private TimedSegment currentSegment = null;
	private List segments = null;
	private Iterator segmentIterator = null;
	
	private long remainingDuration = 0;
	private Vector3d lastPosition;
	private Rotation2 lastRotation;
		
	/**
	 * keyframes must be non-empty because next() is called at once. A null or empty segment list
	 * leaves rotation passing through unchanged.
	 */
	public PathPlayer(List keyframes, List segments) {
		this.keyframes = keyframes;
		keyframeIterator = this.keyframes.iterator();
		currentKeyframe = (Keyframe)keyframeIterator.next();
		
		// Get total duration
		for (Keyframe frame : (List<Keyframe>)this.keyframes) 
			remainingDuration += frame.getDuration();
				
		if (segments != null)
		{
			this.segments = segments;
			segmentIterator = this.segments.iterator();		
			if (segmentIterator.hasNext())
				currentSegment = (TimedSegment)segmentIterator.next();
		}
	}
	
	public void start(Vector3d p, Rotation2 r)
	{
		currentKeyframe.startFrom(p);
		
		lastPosition = p;
		lastRotation = r;
	}
	
	public long getDuration() { return remainingDuration; }	
	
	public CameraState update(Vector3d p, Rotation2 r)
	{
		if (currentKeyframe == null && currentSegment == null) return null;
		
		// Advances before computing, so a tick that finishes a keyframe already uses the next one,
		// started from the current position.
		if (currentKeyframe != null && currentKeyframe.isReached(p))
		{			
			if (keyframeIterator.hasNext())
			{
				currentKeyframe = (Keyframe)keyframeIterator.next();
				currentKeyframe.startFrom(p);
			}
			else
				currentKeyframe = null;
		}		
		
		if (currentSegment != null && currentSegment.isFinished())
		{
			if (segmentIterator.hasNext())
			{
				currentSegment = (TimedSegment)segmentIterator.next();
				currentSegment.reset();
			}
			else
				currentSegment = null;
		}
		
		if (currentKeyframe == null && currentSegment == null) return null;
		 		
		remainingDuration -= 1;
		
		Vector3d position = (currentKeyframe != null ? currentKeyframe.getPosition(p) : p);		
		// The segment receives both the incoming position and the new one computed just above.
		Rotation2 rotation = (currentSegment != null ? currentSegment.interpolate(p, position, r) : r);
		
		lastPosition = position;
		lastRotation = rotation;
		
		return new CameraState(position, rotation);
	}
}
