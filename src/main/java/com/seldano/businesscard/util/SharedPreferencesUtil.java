/*
 * Wraps the private SharedPreferences file named business_card, opened through the application
 * context so the wrapper never holds on to an activity. put writes with apply, and the read path
 * is chosen from the type of the default.
 */
package com.seldano.businesscard.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences: booleans, and strings for everything else. The default
 * passed to getSharedPreference decides which getter is used.
 */
public class SharedPreferencesUtil {
    public static final String FILE_NAME = "business_card";
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesUtil(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Every non-Boolean value is stored as text, e.g. the int 5 becomes "5" and null
            // becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply returns before the value reaches disk, but reads later in this process already see
        // the new value.
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        }
        // A default that is neither a Boolean, a String nor null throws ClassCastException here,
        // and a stored number comes back as a String.
        return sharedPreferences.getString(key, (String) defaultObject);
    }

    public boolean contain(String key) {
        return sharedPreferences.contains(key);
    }
}
