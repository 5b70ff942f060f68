package com.lanvotec.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches, in the app's SharedPreferences.
 */
public class DataUtils {
    private static SharedPreferences prefs;

    public static void setContext(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("lanvotec_data", Context.MODE_PRIVATE);
    }

    /**
     * null when the key was never saved.
     */
    public static String getData(String key) {
        return prefs.getString(key, null);
    }

    public static void saveData(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int convertToInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
