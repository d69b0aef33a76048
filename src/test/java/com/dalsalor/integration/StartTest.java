/*
 * Checks under Robolectric that the running application is MyApplication, that its startup logged
 * "plugin init" and then "plugin update" under the "----" tag, and that the package's launch
 * intent resolves to MainActivity, whose content root holds a FrameLayout as its first child.
 */
package com.dalsalor.integration;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalsalor.integration.mvp.MyApplication;
import com.dalsalor.integration.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationLogsItsStartAndTheLauncherShowsTheMainLayout() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // Only the message texts are compared, and list equality checks both count and order, so
        // an extra, missing or reordered plugin log line fails the test.
        List<String> logs = ShadowLog.getLogsForTag("----").stream().map(log -> log.msg).collect(Collectors.toList());
        assertEquals(Arrays.asList("plugin init", "plugin update"), logs);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the layout is attached
        // before findViewById reads the content root.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof FrameLayout);
    }
}
