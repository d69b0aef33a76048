/*
 * Exercises the goods exchange screen against the user record and the server object kept by
 * ShopTestBase. Each test gives the user a pay password where it needs one, opens the screen for a
 * goods id and type, fills form fields and clicks the exchange buttons. Outcomes are checked in
 * three places: the toasts and popups shown, the user's JSON record (score, exchanges, paypwd),
 * and the server's goods stock and call counts. Goods of type 1 use the express form, with
 * ed_user_pwd and tv_goods_exchange; the other types use ed_user_pwd2 and btn_exchange.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.integration.ShopTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExchangeActivityTest extends ShopTestBase {

    /**
     * goodsId goes in as a String extra and goodsType as an int, the same extra types the shop
     * list sends, as IntegralShopActivityTest checks.
     */
    private ExchangeActivity openGoods(int goodsId, int goodsType) {
        ExchangeActivity activity = open(ExchangeActivity.class, new Intent()
                .putExtra("goodsId", goodsId + "").putExtra("goodsType", goodsType));
        // Each layout has its own score view: goods 101 (type 1) uses tv_user_score, while goods
        // 102 (type 2) uses tv_user_score2.
        int scoreView = goodsType == 1 ? R.id.tv_user_score : R.id.tv_user_score2;
        // A non-empty score marks the goods and user data as loaded; asserting before this point
        // would read empty views.
        Host.waitFor(() -> text(activity, scoreView).length() > 0);
        return activity;
    }

    private static String text(ExchangeActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void type(ExchangeActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Signing in again after storing paypwd gives the app a user who already has a pay password;
     * without it the screen shows the set-password row instead of the password field, as
     * payPasswordIsSetThroughThePopup shows.
     */
    private void withPayPassword() {
        user.addProperty("paypwd", "123456");
        Host.signIn(app, user);
    }

    /**
     * Goods 102 costs 300 points against the user's 1000, so a success leaves 700 points and drops
     * the stock from 20 to 19.
     */
    @Test
    public void cardExchangeDeductsPointsAndShowsTheCard() {
        withPayPassword();
        ExchangeActivity activity = openGoods(102, 2);
        assertEquals("游戏点卡10元", text(activity, R.id.tv_goods_name));
        assertEquals("20", text(activity, R.id.tv_goods_stock));
        assertEquals("1000", text(activity, R.id.tv_user_score2));
        assertEquals("300", text(activity, R.id.tv_goods_deduct_score2));

        type(activity, R.id.ed_user_pwd2, "123456");
        activity.findViewById(R.id.btn_exchange).performClick();
        Host.waitFor(() -> popup() != null && popup().isShowing());
        // The card number in the popup must be the one stored in the user's first exchange record.
        String card = user.getAsJsonArray("exchanges").get(0).getAsJsonObject().get("card").getAsString();
        assertEquals("卡号：" + card, text(popup().getContentView(), R.id.tv_dialog_code));
        assertEquals(700, score(user));
        assertEquals(19, server.goods(102).get("stock").getAsInt());
    }

    /**
     * Goods 101 is type 1, the express form, which fills in a saved address before anything is
     * typed; the test waits for that first address.
     */
    @Test
    public void expressFormTakesTheAddressChosenInThePicker() {
        withPayPassword();
        ExchangeActivity activity = openGoods(101, 1);
        Host.waitFor(() -> text(activity, R.id.ed_user_address).equals("北京市海淀区中关村大街1号"));

        activity.findViewById(R.id.rl_user_address).performClick();
        PopupWindow picker = popup();
        RecyclerView addresses = picker.getContentView().findViewById(R.id.rcv_goods_address);
        CheckBox first = row(addresses, 0).itemView.findViewById(R.id.chx_goods_address);
        first.performClick();
        Host.waitFor(() -> ((CheckBox) row(addresses, 0).itemView.findViewById(R.id.chx_goods_address)).isChecked());
        // Tapping the second row closes the picker and copies that entry's address and contact
        // name into the form; its phone is checked later through the stored record's
        // contact_phone.
        row(addresses, 1).itemView.performClick();
        assertFalse(picker.isShowing());
        assertEquals("上海市浦东新区世纪大道100号", text(activity, R.id.ed_user_address));
        assertEquals("李四", text(activity, R.id.ed_user_name));

        type(activity, R.id.ed_user_pwd, "123456");
        activity.findViewById(R.id.tv_goods_exchange).performClick();
        // A successful express exchange finishes the screen and starts ExchangeRecordActivity
        // instead of showing a result popup.
        Host.waitFor(activity::isFinishing);
        assertEquals(ExchangeRecordActivity.class.getName(), started(activity));
        assertEquals("13900139000", user.getAsJsonArray("exchanges").get(0).getAsJsonObject().get("contact_phone").getAsString());
    }

    @Test
    public void formChecksRunInTheirOrder() {
        withPayPassword();
        ExchangeActivity express = openGoods(101, 1);
        // fields and values line up by index; the phone field appears twice so that a short number
        // and then a full one can be tried in turn.
        int[] fields = {R.id.ed_user_address, R.id.ed_user_phone, R.id.ed_user_phone, R.id.ed_user_name};
        String[] values = {"某地", "1380013", "13800138000", "张三"};
        // warnings has one entry more than fields: once all four fields are filled, the fifth
        // click reaches the pay password check.
        String[] warnings = {"请输入收货地址", "请输入联系电话", "请输入完整的联系电话", "请输入联系人", "请输入安全密码"};
        // With every field cleared first, each click stops at the earliest failing check. Trace:
        // click 0 warns about the address, then 某地 is typed; click 1 warns about the phone, then
        // 1380013 is typed; click 2 rejects those 7 digits as incomplete; and so on until click 4
        // asks for the password.
        for (int field : fields) {
            type(express, field, "");
        }
        for (int i = 0; i < warnings.length; i++) {
            express.findViewById(R.id.tv_goods_exchange).performClick();
            assertEquals(warnings[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(express, fields[i], values[i]);
            }
        }

        // Goods 104 is type 4, which shows a remark field and checks the password before the
        // remark, the reverse of the express form's order.
        ExchangeActivity remark = openGoods(104, 4);
        assertEquals(View.VISIBLE, remark.findViewById(R.id.ed_goods_remark).getVisibility());
        remark.findViewById(R.id.btn_exchange).performClick();
        assertEquals("请输入安全密码", ShadowToast.getTextOfLatestToast());
        type(remark, R.id.ed_user_pwd2, "123456");
        remark.findViewById(R.id.btn_exchange).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        // None of the failing checks may reach the server, so goodsChargeAdd is never called.
        assertEquals(0, server.calls("goodsChargeAdd"));
    }

    @Test
    public void tooFewPointsStopTheButtonAndShowTheTipUntilEnoughAreEarned() {
        withPayPassword();
        // The activity is built by hand instead of through openGoods so that the test keeps the
        // controller and can pause and resume it later.
        ActivityController<ExchangeActivity> screen = Robolectric.buildActivity(ExchangeActivity.class,
                new Intent(app, ExchangeActivity.class).putExtra("goodsId", "108").putExtra("goodsType", 2)).setup();
        ExchangeActivity activity = screen.get();
        // Goods 108 costs more than the 1000 points the user starts with, but no more than 5000;
        // the button turning unclickable marks the loaded state.
        Host.waitFor(() -> !activity.findViewById(R.id.btn_exchange).isClickable());
        assertTrue(activity.findViewById(R.id.btn_exchange).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_integral_tips2).getVisibility());

        type(activity, R.id.ed_user_pwd2, "123456");
        // performClick runs the click listener even on an unclickable view, so this checks the
        // screen's own points guard, which shows a toast and sends no request.
        activity.findViewById(R.id.btn_exchange).performClick();
        assertEquals("您的积分不足!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.calls("goodsChargeAdd"));

        // back from the earn-points screen with enough points
        user.addProperty("score", 5000);
        // Pausing and resuming is enough for the screen to pick up the raised score, so the button
        // becomes clickable again and the tip is hidden.
        screen.pause().resume();
        Host.waitFor(() -> activity.findViewById(R.id.btn_exchange).isClickable());
        assertFalse(activity.findViewById(R.id.btn_exchange).isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_integral_tips2).getVisibility());
    }

    @Test
    public void refusalShowsTheServersMessageAndChangesNothing() {
        withPayPassword();
        ExchangeActivity activity = openGoods(102, 2);
        // The user's pay password is 123456, so 654321 is refused by the server, whose message is
        // shown as the toast.
        type(activity, R.id.ed_user_pwd2, "654321");
        activity.findViewById(R.id.btn_exchange).performClick();
        waitForToast("安全密码错误");
        // After a refusal the button is enabled again and the password field is emptied so that
        // the user can retry; the score and stock keep their starting values.
        assertTrue(activity.findViewById(R.id.btn_exchange).isEnabled());
        assertEquals("", text(activity, R.id.ed_user_pwd2));
        assertEquals(1000, score(user));
        assertEquals(20, server.goods(102).get("stock").getAsInt());
    }

    @Test
    public void eachGoodsTypeShowsItsResult() {
        withPayPassword();
        // Each exchange appends to the user's exchanges array in order, so the voucher is index 0,
        // the type 6 goods index 1 and the type 7 goods index 2.
        ExchangeActivity voucher = openGoods(103, 3);
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.tv_voucher_tips).getVisibility());
        exchange(voucher);
        String endTime = user.getAsJsonArray("exchanges").get(0).getAsJsonObject().get("end_time").getAsString();
        assertEquals("有效期至：" + endTime, text(popup().getContentView(), R.id.tv_dialog_tips));

        exchange(openGoods(106, 6));
        String code = user.getAsJsonArray("exchanges").get(1).getAsJsonObject().get("code").getAsString();
        assertEquals("激活码:" + code, text(popup().getContentView(), R.id.tv_dialog_code));

        exchange(openGoods(107, 7));
        String account = user.getAsJsonArray("exchanges").get(2).getAsJsonObject().get("account").getAsString();
        assertEquals("账号：" + account, text(popup().getContentView(), R.id.tv_dialog_code));

        ExchangeActivity remark = openGoods(104, 4);
        type(remark, R.id.ed_goods_remark, "角色名");
        type(remark, R.id.ed_user_pwd2, "123456");
        remark.findViewById(R.id.btn_exchange).performClick();
        Host.waitFor(remark::isFinishing);
        assertEquals(ExchangeRecordActivity.class.getName(), started(remark));
        // One price is subtracted for each of the four exchanges made here, from the starting
        // 1000: 1000 - 100 - 80 - 600 - 50 = 170.
        assertEquals(1000 - 100 - 80 - 600 - 50, score(user));
    }

    /**
     * The popup showing before the click is kept so that the wait can tell a new result popup from
     * the one left by an earlier exchange; waiting only for a showing popup would pass at once
     * after the first exchange.
     */
    private void exchange(ExchangeActivity activity) {
        PopupWindow before = popup();
        type(activity, R.id.ed_user_pwd2, "123456");
        activity.findViewById(R.id.btn_exchange).performClick();
        Host.waitFor(() -> popup() != before && popup().isShowing());
    }

    @Test
    public void payPasswordIsSetThroughThePopup() {
        // No withPayPassword here, so the user has no pay password and the screen shows the
        // set-password row in place of the password field.
        ExchangeActivity activity = openGoods(102, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_set_secure_remark).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ed_user_pwd2).getVisibility());

        activity.findViewById(R.id.rl_set_secure_remark).performClick();
        View content = popup().getContentView();
        // Each attempt is a first entry, a repeat and the expected toast: a mismatch, then 5 and
        // 17 characters, both outside the 6 to 16 range. None of them may call setPaypwd.
        String[][] tries = {{"123456", "123457", "两次密码输入不一致"}, {"12345", "12345", "请输入6~16位的安全密码"},
                {"12345678901234567", "12345678901234567", "请输入6~16位的安全密码"}};
        for (String[] attempt : tries) {
            ((EditText) content.findViewById(R.id.et_secret_password)).setText(attempt[0]);
            ((EditText) content.findViewById(R.id.et_secret_password1)).setText(attempt[1]);
            content.findViewById(R.id.btn_download_ensuore).performClick();
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, server.calls("setPaypwd"));

        ((EditText) content.findViewById(R.id.et_secret_password)).setText("1234567890123456");
        ((EditText) content.findViewById(R.id.et_secret_password1)).setText("1234567890123456");
        // Exactly 16 characters, the top of the range, is accepted; the popup closes and the
        // password field replaces the set-password row.
        content.findViewById(R.id.btn_download_ensuore).performClick();
        waitForToast("设置成功");
        assertFalse(popup().isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ed_user_pwd2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_set_secure_remark).getVisibility());
        assertEquals("1234567890123456", user.get("paypwd").getAsString());
        // The flag is asserted after AppParamsUtils.init(app), so the check reads the app's
        // parameters as they stand after the password was set.
        AppParamsUtils.init(app);
        assertTrue(AppParamsUtils.isSetPayPwd());
    }
}
