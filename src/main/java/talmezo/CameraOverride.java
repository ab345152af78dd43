/*
 * Wraps another instance of the same base type, forwarding every overridden call to it while
 * reading and writing four of its fields by reflection. CameraStudio.findField looks up each field
 * by two names. overrideFov saves the current field-of-view and zoom values and then writes new
 * ones, and restoreFov writes the saved values back, so the two calls are meant to be used as a
 * pair. A roll passed to setPendingRoll is written once, after the next no-argument a() call.
 * Reflection failures are reported through ErrorLogger or printed, and are otherwise ignored.
 */
package talmezo;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;

import unnamed.bac;

public class CameraOverride extends bac
{
  private bac delegate;

  Field fovHandPrevField;
  Field fovHandField;
  Field camRollField;
  Field cameraZoomField;
  /**
   * logFovChanges also overwrites these two, so calling it between overrideFov and restoreFov
   * changes what restoreFov writes back.
   */
  float savedFovHandPrev = 0;
  float savedFovHand = 0;
  double savedCameraZoom = 1;

  private void logFovChanges()
  {
    try
    {
      float fHandPrev = fovHandPrevField.getFloat(delegate);
      float fHand = fovHandField.getFloat(delegate);

      // Prints only when a value differs from the last one it saw, not on every call.
      if (this.savedFovHandPrev != fHandPrev || this.savedFovHand != fHand)
      {
        this.savedFovHandPrev = fHandPrev;
        this.savedFovHand = fHand;
        System.out.println(this.savedFovHandPrev + " | " + this.savedFovHand);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void overrideFov(float fov, double zoom)
  {
    try
    {
      // The current values are read before the new ones are written, so restoreFov can put them
      // back.
      this.savedFovHandPrev = fovHandPrevField.getFloat(delegate);
      this.savedFovHand = fovHandField.getFloat(delegate);

      fovHandPrevField.set(delegate, fov);
      fovHandField.set(delegate, fov);

      this.savedCameraZoom = cameraZoomField.getDouble(delegate);
      cameraZoomField.setDouble(delegate, zoom);
    }
    catch (Exception ex)
    {
      ErrorLogger.warnWithCause("FOV", ex);
    }
  }

  public void restoreFov()
  {
    try
    {
      fovHandPrevField.set(delegate, this.savedFovHandPrev);
      fovHandField.set(delegate, this.savedFovHand);
      cameraZoomField.setDouble(delegate, this.savedCameraZoom);
    }
    catch (Exception ex)
    {
      ErrorLogger.warnWithCause("FOV", ex);
    }
  }

  public void addRoll(float delta)
  {
    try
    {
      float roll = camRollField.getFloat(delegate);
      camRollField.set(delegate, roll + delta);
    }
    catch (Exception ex)
    {
      ErrorLogger.warnWithCause("ROLL", ex);
    }
  }

  private float pendingRoll = 0;
  private boolean hasPendingRoll = false;

  public void setPendingRoll(float roll)
  {
    this.hasPendingRoll = true;
    this.pendingRoll = roll;
  }

  /**
   * Returns 0 if the reflective read fails.
   */
  public float getRoll()
  {
    try
    {
      return camRollField.getFloat(delegate);
    }
    catch (Exception ex)
    {
      ErrorLogger.warnWithCause("ROLL", ex);
    }

    return 0;
  }

  public CameraOverride(bac delegate)
  {
    // The field lookups do not depend on the delegate. After the delegate is stored, its c and d
    // fields are copied into this instance.
    super(Minecraft.x());
    fovHandPrevField = CameraStudio.findField(bac.class, "fovModifierHandPrev", "S");
    fovHandField = CameraStudio.findField(bac.class, "fovModifierHand", "R");
    camRollField = CameraStudio.findField(bac.class, "camRoll", "O");
    cameraZoomField = CameraStudio.findField(bac.class, "cameraZoom", "X");
    this.delegate = delegate;
    c = this.delegate.c;
    d = this.delegate.d;
  }

  @Override
  public void a()
  {
    delegate.a();

    if (hasPendingRoll)
    {
      // The flag is cleared before the write, so a failing write is tried only once.
      hasPendingRoll = false;

      try
      {
        camRollField.set(delegate, pendingRoll);
      }
      catch (Exception ex)
      {
        ErrorLogger.warnWithCause("ROLL", ex);
      }
    }
  }

  @Override
  public void a(float partialTicks)
  {
    delegate.a(partialTicks);
  }

  @Override
  public void a(double dt)
  {
    delegate.a(dt);
  }

  @Override
  public void b(double dt)
  {
    delegate.b(dt);
  }

  @Override
  public void b(float partialTicks)
  {
    // CameraStudio gets a hook before and after the delegate's call for the same partial tick.
    CameraStudio.updateCameraFrame(partialTicks);
    delegate.b(partialTicks);
    CameraStudio.onRenderTick(partialTicks);
  }



  @Override
  public void a(float partialTicks, long nanoTime)
  {
    delegate.a(partialTicks, nanoTime);
  }

  @Override
  public void c()
  {
    delegate.c();
  }
}
