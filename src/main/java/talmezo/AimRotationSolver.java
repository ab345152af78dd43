/*
 * Computes a yaw and pitch that turn the aim from an anchor position, at eye height, toward a
 * stored origin point. Each angle is eased from the current aim through approachAngle.
 */
package talmezo;

import unnamed.ke;

/**
 * Aim solver that keeps the camera pointed at a fixed point.
 */
public class AimRotationSolver extends RotationCurve
{
   /** The fixed point we want to follow */
   private Vector3d origin;
   
   /** Result rotation set returned by {@link #interpolate} */
   private Rotation2 result = new Rotation2();
   
   public AimRotationSolver(Vector3d origin)
   {
      this.origin = origin;
   }

   @Override
   public Rotation2 interpolate(Vector3d cameraPos, Vector3d anchorPos, Rotation2 currentAim, double speed)
   {
      final double diffX = origin.x - anchorPos.x;
      final double diffZ = origin.z - anchorPos.z;
      // The anchor's eye height is added, so pitch is measured from eye level rather than from the
      // feet.
      final double diffY = origin.y - (anchorPos.y + CameraHelper.getEyeHeight());
      
      final double dist = ke.a(diffX * diffX + diffZ * diffZ);
      
      // Converts the atan2 result from radians to degrees and shifts it by 90. For example, diffX
      // 0 and diffZ 1 gives 90 - 90 = 0 yaw.
      float yaw = (float)(Math.atan2(diffZ, diffX) * 180.0D / 3.1415927410125732D) - 90.0F;
      float pitch = (float)-(Math.atan2(diffY, dist) * 180.0D / 3.1415927410125732D);
            
      float pitchSpeedCap = 100.0F;
      float yawSpeedCap = 100.0F;
      
      pitch = approachAngle(currentAim.getLatitude(), pitch, pitchSpeedCap);
      yaw = approachAngle(currentAim.getLongitude(), yaw, yawSpeedCap);
      
      // The same Rotation2 instance is filled and returned on every call, with roll carried over
      // unchanged.
      result.set(yaw, pitch, currentAim.getRoll());
      return result;
   }
   
   protected void setOrigin(Vector3d point)
   {
      this.origin = point;
   }
}
