/*
 * Holds UI slots in an untyped list and arranges them in one column. equalizeSizes gives every
 * slot the widest label, value and bar width found. selectKind shows only the sliders of one
 * group, and layoutItems places the visible slots from the origin with a fixed gap. totalExtent
 * measures the same visible column, and selectItem enables one Switchable slot while disabling the
 * rest. Every element must be an AbstractSlot, or the iterators here fail on the cast.
 */
package talmezo;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemList extends ArrayList
{
    /**
     * Upper bound for the shared value width in equalizeSizes; label and bar widths have no such
     * bound.
     */
    public static final int MAX_SIZE = 80;
    
	private int originX = 0;
    private int originY = 0;
    private int gap = 2;

    public void setOrigin(final int x, final int y)
    {
        this.originX = x;
        this.originY = y;
    }
    
    public void setGap(final int gap)
    {
        this.gap = gap;
    }

    /**
     * Two passes are needed: the first finds the maxima and the second writes them, so no slot is
     * set before all have been measured. On an empty list nothing is written.
     */
    public void equalizeSizes()
    {
        int valueWidth = 0;
        int labelWidth = 0;
        int barWidth = 0;

        Iterator<AbstractSlot> it = this.iterator();
        AbstractSlot slot = null;

        int temp;
        while (it.hasNext())
        {
            slot = it.next();

            temp = slot.getLabelWidth();
            labelWidth = temp > labelWidth ? temp : labelWidth;

            temp = slot.getValueWidth();
            // This is a running maximum with any width above MAX_SIZE taken as 80. For example,
            // widths 30 and 120 give 80.
            valueWidth = temp > valueWidth ? temp > MAX_SIZE ? MAX_SIZE : temp : valueWidth;

            temp = slot.getBarWidth();
            barWidth = temp > barWidth ? temp : barWidth;
        }

        it = this.iterator();

        while (it.hasNext())
        {
            slot = it.next();

            slot.setLabelWidth(labelWidth);
            slot.setValueWidth(valueWidth);
            slot.setBarWidth(barWidth);
        }
    }

    /**
     * Only SettingSlider slots change. A slider of the given kind is made visible, and other
     * sliders are hidden. Layout runs afterwards because positions depend on that flag.
     */
    public void selectKind(final OptionGroup kind)
    {
        Iterator<AbstractSlot> it = this.iterator();
        AbstractSlot slot = null;

        while (it.hasNext())
        {
            slot = it.next();

            if (slot instanceof SettingSlider)
            {
                if (((SettingSlider) slot).setting.group == kind)
                {
                    slot.setVisible(true);
                    continue;
                }

                slot.setVisible(false);
            }
        }
        layoutItems();
    }

    /**
     * Visible slots are stacked in one column from the origin. With origin y 10, getHeight() 20
     * and gap 2, they land at 10, 32 and 54.
     */
    public void layoutItems()
    {
        // offset counts only visible slots, and each position uses the current slot's own height,
        // so spacing is even only when the visible slots share one height.
        int offset = 0;

        Iterator<AbstractSlot> it = this.iterator();
        AbstractSlot slot = null;

        while (it.hasNext())
        {
            slot = it.next();

            if (slot.isVisible())
            {
                slot.c = originX;
                slot.d = originY + offset++ * (slot.getHeight() + gap);
            }
        }
    }

    public int totalExtent()
    {
        // Adds height plus gap for every visible slot, trailing gap included: three visible slots
        // 20 high with gap 2 give 66.
        int extent = 0;
        Iterator<AbstractSlot> it = this.iterator();
        AbstractSlot slot = null;

        while (it.hasNext())
        {
            slot = it.next();

            if (slot.isVisible())
            {
                extent += slot.getHeight() + gap;
            }
        }
        return extent;
    }

    public void selectItem(Switchable item)
    {
        // A null item changes nothing, while an item that is not in the list leaves every
        // Switchable slot disabled.
        if (item == null)
        {
            return;
        }

        Iterator<AbstractSlot> it = this.iterator();
        AbstractSlot slot = null;

        while (it.hasNext())
        {
            slot = it.next();

            if (slot instanceof Switchable)
            {
                // This is an identity comparison, so only the very same object counts as selected.
                if (slot == item)
                {
                    item.setEnabled(true);
                    continue;
                }

                ((Switchable) slot).setEnabled(false);
            }
        }
    }
}
