/*
 * Shows each goods dialog over a MainActivity and checks its text, the dimming of the caller's
 * window to alpha 0.5 while it is shown and back to 1 once it closes, and what its buttons do.
 * Each dialog is reached through getInstance() and appears as the PopupWindow that popup()
 * returns.
 */
package com.dalsalor.integration.mvp.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.integration.ShopTestBase;
import com.dalsalor.integration.mvp.ui.activity.ExchangeRecordActivity;
import com.dalsalor.integration.mvp.ui.activity.MainActivity;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DialogsTest extends ShopTestBase {

    /**
     * MainActivity only serves as the host activity for the popups.
     */
    private Activity caller() {
        return open(MainActivity.class, new Intent());
    }

    private static float alpha(Activity activity) {
        return activity.getWindow().getAttributes().alpha;
    }

    private static void click(PopupWindow popup, int id) {
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void cardDialogShowsOverADimmedWindowAndOpensTheRecords() {
        Activity caller = caller();
        // The last argument is the goods type: 2 labels the first value as a card number and 7 as
        // an account, matching the exchange screen's goods of types 2 and 7.
        GoodsCardDialog.getInstance().show(caller, "C-1", "P-1", 2);
        PopupWindow card = popup();
        assertTrue(card.isShowing());
        assertEquals("卡号：C-1", text(card.getContentView(), R.id.tv_dialog_code));
        assertEquals("卡密：P-1", text(card.getContentView(), R.id.tv_dialog_pwd));
        assertEquals(0.5f, alpha(caller), 0f);
        // Confirming starts ExchangeRecordActivity, closes the popup and restores the caller's
        // alpha to 1.
        click(card, R.id.tv_dialog_sure);
        assertEquals(ExchangeRecordActivity.class.getName(), started(caller));
        assertFalse(card.isShowing());
        assertEquals(1f, alpha(caller), 0f);

        GoodsCardDialog.getInstance().show(caller, "A-1", "P-2", 7);
        assertEquals("账号：A-1", text(popup().getContentView(), R.id.tv_dialog_code));
        click(popup(), R.id.img_dialog_close);
        assertFalse(popup().isShowing());
    }

    @Test
    public void voucherFinishesTheCallerOnlyWhenItCameFromACharge() {
        Activity charge = caller();
        // The last argument marks a dialog opened from a charge: confirming then only finishes the
        // caller and starts nothing, while without it confirming opens the records and keeps the
        // caller running.
        GoodsVoucherDialog.getInstance().show(charge, "充值时自动抵扣", "2026-12-31", true);
        assertEquals("有效期至：2026-12-31", text(popup().getContentView(), R.id.tv_dialog_tips));
        click(popup(), R.id.tv_dialog_sure);
        assertTrue(charge.isFinishing());
        assertNull(next(charge));

        Activity shop = caller();
        GoodsVoucherDialog.getInstance().show(shop, "2026-12-31", "2026-12-31", false);
        click(popup(), R.id.tv_dialog_sure);
        assertEquals(ExchangeRecordActivity.class.getName(), started(shop));
        assertFalse(shop.isFinishing());
    }

    @Test
    public void codeAndAddressDialogsShowTheirValues() {
        Activity caller = caller();
        GoodsJHDialog.getInstance().show(caller, "ABC123", "2026-12-31");
        PopupWindow code = popup();
        assertEquals("激活码:ABC123", text(code.getContentView(), R.id.tv_dialog_code));
        assertEquals("有效期至：2026-12-31", text(code.getContentView(), R.id.tv_dialog_time));
        click(code, R.id.img_dialog_close);
        assertFalse(code.isShowing());
        assertEquals(1f, alpha(caller), 0f);

        // Two addresses are parsed into ExchangeUserAdaressResult, and row 1 of the dialog must
        // show the second one.
        ExchangeUserAdaressResult addresses = new Gson().fromJson(
                "{\"data\":[{\"address\":\"A路1号\",\"phone\":\"1\",\"person\":\"甲\"},{\"address\":\"B路2号\",\"phone\":\"2\",\"person\":\"乙\"}]}",
                ExchangeUserAdaressResult.class);
        GoodsAddressDialog.getInstance().show(caller, addresses.getData());
        RecyclerView list = popup().getContentView().findViewById(R.id.rcv_goods_address);
        View second = row(list, 1).itemView;
        assertEquals("B路2号", text(second, R.id.tv_user_address));
        assertEquals(0.5f, alpha(caller), 0f);
        // Calling dismiss() directly, not through a button, must also restore the caller's alpha
        // to 1.
        GoodsAddressDialog.getInstance().dismiss();
        assertEquals(1f, alpha(caller), 0f);
    }
}
