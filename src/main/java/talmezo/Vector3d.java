/*
 * Mutable three-component double vector. subtract, add, divide, multiply, normalize and rotateY
 * return new vectors, while rotateX, rotateZ, set, setFromVector and fromDataString change this
 * vector's fields. setFromRotation changes only its r0 argument. toDataString writes "x;y;z" with
 * String.valueOf, which fromDataString parses back.
 */
package talmezo;

import unnamed.aob;
import unnamed.ke;

public class Vector3d
{
	public double x, y, z;
	
	public Vector3d() { this(0d, 0d, 0d); }
	
	public Vector3d(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
		
	public Vector3d(aob vec) { setFromVector(vec); }
	
	public Vector3d subtract(Vector3d v) { return new Vector3d(x - v.x, y - v.y, z - v.z); }
	
	public Vector3d add(Vector3d v) { return new Vector3d(x + v.x, y + v.y, z + v.z); }
	
	public Vector3d divide(double s) { return new Vector3d(x / s, y / s, z / s); }
	
	public Vector3d multiply(double s) { return new Vector3d(x * s, y * s, z * s); }
	
	public Vector3d normalize() 
	{ 
		double len = ke.a(x * x + y * y + z * z); 
		// Lengths below 0.0001 return a zero vector instead of dividing by a near-zero value.
		if (len < 0.0001d) return new Vector3d(0, 0, 0);
		return divide(len); 
	}
	
	public Vector3d rotateY(double a) 
	{ 
		return new Vector3d( x * Math.cos(a) - z * Math.sin(a), y, x * Math.sin(a) + z * Math.cos(a)); 
	}

	public void rotateX(float a) 
	{
		float c = ke.b(a);
		float s = ke.a(a);
		
		// Keeps the old coordinates because y is overwritten before z is computed from the old y.
		double y0 = y;
		double z0 = z;
		
		y = y0 * c + z0 * s;
		z = z0 * c - y0 * s;
	}
	
	public void rotateZ(float a) 
	{
		float c = ke.b(a);
		float s = ke.a(a);
		
		double x0 = x;
		double y0 = y;
		
		// Changes x and z and keeps y. z is still the old value when x is computed, and x0 keeps
		// the old x for the new z.
		x = x0 * c + z * s;
		y = y0;
		z = z * c - x0 * s;
	}
	
	/**
	 * Writes into r0, not this. r0 becomes a point r along z, turned by latitude and then
	 * longitude, and offset by this vector. Angles are in degrees and scaled by 3.141593/180, so
	 * 90 becomes about 1.5708.
	 */
	public void setFromRotation(Rotation2 rotation, Vector3d r0, double r)
	{
		r0.x = 0;
		r0.y = 0;
		r0.z = r;
		
		r0.rotateX(-rotation.getLatitude() * 3.141593F / 180F);
		r0.rotateZ(-rotation.getLongitude() * 3.141593F / 180F);
		r0.x += this.x; r0.y += this.y; r0.z += this.z;
	}
	
	public double distance(Vector3d v) { return ke.a((v.x - x) * (v.x - x) + (v.y - y) * (v.y - y) + (v.z - z) * (v.z - z)); }
	
	public double distanceXZ(Vector3d v) { return ke.a((v.x - x) * (v.x - x) + (v.z - z) * (v.z - z)); }
	
	public double length() { return ke.a(x * x + y * y + z * z); }
	
	// MC objects related
	
	/**
	 * Sets this vector from a Minecraft vector
	 */
	public void setFromVector(aob v) {	x = v.c; y = v.d; z = v.e; }
	
	// General 
	
	public void set(Vector3d v) { x = v.x; y = v.y; z = v.z; }
	
	public String toString() { return String.format(" [ %.2f  %.2f  %.2f ]", x, y, z); }
	
	/**
	 * Converts the vector to string for persistent storage
	 */
	public String toDataString() { return String.format("%s;%s;%s", String.valueOf(x), String.valueOf(y), String.valueOf(z)); }
	
	/**
	 * Initializes the vector from a string of format returned by toDataString().  
	 * @param s string
	 */
	public void fromDataString(String s) 
	{
		// Needs at least three ";" parts. A malformed number throws NumberFormatException out of
		// Double.parseDouble.
		String [] components = s.split(";");
		x = Double.parseDouble(components[0]);
		y = Double.parseDouble(components[1]);
		z = Double.parseDouble(components[2]);
	}
}
