/*
 * A two-entry cyclic option that maps ON to true and OFF to false and is shared through a lazily
 * created instance. Values show green or red, and parseValue accepts true or false in any case,
 * otherwise null.
 */
package talmezo;

public class ToggleOption extends CyclicOption {
    private static ToggleOption instance = null;
    private int selected = 0;

    static public ToggleOption getInstance() {
        if (instance == null) {
            instance = new ToggleOption();
        }
        return instance;
    }

    public ToggleOption() {
        super(new String[]{"ON", "OFF"}, new Object[]{true, false});
    }

    @Override
    public int getColor(Object i) {
        return (Boolean) i ? 0xFF00 : 0xFF0000; // RGB
    }

    @Override
    public Object parseValue(String input) {
        String value = input.toLowerCase();

        if (value.equals("true")) {
            return true;
        }
        if (value.equals("false")) {
            return false;
        }
        return null;
    }
}
