package talmezo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

import talmezo.xuggler.CodecInfo;
import unnamed.asr;
import unnamed.axz;
import unnamed.ayk;
import unnamed.bbj;

/**
 *
 * CameraStudio main class
 */
@SuppressWarnings("rawtypes")
public class CameraStudio
{
    public static final boolean debug = false;
    
    public static boolean initialized = false;
    
    // Set once init has run
    public static boolean initAttempted = false;
    
    // Activate ZMod support
    public static boolean hasZMod = false;

    // Set to true only when the video recorder mod is present
    public static boolean videoRecorderAvailable = false;
    
    // Renderer must be installed on the next render tick
    public static boolean rendererPending = true;
    
    // Options button
    public static SettingButton showOptionsButton = null;
    
    // Point button
    private static SettingButton registerPointButton = null;
    
    // Toggle traveling button
    private static SettingButton toggleTravelButton = null;
    
    // Video recording button
    private static SettingButton videoRecordButton = null;

    // Key bindings for roll gesture
    private static int rollKeyLeft = 0;
    private static int rollKeyRight = 0;
    private static int rollKeyCenter = 0;
    private static float rollSensitivity = 1.0f;
    private static SettingButton rollLeftButton = null;
    private static SettingButton rollRightButton = null;
    private static SettingButton rollCenterButton = null;
    
    // Minecraft instance
    public static Minecraft minecraft = null;
    
    // Replacement for minecraft.t, if installed
    public static CameraOverride cameraOverride = null;
    
    // Base mod folder
    public static final File modFolder = new File(Minecraft.b(), "mods" + File.separatorChar + "camerastudio");
    
    // Path folder (source)
    public static final File pathFolder = new File(Minecraft.b(), "mods" + File.separatorChar + "camerastudio" + File.separatorChar + "path");
    
    // Video folder (target)
    public static final File videoFolder = new File(Minecraft.b(), "videos");
    
    // Configuration settings filename
    public static final String CONFIG_FILE_NAME = "camerastudio.cfg";
    
    // show welcome message on first player join
    private static boolean showWelcome = true;
    
    // pending message to send
    public static String pendingMessage = null;

    // Local "mirror" of some settings
    public static boolean chatMessageEnabled = true;
    public static boolean thirdPersonMode;
    public static boolean thirdIndirectView;
    public static boolean thirdIndirectRecord;
    public static int thirdDivider;
    public static int videoFps;
    public static int videoDivider;
    public static boolean recorderOverlay;
    public static boolean showFps;
    public static boolean showTimeLeft;
    public static boolean showPackets;
    public static boolean autoStopRecording = true;
    public static String videoExtension = "";

    // Current checked player
    public static ayk currentPlayer = null;

    // Game pause related
    private static boolean paused = false;
    
    // FPS Counter
    public static FrameCounter frameCounter;
    
    // Unavailable message
    public static LocalizedValues unavailableNotice = null;

    // Show frustum + method
    public static boolean showFrustum = false;
    public static int frustumMethod = 0;
    
    // To reload chunks
    public static boolean reloadPending = false;

    // Keep initial view frustum
    public static boolean keepChunks = false;
    
    // Game timer
    private static asr minecraftTimer;

    // Verdict of the version check
    public static boolean updateCheckPassed = false;

    // Travelling state, read to drop the server's player position packets
    public static boolean freezePlayer = false;
    public static boolean cameraActive = false;
    public static boolean lockDuringTravelling = false;
    public static boolean travellingPaused = false;
    public static boolean filterForced = false;
    public static boolean filterEnabled = false;
    public static boolean splineActive = false;
    public static boolean hasTarget = false;
    

    /*
     * INITIALIZATION
     */
    
    // Init mod (runs once)
    public static boolean init(Minecraft minecraft)
    {
        // status stays false unless the setup chain below succeeds. Once the first call has run,
        // every later call takes the else branch and returns true without retrying, even if that
        // first attempt failed.
        boolean status = false;
        
        if (!initAttempted) {
            // This flag is set before any work, so a step that throws is never run a second time.
            initAttempted = true;

            try {
                String error = null;
                // This is stored first because installCameraOverride, sendVersionCheck and the event
                // handlers all read the static field.
                CameraStudio.minecraft = minecraft;
                
                // Ensure that mod folders exist
                if ((error = ConfigFile.ensureDirectory(modFolder)) != null
                    || (error = ConfigFile.ensureDirectory(pathFolder)) != null
                    || (error = ConfigFile.ensureDirectory(videoFolder)) != null
                    || (error = ErrorLogger.initFileHandler(new File(Minecraft.b(), "CameraStudio_log.txt").getCanonicalPath(), "CameraStudio")) != null)
                {
                    // a folder or the log file could not be set up
                }
                else
                {
                    // check for video recorder dependencies
                    if (classExists("com.xuggle.mediatool.IMediaWriter")
                            && (classExists("net.minecraft.src.mod_CameraStudio_VR_Dependencies")
                            || classExists("mod_CameraStudio_VR_Dependencies")))
                    {
                        ErrorLogger.info("Video Recorder dependencies found!");
                        // Recording needs the media writer class and the dependency marker class,
                        // which may sit under either package name.
                        videoRecorderAvailable = true;
                    }
                    else {
                        // This notice is built only when the recorder is missing, and it stays
                        // null otherwise.
                        unavailableNotice = new LocalizedValues(new String[]{
                            ChatColor.RED+"This option is unavailable without the video recorder",
                            ChatColor.RED+"dependencies.",
                            "",
                            ChatColor.RED+"These dependencies can be found at",
                            ChatColor.RED+"  http://mc.mods.example/"
                        });
                    }
                    
                    // load settings
                    ConfigFile.loadConfig(new File(modFolder, CONFIG_FILE_NAME));
                    
                    // show useful info in log
                    if (videoRecorderAvailable) {
                        // The codec report is appended to, so getCodecInfo must return a
                        // modifiable list. An unmodifiable one would throw, and the catch below
                        // would make init return false.
                        List list = CodecInfo.getCodecInfo();
                        list.add("Video folder infos: " + SystemInfo.getDirectoryInfo(ConfigOption.VIDEO_FOLDER.getFile(videoFolder)));
                        list.add("");
                        ErrorLogger.logReport(Level.CONFIG, list);
                    }
                    
                    // create key bindings
                    showOptionsButton = new SettingButton(ConfigOption.KEY_SHOWOPTIONS);
                    registerPointButton = new SettingButton(ConfigOption.KEY_REGISTERPOINT);
                    toggleTravelButton = new SettingButton(ConfigOption.KEY_TOGGLETRAVELING);
                    rollLeftButton = new SettingButton(ConfigOption.ROLL_KEYLEFT);
                    rollRightButton = new SettingButton(ConfigOption.ROLL_KEYRIGHT);
                    rollCenterButton = new SettingButton(ConfigOption.ROLL_KEYCENTER);
                    if (videoRecorderAvailable) {
                        // Without the recorder this button stays null. handleKeys tests
                        // videoRecorderAvailable before touching it.
                        videoRecordButton = new SettingButton(ConfigOption.KEY_VIDEORECORD);
                    }
                    
                    // This runs after the buttons exist, because loadSettings starts with
                    // SettingButton.tickAll().
                    loadSettings();
                    
                    // replace minecraft.t with the camera override
                    if (!hasZMod || !classExists("ZMod")) {
                        // The hook is skipped only when hasZMod is set and the ZMod class can also
                        // be loaded.
                        installCameraOverride();
                    }
                    // findField returns null when neither name exists. get() would then throw, and
                    // the catch below reports init as failed.
                    minecraftTimer = (asr)findField(Minecraft.class, "timer", "T").get(minecraft);

                    // FPS Counter
                    frameCounter = new FrameCounter();

                    
                    ErrorLogger.info("CameraStudio initialized");
                    sendVersionCheck();
                    
                    CrashHandler crashHandler = new CrashHandler();
                    Runtime.getRuntime().addShutdownHook(crashHandler);
                    // The uncaught handler covers only the thread that called init. The shutdown
                    // hook covers the whole runtime.
                    Thread.currentThread().setUncaughtExceptionHandler(crashHandler);
                }
                
                // error holds the message of the first failing setup step. The chained || stops
                // there, so the folders after it are not created.
                if (error == null) {
                    status = true;
                } else {
                    ErrorLogger.severe("Something went wrong during the initialization process / "+error);
                }
            } catch (Exception ex) {
                ErrorLogger.severeWithCause("Something went wrong during the initialization process", ex);
            }
        } else {
            status = true;
        }
        
        return status;
    }
    
    public static void installCameraOverride() {
        // This wraps whatever minecraft.t currently holds, so a second call wraps the hook inside
        // another hook.
        cameraOverride = new CameraOverride(minecraft.t);
        minecraft.t = cameraOverride;
    }
    
    // Reads settings from config options
    public static void loadSettings() {
        // SettingButton.tickAll() runs before any option is read.
        SettingButton.tickAll();
        
        Settings.isFrench = ConfigOption.LANG.isFrench();
        Settings.disableMouse = ConfigOption.DISABLE_MOUSE.getBoolean();
        Settings.autoElasticTime = ConfigOption.AUTO_ELASTICTIME.getBoolean();
        Settings.chatMessage = ConfigOption.CHAT_MESSAGE.getBoolean();
        Settings.chatPeriodicMessage = ConfigOption.CHAT_PERDIODIC_MESSAGE.getBoolean();
        Settings.chatPeriodicLong = ConfigOption.CHAT_PERDIODIC_LONG.getInt();
        Settings.chatPeriodicShort = ConfigOption.CHAT_PERDIODIC_SHORT.getInt();
        Settings.chatPeriodicLast = ConfigOption.CHAT_PERDIODIC_LAST.getInt();
        // The value is multiplied by a long 1200, so the product cannot overflow int. For example,
        // 5 gives 6000.
        Settings.chatPeriodicLongTicks = Settings.chatPeriodicLong * 1200L;
        Settings.chatPeriodicShortTicks = Settings.chatPeriodicShort * 1200L;
        Settings.chatPeriodicLastTicks = Settings.chatPeriodicLast * 1200L;
        Settings.smoothCamera = ConfigOption.AUTO_SPLINE.getBoolean();
        Settings.debugOutput = false;
        
        thirdPersonMode = ConfigOption.THIRD_PERSON_MODE.getBoolean();
        thirdIndirectView = ConfigOption.THIRD_INDIRECT_VIEW.getBoolean();
        // These lines say whether an option can be used now; its value stays as chosen.
        ConfigOption.THIRD_INDIRECT_VIEW.enabled = thirdPersonMode;
        // Indirect recording is forced off when the recorder is unavailable, whatever the option
        // holds.
        thirdIndirectRecord = videoRecorderAvailable && ConfigOption.THIRD_INDIRECT_RECORD.getBoolean();
        ConfigOption.THIRD_INDIRECT_RECORD.enabled = thirdPersonMode && thirdIndirectView && videoRecorderAvailable;
        thirdDivider = ConfigOption.THIRD_DIVIDER.getInt();
        ConfigOption.THIRD_DIVIDER.enabled = thirdPersonMode && thirdIndirectView && thirdIndirectRecord;
        ConfigOption.THIRD_SHOW_FRUSTUM.enabled = thirdPersonMode && thirdIndirectView; 
        ConfigOption.THIRD_KEEP_CHUNKS.enabled = thirdPersonMode;
        videoFps = ConfigOption.VIDEO_FPS.getInt();
        videoDivider = ConfigOption.VIDEO_DIVIDER.getInt();
        recorderOverlay = ConfigOption.RECORDER_OVERLAY.getBoolean();
        showFps = ConfigOption.SHOW_FPS.getBoolean();
        showTimeLeft = ConfigOption.SHOW_TIMELEFT.getBoolean();
        showPackets = false;
        videoExtension = ConfigOption.VIDEO_EXT.getString();
        ConfigOption.VIDEO_EXT.enabled = videoRecorderAvailable && ConfigOption.VIDEO_CODEC.getInt() == 0;
        ConfigOption.SOUND_CODEC.enabled = false;
        autoStopRecording = ConfigOption.AUTO_STOP_REC.getBoolean();
        
        rollKeyLeft = ConfigOption.ROLL_KEYLEFT.getKeyCode();
        rollKeyRight = ConfigOption.ROLL_KEYRIGHT.getKeyCode();
        rollKeyCenter = ConfigOption.ROLL_KEYCENTER.getKeyCode();
        // The option counts tenths: 10 gives 1.0f and 25 gives 2.5f.
        rollSensitivity = 0.1f * ConfigOption.ROLL_SENSITIVITY.getInt();
        CamCommand.smoothOrient = rollKeyLeft != 0 || rollKeyRight != 0 || rollKeyCenter != 0;

        // Frustum related
        showFrustum = ConfigOption.THIRD_SHOW_FRUSTUM.getBoolean();
        frustumMethod = ConfigOption.THIRD_SHOW_FRUSTUM_METHOD.getInt();
        keepChunks = ConfigOption.THIRD_KEEP_CHUNKS.getBoolean();
        reloadPending = false;
    }
    
    // Delete config file
    public static void deleteConfigFile() {
        try {
            File f = new File(modFolder, CONFIG_FILE_NAME);
            // The boolean result of delete() is ignored, so a missing or undeletable file is not
            // reported. Only thrown exceptions are logged.
            f.delete();
        } catch (Exception ex) {
            ErrorLogger.severeWithCause("Unable to delete config file", ex);
        }
    }
    
    
    /*
     * EVENTS CALLED FROM MINECRAFT
     */
    
    // called when a new video frame is needed
    public static void updateCameraFrame(float deltaTime) {
        if (videoRecorderAvailable && CamCommand.isRendering()) {
            CamCommand.renderFrame(deltaTime);
        }
    }
    
    // On render tick
    public static void onRenderTick(float deltaTime)
    {
        // install renderer for the cameraman
        if (rendererPending) {
            // The flag is cleared before the try, so a failing renderer install is attempted only
            // once.
            rendererPending = false;
            try {
                FrustumRenderer renderer = new FrustumRenderer();
                // findField returns null when neither name is found. The NullPointerException that
                // follows is caught and logged below.
                Map map = (Map)CameraStudio.findField(bbj.class, "entityRenderMap", "p").get(bbj.a);
                map.put(CameramanPlayer.class, renderer);
                renderer.a(bbj.a);
            } catch (Exception ex) {
                ErrorLogger.severeWithCause("Error during renderer initialization", ex);
            }
        }

        // check game stop
        if (!minecraft.J) {
            onGameStopped();
        }
        // paused mirrors minecraft.n, and onPauseChanged fires only when the value changes.
        if (minecraft.n != paused) {
            onPauseChanged(minecraft.n);
        }
        
        // check player
        if (currentPlayer != minecraft.g) {
            // This is a reference comparison, so it fires on join, on leave (null) and on a switch
            // to another player object.
            onPlayerChanged(minecraft.g);
        }
        
        if (currentPlayer != null) {
            // A pending message waits until a player exists, then it is sent once and cleared.
            if (pendingMessage != null) {
                sendChat(pendingMessage);
                pendingMessage = null;
            }
        }
        
        handleKeys();
        
        // update video recorder
        if (videoRecorderAvailable && !CamCommand.isRendering()) {
            // The recorder is ticked only while CamCommand is not rendering frames itself.
            VideoRecorder.tick();
        }
        
        drawOverlay();
    }
    
    public static void onGameStopped() {
        // stops a recording in progress
        if (videoRecorderAvailable && VideoRecorder.isRecording()) {
            VideoRecorder.stop();
        }
    }

    public static void onPlayerChanged(ayk newPlayer) {
        if (currentPlayer != null) {
            ErrorLogger.ignore("Player quitted " + currentPlayer.toString());
        }
        
        if (newPlayer != null)
        {
            ErrorLogger.ignore("Player joined " + newPlayer.toString());
            
            try {
                // install fake connection to intercept commands
                replaceField(axz.class, newPlayer.a, "netManager", "g", new MemoryConnectionWrapper(newPlayer.a.f()));
            } catch (IOException ex) {
                ErrorLogger.severeWithCause("Unable to install command hook", ex);
            }

            if (showWelcome) {
                // This is a static flag, so the welcome appears only for the first player in the
                // whole run.
                showWelcome = false;
                sendChat("");
                sendChat(ChatColor.AQUA + "CameraStudio "+Versions.modVersion
                         + " http://mc.mods.example/index.php?threads/5244/ "+" "+" "+ChatColor.WHITE+" ");
    
                String key = Keyboard.getKeyName(showOptionsButton.d);
                // The hint line is skipped when no key name is found.
                if (key != null) {
                    sendChat(ChatColor.LIGHT_PURPLE + "  " + TextSelector.pickText(
                            "Appuyez sur '"+key+"' pour voir les options",
                            "\u041d\u0430\u043f\u0438\u0448\u0438 /cam , \u0447\u0442\u043e\u0431 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0432\u043e\u0430\u0442\u044c CameraStudio               "+key+" "
                    ));
                }
                
                // The pending message is consumed here in yellow, so onRenderTick will not send it
                // a second time.
                if (pendingMessage != null) {
                    sendChat(ChatColor.YELLOW+pendingMessage);
                    pendingMessage = null;
                }
                sendChat("");
            }
        }
        else if (CamCommand.isTravelling()) {
            // When the player goes away (null), any travelling in progress is stopped.
            CamCommand.stopTravelling();
        }

        // currentPlayer is updated last, so the code above still sees the previous player.
        currentPlayer = newPlayer;
    }
    
    public static void onPauseChanged(boolean newPauseValue) {
        paused = newPauseValue;
        ErrorLogger.ignore(paused ? "Game paused !" : "Game unpaused !");
        
        // Pausing game pauses video recording
        if (videoRecorderAvailable && CamCommand.isRendering()) {
            VideoRecorder.setPaused(paused);
        }
    }
    
    
    /*
     * PERSONAL METHODS
     */
    
    // Handle available keys
    public static void handleKeys()
    {
        // Show options
        if (showOptionsButton.c()) {
            // Each button is polled on its own, so several actions can fire in the same tick.
            openOptions();
        }

        // Register view point
        if (registerPointButton.c() && currentPlayer != null && !CamCommand.isTravelling())
        {
            // No point is registered without a player or while travelling.
            CamCommand.registerCurrentPosition();
        }
        
        // Start / stop travelling
        if (toggleTravelButton.c()) {
            if (CamCommand.isTravelling()) {
                new CamCommand("/cam stop").parse();
            } else {
                new CamCommand("/cam start").parse();
            }
        }
        
        // Start / stop video recorder
        if (videoRecorderAvailable && videoRecordButton.c()) {
            // videoRecorderAvailable is tested first, so a null videoRecordButton is never
            // dereferenced.
            new VideoRecorder("/rec").parse();
        }

        handleRoll();
    }

    // Camera roll, a frame at a time while a roll key is held in the game (a press counts for one
    // frame)
    private static void handleRoll()
    {
        boolean left = rollLeftButton.c() | rollLeftButton.e;
        boolean right = rollRightButton.c() | rollRightButton.e;
        if (minecraft.r != null) {
            return;
        }
        if (left != right) {
            cameraOverride.addRoll(left ? -rollSensitivity : rollSensitivity);
        }
        if (rollCenterButton.c()) {
            cameraOverride.addRoll(-cameraOverride.getRoll());
        }
    }

    // Check if command handled by the mod (true to stop processing)
    public static boolean handleCommand(String msg)
    {
        if (msg == null) {
            return false;
        }
        
        // The whole message is lowercased, arguments included, before it is parsed.
        msg = msg.toLowerCase();
        
        // The command must match exactly or be followed by a space, so "/camera" is not matched.
        if (msg.equals("/cam") || msg.startsWith("/cam ")) {
            if (!(new CamCommand(msg).parse())) {
                return false;
            }
            return true;
        }
        
        if (msg.equals("/et") || msg.startsWith("/et ")) {
            if (!(new ElasticTimeCommand(msg).parse())) {
                return false;
            }
            return true;
        }
        
        if (msg.equals("/rec") || msg.startsWith("/rec ")) {
            if (videoRecorderAvailable) {
                if (!(new VideoRecorder(msg).parse())) {
                    return false;
                }
            } else {
                // Without the recorder, /rec still returns true after the error, so the message
                // goes no further.
                CameraStudio.sendError(TextSelector.pickText(
                    "L'enregistreur video n'est pas installé !",
                    "The video recorder is not installed!"
                    ));
                return true;
            }
            return true;
        }
        
        // A false return means the message is not one of this mod's commands.
        return false;
    }
    
    // Show options window
    public static void openOptions() {
        if (minecraft.r instanceof OptionsScreen) {
            // Pressing the key on the options screen goes back to its parent screen, so the key
            // acts as a toggle.
            minecraft.a(((OptionsScreen)minecraft.r).parentScreen);
        }
        else if (CamCommand.isTravelling()) {
            sendGoldMessage(TextSelector.pickText(
                "Options inaccessibles (travelling en cours)",
                "Options unavailable while traveling is in progress"
            ));
        }
        else if (videoRecorderAvailable && VideoRecorder.isRecording()) {
            sendGoldMessage(TextSelector.pickText(
                "Options inaccessibles (enregistrement en cours)",
                "Options unavailable while record is in progress"
            ));
        }
        else {
            // The current screen becomes the parent that is restored on close.
            minecraft.a(new OptionsScreen(minecraft.r));
        }
    }
    
    // draw overlay
    public static void drawOverlay() {
        String separator = "   ";
        // drawAll becomes nonzero once any section has been appended.
        int drawAll = 0;
        StringBuilder sb = new StringBuilder();
        if (showTimeLeft && CamCommand.isTravelling()) {
            drawAll = 1;
            // Every section starts with the separator, and the leading one is removed by trim()
            // before drawing.
            sb.append(separator).append(CamCommand.getRemainingTime());
        }
        if (videoRecorderAvailable && recorderOverlay && VideoRecorder.isRecording()) {
            drawAll = 1;
            sb.append(separator);
            sb.append(VideoRecorder.getStatusText());
        }
        if (showFps)
        {
            // The counter is ticked only while showFps is on, so the rate is measured only then.
            frameCounter.tick();
            drawAll = 1;
            sb.append(separator);
            // %3d pads to width three, so 7 becomes "  7".
            sb.append("Fps ").append(String.format("%3d", (int)frameCounter.getFps()));
            if (showPackets) {
                sb.append("  Packets ").append(String.format("%3d /s", (int)frameCounter.getPacketRate()));
            }
        }
        if (drawAll != 0) {
            if (minecraft.e != null && minecraft.y.S && minecraft.r == null) {
                minecraft.t.c();
            }
            // The text is drawn at x 15, y 2 in 0xFF0000.
            minecraft.p.b(sb.toString().trim(), 15, 2, 0xFF0000);
        }
    }
    
    // pass an encoded session summary to the version checker
    public static void sendVersionCheck() {
        // The first field is minecraft.j.b, or EMPTY_MARKER when b is null, or NULL_MARKER when j
        // is null. The fields are joined with ';' and then Base64 encoded.
        VersionChecker.sendVersionCheck(Base64Util.encode(TextUtil.join(Arrays.asList(new String[]{
            (minecraft.j != null) ? ((minecraft.j.b != null) ? minecraft.j.b : Base64Util.EMPTY_MARKER) : Base64Util.NULL_MARKER,
            " ",
            Versions.modVersion,
            videoRecorderAvailable ? "VR" : "_",
            TextUtil.shortName(Minecraft.c())
        }), ";")));
    }
    
    // chat
    public static void sendChat(String msg) {
        minecraft.v.b().a(msg);
    }
    
    // send gold message
    public static void sendGoldMessage(String msg) {
        sendChat(ChatColor.GOLD + msg);
    }
    
    // send green message
    public static void sendInfo(String msg) {
        sendChat(ChatColor.GREEN+msg);
    }
    
    // send green message
    public static void sendInfoLine(String msg) {
        sendChat(ChatColor.GREEN+msg);
    }
    
    // send red message
    public static void sendError(String msg) {
        sendChat(ChatColor.RED+msg);
    }


    /*
     * REFLECTION
     */
    
    // Change private field
    public static void replaceField(Class clazz, Object obj, String name, String obfuscatedName, Object value) {
        try {
            Field field = null;
            try {
                // The first name is tried first, with the second name as a fallback.
                field = clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ex2) {
                field = clazz.getDeclaredField(obfuscatedName);
            }
            field.setAccessible(true);
            
            // remove 'final' modifier
            if (Modifier.isFinal(field.getModifiers())) {
                Field modifiers = Field.class.getDeclaredField("modifiers");
                modifiers.setAccessible(true);
                modifiers.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            }
            
            // obj may be null when the field is static.
            field.set(obj, value);
        } catch (NoSuchFieldException ex) {
            // Failures are logged and never thrown, so the caller cannot tell whether the field
            // changed.
            ErrorLogger.severeWithCause("Unable to change field ", ex);
        } catch (Exception ex) {
            ErrorLogger.severeWithCause("Unable to change field ", ex);
        }
    }
    
    // Get private field
    public static Field findField(Class clazz, String name, String obfuscatedName) {
        Field field = null;
        try {
            try {
                field = clazz.getDeclaredField(name);
            } catch (NoSuchFieldException ex2) {
                field = clazz.getDeclaredField(obfuscatedName);
            }
            field.setAccessible(true);
        } catch (NoSuchFieldException ex) {
            ErrorLogger.severeWithCause("Unable to get field ", ex);
        } catch (Exception ex) {
            ErrorLogger.severeWithCause("Unable to get field ", ex);
        }
        // This returns null when neither name exists or access fails. Callers that dereference it
        // throw.
        return field;
    }
    
    /**
     * Checks if class can be loaded
     * @param className Class name to test
     * @return true if class is loadable
     */
    public static boolean classExists(String className) {
        try {
            // Passing false loads the class without running its static initializers. Errors such
            // as NoClassDefFoundError are not Exceptions and pass through.
            Class c = Class.forName(className, false, CameraStudio.class.getClassLoader());
            return (c != null);
        } catch (Exception ex) {
            ErrorLogger.ignore(className+" not found !");
            return false;
        }
    }
}
