/*
 * Sends every shop request through one shared OkHttp client and Gson instance. Each named request
 * method passes its arguments straight to post. post turns the RequestParams into a form body,
 * sends it asynchronously through newCall, and parses a successful reply into the caller's class;
 * deliver then hands either that result or the failure to the listener on the main looper. newCall
 * also serves plain GETs, as ImageLoader uses it, and moves each URL onto the server that
 * SERVER_PROPERTY names. setPaypwd builds its params from AppParamsUtils, whose user bean stays
 * null until init has run, so calling it earlier throws NullPointerException.
 */
package com.dalsalor.common.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Every request of the shop: the params are posted as a form, the JSON reply is parsed into the
 * given class and handed to the listener on the main thread.
 */
public class RequestCenter {

    /**
     * When this system property holds a base address such as http://127.0.0.1:8080, every request
     * goes to its scheme, host and port instead of the ones its URL names.
     */
    public static final String SERVER_PROPERTY = "dalsalor.server";

    /**
     * The address setPaypwd posts to; SERVER_PROPERTY can still move it to another scheme, host
     * and port.
     */
    private static final String SET_PAY_PWD_URL = "https://app.example/index/integralmall/setPaypwd";

    /**
     * One client for all calls, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    /**
     * The request methods from here to getMyScoreList differ only in name: each posts params to
     * the caller's url and parses the reply into clazz.
     */
    public static <T> void getRecommendGoods(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    public static <T> void getExchangeGoodsInfo(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    public static <T> void ExchangeGoodsAdd(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    public static <T> void getUserScore(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    public static <T> void getGradeTaskList(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    public static <T> void userSignIn(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    public static <T> void getMyScoreList(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        post(url, params, listener, clazz);
    }

    /**
     * Sets the signed-in user's payment password.
     */
    public static <T> void setPaypwd(String pwd, DisposeDataListener<T> listener, Class<T> clazz) {
        RequestParams params = new RequestParams();
        // getCid is -1 when no channel id is stored, so the form then carries "-1".
        params.put("cid", AppParamsUtils.getCid() + "");
        // Signed out, the user bean is empty and these getters return null, which
        // RequestParams.put sends as empty fields.
        params.put("phone", AppParamsUtils.getUserData().getPhone());
        params.put("os", "1");
        params.put("appuserid", AppParamsUtils.getUserData().getId());
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");
        params.put("paypwd", pwd);
        post(SET_PAY_PWD_URL, params, listener, clazz);
    }

    /**
     * A call to url on the server that SERVER_PROPERTY names, a GET when body is null.
     */
    public static Call newCall(String url, RequestBody body) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any call
        // is made.
        HttpUrl target = HttpUrl.get(url);
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            HttpUrl base = HttpUrl.get(server);
            target = target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder request = new Request.Builder().url(target);
        // Without a body the builder keeps its default method, GET.
        return CLIENT.newCall(body == null ? request.build() : request.post(body).build());
    }

    private static <T> void post(String url, RequestParams params, final DisposeDataListener<T> listener, final Class<T> clazz) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields are added in the order they were put, since RequestParams keeps them in a
        // LinkedHashMap.
        for (Map.Entry<String, String> field : params.urlParams.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        // enqueue returns at once; both callbacks run on an OkHttp background thread, which is why
        // their results go through deliver.
        newCall(url, form.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the thrown ones, so
                // the connection is released.
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException such as "HTTP 500", so the listener
                    // learns of it through onFailure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Gson returns null for an empty body, which the next check turns into a
                    // failure; malformed JSON throws JsonSyntaxException and is caught below.
                    T result = GSON.fromJson(body.string(), clazz);
                    if (result == null) {
                        throw new IOException("empty reply");
                    }
                    deliver(listener, result, null);
                } catch (Exception e) {
                    // The catch takes any Exception, not only IOException, so parse errors also
                    // reach onFailure instead of escaping the callback.
                    deliver(listener, null, e);
                }
            }
        });
    }

    /**
     * Posting to a Handler on the main looper is what makes the listener run on the main thread,
     * queued behind the work already waiting there.
     */
    private static <T> void deliver(final DisposeDataListener<T> listener, final T result, final Exception failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The branch depends only on failure; result is read only when failure is null.
                if (failure == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(failure);
                }
            }
        });
    }
}
