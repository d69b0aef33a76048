/*
 * Checks the points record screen: it shows the user's total as 1234积分, lists the single new-user
 * record, stops paging after an empty second page, survives a refresh with the server down, and
 * links to the shop.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.integration.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyGradeRecordActivityTest extends ShopTestBase {

    @Test
    public void showsTheTotalAndRecordsAndOpensTheShop() {
        user.addProperty("score", 1234);
        MyGradeRecordActivity activity = open(MyGradeRecordActivity.class, new Intent());
        Host.waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_user_score).equals("1234积分"));
        RecyclerView list = activity.findViewById(R.id.rcv_record_list);
        // The user has a single record, so the first page holds one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("新用户奖励", text(row(list, 0).itemView, R.id.tv_grade_title));
        assertEquals("+1000", text(row(list, 0).itemView, R.id.tv_grade));
        // After settling, exactly two myScoreList calls are counted: page 1 and the empty page 2,
        // with no third request.
        Host.settle(server);
        assertEquals("page 2 was empty, and paging ended", 2, server.calls("myScoreList"));

        refreshWithTheServerDown(activity);

        activity.findViewById(R.id.tv_integral_shop).performClick();
        assertEquals(IntegralShopActivity.class.getName(), started(activity));
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
