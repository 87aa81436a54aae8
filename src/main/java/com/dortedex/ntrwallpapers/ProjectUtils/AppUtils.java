/*
 * Wraps the app's default SharedPreferences for string values. The preferences handle is created
 * lazily on the first save or load, using the application context that MyApplication stores. That
 * context is only there after MyApplication.onCreate has run.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.Time;

public class AppUtils {

    /**
     * Shared by both methods and null until the first save or load.
     */
    private static SharedPreferences preferences;
    private static Time time = new Time();

    /**
     * Method to init the shared preferences
     */
    private static void initPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    /**
     * Method to save string object to the default shared preferences
     *
     * @param key   preference key
     * @param value value to store
     */
    public static void savePreference(String key, String value) {

        if (preferences == null) {
            initPreferences();
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so a following getPreference sees the
        // new value.
        editor.commit();
    }

    /**
     * Method to load string object from the default shared preferences
     *
     * @param key preference key
     * @return the stored value, or an empty string if missing or key is null
     */
    public static String getPreference(String key) {

        if (preferences == null) {
            initPreferences();
        }
        String value = "";
        if (key != null) {
            value = preferences.getString(key, "");
        }
        return value;

    }
}
