package com.quaberio.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences file of the given name; every put/remove is committed at once, so values
 * survive a restart.
 */
public class SP {
    private final SharedPreferences preferences;

    public SP(String name) {
        // getInstance is null before Application.onCreate, so an SP cannot be made earlier.
        this.preferences = BaseApplaction.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public int getInt(String key, int def) {
        // A key stored with another type throws ClassCastException rather than returning def.
        return preferences.getInt(key, def);
    }

    /**
     * A null value removes the key, so a later getString returns the default.
     */
    public void putString(String key, String value) {
        // commit writes to disk on the calling thread before returning, one write per call.
        preferences.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
