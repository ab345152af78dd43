package talmezo;

/**
 * Named accessors over inherited MenuButton fields. spacing defaults to 4, but the column widths
 * are abstract, so each subclass decides whether that field is used.
 */
public abstract class AbstractSlot extends MenuButton {
    protected int spacing = 4;

    protected AbstractSlot(int id, int xPos, int yPos, int width, int height, String slotName) {
        super(id, xPos, yPos, width, height, slotName);
    }

    /**
     * Returns the height of the slot
     */
    public int getHeight() {
        return b;
    }

    /**
     * Returns the width of the slot
     */
    public int getWidth() {
        return a;
    }

    public boolean isVisible() {
        return h;
    }

    public void setVisible(boolean state) {
        h = state;
    }

    public abstract int getLabelWidth();

    public abstract int getValueWidth();

    public abstract int getBarWidth();

    public abstract void setLabelWidth(int width);

    public abstract void setValueWidth(int width);

    public abstract void setBarWidth(int width);
}
