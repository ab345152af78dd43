/*
 * Static bridge between the camera code and the game objects held by CameraStudio. It reads and
 * swaps the player controller, movement input and world provider, moves entities, and builds
 * CameraState, Vector3d and Rotation2 snapshots from an entity. Every rotation it builds takes its
 * roll from CameraStudio.cameraOverride only when CamCommand.smoothOrient is set, and uses 0
 * otherwise.
 */
package talmezo;

import unnamed.aaj;
import unnamed.ayg;
import unnamed.azt;
import unnamed.md;
import unnamed.xv;

/**
 * Static accessors for the camera code. The studio-backed ones do nothing, or return null or 0,
 * while CameraStudio.currentPlayer is null.
 */
public class CameraHelper
{
    public static void printMessage(String message)
    {
        if (CameraStudio.currentPlayer != null)
            CameraStudio.currentPlayer.c(message);
    }
    
    public static void setPlayerController(ayg newController)
    {
        // Not guarded by the currentPlayer check; only CameraStudio.minecraft has to be set.
        CameraStudio.minecraft.b = newController;
    }

    public static ayg getPlayerController()
    {
        return CameraStudio.minecraft.b;
    }

    public static void setMovementInput(azt newInput)
    {
        if (CameraStudio.currentPlayer != null)
            CameraStudio.currentPlayer.b = newInput;
    }

    public static azt getMovementInput()
    {
        if (CameraStudio.currentPlayer != null)
            return CameraStudio.currentPlayer.b;
        return null;
    }

    public static void moveEntity(md entity, double x, double y, double z, float yaw, float pitch, int steps)
    {
        if (entity != null)
        {
            // Field M is saved before the call to a and put back after it, and x is then set to 0,
            // so the move leaves those two fields as this method decides.
            float v = entity.M;
            entity.a(x, y, z, yaw, pitch, steps);
            entity.M = v;
            entity.x = 0;
        }
    }

    public static float getEyeHeight()
    {
        if (CameraStudio.currentPlayer != null)
            return CameraStudio.currentPlayer.e();
        return 0.0f;
    }

    public static void setProvider(aaj newProvider)
    {
        // Does nothing while minecraft.e is null; otherwise it passes the class, the instance,
        // both field names and the new value to CameraStudio.replaceField.
        if (CameraStudio.minecraft.e != null)
            CameraStudio.replaceField(xv.class, CameraStudio.minecraft.e, "provider", "v", newProvider);
    }

    public static aaj getProvider()
    {
        if (CameraStudio.minecraft.e != null)
            return CameraStudio.minecraft.e.v;
        return null;
    }

    public static CameraState captureState(md player)
    {
        // With debugOutput on, the captured state is labelled "current"; otherwise the same state
        // is returned without a label.
        if (Settings.debugOutput)
        {
            // Position comes from h(1.0f) and the rotation from fields z and A plus the roll
            // chosen by smoothOrient.
            CameraState lastKnownState = new CameraState(
                    new Vector3d(player.h(1.0f)),
                    new Rotation2(player.z, player.A, CamCommand.smoothOrient ? CameraStudio.cameraOverride.getRoll() : 0.0f));
            lastKnownState.label = "current";
            return lastKnownState;
        }

        return new CameraState(
                new Vector3d(player.h(1.0f)),
                new Rotation2(player.z, player.A, CamCommand.smoothOrient ? CameraStudio.cameraOverride.getRoll() : 0.0f));
    }

    public static Vector3d getEntityPos(md player)
    {
        return new Vector3d(player.h(1.0f));
    }

    public static Rotation2 getEntityRot(md player)
    {
        // Same rotation rule as captureState, built without a position.
        return new Rotation2(player.z, player.A, CamCommand.smoothOrient ? CameraStudio.cameraOverride.getRoll() : 0.0f);
    }

    public static boolean isEnabled()
    {
        return true;
    }
}
