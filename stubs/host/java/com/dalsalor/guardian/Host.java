/*
 * Stand-in for the parts of the host app that the plug-in relies on and that tests and the start
 * need: its login, which stores the signed-in user where AppParamsUtils.init reads it, and its
 * setting that points the plug-in at the shop server (here the stub in stubs/server). waitFor and
 * settle run the main looper, as the host's would, until the server's answers have arrived.
 */
package com.dalsalor.guardian;

import android.app.Application;
import android.os.Looper;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.shopserver.ShopServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private Host() {
    }

    /**
     * A fresh stub shop server, with every request of the plug-in pointed at it.
     */
    public static ShopServer startServer() throws IOException {
        ShopServer server = ShopServer.start();
        System.setProperty(RequestCenter.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * The host's login: stores the user, channel id and token, then lets the plug-in read them.
     */
    public static void signIn(Application app, JsonObject user) {
        JsonObject stored = new JsonObject();
        stored.add("id", user.get("id"));
        stored.add("phone", user.get("phone"));
        stored.add("subcid", user.get("subcid"));
        stored.addProperty("paypwd", user.get("paypwd").getAsString().isEmpty() ? "0" : "1");
        SpUtils.putString(app, "user", stored.toString());
        SpUtils.putString(app, "cid", user.get("cid").getAsString());
        SpUtils.putString(app, "token", user.get("token").getAsString());
        AppParamsUtils.init(app);
    }

    public static void signOut(Application app) {
        SpUtils.putString(app, "user", "");
        SpUtils.putString(app, "token", "");
        AppParamsUtils.init(app);
    }

    /**
     * Runs the main looper until done holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the screen did not get there in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until the server has had no request for 300 ms.
     */
    public static void settle(ShopServer server) {
        final int[] seen = {-1};
        final long[] since = {0};
        waitFor(() -> {
            if (server.requests() != seen[0]) {
                seen[0] = server.requests();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 300;
        });
    }
}
