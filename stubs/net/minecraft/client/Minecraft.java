/*
 * Imitates the game client closely enough for the mods to load and run. The constructor builds a
 * world holding only the local player, and open creates the window and loads the mods through
 * ModLoader. Then run repeats queued console commands, the ticks the timer asks for and one frame
 * until J is false, and draws one last frame.
 */
package net.minecraft.client;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import net.minecraft.src.ModLoader;

import org.lwjgl.BufferUtils;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

import unnamed.FontRenderer;
import unnamed.GameSettings;
import unnamed.InGameGui;
import unnamed.KeyboardInput;
import unnamed.Session;
import unnamed.asg;
import unnamed.asj;
import unnamed.asr;
import unnamed.aue;
import unnamed.axz;
import unnamed.ayg;
import unnamed.ayk;
import unnamed.bac;
import unnamed.cf;
import unnamed.cv;
import unnamed.ds;
import unnamed.eh;
import unnamed.md;
import unnamed.xv;

/**
 * Stand-in for the Minecraft 1.4.4 client: it opens an 854x480 window, builds a world with the
 * local player, loads the mods through ModLoader and runs the game loop, 20 ticks a second and
 * frames between them. A console on standard input plays the player (see README).
 *
 * Usage: Minecraft GAME_FOLDER [--username NAME]
 */
public class Minecraft
{
    private static Minecraft instance;
    private static File gameFolder = new File(".");

    public ayg b;
    public int c = 854;
    public int d = 480;
    public xv e;
    public ayk g;
    public md h;
    public Session j;
    // LWJGL's window has no AWT component
    public Component l = null;
    public boolean n = false;
    public FontRenderer p = new FontRenderer();
    public aue r = null;
    public bac t;
    public InGameGui v;
    public GameSettings y = new GameSettings();
    public asj z;
    public volatile boolean J = true;
    private asr T = new asr(20.0F);

    // server side of the player's connection
    private cf server;
    private long ticks = 0;
    private File screenshot = null;
    private final ConcurrentLinkedQueue console = new ConcurrentLinkedQueue();

    public Minecraft(String userName)
    {
        instance = this;
        j = new Session(userName);
        v = new InGameGui(this);
        t = new bac(this);
        z = new asj(l, y);
        e = new xv(6000L);
        // In this stub no game server runs: a chat packet sent by the player is just echoed back
        // as '<name> text'.
        server = new cf(new eh()
        {
            public void a(cv packet)
            {
                server.a(new cv("<" + j.b + "> " + packet.b));
            }
        });
        cf connection = new cf(null);
        connection.a(server);
        axz handler = new axz(this, connection);
        b = new ayg(this, handler);
        g = new ayk(this, e, j, handler);
        g.b = new KeyboardInput(y);
        g.b(0.0D, 64.0D, 0.0D, 0.0F, 0.0F);
        e.a(Arrays.asList(new ayk[] { g }));
        h = g;
    }

    public static File b()
    {
        return gameFolder;
    }

    public static asg c()
    {
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("win"))
            return asg.WINDOWS;
        if (os.contains("mac"))
            return asg.MACOS;
        if (os.contains("linux") || os.contains("unix"))
            return asg.LINUX;
        if (os.contains("sunos") || os.contains("solaris"))
            return asg.SOLARIS;
        return asg.UNKNOWN;
    }

    public static Minecraft x()
    {
        return instance;
    }

    // opens a screen, null goes back to the game
    public void a(aue screen)
    {
        if (r != null)
            r.b();
        r = screen;
        if (screen != null)
            screen.a(this, c, d);
    }

    public static void main(String[] args) throws Exception
    {
        String userName = "Player";
        for (int i = 0; i < args.length; ++i)
        {
            if (args[i].equals("--username") && i + 1 < args.length)
                userName = args[++i];
            else
                gameFolder = new File(args[i]);
        }
        Minecraft minecraft = open(gameFolder, userName);
        minecraft.readConsole();
        System.out.println("[game] started");
        System.out.flush();
        minecraft.run();
        System.exit(0);
    }

    // opens the window, builds the game and loads the mods
    public static Minecraft open(File folder, String userName) throws Exception
    {
        gameFolder = folder;
        gameFolder.mkdirs();
        Display.setDisplayMode(new DisplayMode(854, 480));
        Display.setTitle("Minecraft 1.4.4");
        Display.create();
        Minecraft minecraft = new Minecraft(userName);
        ModLoader.init(minecraft);
        return minecraft;
    }

    public void run()
    {
        while (J)
        {
            for (Runnable command; (command = (Runnable)console.poll()) != null;)
                command.run();
            T.a();
            for (int i = 0; i < T.b; ++i)
                tick();
            frame();
            if (Display.isCloseRequested())
                J = false;
        }
        // the last frame sees that the game stopped running
        frame();
        Display.destroy();
    }

    public void frame()
    {
        t.b(T.c);
        ModLoader.onTick(T.c, this);
        if (screenshot != null)
            screenshot();
        Display.update();
        Display.sync(60);
    }

    public void tick()
    {
        ++ticks;
        while (Keyboard.next())
            key(Keyboard.getEventKey(), Keyboard.getEventCharacter(), Keyboard.getEventKeyState());
        while (Mouse.next())
        {
            if (r != null && Mouse.getEventButton() >= 0)
                r.b(Mouse.getEventX(), d - Mouse.getEventY() - 1, Mouse.getEventButton(), Mouse.getEventButtonState());
        }
        if (n)
            return;
        b.e();
        t.a();
        e.b();
        if (r != null)
            r.c();
        g.a.d();
        server.b();
    }

    // a key goes to the open screen, else it counts on the key bindings
    private void key(int key, char ch, boolean down)
    {
        if (r != null)
            r.a(ch, key, down);
        else
            unnamed.arn.a(key, down);
    }

    // console: one command a line, run on the game's thread
    private void readConsole()
    {
        Thread reader = new Thread()
        {
            public void run()
            {
                try
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    for (String line; (line = in.readLine()) != null;)
                        command(line.trim());
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * The console belongs to this stub and runs on the reader thread. A wait line only sleeps
     * there until the game loop has counted enough ticks. Any other line is queued for the game
     * thread, and the reader blocks until it has run or 10 seconds pass. Holding the lock from
     * before queuing keeps the notify from coming before the wait.
     */
    private void command(final String line) throws InterruptedException
    {
        final String[] words = line.split(" +");
        if (words[0].equals("wait"))
        {
            long end = ticks + Long.parseLong(words[1]);
            while (ticks < end && J)
                Thread.sleep(5);
            return;
        }
        final Object done = new Object();
        synchronized (done)
        {
            console.add(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        execute(line, words);
                    }
                    catch (Exception ex)
                    {
                        System.out.println("[console] " + ex);
                    }
                    synchronized (done)
                    {
                        done.notify();
                    }
                }
            });
            done.wait(10000);
        }
    }

    // runs ticks, each followed by a frame
    public void runTicks(int count)
    {
        for (int i = 0; i < count; ++i)
        {
            tick();
            frame();
        }
    }

    // runs a console line on the calling thread; wait runs its ticks at once
    public void execute(String line) throws Exception
    {
        String[] words = line.trim().split(" +");
        if (words[0].equals("wait"))
            runTicks(Integer.parseInt(words[1]));
        else
            execute(line.trim(), words);
    }

    private void execute(String line, String[] words) throws Exception
    {
        String command = words[0];
        if (command.equals("chat"))
            g.a(line.substring(4).trim());
        else if (command.equals("key"))
        {
            int key = Keyboard.getKeyIndex(words[1].toUpperCase());
            char ch = words[1].length() == 1 ? words[1].toLowerCase().charAt(0) : '\0';
            key(key, ch, true);
            key(key, ch, false);
        }
        else if (command.equals("click") && r != null)
        {
            // the pointer goes there first, so the screen sees it hover there
            pointer(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            r.b(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0, true);
            // the press may have closed the screen
            if (r != null)
                r.b(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0, false);
        }
        else if (command.equals("type"))
        {
            // characters without a key code, as a text field takes them
            for (char ch : line.substring(4).trim().toCharArray())
            {
                key(0, ch, true);
                key(0, ch, false);
            }
        }
        else if (command.equals("drag") && r != null)
        {
            // press at X1 Y1, a frame with the pointer at X2 Y2, release there
            pointer(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            r.b(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0, true);
            pointer(Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            frame();
            if (r != null)
                r.b(Integer.parseInt(words[3]), Integer.parseInt(words[4]), 0, false);
        }
        else if (command.equals("move"))
            g.b(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Float.parseFloat(words[4]), Float.parseFloat(words[5]));
        else if (command.equals("pause"))
            n = words[1].equals("on");
        else if (command.equals("server-pos"))
            server.a(new ds(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), g.z, g.A));
        else if (command.equals("screen"))
        {
            for (Object text : p.drawn)
                System.out.println("[screen] " + text);
        }
        else if (command.equals("screenshot"))
            screenshot = new File(words[1]);
        else if (command.equals("quit"))
            J = false;
        System.out.flush();
    }

    // moves the pointer to window pixel x,y once the window sees it there; that move is no view motion
    private void pointer(int x, int y) throws InterruptedException
    {
        Mouse.setCursorPosition(x, d - y - 1);
        // The loop always pumps window messages at least once, and gives up after 100 tries if the
        // mouse never reports the new spot.
        for (int i = 0; i == 0 || i < 100 && (Mouse.getX() != x || Mouse.getY() != d - y - 1); ++i)
        {
            Thread.sleep(1);
            Display.processMessages();
        }
        Mouse.getDX();
        Mouse.getDY();
    }

    // PNG of the frame just drawn
    private void screenshot()
    {
        ByteBuffer pixels = BufferUtils.createByteBuffer(c * d * 3);
        GL11.glPixelStorei(GL11.GL_PACK_ALIGNMENT, 1);
        GL11.glReadPixels(0, 0, c, d, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, pixels);
        BufferedImage image = new BufferedImage(c, d, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < d; ++y)
            for (int x = 0; x < c; ++x)
            {
                // glReadPixels returns rows bottom first, so image row y reads pixel row d - 1 -
                // y. With pack alignment 1, each row is exactly c * 3 bytes.
                int i = ((d - 1 - y) * c + x) * 3;
                image.setRGB(x, y, (pixels.get(i) & 255) << 16 | (pixels.get(i + 1) & 255) << 8 | pixels.get(i + 2) & 255);
            }
        try
        {
            ImageIO.write(image, "png", screenshot);
        }
        catch (Exception ex)
        {
            System.out.println("[console] " + ex);
        }
        screenshot = null;
    }
}
