/*
 * Declares each option of the mod with its group, its key in the config file, its default value,
 * the handler that parses, formats and colours it, and its French and English name and description
 * lines. value is public and changes in place: setValue replaces it with what the handler parses
 * from config text, and the typed getters cast it, so each option must be read with the getter
 * that fits its value's type. Options built with needsRecorder true are active only when
 * CameraStudio.videoRecorderAvailable holds at enum creation, and an inactive option shows
 * CameraStudio.unavailableNotice as its description.
 */
package talmezo;

import java.io.File;

import javax.sound.sampled.Mixer;

import org.lwjgl.input.Keyboard;

/**
 * Options of the mod: each has its group, its key in the config file, its value and the handler
 * that shows and changes it on the options screen.
 */
public enum ConfigOption
{
    /**
     * The value is the choice's index: 0 is French and 1 English, in the order of the
     * CyclicOption's names. isFrench tests for 0.
     */
    LANG(OptionGroup.GLOBAL, "lang", Settings.isFrench ? 0 : 1, new CyclicOption(new String[] { "Fran\u00e7ais", "English" }),
            "Langue", "Language",
            new String[] { "Langue des messages et des options." },
            new String[] { "Language of the messages and options." }),
    /**
     * Key defaults are LWJGL key codes; this key is built with setRequired.
     */
    KEY_SHOWOPTIONS(OptionGroup.GLOBAL, "keyShowOptions", Keyboard.KEY_O, new KeyOption().setRequired(),
            "Touche des options", "Options key",
            new String[] { "Ouvre et ferme cet \u00e9cran." },
            new String[] { "Opens and closes this screen." }),
    /**
     * Toggles hold a Boolean, read with getBoolean.
     */
    SHOW_FPS(OptionGroup.GLOBAL, "showFps", false, ToggleOption.getInstance(),
            "Afficher les FPS", "Show FPS",
            new String[] { "Affiche les images par seconde en haut de l'\u00e9cran." },
            new String[] { "Shows the frames per second at the top of the screen." }),
    SHOW_TIMELEFT(OptionGroup.GLOBAL, "showTimeLeft", true, ToggleOption.getInstance(),
            "Afficher le temps restant", "Show time left",
            new String[] { "Affiche le temps restant du travelling en haut de l'\u00e9cran." },
            new String[] { "Shows the time left of the travelling at the top of the screen." }),

    KEY_REGISTERPOINT(OptionGroup.CAM, "keyRegisterPoint", Keyboard.KEY_P, new KeyOption(),
            "Touche d'enregistrement de point", "Register point key",
            new String[] { "Enregistre la position et la vue actuelles comme point suivant (/cam p)." },
            new String[] { "Registers the current position and view as the next point (/cam p)." }),
    KEY_TOGGLETRAVELING(OptionGroup.CAM, "keyToggleTraveling", Keyboard.KEY_L, new KeyOption(),
            "Touche du travelling", "Travelling key",
            new String[] { "D\u00e9marre ou arr\u00eate le travelling (/cam start, /cam stop)." },
            new String[] { "Starts or stops the travelling (/cam start, /cam stop)." }),
    AUTO_SPLINE(OptionGroup.CAM, "autoSpline", true, ToggleOption.getInstance(),
            "Trajectoire courbe", "Curved path",
            new String[] { "Le travelling suit une courbe passant par les points,", "sinon des lignes droites." },
            new String[] { "The travelling follows a curve through the points,", "else straight lines." }),
    DISABLE_MOUSE(OptionGroup.CAM, "disableMouse", true, ToggleOption.getInstance(),
            "Bloquer la souris", "Lock the mouse",
            new String[] { "Pendant un travelling, la souris et les touches", "ne bougent pas la vue." },
            new String[] { "During a travelling, the mouse and the keys", "do not move the view." }),
    CHAT_MESSAGE(OptionGroup.CAM, "chatMessage", true, ToggleOption.getInstance(),
            "Message de fin", "End message",
            new String[] { "Annonce la fin du travelling dans le chat." },
            new String[] { "Announces the end of the travelling in the chat." }),
    CHAT_PERDIODIC_MESSAGE(OptionGroup.CAM, "chatPeriodicMessage", false, ToggleOption.getInstance(),
            "Messages p\u00e9riodiques", "Periodic messages",
            new String[] { "Annonce r\u00e9guli\u00e8rement le temps restant du travelling." },
            new String[] { "Regularly announces the time left of the travelling." }),
    /**
     * The three chat periods are whole minutes from 1 to 60, held as Integers.
     */
    CHAT_PERDIODIC_LONG(OptionGroup.CAM, "chatPeriodicLong", 20, new RangeOption(1, 60).setSuffix(" min"),
            "P\u00e9riode longue", "Long period",
            new String[] { "Intervalle des messages au-del\u00e0 de cette dur\u00e9e restante." },
            new String[] { "Interval of the messages while more time than this is left." }),
    CHAT_PERDIODIC_SHORT(OptionGroup.CAM, "chatPeriodicShort", 10, new RangeOption(1, 60).setSuffix(" min"),
            "P\u00e9riode courte", "Short period",
            new String[] { "Intervalle des messages sous la p\u00e9riode longue." },
            new String[] { "Interval of the messages below the long period." }),
    CHAT_PERDIODIC_LAST(OptionGroup.CAM, "chatPeriodicLast", 2, new RangeOption(1, 60).setSuffix(" min"),
            "Dernier message", "Last message",
            new String[] { "Temps restant du dernier message." },
            new String[] { "Time left of the last message." }),

    THIRD_PERSON_MODE(OptionGroup.THIRDPERSON, "thirdPersonMode", false, ToggleOption.getInstance(),
            "Cameraman", "Cameraman",
            new String[] { "Le travelling d\u00e9place un cameraman au lieu du joueur." },
            new String[] { "The travelling moves a cameraman instead of the player." }),
    THIRD_INDIRECT_VIEW(OptionGroup.THIRDPERSON, "thirdIndirectView", false, ToggleOption.getInstance(),
            "Vue indirecte", "Indirect view",
            new String[] { "Le joueur garde sa vue et regarde le cameraman." },
            new String[] { "The player keeps his own view and watches the cameraman." }),
    /**
     * The extra true is needsRecorder, so this option is active only with the video recorder; the
     * same holds for every option built with true after the handler.
     */
    THIRD_INDIRECT_RECORD(OptionGroup.THIRDPERSON, "thirdIndirectRecord", false, ToggleOption.getInstance(), true,
            "Enregistrement indirect", "Indirect record",
            new String[] { "En vue indirecte, enregistre la vue du cameraman." },
            new String[] { "In the indirect view, records the cameraman's view." }),
    /**
     * renderFrame takes one indirect frame in thirdDivider, so with 3 it records one frame of the
     * cameraman in three.
     */
    THIRD_DIVIDER(OptionGroup.THIRDPERSON, "thirdDivider", 1, new RangeOption(1, 10), true,
            "Diviseur", "Divider",
            new String[] { "Enregistre une image du cameraman toutes les N images." },
            new String[] { "Records one frame of the cameraman every N frames." }),
    THIRD_SHOW_FRUSTUM(OptionGroup.THIRDPERSON, "thirdShowFrustum", true, ToggleOption.getInstance(),
            "Afficher le champ", "Show the frustum",
            new String[] { "Dessine le champ de vision du cameraman." },
            new String[] { "Draws the cameraman's field of view." }),
    /**
     * Index 0 draws by rotation and 1 by rectangle, in the order of the names.
     */
    THIRD_SHOW_FRUSTUM_METHOD(OptionGroup.THIRDPERSON, "thirdShowFrustumMethod", 0, new CyclicOption(new String[] { "Rotation", "Rectangle" }),
            "Dessin du champ", "Frustum drawing",
            new String[] { "Rotation : les bords du champ par rotation de la vue.", "Rectangle : des rayons par un rectangle devant l'oeil." },
            new String[] { "Rotation: the edges of the field by rotating the view.", "Rectangle: rays through a rectangle in front of the eye." }),
    THIRD_KEEP_CHUNKS(OptionGroup.THIRDPERSON, "thirdKeepChunks", false, ToggleOption.getInstance(),
            "Garder les chunks", "Keep the chunks",
            new String[] { "Garde les chunks vus au d\u00e9part du travelling." },
            new String[] { "Keeps the chunks seen when the travelling starts." }),

    /**
     * The three roll keys default to 0, LWJGL's KEY_NONE, so they start unbound.
     */
    ROLL_KEYLEFT(OptionGroup.CAMROLL, "rollKeyLeft", 0, new KeyOption(),
            "Touche roulis gauche", "Roll left key",
            new String[] { "Penche la vue \u00e0 gauche tant qu'elle est enfonc\u00e9e." },
            new String[] { "Rolls the view to the left while held." }),
    ROLL_KEYRIGHT(OptionGroup.CAMROLL, "rollKeyRight", 0, new KeyOption(),
            "Touche roulis droite", "Roll right key",
            new String[] { "Penche la vue \u00e0 droite tant qu'elle est enfonc\u00e9e." },
            new String[] { "Rolls the view to the right while held." }),
    ROLL_KEYCENTER(OptionGroup.CAMROLL, "rollKeyCenter", 0, new KeyOption(),
            "Touche roulis centre", "Roll center key",
            new String[] { "Remet la vue droite." },
            new String[] { "Puts the view straight again." }),
    /**
     * In tenths of a degree: the default 10 rolls one degree a frame.
     */
    ROLL_SENSITIVITY(OptionGroup.CAMROLL, "rollSensitivity", 10, new RangeOption(1, 100),
            "Sensibilit\u00e9 du roulis", "Roll sensitivity",
            new String[] { "Roulis par image, en dixi\u00e8mes de degr\u00e9." },
            new String[] { "Roll a frame, in tenths of a degree." }),

    AUTO_ELASTICTIME(OptionGroup.ELASTICTIME, "autoElasticTime", false, ToggleOption.getInstance(),
            "Elastic Time automatique", "Automatic Elastic Time",
            new String[] { "D\u00e9marre Elastic Time avec le travelling et l'arr\u00eate \u00e0 la fin." },
            new String[] { "Starts Elastic Time with the travelling and stops it at the end." }),

    KEY_VIDEORECORD(OptionGroup.VIDEO, "keyVideoRecord", Keyboard.KEY_R, new KeyOption(), true,
            "Touche d'enregistrement", "Record key",
            new String[] { "D\u00e9marre ou arr\u00eate l'enregistrement vid\u00e9o (/rec)." },
            new String[] { "Starts or stops the video record (/rec)." }),
    /**
     * With VIDEO_DIVIDER, this sets the render's path steps a second in CamCommand.travel: 30 fps
     * at divider 2 gives 15.
     */
    VIDEO_FPS(OptionGroup.VIDEO, "videoFps", 30, new RangeOption(1, 60).setSuffix(" fps"), true,
            "Images par seconde", "Frames per second",
            new String[] { "Images par seconde de la vid\u00e9o." },
            new String[] { "Frames per second of the video." }),
    VIDEO_DIVIDER(OptionGroup.VIDEO, "videoDivider", 1, new RangeOption(1, 20).setSuffix("x"), true,
            "Vitesse", "Speed",
            new String[] { "La vid\u00e9o joue N fois plus vite que le jeu.", "Le son n'est enregistr\u00e9 qu'\u00e0 1x." },
            new String[] { "The video plays N times faster than the game.", "Sound is only recorded at 1x." }),
    /**
     * The value is an index into the codec names, with 0 for H.264.
     */
    VIDEO_CODEC(OptionGroup.VIDEO, "videoCodec", 0, new CyclicOption(new String[] { "H.264", "FFV1", "FFVHUFF" }), true,
            "Codec", "Codec",
            new String[] { "Codec de la vid\u00e9o ; FFV1 et FFVHUFF donnent un .avi." },
            new String[] { "Codec of the video; FFV1 and FFVHUFF give an .avi." }),
    /**
     * This CyclicOption also gets a value array, and the default is the text ".mp4", so the value
     * is read with getString, not as an index.
     */
    VIDEO_EXT(OptionGroup.VIDEO, "videoExt", ".mp4", new CyclicOption(new String[] { ".mp4", ".mov", ".mkv" }, new Object[] { ".mp4", ".mov", ".mkv" }), true,
            "Extension", "Extension",
            new String[] { "Extension du fichier en H.264." },
            new String[] { "Extension of the file in H.264." }),
    VIDEO_MULTITHREADED(OptionGroup.VIDEO, "videoMultithreaded", true, ToggleOption.getInstance(), true,
            "Multi-thread", "Multithreaded",
            new String[] { "Encode la vid\u00e9o dans un second thread." },
            new String[] { "Encodes the video on a second thread." }),
    /**
     * The empty default means no folder is chosen, and getFile then returns the folder it is
     * given.
     */
    VIDEO_FOLDER(OptionGroup.VIDEO, "videoFolder", "", new VideoFolderTextRenderer(), true,
            "R\u00e9pertoire des vid\u00e9os", "Video folder",
            new String[] { "R\u00e9pertoire o\u00f9 les vid\u00e9os sont enregistr\u00e9es." },
            new String[] { "Folder where the videos are saved." }),
    RECORDER_OVERLAY(OptionGroup.VIDEO, "recorderOverlay", true, ToggleOption.getInstance(), true,
            "Affichage REC", "REC overlay",
            new String[] { "Affiche le temps et la vitesse de l'enregistrement." },
            new String[] { "Shows the time and speed of the record." }),
    AUTO_STOP_REC(OptionGroup.VIDEO, "autoStopRec", true, ToggleOption.getInstance(), true,
            "Arr\u00eat automatique", "Automatic stop",
            new String[] { "Arr\u00eate l'enregistrement \u00e0 la fin du travelling." },
            new String[] { "Stops the record at the end of the travelling." }),

    /**
     * The value indexes AudioInputOptions.inputMixers; the default -1 makes getMixerInfo return
     * null.
     */
    SOUND_SOURCE(OptionGroup.SOUND, "soundSource", -1, new AudioInputOptions(), true,
            "Source du son", "Sound source",
            new String[] { "Entr\u00e9e audio enregistr\u00e9e avec la vid\u00e9o." },
            new String[] { "Audio input recorded with the video." }),
    /**
     * Offers a single choice, so the value stays 0.
     */
    SOUND_CODEC(OptionGroup.SOUND, "soundCodec", 0, new CyclicOption(new String[] { "AAC / MP3" }), true,
            "Codec du son", "Sound codec",
            new String[] { "AAC en H.264, MP3 dans un .avi." },
            new String[] { "AAC with H.264, MP3 in an .avi." });

    public OptionGroup group;
    public String key;
    /**
     * Holds the default until setValue replaces it; its type is set by the default given here.
     */
    public Object value;
    public TextRenderer handler;
    /**
     * visible and enabled start true here and are changed only from outside.
     */
    public boolean visible = true;
    public boolean enabled = true;
    /**
     * Fixed at enum creation by the constructor, from the recorder's availability.
     */
    public boolean active;
    private LocalizedName name;
    private LocalizedValues description;

    /**
     * Options built without the flag do not need the recorder, so they are always active.
     */
    ConfigOption(OptionGroup group, String key, Object value, TextRenderer handler, String nameFr, String nameEn, String[] descFr, String[] descEn)
    {
        this(group, key, value, handler, false, nameFr, nameEn, descFr, descEn);
    }

    ConfigOption(OptionGroup group, String key, Object value, TextRenderer handler, boolean needsRecorder,
                 String nameFr, String nameEn, String[] descFr, String[] descEn)
    {
        this.group = group;
        this.key = key;
        this.value = value;
        this.handler = handler;
        // Read once, when the enum is created.
        this.active = !needsRecorder || CameraStudio.videoRecorderAvailable;
        this.name = new LocalizedName(nameFr, nameEn);
        this.description = new LocalizedValues(descFr, descEn);
    }

    public boolean getBoolean()
    {
        // The cast throws ClassCastException when value holds another type; the other typed
        // getters do the same.
        return (Boolean) value;
    }

    public int getInt()
    {
        return (Integer) value;
    }

    public String getString()
    {
        return (String) value;
    }

    /**
     * Same as getInt; key codes are stored as Integers.
     */
    public int getKeyCode()
    {
        return (Integer) value;
    }

    public boolean isFrench()
    {
        // Meaningful only on LANG, whose index 0 is French.
        return getInt() == 0;
    }

    // the chosen input mixer, null for NONE
    public Mixer.Info getMixerInfo()
    {
        int index = getInt();
        // The index points into AudioInputOptions.inputMixers, which must still list the mixer it
        // was chosen from.
        return index < 0 ? null : (Mixer.Info) AudioInputOptions.inputMixers.get(index);
    }

    // the chosen folder, or the given default while none is chosen
    public File getFile(File defaultFolder)
    {
        // Any non-empty text is taken as a path.
        return getString().isEmpty() ? defaultFolder : new File(getString());
    }

    // a text from the config file; a value the handler cannot read is left unchanged
    public void setValue(String text)
    {
        // handler.parseValue returns null for text it cannot read, and that keeps the current
        // value.
        Object newValue = handler.parseValue(text);
        if (newValue != null)
            value = newValue;
    }

    public Object getValue()
    {
        return value;
    }

    public String[] getDescription()
    {
        // An inactive option shows unavailableNotice only when that is set; otherwise it falls
        // back to its own description.
        if (!active && CameraStudio.unavailableNotice != null)
            return CameraStudio.unavailableNotice.getValues();
        return description.getValues();
    }

    // the label
    public String getLabel()
    {
        // LocalizedName picks the French or English name.
        return name.resolve();
    }

    // the value as text
    public String getValueText()
    {
        // The handler turns the raw value into its shown text, for example an index into its
        // choice name.
        return handler.formatText(value);
    }

    public int getColor()
    {
        // The handler decides the colour from the current value.
        return handler.getColor(value);
    }
}
