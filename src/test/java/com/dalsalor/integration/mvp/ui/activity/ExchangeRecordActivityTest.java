/*
 * Builds up the user's exchange history by sending exchange requests straight through
 * RequestCenter, then opens the record list and checks paging, the layout used for each goods
 * type, refresh and navigation. The list loads six records per page: seven exchanges give a full
 * first page, a second page with one record and an empty third page, so chargeList is called three
 * times. The second test covers a signed-out user.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.integration.ShopTestBase;
import com.dalsalor.integration.mvp.ui.entity.ExchangeResult;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExchangeRecordActivityTest extends ShopTestBase {

    /**
     * An exchange made as ExchangeActivity makes it.
     */
    private void exchange(int goodsId) {
        // The parameters carry every field the different goods types may need (remark, address,
        // contact), so one helper can exchange any of the goods used here.
        RequestParams params = new RequestParams();
        params.put("appuserid", "1001");
        params.put("token", user.get("token").getAsString());
        params.put("goodsid", goodsId + "");
        params.put("paypwd", "123456");
        params.put("remark", "角色名");
        params.put("address", "某地");
        params.put("contact_person", "张三");
        params.put("contact_phone", "13800138000");
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // be effectively final; it is set only when the reply carries data, so a reply without
        // data leaves the wait unmet.
        final boolean[] done = {false};
        RequestCenter.ExchangeGoodsAdd("https://app.example/index/integralmall/goodsChargeAdd", params,
                new DisposeDataListener<ExchangeResult>() {
                    @Override
                    public void onSuccess(ExchangeResult responseObj) {
                        done[0] = responseObj.getData() != null;
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                    }
                }, ExchangeResult.class);
        Host.waitFor(() -> done[0]);
    }

    /**
     * Indexes follow the order of the exchanges, so 0 is the first 101 and 6 is the second 102.
     */
    private JsonObject exchanged(int index) {
        return user.getAsJsonArray("exchanges").get(index).getAsJsonObject();
    }

    @Test
    public void recordsShowEachGoodsTypeInItsLayoutAndPageToTheEnd() {
        // 9000 points cover all seven exchanges, and the pay password matches the 123456 that the
        // helper sends.
        user.addProperty("score", 9000);
        user.addProperty("paypwd", "123456");
        for (int goodsId : new int[]{101, 102, 103, 104, 106, 107, 102}) {
            exchange(goodsId);
        }
        ExchangeRecordActivity activity = open(ExchangeRecordActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rcv_record_list);
        // Binding the last row of a page triggers the next load: row 5 brings page 2 with the
        // seventh record, and row 6 then asks for page 3, which comes back empty.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 6);
        row(list, 5);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 7);
        row(list, 6);
        Host.settle(server);
        assertEquals(3, server.calls("chargeList"));

        // The view type of each row equals its goods type, and the list runs newest first: the
        // second 102 comes first and the first 101 last.
        int[] newestFirst = {2, 7, 6, 4, 3, 2, 1};
        for (int i = 0; i < newestFirst.length; i++) {
            assertEquals(newestFirst[i], list.getAdapter().getItemViewType(i));
        }
        // Row 0 is the second 102 exchange, index 6 in exchanges; its card password starts masked
        // and is shown in clear after tv_goods_see_pwd is tapped.
        View card = row(list, 0).itemView;
        EditText password = card.findViewById(R.id.tv_goods_card_password);
        assertEquals("卡号：", text(card, R.id.tv_goods_card_name));
        assertEquals(exchanged(6).get("card_password").getAsString(), password.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        card.findViewById(R.id.tv_goods_see_pwd).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        View account = row(list, 1).itemView;
        assertEquals("账号：", text(account, R.id.tv_goods_card_name));
        assertEquals(exchanged(5).get("account").getAsString(), text(account, R.id.tv_goods_card));
        // Rows 2 and 3 hold the type 6 code and the type 4 remark; the remark shows the 角色名 that
        // the helper sent.
        assertEquals("激活码:" + exchanged(4).get("code").getAsString(), text(row(list, 2).itemView, R.id.tv_goods_remark));
        assertEquals("备注内容:角色名", text(row(list, 3).itemView, R.id.tv_goods_remark));
        View voucher = row(list, 4).itemView;
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.ll_goods_voucher).getVisibility());
        assertEquals(View.GONE, voucher.findViewById(R.id.ll_goods_card).getVisibility());
        assertEquals(exchanged(2).get("end_time").getAsString(), text(voucher, R.id.tv_goods_end_time));
        // Row 6 is the express exchange of goods 101, which shows the address it was sent and 等待发货
        // in the order id field.
        View express = row(list, 6).itemView;
        assertEquals("某地", text(express, R.id.tv_goods_address));
        assertEquals("等待发货", text(express, R.id.tv_goods_orderid));

        // A refresh starts again from page 1, with six rows and then seven once the bottom row is
        // bound, so paging works again after it had ended.
        activity.onRefresh();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 6);
        row(list, 5);
        Host.waitFor(() -> list.getAdapter().getItemCount() == 7);
        refreshWithTheServerDown(activity);

        // title_right starts IntegralShopActivity and finishes the record screen.
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(IntegralShopActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutUserIsSentToLoginAndShownTheRefusal() {
        // Without a session the screen starts the host's LoginActivity and shows the 请先登录 toast,
        // and back_img still finishes it.
        Host.signOut(app);
        ExchangeRecordActivity activity = open(ExchangeRecordActivity.class, new Intent());
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.LoginActivity", started(activity));
        waitForToast("请先登录");
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
