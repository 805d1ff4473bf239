package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The vault's settings: the security question and answer, the PIN and the set-up flag. Unlike
 * Utils, a string that was never saved reads back as null.
 */
public class LoginPreferenceManager {

    private static final String PREF_NAME = "LoginPreferences";

    public static void SaveStringData(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // A null value removes the key, so it reads back as null again.
        editor.putString(key, value);
        // commit writes before returning, so an immediate read sees the new value.
        editor.commit();
    }

    public static String GetStringData(Context context, String key) {
        // A key that was never saved gives null, unlike PrefUtils, which gives "".
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void SavebooleanData(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean GetbooleanData(Context context, String key) {
        // A flag that was never saved reads as false.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
