/*
 * Sets highlight and hover state and tests which key codes are accepted.
 */
package talmezo;

public interface Highlightable {
    void setHighlighted(boolean isSelected);

    void setHovered(boolean isHovered);

    boolean accepts(int key);
}
