/*
 * Hooks the mod into ModLoader: load registers an in-game hook, and onTickInGame calls
 * CameraStudio.init, then returns false so ModLoader drops the hook after its first call.
 */
package net.minecraft.src;

import net.minecraft.client.Minecraft;

import talmezo.CameraStudio;
import talmezo.Versions;

/**
 * CameraStudio's ModLoader entry: the in-game hook starts the mod once.
 */
public class mod_CameraStudio extends BaseMod
{
    public String getVersion()
    {
        return Versions.modVersion;
    }

    public void load()
    {
        ModLoader.setInGameHook(this, true, false);
    }

    public boolean onTickInGame(float partial, Minecraft minecraft)
    {
        CameraStudio.init(minecraft);
        return false;
    }
}
