/*
 * Scans class path folders and jars for mod_ classes, creates and loads each BaseMod among them,
 * then calls the enabled in-game hooks each frame, dropping a hook once it returns false.
 */
package net.minecraft.src;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarFile;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for ModLoader: it loads the mod_* classes found on the class path (default package or
 * net.minecraft.src), calls their load(), and calls the in-game hooks they set each frame.
 */
public class ModLoader
{
    private static List mods = new ArrayList();
    private static List inGameHooks = new ArrayList();

    public static void init(Minecraft minecraft)
    {
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            try
            {
                File file = new File(entry);
                List names = new ArrayList();
                if (file.isDirectory())
                {
                    for (String prefix : new String[] { "", "net/minecraft/src/" })
                    {
                        String[] files = new File(file, prefix).list();
                        for (int i = 0; files != null && i < files.length; ++i)
                            names.add(prefix + files[i]);
                    }
                }
                else if (file.getName().endsWith(".jar"))
                {
                    JarFile jar = new JarFile(file);
                    for (Enumeration e = jar.entries(); e.hasMoreElements();)
                        names.add(e.nextElement().toString());
                    jar.close();
                }
                for (Iterator i = names.iterator(); i.hasNext();)
                {
                    String name = (String)i.next();
                    String simple = name.substring(name.lastIndexOf('/') + 1);
                    if (simple.startsWith("mod_") && simple.endsWith(".class") && !simple.contains("$")
                        && (name.indexOf('/') < 0 || name.startsWith("net/minecraft/src/")))
                        load(name.substring(0, name.length() - 6).replace('/', '.'));
                }
            }
            catch (Exception ex)
            {
                System.out.println("[modloader] " + entry + ": " + ex);
            }
        }
    }

    private static void load(String className) throws Exception
    {
        Class type = Class.forName(className);
        if (BaseMod.class.isAssignableFrom(type))
        {
            BaseMod mod = (BaseMod)type.getDeclaredConstructor().newInstance();
            mods.add(mod);
            mod.load();
            System.out.println("[modloader] loaded " + className + " " + mod.getVersion());
        }
    }

    /**
     * useClock is ignored in this stub, so every hook runs each frame, unlike ModLoader, where it
     * picks per-tick over per-frame calls.
     */
    public static void setInGameHook(BaseMod mod, boolean enable, boolean useClock)
    {
        if (enable && !inGameHooks.contains(mod))
            inGameHooks.add(mod);
        else if (!enable)
            inGameHooks.remove(mod);
    }

    // called each frame by the game
    public static void onTick(float partial, Minecraft minecraft)
    {
        if (minecraft.e == null)
            return;
        for (Iterator i = new ArrayList(inGameHooks).iterator(); i.hasNext();)
        {
            BaseMod mod = (BaseMod)i.next();
            if (!mod.onTickInGame(partial, minecraft))
                inGameHooks.remove(mod);
        }
    }
}
