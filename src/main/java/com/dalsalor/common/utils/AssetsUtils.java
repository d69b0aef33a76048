package com.dalsalor.common.utils;

import android.content.Context;

/**
 * Hands setBackgroundAlpha and getWindowsWidth on from ScreenTools.
 */
public class AssetsUtils extends ScreenTools {

    private static final AssetsUtils INSTANCE = new AssetsUtils();

    public static AssetsUtils getInstance(Context context) {
        return INSTANCE;
    }
}
