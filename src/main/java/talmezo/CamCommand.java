/*
 * Handles the /cam command and keeps, in static fields, the state of the one travelling allowed at
 * a time. parse reads the first word and dispatches. "start", "render" and "circle" all end in
 * travel, which builds the timed path stretches (keyframes) and the view effects and puts a
 * TravelController in place of the player controller. A render also pauses that controller and
 * builds a PathPlayer, which renderFrame moves one step per captured frame. stopTravelling undoes
 * all of it. isTravelling must hold before getRemainingTime or renderFrame is called, since both
 * read the travelling fields unchecked.
 */
package talmezo;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import org.lwjgl.opengl.GL11;

import unnamed.asj;
import unnamed.azt;
import unnamed.md;

/**
 * The /cam command: points, travellings through them or round one of them, what the view does
 * meanwhile, paths kept in files, and the render of a travelling to video. The state is static:
 * one travelling at a time.
 */
public class CamCommand extends ArgParser
{
   // roll kept in the points and interpolated (on while a roll key is bound)
   public static boolean smoothOrient = false;

   /**
    * Points are keyed by "p" and a number; sortedPoints and clear read the number after the
    * one-letter prefix as an int.
    */
   private static PrefixedMap points = new PrefixedMap("p");
   /**
    * USE_ORIENTS makes travel interpolate the points' own views; target() is the only command that
    * changes this, and load restores it.
    */
   private static TargetUsage targetUsage = TargetUsage.USE_ORIENTS;
   /**
    * Name of the aimed point. target() checks that it exists when set, and travel looks it up
    * again, so a point cleared since makes travel fail with an error.
    */
   private static String targetFrom = null;
   /**
    * Read only under USE_MULTITARGET, as the point the aim ends on.
    */
   private static String targetTo = null;
   // shape of the last travelling, and direction of the circles
   private static InterpolationMode mode = InterpolationMode.LINEAR;
   /**
    * Kept between commands: circle changes it only when "cw" or "ccw" is given, and save writes it
    * out.
    */
   private static Rotation direction = Rotation.CW;

   /**
    * Non-null exactly from travel to stopTravelling; ready refuses a new travelling while it is
    * set.
    */
   private static TravelController controller = null;
   /**
    * Set only by a render, so it tells renderFrame, pause and getRemainingTime which timing is in
    * use.
    */
   private static PathPlayer renderPlayer = null;
   // path steps a second: game ticks, or captured frames while rendering
   private static double unit = TravelController.TICKS_PER_SECOND;
   /**
    * Counts frames only in the indirect render, so that one frame in thirdDivider is drawn from
    * the cameraman.
    */
   private static int renderFrames = 0;
   /**
    * Doubles as the flag that the mouse and the movement input were replaced; stopTravelling
    * restores both and clears it.
    */
   private static asj savedMouse = null;
   private static azt savedInput = null;
   /**
    * Lets stopTravelling stop Elastic Time only when this travelling started it.
    */
   private static boolean startedElasticTime = false;

   public CamCommand(String cmd)
   {
      super(cmd);
   }

   @Override
   public boolean parse()
   {
      // With no argument the empty word matches no command and falls through to the help text.
      String arg = hasMore() ? nextToken() : "";
      if (arg.equals("p"))
         registerCurrentPosition();
      else if (arg.equals("clear"))
         clear();
      else if (arg.equals("start") || arg.equals("render"))
      {
         // ready(size, 1) checks that there is a player, that no travelling runs, and that there
         // is at least one point. When it fails, rate is 0, and 0 is also what rate() returns
         // after reporting a bad argument, so both cases stop here.
         List states = sortedPoints();
         double rate = ready(states.size(), 1) ? rate(hasMore() ? nextToken() : null) : 0;
         if (rate != 0)
            travel(states, null, 0, rate, arg.equals("render"));
      }
      else if (arg.equals("circle"))
         circle();
      else if (arg.equals("stop"))
      {
         if (controller == null)
            error(TextSelector.pickText("Aucun travelling en cours !", "No travelling in progress !"));
         else
         {
            stopTravelling();
            CameraStudio.sendInfo(TextSelector.pickText("Travelling arrêté", "Travelling stopped"));
         }
      }
      else if (arg.equals("pause") || arg.equals("resume"))
      {
         boolean pause = arg.equals("pause");
         if (controller == null)
            error(TextSelector.pickText("Aucun travelling en cours !", "No travelling in progress !"));
         else if (CameraStudio.travellingPaused != pause)
         {
            CameraStudio.travellingPaused = pause;
            // During a render the controller stays paused for the whole travel, so the recorder is
            // what gets paused or resumed.
            if (renderPlayer != null)
               VideoRecorder.setPaused(pause);
            else if (pause)
               controller.pause();
            else
               controller.resume();
            CameraStudio.sendInfo(pause ? TextSelector.pickText("Travelling en pause", "Travelling paused")
                                        : TextSelector.pickText("Travelling repris", "Travelling resumed"));
         }
      }
      else if (arg.equals("target"))
         target();
      else if (arg.equals("save") || arg.equals("load"))
      {
         // Both file names resolve inside CameraStudio.pathFolder.
         if (!hasMore())
            error(TextSelector.pickText("Il manque le nom du fichier !", "The file name is missing !"));
         else if (arg.equals("save"))
            save(new File(CameraStudio.pathFolder, nextToken()));
         else
            load(new File(CameraStudio.pathFolder, nextToken()));
      }
      else
      {
         // An unknown word is reported and the help is still shown after it.
         if (arg.length() > 0)
            error(describeArg() + INVALID_SUFFIX);
         String[] lines = TextSelector.pickText(
               "/cam p : enregistre votre position et votre vue comme point suivant"
               + "\n/cam clear [pN | pA-pB] : oublie tous les points, un seul ou une suite"
               + "\n/cam start [DUREE | VITESSE] : voyage par les points (30s, 2m, 1h ou cubes/s)"
               + "\n/cam stop, /cam pause, /cam resume : arrête, met en pause, reprend"
               + "\n/cam circle pN [TOURS] [cw | ccw] [DUREE | VITESSE] : tourne autour de pN"
               + "\n/cam target pN | pA-pB | none | off : vise pN, de pA à pB, vue libre, vue des points"
               + "\n/cam save NOM, /cam load NOM : garde et relit les points"
               + "\n/cam render [DUREE | VITESSE] : enregistre le travelling en vidéo",
               "/cam p : registers your position and view as the next point"
               + "\n/cam clear [pN | pA-pB] : forgets all the points, one or a range"
               + "\n/cam start [DURATION | SPEED] : travels through the points (30s, 2m, 1h or blocks/s)"
               + "\n/cam stop, /cam pause, /cam resume : stops, pauses, resumes"
               + "\n/cam circle pN [TURNS] [cw | ccw] [DURATION | SPEED] : travels round pN"
               + "\n/cam target pN | pA-pB | none | off : aims at pN, from pA to pB, free view, points' views"
               + "\n/cam save NAME, /cam load NAME : keeps and reads back the points"
               + "\n/cam render [DURATION | SPEED] : records the travelling as a video").split("\n");
         for (String line : lines)
            CameraStudio.sendInfo(line);
      }
      // Always true: every error is reported through error() or sendInfo rather than through the
      // return value.
      return true;
   }

   public static boolean isTravelling()
   {
      return controller != null;
   }

   public static boolean isRendering()
   {
      return renderPlayer != null;
   }

   public static void registerCurrentPosition()
   {
      if (CameraStudio.currentPlayer == null)
      {
         CameraStudio.sendError(TextSelector.pickText("Aucun joueur !", "No player !"));
         return;
      }
      String key = points.nextKey();
      CameraState state = CameraHelper.captureState(CameraStudio.currentPlayer);
      points.put(key, state);
      CameraStudio.sendInfo(TextSelector.pickText("Point " + key + " enregistré", "Point " + key + " registered") + state);
   }

   public static String getRemainingTime()
   {
      // A render counts its duration in path steps, so dividing by unit (steps a second) and
      // multiplying by TICKS_PER_SECOND turns it into ticks for formatTicks. For example, 300
      // steps at unit 30 make 10 seconds. Otherwise the controller gives ticks directly.
      return TextUtil.formatTicks(renderPlayer != null ? (long) (renderPlayer.getDuration() * TravelController.TICKS_PER_SECOND / unit)
                                                       : controller.getTicksRemaining());
   }

   /**
    * Ends the travelling or the render: the camera and the controller put back, the mouse and the
    * movement keys given back, Elastic Time and the recording stopped as the settings ask.
    */
   public static void stopTravelling()
   {
      if (controller == null)
         return;
      // The field is cleared before anything is restored, so isTravelling already reads false
      // while the camera and the player controller are put back.
      TravelController ended = controller;
      controller = null;
      ended.restoreCamera();
      // delegate is the player controller that travel wrapped, and it becomes the player
      // controller again.
      CameraHelper.setPlayerController(ended.delegate);
      if (savedMouse != null)
      {
         CameraStudio.minecraft.z = savedMouse;
         CameraHelper.setMovementInput(savedInput);
         savedMouse = null;
      }
      if (startedElasticTime)
         ElasticTimeCommand.stop();
      startedElasticTime = false;
      // A render always ends its recording; any other recording is stopped only when
      // autoStopRecording is set.
      if (CameraStudio.videoRecorderAvailable && VideoRecorder.isRecording() && (renderPlayer != null || CameraStudio.autoStopRecording))
      {
         String name = VideoRecorder.stop();
         CameraStudio.sendInfo(TextSelector.pickText("Enregistrement arrêté", "Video record stopped"));
         // A null name gives only the "stopped" message.
         if (name != null)
            CameraStudio.sendInfo(TextSelector.pickText("Sauvegardé sous \"" + name + "\"", "Saved as \"" + name + "\""));
      }
      // Cleared only after the recorder check, which reads renderPlayer to tell a render from a
      // plain travelling.
      renderPlayer = null;
      // the chunks kept while the cameraman travelled are to be reloaded round the player
      CameraStudio.reloadPending = CameraStudio.thirdPersonMode && CameraStudio.keepChunks;
      CameraStudio.cameraActive = CameraStudio.filterEnabled = CameraStudio.lockDuringTravelling = false;
      CameraStudio.travellingPaused = CameraStudio.splineActive = CameraStudio.hasTarget = false;
   }

   /**
    * Once a frame while rendering: when the recorder wants a frame, the world is drawn from the
    * camera and captured, and the camera moves one step along the path for each frame taken.
    */
   public static void renderFrame(float deltaTime)
   {
      long now = System.nanoTime();
      md camera = controller.camera;
      // in the indirect view, the video shows the cameraman, one frame every thirdDivider frames
      boolean indirect = camera != CameraStudio.currentPlayer && CameraStudio.thirdIndirectView && CameraStudio.thirdIndirectRecord;
      // && binds before ||, so a frame is skipped when it is the indirect view's off frame or when
      // the recorder wants no frame yet. renderFrames only counts in the indirect view. With
      // thirdDivider 3, frames 1 and 2 return here and frame 3 goes on.
      if (indirect && ++renderFrames % CameraStudio.thirdDivider != 0 || !VideoRecorder.shouldCapture(now))
         return;
      // minecraft.h holds the camera only for the draw call and gets its earlier value back before
      // the capture.
      md view = CameraStudio.minecraft.h;
      if (indirect)
         CameraStudio.minecraft.h = camera;
      GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
      CameraStudio.cameraOverride.a(1.0F, now);
      CameraStudio.minecraft.h = view;
      VideoRecorder.captureFrame(now);
      // still due: the recorder had no free buffer and took no frame
      if (VideoRecorder.shouldCapture(now))
         return;
      // The player gets the camera's current position and rotation and returns the next step; null
      // means the path has ended.
      CameraState state = renderPlayer.update(CameraHelper.getEntityPos(camera), CameraHelper.getEntityRot(camera));
      if (state == null)
      {
         stopTravelling();
         return;
      }
      Vector3d p = state.getPosition();
      Rotation2 r = state.getRotation();
      CameraHelper.moveEntity(camera, p.x, p.y, p.z, r.getLongitude(), r.getLatitude(), 1);
      // The roll is added as the difference from the current one, so cameraOverride ends at
      // exactly the point's roll.
      if (smoothOrient)
         CameraStudio.cameraOverride.addRoll(r.getRoll() - CameraStudio.cameraOverride.getRoll());
   }

   /**
    * Travels from where the camera stands through the states, or round center; rate as rate()
    * gives it.
    */
   private void travel(List states, CameraState center, double turns, double rate, boolean render)
   {
      TargetUsage usage = targetUsage;
      // a is the target when one is aimed at, else the circle's centre (null for a plain start). b
      // is where a multi-target aim ends, else a itself.
      boolean aimed = usage == TargetUsage.USE_SINGLETARGET || usage == TargetUsage.USE_MULTITARGET;
      // the aimed point: the target, or the centre of a circle
      CameraState a = aimed ? point(targetFrom) : center;
      CameraState b = usage == TargetUsage.USE_MULTITARGET && a != null ? point(targetTo) : a;
      // The missing target was already reported by point(). The recorder starts before any state
      // is changed, so a failed start leaves nothing half set.
      if (aimed && b == null || render && !startRecorder())
         return;

      // The list is copied so the caller's list is untouched, and the camera's current state is
      // put in front as the start of the first stretch.
      states = new ArrayList(states);
      CameraState here = CameraHelper.captureState(CameraStudio.currentPlayer);
      states.add(0, here);
      // the view turns the short way from a point to the next
      for (int i = 1; i < states.size(); i++)
      {
         CameraState s = (CameraState) states.get(i);
         // Each longitude is rebuilt from the previous, already adjusted one plus
         // longitudeDifference, so the adjustment carries along the whole chain.
         Rotation2 last = state(states, i - 1).getRotation();
         Rotation2 rot = s.getRotation();
         states.set(i, new CameraState(s.getPosition(), new Rotation2(last.getLongitude() + last.longitudeDifference(rot), rot.getLatitude(), rot.getRoll())));
      }

      // The cast keeps the fraction: 30 fps with divider 4 gives 7.5 steps a second.
      unit = render ? (double) CameraStudio.videoFps / CameraStudio.videoDivider : TravelController.TICKS_PER_SECOND;
      boolean spline = center == null && Settings.smoothCamera;
      mode = center != null ? InterpolationMode.CIRCULAR : spline ? InterpolationMode.SPLINE : InterpolationMode.LINEAR;
      // A circle is one stretch; otherwise there is one stretch per gap between states, so 3
      // points plus the start give 3.
      int n = center != null ? 1 : states.size() - 1;
      SliderModel[] paths = new SliderModel[n];
      double length = 0;
      for (int i = 0; i < n; i++)
      {
         paths[i] = center != null ? new CircularPath(here.getPosition(), center.getPosition(), turns, 0, direction)
                                   : new MoveStep(state(states, i), state(states, i + 1));
         // state() clamps its indices, so the first and last curves use their end points as their
         // own outer neighbours. Stretches of zero length keep their MoveStep.
         if (spline && paths[i].getLength() > 0)
            paths[i] = new ArcLengthCurve(state(states, i - 1), state(states, i), state(states, i + 1), state(states, i + 2));
         length += paths[i].getLength();
      }

      List keyframes = new ArrayList();
      List effects = new ArrayList();
      long total = 0;
      double done = 0;
      for (int i = 0; i < n; i++)
      {
         long ticks;
         // With a speed, each stretch lasts ceil(length / rate × unit) steps: 25 blocks at 10
         // blocks a second with unit 30 give 75. A stretch of zero length gives 0.
         if (rate < 0)
         {
            // the duration is shared between the stretches in proportion to their length (the
            // keyframes' getLength)
            done += length > 0 ? paths[i].getLength() : 1;
            // Ticks come from the running share minus what is already given, so the rounding never
            // adds up and the total is round(-rate × unit). For example, at rate -60, unit 30, and
            // lengths 10 and 30: the first gets round(1800 × 10/40) = 450 and the second 1800 -
            // 450 = 1350. When every length is 0, each stretch counts as 1 of n.
            ticks = Math.round(-rate * unit * done / (length > 0 ? length : n)) - total;
         }
         else
            ticks = (long) Math.ceil(paths[i].getLength() / rate * unit);
         total += ticks;
         // Curves become TravelSegments. Other paths get the speed per step, rate / unit (negative
         // for a duration), with the matching master mode and a flag for the circle.
         keyframes.add(paths[i] instanceof AbstractCurve ? new TravelSegment(ticks, (AbstractCurve) paths[i], false)
               : new TimedPathAction(ticks, rate / unit, rate < 0 ? MasterMode.MASTER_TIME : MasterMode.MASTER_SPEED, paths[i], center != null));
         // Views are interpolated only with no aimed point. A circle under USE_ORIENTS therefore
         // has a = centre and aims at its centre below instead.
         if (a == null && usage == TargetUsage.USE_ORIENTS)
            effects.add(new TimedSegment(ticks, new CameraSpline(state(states, i - 1).getRotation(), state(states, i).getRotation(),
                                                                  state(states, i + 1).getRotation(), state(states, i + 2).getRotation())));
      }
      // A multi-target aim moves from a to b over the whole travel (total). Any other aimed point,
      // the centre included, is aimed at throughout unless the usage is USE_NONE.
      if (usage == TargetUsage.USE_MULTITARGET)
         effects.add(new TimedSegment(total, new SpeedScaledPath(new ArcLengthCurve(a.getPosition(), a.getPosition(), b.getPosition(), b.getPosition()))));
      else if (a != null && usage != TargetUsage.USE_NONE)
         effects.add(new TimedSegment(total, new AimRotationSolver(a.getPosition())));

      // cameraActive and filterEnabled are set only without third-person mode.
      CameraStudio.cameraActive = CameraStudio.filterEnabled = !CameraStudio.thirdPersonMode;
      CameraStudio.lockDuringTravelling = Settings.disableMouse;
      CameraStudio.splineActive = spline;
      CameraStudio.hasTarget = a != null && usage != TargetUsage.USE_NONE;
      if (Settings.disableMouse)
      {
         // neither the mouse nor the movement keys move the view
         savedMouse = CameraStudio.minecraft.z;
         CameraStudio.minecraft.z = new MouseDeltaReader();
         savedInput = CameraHelper.getMovementInput();
         CameraHelper.setMovementInput(new DefaultOption());
      }
      // The && means start is called only when autoElasticTime is set, and the flag is true only
      // when start succeeded.
      startedElasticTime = Settings.autoElasticTime && ElasticTimeCommand.start();
      // The new controller wraps the current player controller; stopTravelling puts that one back.
      controller = new TravelController(CameraHelper.getPlayerController(), keyframes, effects, CameraStudio.thirdPersonMode);
      CameraHelper.setPlayerController(controller);
      // In third-person mode the camera is another entity, and it starts from the player's state.
      if (controller.camera != CameraStudio.currentPlayer)
         new EntityState(CameraStudio.currentPlayer).applyTo(controller.camera);
      if (render)
      {
         // the render moves the camera frame by frame, not tick by tick
         controller.pause();
         renderFrames = 0;
         // The render plays the same keyframes and effects as the paused controller, one step per
         // captured frame in renderFrame.
         renderPlayer = new PathPlayer(keyframes, effects);
         renderPlayer.start(CameraHelper.getEntityPos(controller.camera), CameraHelper.getEntityRot(controller.camera));
      }
   }

   private static boolean startRecorder()
   {
      if (!CameraStudio.videoRecorderAvailable)
      {
         CameraStudio.sendError(TextSelector.pickText("L'enregistreur video n'est pas installé !", "The video recorder is not installed!"));
         return false;
      }
      // Returns true only once the recorder is really started, with the configured fps, divider
      // and sound input (null for none).
      if (!VideoRecorder.start(CameraStudio.videoFps, CameraStudio.videoDivider, ConfigOption.SOUND_SOURCE.getMixerInfo()))
         return false;
      CameraStudio.sendInfo(TextSelector.pickText("Enregistrement démarré", "Video record started"));
      return true;
   }

   private void circle()
   {
      // ready(1, 0) checks only the player and that no travelling runs, since a circle needs no
      // registered path. A missing centre token becomes "", which point() reports as not found.
      CameraState center = ready(1, 0) ? point(hasMore() ? nextToken() : "") : null;
      if (center == null)
         return;
      String s = hasMore() ? nextToken() : null;
      double turns = 1;
      // The optional words come in a fixed order: turns, then cw or ccw, then duration or speed,
      // as in "/cam circle p2 2 ccw 30s". A word that is not a number is tried as a direction and
      // then as a rate.
      if (s != null && isDouble(s))
      {
         turns = toDouble(s);
         if (turns <= 0)
         {
            error(describeArg() + TextSelector.pickText("doit être un nombre de tours positif", "must be a positive number of turns"));
            return;
         }
         s = hasMore() ? nextToken() : null;
      }
      if (s != null && (s.equals("cw") || s.equals("ccw")))
      {
         direction = Rotation.fromConfigString(s.toUpperCase());
         s = hasMore() ? nextToken() : null;
      }
      // The circle travels from where the camera stands, with an empty list of points and the
      // centre given.
      double rate = rate(s);
      if (rate != 0)
         travel(new ArrayList(), center, turns, rate, false);
   }

   private void target()
   {
      String s = hasMore() ? nextToken() : "";
      // "none" gives a free view (USE_NONE) and "off" goes back to the points' views; neither
      // clears the point names.
      if (s.equals("none") || s.equals("off"))
         targetUsage = s.equals("none") ? TargetUsage.USE_NONE : TargetUsage.USE_ORIENTS;
      else if (points.isSingleIndex(s))
      {
         // A named point is checked when it is set; an unknown point is reported and the old
         // target kept.
         if (point(s) == null)
            return;
         targetUsage = TargetUsage.USE_SINGLETARGET;
         targetFrom = s;
      }
      else if (points.isValidPair(s))
      {
         // The pair's numbers are turned back into keys, so both ends are checked and kept in the
         // "pN" form.
         String from = "p" + points.parseFirstIndex(s);
         String to = "p" + points.parseSecondIndex(s);
         if (point(from) == null || point(to) == null)
            return;
         targetUsage = TargetUsage.USE_MULTITARGET;
         targetFrom = from;
         targetTo = to;
      }
      else if (s.length() > 0)
      {
         error(describeArg() + INVALID_SUFFIX);
         return;
      }
      // With no argument the target is left as it is and only shown.
      CameraStudio.sendInfo(TextSelector.pickText("Cible : ", "Target: ") + targetText());
   }

   private static String targetText()
   {
      // Gives the label followed by the point names separated by spaces, for example the label
      // then "p1 p3". save writes this text, and load splits it on spaces into label, from and to.
      return targetUsage.toLabel() + (targetUsage == TargetUsage.USE_SINGLETARGET ? " " + targetFrom
                                    : targetUsage == TargetUsage.USE_MULTITARGET ? " " + targetFrom + " " + targetTo : "");
   }

   private void clear()
   {
      // With no argument every point is forgotten.
      if (!hasMore())
      {
         points.clear();
         CameraStudio.sendInfo(TextSelector.pickText("Tous les points sont effacés", "All the points are cleared"));
         return;
      }
      // Either "pN" or a range. The range may be reversed: "p5-p2" clears p2 to p5.
      String s = nextToken();
      int first;
      int last;
      if (points.isSingleIndex(s))
         first = last = Integer.parseInt(s.substring(1));
      else if (points.isValidPair(s))
      {
         first = points.parseFirstIndex(s);
         last = points.parseSecondIndex(s);
      }
      else
      {
         error(describeArg() + INVALID_SUFFIX);
         return;
      }
      // Both ends must exist, or an error is shown and nothing is removed; numbers between them
      // need not exist.
      if (point("p" + first) == null || point("p" + last) == null)
         return;
      for (int i = Math.min(first, last); i <= Math.max(first, last); i++)
         points.remove("p" + i);
      CameraStudio.sendInfo(TextSelector.pickText("Points effacés : ", "Points cleared: ") + s);
   }

   private void save(File file)
   {
      Properties props = new Properties();
      // Each point is stored under its own key, beside the "mode", "target" and "direction"
      // entries.
      for (Object key : points.keys())
         props.setProperty((String) key, ((CameraState) points.get((String) key)).toDataString());
      props.setProperty("mode", mode.toLabel());
      props.setProperty("target", targetText());
      props.setProperty("direction", direction.toConfigString());
      try
      {
         FileWriter writer = new FileWriter(file);
         props.store(writer, null);
         writer.close();
         CameraStudio.sendInfo(TextSelector.pickText("Chemin sauvegardé : ", "Path saved: ") + file.getName());
      }
      catch (Exception ex)
      {
         ErrorLogger.warnWithCause("Unable to save the path " + file, ex);
         error(TextSelector.pickText("Impossible de sauvegarder le chemin !", "Unable to save the path !"));
      }
   }

   private void load(File file)
   {
      Properties props = new Properties();
      try
      {
         FileReader reader = new FileReader(file);
         props.load(reader);
         reader.close();
         // Points are read into a new map, and only keys of the "pN" form count as points; "mode",
         // "target" and "direction" are read apart.
         PrefixedMap loaded = new PrefixedMap("p");
         for (String key : props.stringPropertyNames())
            if (loaded.isSingleIndex(key))
               loaded.put(key, new CameraState().fromDataString(props.getProperty(key)));
         // A file without "target" makes getProperty return null, and the split throws into the
         // catch below.
         String[] target = props.getProperty("target").split(" ");
         targetUsage = TargetUsage.fromLabel(target[0]);
         targetFrom = target.length > 1 ? target[1] : null;
         targetTo = target.length > 2 ? target[2] : null;
         mode = InterpolationMode.fromLabel(props.getProperty("mode"));
         direction = Rotation.fromConfigString(props.getProperty("direction"));
         // The loaded points replace the current ones only after every property has been read.
         points = loaded;
         CameraStudio.sendInfo(TextSelector.pickText("Chemin chargé : ", "Path loaded: ") + file.getName() + " (" + points.size() + " points, "
                               + mode.toLabel() + ", " + targetText() + ")");
      }
      catch (Exception ex)
      {
         ErrorLogger.warnWithCause("Unable to load the path " + file, ex);
         error(TextSelector.pickText("Impossible de charger le chemin !", "Unable to load the path !"));
      }
   }

   /**
    * A DURATION in seconds as a negative number, a SPEED in blocks a second, the maxSpeed of the
    * config file without either; 0 after an error.
    */
   private double rate(String s)
   {
      // The sign tells the two apart: "30s" gives -30, "5" gives 5 blocks a second, and "0" or
      // "-3" are reported and give 0.
      if (s == null)
         return Settings.maxSpeed;
      if (isDuration(s))
         return -parseDuration(s);
      if (isDouble(s) && toDouble(s) > 0)
         return toDouble(s);
      error(describeArg() + TextSelector.pickText("doit être une durée (30s, 2m, 1h) ou une vitesse en cubes/s",
                                                  "must be a duration (30s, 2m, 1h) or a speed in blocks/s"));
      return 0;
   }

   private boolean ready(int count, int needed)
   {
      // The checks run in this order, and only the first failing one is reported.
      if (CameraStudio.currentPlayer == null)
         error(TextSelector.pickText("Aucun joueur !", "No player !"));
      else if (controller != null)
         error(TextSelector.pickText("Un travelling est déjà en cours !", "A travelling is already in progress !"));
      else if (count < needed)
         error(TextSelector.pickText("Il faut au moins " + needed + " point(s) !", "At least " + needed + " point(s) needed !"));
      else
         return true;
      return false;
   }

   private CameraState point(String name)
   {
      // A missing point is reported here and null returned; every caller stops on null without a
      // second message.
      if (points.containsKey(name))
         return (CameraState) points.get(name);
      error(TextSelector.pickText("Le point [" + name + "] n'existe pas !", "The point [" + name + "] does not exist !"));
      return null;
   }

   // the points in the order of their numbers
   private static List sortedPoints()
   {
      List keys = points.keyList();
      // Sorted by number rather than by text, so p2 comes before p10.
      keys.sort(Comparator.comparingInt(key -> Integer.parseInt(((String) key).substring(1))));
      List states = new ArrayList();
      for (Object key : keys)
         states.add(points.get((String) key));
      return states;
   }

   private static CameraState state(List states, int i)
   {
      // Clamps the index into the list: -1 gives the first state and size the last, which is how
      // the curves get neighbours past the ends.
      return (CameraState) states.get(Math.max(0, Math.min(states.size() - 1, i)));
   }
}
