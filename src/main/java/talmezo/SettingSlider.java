/*
 * A settings row with a label followed by a track, drawn from the option's handler widths. For
 * RangeOption handlers, a RangeSlider helper does the hit testing and drawing. A click on an end
 * steps the value by a small amount, and a click on the line steps it by a large amount; both then
 * call CameraStudio.loadSettings. A click on the bar starts dragging, and while dragging each
 * redraw sets the value from the mouse x. The mouse-release call a(int, int) ends the drag and
 * loads the settings once.
 */
package talmezo;

import net.minecraft.client.Minecraft;

public class SettingSlider extends AbstractSlot
{
  private static final int PADDING = 8;

  public ConfigOption setting;
  private int leftOffset  = 0;
  private int rightOffset = 0;
  private int barWidth  = 0;
  private RangeSlider sliderHelper = null;
  private boolean dragging = false;

  private static final int MIN_STEP   = 1;

  public SettingSlider(ConfigOption setting)
  {
    super(0, 0, 0, 0, 14, setting.getLabel());
    this.setting = setting;

    if (setting.handler instanceof RangeOption)
      this.sliderHelper = new RangeSlider(MIN_STEP, 2, 5, 3);
  }

  @Override
  public int getLabelWidth()
  {
    // The label's measured width, plus spacing on both sides, plus a fixed 8 pixels.
    return CameraStudio.minecraft.p.a(e) + (spacing << 1) + PADDING;
  }

  @Override
  public int getValueWidth()
  {
    return setting.handler.getWidth();
  }

  @Override
  public int getBarWidth()
  {
    return setting.handler.getBarWidth();
  }

  @Override
  public void setLabelWidth(int value)
  {
    this.leftOffset = value;
    // The total is recomputed from both offsets here and in setValueWidth, so the two can be set
    // in either order. For example, a label of 60, a value of 100 and spacing 4 give a = 168.
    this.a = leftOffset + rightOffset + (spacing << 1);
  }

  @Override
  public void setValueWidth(int value)
  {
    this.rightOffset = value;
    this.a = leftOffset + rightOffset + (spacing << 1);
  }

  @Override
  public void setBarWidth(int value)
  {
    this.barWidth = value;
  }

  public boolean c(Minecraft mc, int x, int y)
  {
    // The hit area needs both g and h set. It starts after the label and stops spacing short of
    // the right edge, so clicks on the label never change the value.
    boolean hitTest = g && h && (x >= c + leftOffset && y >= d && x < c + a - spacing && y < d + b);

    if (setting.handler instanceof RangeOption && hitTest)
    {
      // The helper is anchored at the start of the track and its vertical middle, and spans
      // rightOffset pixels.
      PathSide hitSide = sliderHelper.hitTest(c + leftOffset + spacing, d + (b >> 1), rightOffset, x, y);
      boolean dirty = false;

      if (hitSide == PathSide.LEFT)
      {
        setting.value = ((RangeOption)setting.handler).decrementSmall(setting.value);
        dirty = true;
      }
      else if (hitSide == PathSide.RIGHT)
      {
        setting.value = ((RangeOption)setting.handler).incrementSmall(setting.value);
        dirty = true;
      }
      else if (hitSide == PathSide.LINE_LEFT)
      {
        setting.value = ((RangeOption)setting.handler).decrementLarge(setting.value);
        dirty = true;
      }
      else if (hitSide == PathSide.LINE_RIGHT)
      {
        setting.value = ((RangeOption)setting.handler).incrementLarge(setting.value);
        dirty = true;
      }
      else if (hitSide == PathSide.VBAR)
      {
        dragging = true;
      }

      // Settings are reloaded only after a step. A bar hit waits until the drag ends.
      if (dirty)
        CameraStudio.loadSettings();
    }

    return hitTest;
  }

  public void a(int mouseX, int mouseY)
  {
    if (setting.handler instanceof RangeOption && dragging)
    {
      dragging = false;
      CameraStudio.loadSettings();
    }
  }

  @Override
  public void a(Minecraft mc, int mouseX, int mouseY)
  {
    if (!h)
      return;

    // Enabled state follows the option on every draw, and the click hit test reads g as set here.
    g = setting.enabled;
    boolean selected = g && (mouseX >= c && mouseY >= d && mouseX < c + a && mouseY < d + b);

    int textColor = g ? (selected ? 0xFFFFFFFF : 0xFFC0C0C0) : 0xFF707070;

    a(c, d, c + a, d + b, 0xA0000000);
    // The text's y is (b - 8) / 2 below d, because subtraction binds tighter than the shift. With
    // b at 14, that is 3.
    b(mc.p,
      e,
      c + spacing,
      d + (b - PADDING >> 1),
      textColor);

    int sliderStartX = c + leftOffset + spacing;

    a(sliderStartX, d + 1, c + a - spacing, d + b - 1, 0x77000000);
    // The bar is inset by half of rightOffset from each track end and widened by half of
    // barWidth on each side; rightOffset 100 and barWidth 20 leave a 20 pixel bar at the
    // centre.
    a(sliderStartX    + (rightOffset >> 1) - (barWidth >> 1),
          d + 1,
          c + a - spacing - (rightOffset >> 1) + (barWidth >> 1),
          d + b - 1,
          0xA0000000 | (g ? setting.getColor() : 0x444444));

    if (setting.handler instanceof RangeOption)
    {
      // The value tracks the mouse before the helper draws, so the bar is drawn at the dragged
      // position in the same frame.
      if (dragging)
        setting.value = ((RangeOption)setting.handler).fromRatio(sliderHelper.valueToFraction(mouseX));

      sliderHelper.setColors(g ? 0xFF808080 : 0xFF505050, g ? 0xFFC0C0C0 : 0xFF505050);
      sliderHelper.draw(sliderStartX,
                        d + (b >> 1),
                        rightOffset,
                        ((RangeOption)setting.handler).toRatio(setting.value),
                        mouseX,
                        mouseY,
                        setting.enabled);
    }

    textColor = g ? (selected ? 0xFFFFFFFF : 0xFFF0F0F0) : 0xFF707070;

    // The +1 rounds the centring offset up. With b at 14, (14 - 8 + 1) >> 1 is 3.
    a(mc.p,
      setting.getValueText(),
      sliderStartX + (rightOffset >> 1),
      d + (b - PADDING + 1 >> 1),
      textColor);
  }
}
