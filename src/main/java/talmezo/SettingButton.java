/*
 * A key-binding button backed by a ConfigOption. Every instance goes into a static list, so that
 * tickAll can copy each option's current key code into d. tickAll calls the static b() once if any
 * key code changed.
 */
package talmezo;

import java.util.ArrayList;
import java.util.List;

import unnamed.arn;

public class SettingButton extends arn
{
  private static List instances = new ArrayList();

  public static void tickAll()
  {
    boolean showUpdateMarker = false;

    for (SettingButton next : (List<SettingButton>)instances)
      showUpdateMarker |= next.syncValue();

    if (showUpdateMarker)
      b();
  }

  private ConfigOption setting = null;

  public SettingButton(ConfigOption setting)
  {
    super("", setting.getKeyCode());
    this.setting = setting;

    instances.add(this);
  }

  @Override
  public boolean c()
  {
    // A key code of 0 resets f and reports false without consulting the base class.
    if (d == 0)
    {
      this.f = 0;
      return false;
    }

    return super.c();
  }

  public boolean syncValue()
  {
    if (d == setting.getKeyCode())
      return false;

    d = setting.getKeyCode();
    return true;
  }

  public static boolean isValueInUse(int testValue)
  {
    // A code of 0 never counts as taken.
    if (testValue == 0)
      return false;

    for (arn next : (List<arn>)a)
    {
      if (next.d == testValue)
        return true;
    }

    return false;
  }
}
