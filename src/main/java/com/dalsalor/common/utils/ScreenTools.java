/*
 * Two window helpers for an activity: dimming its window and reading the display width in pixels.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenTools {

    /**
     * Dims the activity's window to alpha (1 is fully opaque), as behind a popup.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Values below 1 let what lies underneath show through; setting 1 again undoes the dim.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the default display's full width, not the width the activity's views were laid
        // out to.
        return metrics.widthPixels;
    }
}
