/*
 * Loads a remote image into an ImageView, with a placeholder while it loads and an error image
 * when it fails. It tags the view with url, fetches the bytes through RequestCenter.newCall as a
 * GET, decodes them on the OkHttp thread, and posts the bitmap back to the main looper. There the
 * tag check drops any reply for a view that has since been given another url.
 */
package com.dalsalor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dalsalor.common.okhttp.RequestCenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageLoader {

    /**
     * Shows placeholder, then the image downloaded from url, or error when that fails. A view
     * that was handed another url meanwhile keeps that one.
     */
    public static void load(Context context, final int placeholder, final int error, final String url, final ImageView imageView) {
        imageView.setImageResource(placeholder);
        // The final check compares against this tag, and a later load on the same view overwrites
        // it.
        imageView.setTag(url);
        RequestCenter.newCall(url, null).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    byte[] bytes = body.bytes();
                    // decodeByteArray returns null for bytes it cannot decode, so a reply that is
                    // not an image also ends in the error image.
                    show(response.isSuccessful() ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null);
                }
            }

            private void show(final Bitmap bitmap) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is read on the main thread, where load also sets it, so the
                        // check and the set cannot interleave.
                        if (!url.equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(error);
                        }
                    }
                });
            }
        });
    }
}
