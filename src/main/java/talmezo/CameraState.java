/*
 * Holds a labeled camera position with a rotation that may be null, and converts both to a
 * "position|rotation" text made of their own data strings. fromDataString reads that text back
 * into the objects already held.
 */
package talmezo;

public class CameraState
{
	private Vector3d position;
	private Rotation2 rotation;
	
	public String label = "";
	
	public CameraState() { position = new Vector3d(); rotation = new Rotation2(); }
	
	/**
	 * Leaves rotation null. toString handles that, but toDataString and fromDataString need a
	 * rotation object.
	 */
	public CameraState(Vector3d position) { this(position, null); }
	
	public CameraState(Vector3d position, Rotation2 rotation) 
	{
		this.position = position;
		this.rotation = rotation;
	}
	
	public Vector3d getPosition() { return position; }
	
	public void setPosition(Vector3d position) { this.position = position; }
	
	/**
	 * With debug output, each read overwrites the rotation's label with "o" followed by this
	 * state's label.
	 */
	public Rotation2 getRotation() { 
		if (Settings.debugOutput && rotation != null)
			rotation.label = "o" + this.label;
		return rotation;
	}
	
	public void setRotation(Rotation2 rotation) { this.rotation = rotation; }
	
	public String toString() { return label + position.toString() + (rotation != null ? rotation.toString() : ""); }

	public String toDataString() { return position.toDataString() + "|" + rotation.toDataString(); }
	
	/**
	 * Parses into the existing position and rotation and returns this. For example,
	 * "1.0;2.0;3.0|90.0;0.0" gives position (1,2,3), longitude 90, latitude 0 and roll 0.
	 */
	public CameraState fromDataString(String state) 
	{
		String [] components = state.split("\\|");
		position.fromDataString(components[0]);
		rotation.fromDataString(components[1]);
		return this;
	}
};
