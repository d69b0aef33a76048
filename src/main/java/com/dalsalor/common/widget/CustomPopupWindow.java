/*
 * Builds a PopupWindow from a fluent Builder and shows it in the middle of its activity. The
 * builder only records settings; build passes them to the private constructor, which sizes the
 * window per axis, sets focus, outside touch and background, and then lets the optional listener
 * wire up the content view. show takes the activity from the content view's context, so that view
 * has to be inflated with an Activity context.
 */
package com.dalsalor.common.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow put together by its builder and shown centred over the activity that inflated
 * its content view.
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        // A false wrap flag, which is the builder default, means MATCH_PARENT on that axis, so a
        // builder with neither flag set fills the window both ways.
        super(builder.contentView,
                builder.isWidthWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isHeightWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                builder.isFocus);
        setOutsideTouchable(builder.isOutsideTouch);
        // The drawable stays null unless the builder was given one.
        setBackgroundDrawable(builder.backgroundDrawable);
        if (builder.listener != null) {
            // Runs once, at build time and after the window settings, so the listener can find
            // views and set click handlers before show.
            builder.listener.initPopupView(builder.contentView);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        // This cast throws ClassCastException when the content view came from a non-Activity
        // context such as the application.
        Activity activity = (Activity) getContentView().getContext();
        // Anchored to the decor view with no offset, so the popup sits centred in the activity's
        // window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    /**
     * Every field starts as null or false, and each setter returns this, so calls can be chained
     * before build.
     */
    public static class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;
        private boolean isHeightWrap;
        private boolean isWidthWrap;
        private boolean isFocus;
        private boolean isOutsideTouch;
        private Drawable backgroundDrawable;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder isHeightWrap(boolean isHeightWrap) {
            this.isHeightWrap = isHeightWrap;
            return this;
        }

        public Builder isWidthWrap(boolean isWidthWrap) {
            this.isWidthWrap = isWidthWrap;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            this.isFocus = isFocus;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder backgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
