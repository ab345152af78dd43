package talmezo;

/**
 * Angles are in degrees. Only longitude is wrapped, and only on request; the stored values keep
 * whatever range they were set with.
 */
public class Rotation2 {
	
	private float longitude = 0;
	private float latitude = 0;
	private float roll = 0;
	
	public String label = "";
	
	public Rotation2() 
	{
		this(0, 0, 0);
	}
	
	public Rotation2(float longitude, float latitude, float roll)
	{
		this.longitude = longitude;
		this.latitude = latitude;
		this.roll = roll;
	}
	
	public float getLongitude() { return longitude; }
	
	public float getLatitude() { return latitude; }
	
	public float getRoll() { return roll; }
	
	/**
	 * Wraps into [-180, 180] in steps of 360, so 370 becomes 10 and -190 becomes 170.
	 */
	public float normalizedLongitude() 
	{
		float longitude = this.longitude;
		while (longitude < -180) longitude += 360;
		while (longitude > 180) longitude -= 360;		
		return longitude;
	}
	
	public float normalizedRoll() 
	{
		return identity(roll);
	}

	/**
	 * Returns the shortest angular distance between this rotation and the specified.
	 */
	public float longitudeDifference(Rotation2 other) 
	{
		// Wrapped so the result takes the short way round: going from 170 to -170 gives 20, not
		// -340.
		float dl = other.getLongitude() - longitude;
		while (dl < -180) dl += 360;
		while (dl > 180) dl -= 360;
		return dl;
	}
	
	/**
	 * Returns the latitude difference between the specified rotation and this one.
	 */
	public float latitudeDifference(Rotation2 other) 
	{
		// Latitude is not wrapped; this is a plain subtraction.
		return (other.getLatitude() - latitude);
	}
		
	/**
	 * Returns the roll difference between the specified rotation and this one.
	 */
	public float rollDifference(Rotation2 other) 
	{
		return identity(other.getRoll() - roll);
	}
	
	/**
	 * Sets longitude, latitude and roll.
	 */
	public void set(float longitude, float latitude, float roll) 
	{ 
		this.longitude = longitude;
		this.latitude = latitude;
		this.roll = roll; 
	}
	
	private float identity(float angle)
	{
		return angle;		
	}
	
	public String toString() {
		
		// Debug output shows the label and raw values to three decimals. Otherwise longitude is
		// wrapped and shown as whole degrees, E for values <= 0 and W above; latitude is U for <=
		// 0 and D above.
		if (Settings.debugOutput) 
			return String.format("%s [ %.3f  %.3f ]", label, longitude, latitude);
		else {
			float longitude = normalizedLongitude();		
			if (CamCommand.smoothOrient)
				return String.format(" [ %.0f\u00B0%s  %.0f\u00B0%s  %.0f\u00B0]", 
						Math.abs(longitude), longitude <= 0 ? "E" : "W", Math.abs(latitude), latitude <= 0 ? "U" : "D", roll);
			else
				return String.format(" [ %.0f\u00B0%s  %.0f\u00B0%s ]", 
						Math.abs(longitude), longitude <= 0 ? "E" : "W", Math.abs(latitude), latitude <= 0 ? "U" : "D");
		}
	}
	
	/**
	 * Converts the rotation to string for persistent storage
	 */
	public String toDataString() 
	{
		// A zero roll is left out, giving two parts. fromDataString reads a missing third part as
		// 0, so both forms read back the same.
		if (roll != 0)
			return String.format("%s;%s;%s", String.valueOf(longitude), String.valueOf(latitude), String.valueOf(roll));
		else
			return String.format("%s;%s", String.valueOf(longitude), String.valueOf(latitude));
	}
	
	/**
	 * Initializes the rotation from a string of format returned by toDataString().  
	 * @param s string
	 */
	public void fromDataString(String s) 
	{
		String [] components = s.split(";");
		longitude = Float.parseFloat(components[0]);
		latitude = Float.parseFloat(components[1]);
		// Any part count other than three gives roll 0. Fewer than two parts throws.
		roll= (components.length == 3 ? Float.parseFloat(components[2])	: 0);
	}
}
