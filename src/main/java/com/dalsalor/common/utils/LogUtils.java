/*
 * Thin static wrappers over android.util.Log that put "integration" before each tag, so tag "Shop"
 * logs under "integrationShop"; the instance holds no state.
 */
package com.dalsalor.common.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "integration";
    private static final LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public static void d(String tag, String msg) {
        Log.d(TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG + tag, msg);
    }
}
