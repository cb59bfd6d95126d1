/*
 * Static wrapper around the default SharedPreferences, shared by every caller in the process.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one preference store. init must run before the getters and setters.
 */
public class Prefs {
    /**
     * This stays null until init runs, and any getter or setter called before then throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Calling init again points at the same default preference file for the context, so stored
        // values carry over.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply updates the in-memory values at once, so a following getter sees them. The write
        // to disk happens in the background, and a failure there is not reported.
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
