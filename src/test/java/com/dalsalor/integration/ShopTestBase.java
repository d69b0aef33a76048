/*
 * Shared Robolectric setup for the shop's tests. Before each test it starts a stub server, takes
 * user 1001 from it and signs that user in through the host; after each test it stops the server.
 * The helpers open activities, read which activity was started next, and wait on list rows, toasts
 * and the refresh spinner through Host.waitFor. refreshWithTheServerDown lets a test drive the
 * failure path of a screen's reload.
 */
package com.dalsalor.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.shopserver.ShopServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh stub shop server for each test, with the demo user signed in through the host's login.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected Application app;
    protected ShopServer server;
    protected JsonObject user;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = Host.startServer();
        // Subclasses keep this user to compare against; score(user) reads its score field.
        user = server.user("1001");
        Host.signIn(app, user);
    }

    @After
    public void stopServer() {
        // Also runs after tests that already stopped the server themselves, as
        // refreshWithTheServerDown and RequestCenterTest do.
        server.stop();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass points the intent at type, so callers may pass a plain new Intent() carrying
        // only extras; setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    protected static Intent next(Activity activity) {
        // Each call takes the next started intent off the queue, so two calls read two different
        // starts; it returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The class name of the activity that activity started last.
     */
    protected static String started(Activity activity) {
        // Throws NullPointerException when the activity started nothing.
        return next(activity).getComponent().getClassName();
    }

    protected static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first lets the RecyclerView bind the row, and waitFor then polls until its
        // holder exists, because layout may happen after this call.
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Stops the server, pulls the screen down as a user does, and waits for the failed reload to
     * stop the spinner.
     */
    protected void refreshWithTheServerDown(Activity activity) {
        server.stop();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        // onRefresh is called directly, so the activity itself must implement OnRefreshListener;
        // setting refreshing to true first is what gives the wait below a state to leave.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
        Host.waitFor(() -> !swipe.isRefreshing());
    }

    protected static void waitForToast(String text) {
        // A toast with the same text shown before this call also satisfies the wait, since only
        // the latest toast's text is compared.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static int score(JsonObject user) {
        // Throws when the user object has no score or its score is not numeric.
        return user.get("score").getAsInt();
    }
}
