/*
 * Shows an activation code and its expiry in a popup over a dimmed activity, with a button leading
 * to the exchange records. One lazily built instance owns the current popup. Each show() call
 * closes a popup still open, fills the two texts, dims the screen, builds a popup 90% of the
 * window wide and attaches a dismiss listener. That listener undims the screen and nulls the
 * field.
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

public class GoodsJHDialog {

    /**
     * Built on first use by getInstance() and shared for the life of the process.
     */
    private static GoodsJHDialog singleton = null;

    /**
     * Holds the current popup, or null before any show() and after each close.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsJHDialog() {

    }

    /**
     * Double-checked lazy creation, where the lock is taken only while the instance may still be
     * missing.
     */
    public static GoodsJHDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsJHDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsJHDialog();
                }
            }
        }
        return singleton;
    }


    /**
     * The context must be an Activity, since it is cast for dimming and width. The code and time
     * go into the texts as given.
     */
    public void show(Context context, String code, String time) {

        // The old popup's dismiss listener runs here and resets the alpha, so the new dim set
        // below stays in effect.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()){
            mCustomPopupWindow.dismiss();
        }

        View view = View.inflate(context, R.layout.int_popup_goods_jh, null);

        TextView mGoodsCodeTv = view.findViewById(R.id.tv_dialog_code);
        TextView mGoodsTimeTv = view.findViewById(R.id.tv_dialog_time);
        TextView mSureTv = view.findViewById(R.id.tv_dialog_sure);
        ImageView mCloseImg = view.findViewById(R.id.img_dialog_close);

        // Both values are appended to fixed labels, so a null value shows as "null".
        mGoodsCodeTv.setText("激活码:" + code);
        mGoodsTimeTv.setText("有效期至：" + time);

       // Opens the exchange record screen first and then closes the popup, whose listener restores
       // full alpha.
       mSureTv.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                Intent intent = new Intent(context, ExchangeRecordActivity.class);
                context.startActivity(intent);
               mCustomPopupWindow.dismiss();
           }
       });

        // Reads the field when clicked, closing whatever popup is current.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });

        // Half alpha for the activity behind the popup, which is undone only by the dismiss
        // listener.
        AssetsUtils.getInstance(context).setBackgroundAlpha((Activity) context, 0.5f);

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

        // Sets the width to window width * 9 / 10 in integer math, so 1080 px gives 972.
        mCustomPopupWindow.setWidth(AssetsUtils.getInstance(context).getWindowsWidth((Activity) context) * 9 /10);
        mCustomPopupWindow.show();
        // Covers every way the popup closes, so the dim never outlives it.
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
     * Requires a popup that shows; the field is null until show() and again once it closes.
     */
    public void dismiss(){
        mCustomPopupWindow.dismiss();
    }


}
