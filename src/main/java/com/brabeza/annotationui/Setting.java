/*
 * Wraps one key in the user's preference store with a typed default. Values are stored as strings
 * and parsed back according to the default's class.
 */
package com.brabeza.annotationui;

import java.util.prefs.Preferences;

// One setting of the program, kept between runs in the user's preferences.
public class Setting<T> {
    private static final Preferences store = Preferences.userRoot().node("com/brabeza/annotationui");
    private final String key;
    private final T defaultValue;

    public Setting(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        String s = store.get(key, null);
        if (s == null)
            return defaultValue;
        // Parsing follows the default's type: a stored text that is not a number makes
        // Integer.valueOf or Double.valueOf throw NumberFormatException, and Boolean.valueOf gives
        // false for anything but "true" in any case.
        if (defaultValue instanceof Integer)
            return (T) Integer.valueOf(s);
        if (defaultValue instanceof Double)
            return (T) Double.valueOf(s);
        if (defaultValue instanceof Boolean)
            return (T) Boolean.valueOf(s);
        return (T) s;
    }

    public void setValue(T value) {
        store.put(key, String.valueOf(value));
    }

    public void reset() {
        store.remove(key);
    }

    /**
     * This is false whenever a value is stored, even one equal to the default; only reset makes it
     * true again.
     */
    public boolean isDefault() {
        return store.get(key, null) == null;
    }

    public T getDefault() {
        return defaultValue;
    }
}
