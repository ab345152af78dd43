/*
 * Renders and checks a keyboard binding held as an Integer key code, where 0 means no key: the
 * code becomes display text and a color. The highlight and hover flags wrap the text in arrow
 * markers, and accepts decides which pressed key may become the new binding.
 */
package talmezo;

import org.lwjgl.input.Keyboard;

public class KeyOption implements Highlightable, TextRenderer {
    private boolean highlighted = false;
    private boolean hovered = false;
    private boolean unbindable = true;

    /**
     * Returns this so it can be chained after construction.
     */
    public KeyOption setRequired() {
        unbindable = false;
        return this;
    }

    @Override
    public int getWidth() {
        return CameraStudio.minecraft.p.a("NO KEY ");
    }

    @Override
    public int getBarWidth() {
        // The bar is as wide as the "NO KEY " text.
        return getWidth();
    }

    @Override
    public String formatText(Object param) {
        // Code 0 shows NO KEY, and key names of two characters or fewer get a KEY prefix, so the A
        // key shows as KEY A.
        String text = ((Integer) param == 0) ? "NO KEY" : Keyboard.getKeyName((Integer) param);
        if (text.length() <= 2) {
            text = "KEY " + text;
        }
        if (highlighted) {
            // Hovered while highlighted adds two leading spaces and a red color code ahead of the
            // markers.
            if (hovered) {
                return "  " + ChatColor.RED + ">> " + text + " <<";
            }
            return ">> " + text + " <<";
        }
        return text;
    }

    @Override
    public int getColor(Object param) {
        // Red for an unbound key (code 0), green for any bound one.
        return (Integer) param == 0 ? 0xFF0000 : 0x00FF00;
    }

    @Override
    public void setHighlighted(boolean state) {
        highlighted = state;
    }

    @Override
    public boolean accepts(int input) {
        // Escape, which unbinds, is accepted unless setRequired turned it off. Other codes pass
        // unless they are one of the three listed or already used by a setting.
        return input == Keyboard.KEY_ESCAPE ? unbindable : (input != Keyboard.KEY_COLON && input != Keyboard.KEY_EQUALS && input != Keyboard.KEY_F11 && !SettingButton.isValueInUse(input));
    }

    @Override
    public Object parseValue(String input) {
        try {
            // Text that is not a number is logged and gives null instead of throwing.
            return Integer.valueOf(input);
        } catch (NumberFormatException e) {
            ErrorLogger.infoWithCause("INVALID OPTION VALUE : " + input, e);
            return null;
        }
    }

    @Override
    public void setHovered(boolean state) {
        hovered = state;
    }

    @Override
    public boolean apply(ConfigOption option, OptionsScreen screen) {
        // The screen's selectSetting is skipped while its changed flag is set, and false is
        // returned in both cases.
        if (!screen.changed) {
            screen.selectSetting(option);
        }
        return false;
    }
}
