package talmezo;

/**
 * An on/off state that callers can both read and set.
 */
public interface Switchable {
    /**
     * Returns the enabled state
     *
     * @return true if the button is checked, false otherwise
     */
    boolean isEnabled();

    void setEnabled(boolean isActive);
}
