package com.dalsalor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, which the host writes at login and the plug-in reads.
 */
public class SpUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An empty string when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
