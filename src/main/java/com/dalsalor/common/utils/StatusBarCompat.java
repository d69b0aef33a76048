/*
 * Colours the status bar with the activity theme's colorPrimaryDark on API 21 and above; older
 * systems are left as they are.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Tints the status bar with the theme's colorPrimaryDark, where the system allows it.
     */
    public static void compat(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue color = new TypedValue();
            // With resolveRefs true, color.data holds the final colour value; the window flag
            // below is needed for setStatusBarColor to take effect.
            activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimaryDark, color, true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color.data);
        }
    }
}
