/*
 * Parses the elastic-time chat command and drives one DayNightCycle that takes the place of the
 * game's sky provider. Static fields are shared by all instances. savedProvider holds the provider
 * that was replaced, and activeCycleState holds the installed cycle so pause and resume can reach
 * it. start saves the current provider and installs a cycle built from dayDuration and
 * nightDuration. stop puts the saved provider back and clears both fields. The cycle copies the
 * durations when it is built, so changing them while it runs has no effect until the next start.
 */
package talmezo;

import unnamed.aaj;

public class ElasticTimeCommand extends ArgParser
{
   /**
    * A non-null value marks the command as active and is what stop restores.
    */
   private static aaj savedProvider = null;
   private static DayNightCycle activeCycleState = null;
   /**
    * Day and night lengths in seconds; DayNightCycle multiplies them by
    * TravelController.TICKS_PER_SECOND.
    */
   public static long dayDuration = 5;
   public static long nightDuration = 5;

   public ElasticTimeCommand(String cmd)
   {
      super(cmd);
   }
   
   /**
    * Parses the Elastic Time arguments (on [day_duration] [night_duration], off, pause, resume or durations)
    */
   @Override
   public boolean parse()
   {
      // With no arguments, the status is printed only when Settings.elasticTimeEnabled is set.
      // Otherwise parsing fails.
      if (!this.hasMore()) {
         if (Settings.elasticTimeEnabled) {
            this.printStatus();
            return true;
         } 
         return false;
      }
      // The token is consumed before the enabled check, so a disabled setting makes parsing fail
      // for any argument.
      String arg = this.nextToken();
      if (!Settings.elasticTimeEnabled) 
         return false;
      
      if (arg.equals("on"))
      {
         // Stays true unless a single duration is rejected by setCycleDuration; a pair of
         // durations always tries to start.
         boolean shouldStart = true;
         if (this.hasMore()) {
            String nextArg = this.nextToken();
            if (!isDuration(nextArg)) 
            {
               error(this.describeArg() + TextSelector.pickText("doit être un entier suivi de s, m ou h", 
                                                   "must be an integer followed by s, m or h"));
               // Returns true despite the error, as every branch after the enabled check does.
               return true;
            }
            long first = parseDuration(nextArg);
            if (!this.hasMore()) {
               // A single duration is split evenly between day and night: 10 gives 5 and 5, while
               // 7 gives 3 and 3 by integer division.
               shouldStart = setCycleDuration(first);
            } else {
               String lastArg = this.nextToken();
               if (!isDuration(lastArg))
               {
                  error(describeArg() + TextSelector.pickText("doit être un entier suivi de s, m ou h",
                                              "must be an integer followed by s, m or h"));
                  return true;
               }
               long second = parseDuration(lastArg);
               // A pair is stored as given, day first and then night.
               dayDuration = first;
               nightDuration = second;
            }
         } 
         if (shouldStart)
         {
            // start fails only while a provider is saved. In that case the new durations stay
            // stored, but the running cycle keeps its old ones.
            if (start()) this.printStatus();
            else error(TextSelector.pickText("La commande Elastic Time est déjà active !", "Elastic Time is already active !"));
         }
         return true;
      } 
      
      if (arg.equals("off")) 
      {
         if (!stop())
            CameraStudio.sendError(TextSelector.pickText("La commande Elastic Time n'est pas active !",
                                            "Elastic Time is not active !"));
         return true;
      }
      
      if (arg.equals("pause")) {
         if (this.hasMore()) {
            // pause and resume take no arguments, so an extra token is read and reported as
            // invalid.
            this.nextToken();
            error(TextSelector.pickText("Erreur de parsing !", "Parsing error !"));
            CameraStudio.sendError(this.describeArg() + INVALID_SUFFIX);
            return true;
         }
         // Fails when no cycle is installed or it is already paused.
         if (!pause())
            error(TextSelector.pickText("La commande est déjà en pause ou n'est pas démarrée !", 
                           "Command already in pause or not started !"));
         else
            CameraStudio.sendInfo(TextSelector.pickText("La commande est mise en pause.", "Command is paused !"));
         return true;
      } 
      else if (arg.equals("resume")) 
      {
         if (hasMore())
         {
            nextToken();
            error(TextSelector.pickText("Erreur de parsing !", "Parsing error !"));
            CameraStudio.sendError(describeArg() + INVALID_SUFFIX);
            return true;
         }
         if (!resume())
            error(TextSelector.pickText("La commande est déjà activée ou n'est pas démarrée !", 
                           "Command already playing or not started !"));
         else
            CameraStudio.sendInfo(TextSelector.pickText("La commande est ré-activée.", "Command is running again !"));
         return true;
      } 
      
      // else : we assume the argument is a single duration
      if (!this.isDuration(arg))
      {
         error(this.describeArg() + TextSelector.pickText("doit être un entier suivi de s, m ou h", 
                                             "must be an integer followed by s, m or h"));
         return true;
      }
      long first = parseDuration(arg);
      if (!hasMore())
      {
         // If the duration is rejected, the error is already reported and printStatus shows the
         // old values.
         setCycleDuration(first);
         printStatus();
      } 
      else
      {
         String nextArg = nextToken();
         if (!isDuration(nextArg)) 
         {
            error(describeArg() + TextSelector.pickText("doit être un entier suivi de s, m ou h",
                                                "must be an integer followed by s, m or h"));
            return true;
         }
         long second = parseDuration(nextArg);
         dayDuration = first;
         nightDuration = second;
         printStatus();
      }

      return true;
   }
   
   /**
    * Starts the Elastic Time command
    * 
    * @return <code>false</code> if the command was already active
    */
   public static boolean start()
   {
      // Only one cycle runs at a time, so a second start leaves the running cycle untouched.
      if (savedProvider != null)
         return false;
      // The current provider is saved before it is replaced, so stop can restore it. The new cycle
      // also copies the provider's fields and description.
      savedProvider = CameraHelper.getProvider();
      activeCycleState = new DayNightCycle(savedProvider, dayDuration, nightDuration);
      CameraHelper.setProvider(activeCycleState);
      CameraStudio.sendInfoLine(TextSelector.pickText("Commande Elastic Time activée !", "Elastic Time command started !"));
      return true;
   }
   
   /**
    * Stops the Elastic Time command
    * 
    * @return <code>false</code> if the command was not active in the first place.
    */
   public static boolean stop()
   {
      if (savedProvider == null)
         return false;
      // Both fields are cleared so that a later start builds a fresh cycle from the current
      // durations.
      CameraHelper.setProvider(savedProvider);
      savedProvider = null;
      activeCycleState = null;
      CameraStudio.sendInfoLine(TextSelector.pickText("Commande Elastic Time desactivée !", "Elastic Time has been stopped !"));
      return true;
   }
   
   /**
    * Pauses the day/night cycle.
    * 
    * @return false if already paused or not started
    */
   public static boolean pause()
   {
      // Checks activeCycleState, because the pause itself is delegated to the installed cycle.
      if (activeCycleState == null || activeCycleState.isPaused())
         return false;
      activeCycleState.pause();
      return true;
   }
   
   /**
    * Resumes the day/night cycle
    * @return <code>false</code> if the command was already in play or not started
    */
   public static boolean resume()
   {
      if (activeCycleState == null || !activeCycleState.isPaused())
         return false;
      activeCycleState.resume();
      return true;
   }
   
   /**
    * Prints the status of the command.
    */
   private void printStatus()
   {
      String status = null;
      // The active or inactive status depends only on savedProvider.
      if (savedProvider == null)
         status = ChatColor.RED + TextSelector.pickText("n'est pas active.", "is not active.");
      else
         status = ChatColor.AQUA + TextSelector.pickText("est active.", "is active.");
      CameraStudio.sendInfoLine(TextSelector.pickText("La commande Elastic Time ", "The Elastic Time command ") + status);
      CameraStudio.sendInfoLine(TextSelector.pickText("- durée jour : ", "- day duration : ") + ChatColor.AQUA + dayDuration + TextSelector.pickText(" secondes", " seconds"));
      CameraStudio.sendInfoLine(TextSelector.pickText("- durée nuit : ", "- night duration : ") + ChatColor.AQUA + nightDuration + TextSelector.pickText(" secondes", " seconds"));
   }

   private boolean setCycleDuration(long duration)
   {
      // Rejects durations below 2 so each half is at least 1 second: 2 and 3 both give 1 and 1.
      if (duration < 2)
      {
         error(TextSelector.pickText("La durée doit être supérieure ou égale à 2s !",
                        "Duration must be over 2 seconds"));
         return false;
      }
      dayDuration = duration / 2;
      nightDuration = dayDuration;
      return true;
   }
}
