package talmezo;

/**
 * Named accessors over inherited MenuButton fields. spacing defaults to 4, but getSpacing and
 * setSpacing are abstract, so each subclass decides whether that field is used.
 */
public abstract class AbstractSlot extends MenuButton {
    protected int spacing = 4;

    protected AbstractSlot(int xPos, int yPos, int width, int height, int selectedIndex, String slotName) {
        super(xPos, yPos, width, height, selectedIndex, slotName);
    }

    /**
     * Returns the top value of the slot
     */
    public int getTop() {
        return b;
    }

    /**
     * Returns the left value of the slot
     */
    public int getLeft() {
        return a;
    }

    public boolean isHidden() {
        return h;
    }

    public void setHidden(boolean state) {
        h = state;
    }

    public abstract int getSpacing();

    public abstract int getItemCount();

    public abstract int getSelected();

    public abstract void setSelected(int pos);

    public abstract void setSpacing(int newSpacing);

    public abstract void setItemCount(int newCount);
}
