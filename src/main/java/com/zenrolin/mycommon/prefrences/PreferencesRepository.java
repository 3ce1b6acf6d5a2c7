/*
 * Wraps one private SharedPreferences file named "jianying" behind a static instance. init must
 * run before any caller of getDefaultInstance, which otherwise gets null. Writes use apply, so
 * they reach the in-memory copy at once and the disk later.
 */
package com.zenrolin.mycommon.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, in one SharedPreferences file. {@link #init(Context)} runs when the
 * application starts.
 */
public class PreferencesRepository {
    public static final String NAME = "jianying";
    private static PreferencesRepository defaultInstance;
    private final SharedPreferences preferences;

    private PreferencesRepository(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held for the life of the process. Calling init again replaces the instance.
        defaultInstance = new PreferencesRepository(context.getApplicationContext());
    }

    public static PreferencesRepository getDefaultInstance() {
        return defaultInstance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
