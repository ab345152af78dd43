package talmezo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Cette classe est utilisée pour les LinkedHashMap contenant des clés formatées comme celles de Camera Studio
 */
public class PrefixedMap {
    /**
     * Insertion-ordered, so keys, keyList, values and valueList follow the order of put calls.
     */
    private LinkedHashMap entries = new LinkedHashMap();
    private String prefix;

    public PrefixedMap(String prefix) {
        this.prefix = prefix;
    }

    public boolean isValidPair(String name) {
        // Accepted form is <prefix><int>-<prefix><int>, for example "p1-p2" with prefix "p".
        if (name.length() < 5 || !name.startsWith(prefix)) { // forme minimale : <préfixe>1-<préfixe>1
            return false;
        }
        int i = name.indexOf('-');

        // The dash must leave at least two characters after it, room for the prefix and one digit.
        if (i == -1 || i > name.length() - 3) {
            return false;
        }
        // substring(1, i) skips exactly one character, so this check and both parse methods rely
        // on a one-character prefix.
        if (!this.isInteger(name.substring(1, i))) {
            return false;
        }
        String name2 = name.substring(i + 1);

        if (!name2.startsWith(this.prefix)) {
            return false;
        }
        return this.isInteger(name2.substring(1));
    }

    /**
     * N'est valable que pour une clé acceptée par isValidPair, sinon le parsage échoue
     */
    public int parseFirstIndex(String name) {
        return Integer.valueOf(name.substring(1, name.indexOf('-')));
    }

    /**
     * N'est valable que pour une clé acceptée par isValidPair, sinon le parsage échoue
     */
    public int parseSecondIndex(String name) {
        // The + 2 skips the dash and the one-character prefix, so "p3-p12" gives 12.
        return Integer.valueOf(name.substring(name.indexOf('-') + 2));
    }

    public boolean isSingleIndex(String name) {
        // Tests the literal "p", not the configured prefix.
        return name.length() > 1 && name.startsWith("p") && this.isInteger(name.substring(1));
    }

    /**
     * Returns the lowest unused <prefix>N counting from 1. With p1 and p3 present, it returns
     * "p2".
     */
    public String nextKey() {
        int i = 1;
        while (entries.containsKey(prefix + i)) {
            i++;
        }
        return prefix + i;
    }

    private boolean isInteger(String name) {
        try {
            Integer.parseInt(name);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    public boolean containsKey(String i) {
        return entries.containsKey(i);
    }

    public void put(String key, Object val) {
        entries.put(key, val);
    }

    public void clear() {
        entries.clear();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public Set keys() {
        return entries.keySet();
    }

    public Object get(String key) {
        // With debugOutput set, values must be CameraState. Reading one stamps its label with the
        // key, so the key must be present.
        if (Settings.debugOutput) {
            Object value = entries.get(key);
            ((CameraState) value).label = key;
            return value;
        }
        return entries.get(key);
    }

    public void remove(String key) {
        entries.remove(key);
    }

    public List keyList() {
        // Returns a copy, so callers may modify it without affecting the map.
        return new ArrayList(entries.keySet());
    }

    public Collection values() {
        return entries.values();
    }

    public List valueList() {
        return new ArrayList(entries.values());
    }

    public int size() {
        return entries.size();
    }
}
