/*
 * Application subclass whose onCreate only logs two fixed messages after the framework's own
 * setup.
 */
package com.dalsalor.integration.mvp;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("----", "plugin init");
        Log.e("----", "plugin update");
    }
}
