/*
 * Shows a voucher's expiry date in a popup over a dimmed activity. Its confirm button either
 * finishes the host activity or opens the exchange records, depending on a flag. One lazily
 * created instance keeps the current popup. show() closes any popup still open, dims the screen,
 * fills the text, wires the buttons, builds the popup and attaches a dismiss listener. That
 * listener restores full alpha and clears the field.
 */
package com.dalsalor.integration.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.activity.ExchangeRecordActivity;

public class GoodsVoucherDialog {

    /**
     * Lazily created by getInstance() and shared for the life of the process.
     */
    private static GoodsVoucherDialog singleton = null;

    /**
     * Holds the popup now showing, or null before the first show() and after it closes.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsVoucherDialog() {

    }

    /**
     * Double-checked creation, in which the inner null test keeps concurrent first calls from
     * building two instances.
     */
    public static GoodsVoucherDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsVoucherDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsVoucherDialog();
                }
            }
        }
        return singleton;
    }


    /**
     * The context must be an Activity, since it is cast for dimming, sizing and finish().
     * isReturnCharge chooses what the confirm button does.
     */
    public void show(Context context, String tips, String end_time, boolean isReturnCharge) {

        // The old popup's dismiss listener runs during this call, so it resets the alpha before
        // the new dim is set.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()){
            mCustomPopupWindow.dismiss();
        }

        View view = View.inflate(context, R.layout.int_popup_goods_voucher, null);

        ImageView mCloseImg = view.findViewById(R.id.img_dialog_close);
        TextView mGoodsTipsTv = view.findViewById(R.id.tv_dialog_tips);
        TextView mSureTv = view.findViewById(R.id.tv_dialog_sure);

        // The dim is applied only after any old popup has closed and lasts until this popup's
        // dismiss listener restores alpha 1.
        AssetsUtils.getInstance(context).setBackgroundAlpha((Activity) context, 0.5f);

        // The end date is placed after the validity label as given; null shows as "null".
        mGoodsTipsTv.setText("有效期至：" + end_time);

        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before leaving, so its listener restores the alpha first.
                mCustomPopupWindow.dismiss();

                // When true, the host activity is finished. When false, the exchange record screen
                // opens on top of it.
                if (isReturnCharge) {
                    ((Activity) context).finish();
                } else {
                    Intent intent = new Intent(context, ExchangeRecordActivity.class);
                    context.startActivity(intent);
                }
                }
        });

        // Reads the field at click time and closes whatever popup is current.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });

        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(view)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                })
                .isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null))
                .build();

        // 90% of the window width, computed in integers as width * 9 / 10; 1079 px gives 971.
        mCustomPopupWindow.setWidth(AssetsUtils.getInstance(context).getWindowsWidth((Activity) context) * 9 /10);
        mCustomPopupWindow.show();
        // Runs on every close path, including confirm, the close image and dismiss().
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.getInstance(context).setBackgroundAlpha((Activity) context, 1f);
                // The singleton keeps no closed popup, so the activity behind it can be freed.
                mCustomPopupWindow = null;
            }
        });

    }

    /**
     * Valid only while the popup shows; the field is null before show() and after it closes.
     */
    public void dismiss(){
        mCustomPopupWindow.dismiss();
    }



}
