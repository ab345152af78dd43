package talmezo;

/**
 * Cost function for a straight move toward the position of the target state.
 */
public class MoveStep extends SliderModel
{
   private Vector3d target;
   private String description = "";
   private double cost;
   
   public MoveStep(CameraState from, CameraState to)
   {
      this.target = to.getPosition();
      if (Settings.debugOutput)
      {
         // The label is built only when debugOutput is set. Otherwise toString() ends with a
         // trailing space.
         this.description = from != null ? from.label : "null";
         this.description += " -> " + to.label;
      }
      // With no previous state, the maximum cost is 0.
      this.cost = from != null ? from.getPosition().distance(to.getPosition()) : 0;
   }
   
   @Override
   public Vector3d advance(Vector3d point, double distance)
   {
      Vector3d v = target.subtract(point);
      // Moves distance units along the direction from the point toward the target.
      return point.add(v.normalize().multiply(distance));
   }

   @Override
   public boolean isAtEnd(Vector3d point)
   {
      // True only within 0.001 of the target.
      return point.distance(target) < 0.001;
   }
   
   @Override
   public double getRemaining(Vector3d point)
   {
      return target.distance(point);
   }
   
   @Override
   public String toString()
   {
      return this.getClass().getSimpleName() + " " + this.description;
   }
   
   @Override
   public double getLength()
   {
      return cost;
   }
}
