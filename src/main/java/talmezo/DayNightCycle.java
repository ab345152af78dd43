package talmezo;

import unnamed.aaj;

/**
 * Sky provider that runs its own cycle of separate day and night lengths and maps its phase onto
 * the game's 24000-tick day.
 */
public class DayNightCycle extends aaj
{
   private long dayLength;
   private long nightLength;
   private long cycleLength;
   private long timeOffset;
   
   /**
    * These are fractions of the 24000-tick game day: 0.56666666 is tick 13600 and 0.94166666 is
    * tick 22600. The span between them is stretched or squeezed.
    */
   final float DUSK_FRACTION = 0.56666666F;
   final float DAWN_FRACTION = 0.94166666F;
   final float TRANSITION_FRACTION = 0.625F;
   
   private float cycleDuskFraction;
   private float cycleDawnFraction;
   
   /** Paused state */
   private boolean paused = false;
   
   /** Indicates that the next tick is the first tick after we unpaused */
   private boolean resumePending = false;
   
   /** the tick the game was at when we paused */
   private long pausedAtTick;
   
   /** description copied from the replaced provider */
   private String description;

   /* Cache for the last brightness value */
   private long lastTick = 0L;
   
   private float lastPartial = 0.0F;
   private float lastBrightness = 0.0F;
   
   /** Keep here as mean to monitor the effect of the caching */
   private int cacheHits = 0;

   public DayNightCycle(aaj backup, long dayLength, long nightLength)
   {
      // Copies the listed inherited fields and the description from the replaced provider.
      this.a = backup.a;
      b = backup.b;
      d = backup.d;
      c = backup.c;
      e = backup.e;
      f = backup.f;
      g = backup.g;
      h = backup.h;
      description = backup.l();
      
      // Converts seconds to ticks at 20 per second. For example, 5 s becomes 100 ticks.
      this.dayLength = dayLength * TravelController.TICKS_PER_SECOND;
      this.nightLength = nightLength * TravelController.TICKS_PER_SECOND;
      this.cycleLength = this.dayLength + this.nightLength;
      
      // Scale of the day phase within the new cycle
      float k = (float) this.dayLength / this.cycleLength * TRANSITION_FRACTION / 0.5F;
      // With 5 s of day and 5 s of night, k = 0.625 and the fractions equal the game's own,
      // 0.56666 and 0.94166. With 10 s of day and 5 s of night, they become about 0.7556 and
      // 0.9222.
      this.cycleDuskFraction = DUSK_FRACTION * k / TRANSITION_FRACTION;
      this.cycleDawnFraction = this.cycleDuskFraction + (1.0F - k);
      
      // Time offset so the new cycle starts at the current phase of the day
      final float t_target = a.G() % 24000L / 24000.0F;
      // Maps the current game phase back into the new cycle with the inverse of the mapping in
      // a(), so switching on does not jump the sky.
      float t0; // corresponding time in the new cycle
      
      // day (0 - mDebutJour)
      if(t_target < DUSK_FRACTION)
         t0 = lerpPhase(t_target, 0, DUSK_FRACTION, 0, this.cycleDuskFraction);
      // twilight to dawn (mDebutJour - mDebutNuit)
      else if(t_target < DAWN_FRACTION)
         t0 = lerpPhase(t_target, DUSK_FRACTION, DAWN_FRACTION, this.cycleDuskFraction, this.cycleDawnFraction);
      // day (mDebutNuit - 1)
      else
         t0 = lerpPhase(t_target, DAWN_FRACTION, 1.0F, this.cycleDawnFraction, 1.0F);
      
      // Chosen so that (G() - offset) / cycleLength equals t0 at construction.
      this.timeOffset = a.G() - (long) (t0 * cycleLength);
   }
   
   public boolean isPaused()
   {
      return this.paused;
   }
   
   /**
    * Freezes the background sky
    */
   public void pause()
   {
      if (!this.paused)
      {
         this.paused = true;
         // lastTick is the last tick seen by a(), and it is still 0 if a() has not run yet.
         this.pausedAtTick = this.lastTick;
      }
   }
   
   /**
    * Resumes the cycle
    */
   public void resume()
   {
      if (this.paused)
      {
         this.paused = false;
         this.resumePending = true;
      }
   }
   
   private void logTimes()
   {
      CameraStudio.sendChat("mDebutJour : " + this.cycleDawnFraction);
      CameraStudio.sendChat("mDebutNuit : " + this.cycleDuskFraction);
   }
   
   private float lerpPhase(float t, float x0, float x1, float y0, float y1)
   {
      return (t - x0) * (y1 - y0) / (x1 - x0) + y0; 
   }
   
   /**
    * Computes the sky value for the given game time in ticks
    */
   public float a(long mcTicks, float partialTicks)
   {
      // While paused, the last brightness is returned and lastTick is not updated.
      if (this.paused) 
         return lastBrightness;
      
      if (resumePending)
      {
         // Shifts the offset by the ticks spent paused, so the cycle continues from where it
         // stopped. For example, pausing at 1000 and resuming at 1100 adds 99.
         resumePending = false;
         // Slowly resume to current time
         timeOffset += mcTicks - pausedAtTick - 1;
      }
      
      float mcDay;
      float mcTime;
      
      // The cache check comes after the resume handling, so the offset shift cannot be skipped.
      if (this.lastTick == mcTicks && this.lastPartial == partialTicks)
      {
         // use cache
         this.cacheHits++;
         return this.lastBrightness;
      }
      
      this.lastTick = mcTicks;
      this.lastPartial = partialTicks;
      // cacheHits only serves monitoring.
      this.cacheHits = 1;
      
      // Example: with a cycle of 200, ticks minus offset of 450 and a partial of 0.5, the phase is
      // (50 + 0.5) / 200 = 0.2525. It is then mapped piecewise back to the game's fractions.
      // Compute mc time in [0, 1]
      mcDay = ((int) ((mcTicks - timeOffset) % cycleLength) + partialTicks) / (float) cycleLength;
      
      // day (0 - mDebutJour)
      if(mcDay < this.cycleDuskFraction)
         mcTime = lerpPhase(mcDay, 0, this.cycleDuskFraction, 0, DUSK_FRACTION);
      // twilight to dawn (mDebutJour - mDebutNuit)
      else if(mcDay < this.cycleDawnFraction)
         mcTime = lerpPhase(mcDay, this.cycleDuskFraction, this.cycleDawnFraction, DUSK_FRACTION, DAWN_FRACTION);
      // day (mDebutNuit - 1)
      else
         mcTime = lerpPhase(mcDay, this.cycleDawnFraction, 1.0F, DAWN_FRACTION, 1.0F);
      
      // Compute light brightness depending on mc hour of day
      float f1 = mcTime - 0.25F;

      // The value is shifted by a quarter day and wrapped into [0, 1].
      if (f1 < 0.0F)
         f1 += 1.0F;
      if (f1 > 1.0F)
         f1 -= 1.0F;
      
      float f2 = f1;
      // The result blends two thirds linear and one third cosine. For example, mcTime 0.25 gives 0
      // and 0.75 gives 0.5.
      float f3 = 1.0F - (float) ((Math.cos(f1 * Math.PI) + 1.0D) / 2.0D);
      f1 = f2 + (f3 - f2) / 3.0F;

      this.lastBrightness = f1;
      return f1;
   }

   @Override
   public String l()
   {
      return description;
   }

}
