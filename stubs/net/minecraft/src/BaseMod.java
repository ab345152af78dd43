package net.minecraft.src;

import net.minecraft.client.Minecraft;

/**
 * Stand-in for ModLoader's BaseMod: the hooks ModLoader calls on a mod.
 */
public abstract class BaseMod
{
    public abstract String getVersion();

    public abstract void load();

    // called each frame in game while the in-game hook is set; false removes the hook
    public boolean onTickInGame(float partial, Minecraft minecraft)
    {
        return false;
    }
}
