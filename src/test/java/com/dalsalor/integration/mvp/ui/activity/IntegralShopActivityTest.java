/*
 * Checks the points shop list: a header row holding the recommended goods and the all-goods
 * heading, followed by six goods per page, paging that stops at an empty page, pull-down refresh,
 * taps that open an exchange or a web raffle page, and the title and footer links. openShop hands
 * back both the list and the activity, the activity through a one-element array.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.integration.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IntegralShopActivityTest extends ShopTestBase {

    private static final String HOST = "com.dalsalor.guardian.mvp.ui.activity.";

    /**
     * The array works as an out parameter, so the caller gets the activity while the method
     * returns the list; a count above 1 means goods have loaded beyond the header row.
     */
    private RecyclerView openShop(IntegralShopActivity[] shop) {
        shop[0] = open(IntegralShopActivity.class, new Intent());
        RecyclerView all = shop[0].findViewById(R.id.rcv_integral_shop_all);
        Host.waitFor(() -> all.getAdapter().getItemCount() > 1);
        return all;
    }

    @Test
    public void showsRecommendedHeaderThenGoodsAndOpensWhatIsTapped() {
        IntegralShopActivity[] shop = new IntegralShopActivity[1];
        RecyclerView all = openShop(shop);
        // one header block (recommended, then all goods) and page 1 of six goods
        assertEquals(7, all.getAdapter().getItemCount());
        ViewGroup headers = (ViewGroup) row(all, 0).itemView;
        assertEquals(2, headers.getChildCount());
        RecyclerView recommended = headers.findViewById(R.id.rcv_integral_shop_recommend);
        assertEquals(2, recommended.getAdapter().getItemCount());
        assertEquals("定制保温杯", text(row(all, 1).itemView, R.id.tv_integral_shop_name));
        assertEquals("300积分", text(row(recommended, 1).itemView, R.id.tv_integral_shop_price_values));

        // Row 2 is the second goods, 102, of type 2; the exchange screen gets goodsId as a String
        // and goodsType as an int.
        row(all, 2).itemView.performClick();
        Intent exchange = next(shop[0]);
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("102", exchange.getStringExtra("goodsId"));
        assertEquals(2, exchange.getIntExtra("goodsType", 0));

        // Row 5 is goods 105, which opens a WebActivity with a query built from the user's
        // session; the token is URL-encoded, so + becomes %2B and / becomes %2F.
        row(all, 5).itemView.performClick();
        Intent raffle = next(shop[0]);
        assertEquals(HOST + "WebActivity", raffle.getComponent().getClassName());
        assertTrue(raffle.getStringExtra("url"), raffle.getStringExtra("url").endsWith(
                "?cid=8&appuserid=1001&phone=13800138000&goodsid=105&versionCode=1&token=tok%2Bdemo%2F1001"));

        shop[0].findViewById(R.id.title_right).performClick();
        assertEquals(ExchangeRecordActivity.class.getName(), started(shop[0]));
        shop[0].findViewById(R.id.tv_integral_get).performClick();
        assertEquals(GradeTaskActivity.class.getName(), started(shop[0]));
        shop[0].findViewById(R.id.back_img).performClick();
        assertTrue(shop[0].isFinishing());
    }

    @Test
    public void pagesToTheEmptyPageAndPullDownStartsAgain() {
        IntegralShopActivity[] shop = new IntegralShopActivity[1];
        RecyclerView all = openShop(shop);
        // Binding row 6, the last of page 1, loads page 2 with three more goods for 10 rows;
        // binding row 9 then asks for page 3, which is empty.
        row(all, 6);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 10);
        row(all, 9);
        Host.settle(server);
        assertEquals(3, server.calls("goodsList"));
        // Forcing row 9 to bind again would send another load request if paging had not stopped.
        all.getAdapter().notifyDataSetChanged();
        row(all, 9);
        Host.settle(server);
        assertEquals("the empty page 3 ends paging", 3, server.calls("goodsList"));

        // Refresh resets to page 1: seven rows, and a header row that again has both of its
        // children.
        shop[0].onRefresh();
        Host.waitFor(() -> all.getAdapter().getItemCount() == 7);
        assertEquals(2, ((ViewGroup) row(all, 0).itemView).getChildCount());
        row(all, 6);
        Host.waitFor(() -> all.getAdapter().getItemCount() == 10);
        refreshWithTheServerDown(shop[0]);
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        Host.signOut(app);
        IntegralShopActivity[] shop = new IntegralShopActivity[1];
        RecyclerView all = openShop(shop);
        row(all, 1).itemView.performClick();
        assertEquals(HOST + "LoginActivity", started(shop[0]));
        shop[0].findViewById(R.id.title_right).performClick();
        assertEquals(HOST + "LoginActivity", started(shop[0]));
    }
}
