/*
 * Shows a one-time code and password in a popup over a dimmed activity, with a button that opens
 * the exchange records. A single lazily created instance keeps the current popup in one field.
 * show() closes any popup still open, fills the texts, dims the screen, builds and sizes the new
 * popup, and then attaches a dismiss listener. That listener restores full alpha and clears the
 * field, which is the state dismiss() relies on.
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

public class GoodsCardDialog {

    /**
     * Created lazily by getInstance() and shared by every caller for the life of the process.
     */
    private static GoodsCardDialog singleton = null;

    /**
     * Holds the popup showing now, or null when none has been shown or the last one has closed.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsCardDialog() {

    }

    /**
     * Double-checked creation: only the first caller or callers take the lock, and the second null
     * test stops a second instance from being built.
     */
    public static GoodsCardDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsCardDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsCardDialog();
                }
            }
        }
        return singleton;
    }


    /**
     * The context must be an Activity because it is cast. code and pwd are appended to fixed
     * labels, so null values appear as the text "null".
     */
    public void show(Context context, String code, String pwd, int type) {

        // Dismissing here fires the old popup's listener, which sets the alpha back to 1 and nulls
        // the field before the new dim is applied.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()){
            mCustomPopupWindow.dismiss();
        }

        View view = View.inflate(context, R.layout.int_popup_goods_card, null);

        TextView mGoodsCodeTv = view.findViewById(R.id.tv_dialog_code);
        TextView mGoodsPwdTv = view.findViewById(R.id.tv_dialog_pwd);
        TextView mSureTv = view.findViewById(R.id.tv_dialog_sure);
        ImageView mCloseImg = view.findViewById(R.id.img_dialog_close);

        TextView mTitps = view.findViewById(R.id.tv_dialog_tips);

        // Only type 2 gets the card-number and card-password labels and tip. Every other value,
        // including 0 or a negative one, gets the account-and-password wording.
        if (type == 2){
            mGoodsCodeTv.setText("卡号：" + code);
            mGoodsPwdTv.setText("卡密：" + pwd);
            mTitps.setText("请记录好卡号和卡密并妥善管理。您还可在兑换记录中进行查看。");
        } else {
            mGoodsCodeTv.setText("账号：" + code);
            mGoodsPwdTv.setText("密码：" + pwd);
            mTitps.setText("请记录好账号和密码并妥善管理。您还可在兑换记录中进行查看。");
        }

        // The confirm button opens the exchange record screen and then closes the popup. That
        // close runs the listener below, which restores the alpha.
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExchangeRecordActivity.class);
                context.startActivity(intent);
                mCustomPopupWindow.dismiss();
            }
        });

        // Reads the field at click time, so it acts on the current popup.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });

        // Dims the activity to half alpha until the dismiss listener sets it back to 1.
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

        // 90% of the window width, computed as width * 9 / 10 in integers; for example, 720 px
        // gives 648.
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
     * Only valid while the popup shows; before show() and after it closes the field is null.
     */
    public void dismiss(){
        mCustomPopupWindow.dismiss();
    }

}
