/*
 * Shows a list of goods addresses in a popup over an activity and dims the screen behind it while
 * it is open. One lazily created instance holds the current popup. show() first closes any popup
 * still open, then builds a new one from the layout and a RecyclerView adapter. It also sets a
 * dismiss listener that undims the screen and clears the field, and dismiss() closes whichever
 * popup is current.
 */
package com.dalsalor.integration.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.adapter.AddressAdapter;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;

import java.util.List;

public class GoodsAddressDialog {

    /**
     * Created on the first getInstance() call and kept for the rest of the process, so every
     * caller shares one popup field.
     */
    private static GoodsAddressDialog singleton = null;

    /**
     * Holds the popup now showing, or null before the first show() and after each dismissal.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsAddressDialog() {

    }

    /**
     * Uses double-checked lazy creation. The outer test skips the lock once the instance exists,
     * and the inner test stops two threads that both saw null from each building one.
     */
    public static GoodsAddressDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsAddressDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsAddressDialog();
                }
            }
        }
        return singleton;
    }


    /**
     * The context must be an Activity, since it is cast both for dimming and for measuring the
     * window. The list is handed to the adapter as given.
     */
    public void show(Context context, List<ExchangeUserAdaressResult.DataBean> list) {

        // Closing the old popup first runs its dismiss listener, which resets the alpha to 1 and
        // clears the field, so the dim applied further down is not undone by it.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()){
            mCustomPopupWindow.dismiss();
        }

        View view = View.inflate(context, R.layout.int_popup_goods_address_list, null);

        ImageView mCloseImg = view.findViewById(R.id.img_dialog_close);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_goods_address);

        AddressAdapter addressAdapter = new AddressAdapter(context, R.layout.int_popup_goods_address_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(addressAdapter);

        // Reads the field when clicked, so it closes whatever popup is current at that moment.
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });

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

        // Sets the width to 90% of the window, multiplying before dividing so integer math
        // truncates only once: 1080 px gives 9720 / 10 = 972, and 1079 gives 9711 / 10 = 971.
        mCustomPopupWindow.setWidth(AssetsUtils.getInstance(context).getWindowsWidth((Activity) context) * 9 /10);
        mCustomPopupWindow.show();
        // Undims the screen on every kind of close, whether from the close image, an outside tap
        // or dismiss().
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
     * Call only while the popup shows; until show() and once it closes the field is null.
     */
    public void dismiss(){
        mCustomPopupWindow.dismiss();
    }

}
