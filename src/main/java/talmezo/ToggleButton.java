package talmezo;

import net.minecraft.client.Minecraft;

/**
 *
 * Toggle button
 */
public class ToggleButton extends AbstractSlot implements Switchable
{
    // Associated option group
    private OptionGroup group;
    
    // true-false state
    private boolean enabled = false;
    
    // when set, the label is drawn grayed out
    public boolean dimmed = false;
    
    
    /**
     * Create option group button
     * @param group Option group to associate
     */
    public ToggleButton(OptionGroup group) {
        super(0, 0, 0, 0, 0x14, group.getLabel());
        this.group = group;
    }
    
    /**
     * Get associated option group
     * @return Option group
     */
    public OptionGroup getGroup() {
        return group;
    }
    
    @Override
    public int getLabelWidth() {
        // The width is the text measured by minecraft.p.a(e) plus spacing on both sides: 40 with
        // spacing 4 gives 48.
        return CameraStudio.minecraft.p.a(e) + (spacing << 1);
    }
    @Override
    public int getValueWidth() {
        return 0;
    }
    @Override
    public void setLabelWidth(int value) {
        a = value;
    }
    @Override
    public void setValueWidth(int value) {
    }
    @Override
    public int getBarWidth() {
        return 0;
    }
    @Override
    public void setBarWidth(int value) {
    }
    
    @Override
    public void a(Minecraft mc, int mouseX, int mouseY) {
        // Nothing is drawn while h is false.
        if (!h) {
            return;
        }

        // Set background
        int color = isMouseOver(mouseX, mouseY) ? 0xa0666666 : (enabled ? 0xc0444444 : 0xa0000000); // dark gray
        // An enabled button grows by one pixel on every side. In the label call below, the text is
        // centered with a>>1 and (b-8)>>1 (b of 20 gives 6). It turns gray when g is false or
        // dimmed is set.
        int delta = enabled ? 1 : 0;
        a(c-delta, d-delta, c+a+delta, d+b+delta, color);

        // Draw label
        a(mc.p, e,
          c + (a >> 1),
          d + ((b-8) >> 1),
          g && !dimmed ? ((enabled) ? 0xFFFFFFA0 : 0xFFFFFFFF): 0xFF707070
        );
    }

    
    // Method 'Switchable' implementation
    @Override
    public boolean isEnabled() {
        return enabled;
    }
    @Override
    public void setEnabled(boolean enable) {
        // Only the stored state changes here, and the new look appears on the next draw.
        enabled = enable;
    }
}
