package talmezo;

import unnamed.md;

/**
 * <p>This class allows saving the previous last tick and current tick state of 
 * a given {@link md}, even after the described entity
 * is removed / garbage collected.
 * 
 */
public class EntityState
{
   double posX;
   double posY;
   double posZ;
   double motionX;
   double motionY;
   double motionZ;
   double prevX;
   double prevY;
   double prevZ;
   float yaw;
   float pitch;
   float fallDistance;
   float jumpHeight;
   
   /**
    * Copies the specified entity properties at the time of the constructor's call
    */
   public EntityState(md entity)
   {
      // Only primitive values are copied, so later changes to the entity do not affect this
      // snapshot.
      this.posX = entity.t;
      this.posY = entity.u;
      this.posZ = entity.v;
      this.motionX = entity.T;
      this.motionY = entity.U;
      this.motionZ = entity.V;
      this.prevX = entity.q;
      this.prevY = entity.r;
      this.prevZ = entity.s;
      this.yaw = entity.z;
      this.pitch = entity.A;
      this.fallDistance = entity.B;
      this.jumpHeight = entity.C;
   }
   
   /**
    * Applies the saved state to the given entity
    */
   public void applyTo(md entity)
   {
      // Writes back all thirteen values, including the previous position and fall distance, so the
      // entity resumes exactly from the snapshot.
      entity.t = posX;
      entity.u = posY;
      entity.v = posZ;
      entity.T = motionX;
      entity.U = motionY;
      entity.V = motionZ;
      entity.q = prevX;
      entity.r = prevY;
      entity.s = prevZ;
      entity.z = yaw;
      entity.A = pitch;
      entity.B = fallDistance;
      entity.C = jumpHeight;
   }
}
