package talmezo;

/**
 * Reparameterises a spline by arc length, so equal steps of deltaT cover roughly equal distances
 * along the curve.
 */
public class ArcLengthCurve extends AbstractCurve
{
   /** The curve used as basis to compute the arc length table. */
   private SplineInterpolator basePath;
   
   /** Cumulated arc length */
   private double totalLength;
   private double unusedLength;
   
   private Vector3d startPoint = null;
   
   final int SAMPLE_COUNT = 100;
   final int LENGTH_COLUMN = 0;
   final int PARAM_COLUMN = 1;
   
   /** [SAMPLE_COUNT][2] array storing arc length VS curve parameter t values */
   private double[][] arcTable;
   
   /** Initial aim vector */
   private Rotation2 startParams = null;
   
   /** Final aim vector */
   private Rotation2 endParams = null;
   
   /** Longitude turned from start to end */
   private float longitudeChange;
   
   /** Latitude turned from start to end */
   private float latitudeChange;
   
   /** Start / end state debug description */
   private String description = "";
   
   /** Cursor index in the arcTable for interpolation optimization */
   private int cursorIndex = 0;
   
   /**
    * Constructs an arc length spline interpolator.
    * @param previousPoint control point before the start point
    * @param startPoint start point
    * @param endPoint end point
    * @param nextPoint control point after the end point
    */
   public ArcLengthCurve(CameraState previousPoint, CameraState startPoint, CameraState endPoint, CameraState nextPoint)
   {
      // Only positions are used for geometry. Rotations are copied afterwards.
      this(previousPoint.getPosition(), startPoint.getPosition(), endPoint.getPosition(), nextPoint.getPosition());
      this.startParams = startPoint.getRotation();
      this.endParams = endPoint.getRotation();
      this.longitudeChange = startParams.longitudeDifference(endParams);
      this.latitudeChange = startParams.latitudeDifference(endParams);
      
      if(Settings.debugOutput)
         description = "(" + previousPoint.label + ") " + startPoint.label + " -> " + endPoint.label + " (" + nextPoint.label + ")";
   }
   
   /**
    * Constructs an arc length spline interpolator.
    * @param previousPoint control point before the start point
    * @param startPoint start point
    * @param endPoint end point
    * @param nextPoint control point after the end point
    */
   public ArcLengthCurve(Vector3d previousPoint, Vector3d startPoint, Vector3d endPoint, Vector3d nextPoint)
   {
      this.basePath = new SplineInterpolator(previousPoint, startPoint, endPoint, nextPoint);
            
      // Provisional chord length, replaced by the sampled length once the table is filled.
      totalLength = startPoint.distance(endPoint);
      this.arcTable = new double[SAMPLE_COUNT][2];
      
      Vector3d lastPoint = startPoint;
      // Lengths are measured from startPoint, so row 1 holds the distance from startPoint to the
      // sample at t = 1/99.
      arcTable[0][PARAM_COLUMN] = 0; 
      arcTable[0][LENGTH_COLUMN] = 0;
      for (int i = 1; i < SAMPLE_COUNT; i++)
      {
         // t = i / 99, so the 100 rows cover 0 to 1 in steps of about 0.0101, and the last row has
         // t = 1.
         double t = i / ((double) SAMPLE_COUNT - 1);
         arcTable[i][PARAM_COLUMN] = t;
         Vector3d value = basePath.interpolate(t);
         double length = value.distance(lastPoint);
         lastPoint = value;
         // Cumulative polyline length. Chords never exceed the arc they span, so the total can
         // only underestimate the true curve length.
         arcTable[i][LENGTH_COLUMN] = length + arcTable[i - 1][LENGTH_COLUMN];
      }
      totalLength = arcTable[SAMPLE_COUNT - 1][LENGTH_COLUMN]; 
   }
   
   @Override
   public Vector3d pointAt(double deltaT)
   {
      // Exactly 1 returns the end of the curve directly, without a table lookup.
      if (deltaT == 1.0D)
         return basePath.interpolate(deltaT);
      
      // cursorIndex only moves forward and is never reset, so successive deltaT values on one
      // instance must not decrease.
      double length = totalLength * deltaT;
      
      // Find into the arcTable a length value between two rows.
      // The cursor index is saved for next call.
      if(cursorIndex < SAMPLE_COUNT - 1)
         for(; cursorIndex < SAMPLE_COUNT - 1; cursorIndex++)
            if(length <= arcTable[cursorIndex + 1][LENGTH_COLUMN])
               break;

      // If the cursor reached the last row, the length exceeds every entry and the parameter is
      // clamped to t = 1.
      final double newT;
      if(cursorIndex < SAMPLE_COUNT - 1)
      {
         // We know that cursorIndex >= 0 here
         
         // Linear interpolation between cursorIndex and cursorIndex + 1 (if cursorIndex is in the array boundaries)
         final double k1 = (length - arcTable[cursorIndex][LENGTH_COLUMN]) / (arcTable[cursorIndex + 1][LENGTH_COLUMN] - arcTable[cursorIndex][LENGTH_COLUMN]);
         final double k2 = (arcTable[cursorIndex + 1][PARAM_COLUMN] - arcTable[cursorIndex][PARAM_COLUMN]); 
         // For example, rows with length 2.0 at t 0.10 and 3.0 at t 0.11, and a length of 2.5,
         // give t = 0.105.
         newT = k1 * k2 + arcTable[cursorIndex][PARAM_COLUMN];
      }
      else
         // ... or forces last parameter value
         newT = arcTable[cursorIndex][PARAM_COLUMN];
      
      return this.basePath.interpolate(newT);
   }
   
   /**
    * @return the total arc length
    */
   @Override
   public double getLength()
   {
      // This is the sampled polyline length, not the chord between the end points.
      return totalLength;
   }
   
   @Override
   public String toString()
   {
      return this.getClass().getSimpleName() + " " + this.description;
   }
}
