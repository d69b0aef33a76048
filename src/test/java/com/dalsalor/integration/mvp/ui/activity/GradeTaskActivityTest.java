/*
 * Checks the points task screen: its eleven task rows with their labels, the sign-in task that
 * awards 10 points and then stays done, and which screen each task's button starts. tap() opens a
 * new task screen for every tap and stores it in the activity field, so a test can check
 * afterwards whether that screen is finishing. The stored flags isShowHome and rechargeStatus
 * change where some tasks lead, and a signed-out user is sent to login.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.Host;
import com.dalsalor.integration.R;
import com.dalsalor.integration.ShopTestBase;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GradeTaskActivityTest extends ShopTestBase {

    private static final String HOST = "com.dalsalor.guardian.mvp.ui.activity.";
    /**
     * Task ids in list order, ascending; button() finds a task's row by binary search, which
     * depends on this order, so task 19 maps to row 10.
     */
    private static final int[] TASK_IDS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 19};

    private GradeTaskActivity activity;

    private RecyclerView openTasks() {
        activity = open(GradeTaskActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rcv_grade_task);
        Host.waitFor(() -> list.getAdapter().getItemCount() == TASK_IDS.length);
        return list;
    }

    private View button(RecyclerView list, int taskId) {
        int position = Arrays.binarySearch(TASK_IDS, taskId);
        return row(list, position).itemView.findViewById(R.id.tv_get_grade);
    }

    /**
     * The intent that tapping the task's button starts, from a newly opened task screen.
     */
    private Intent tap(int taskId) {
        // A new screen is opened for every tap because a tap can finish the screen it was made on.
        button(openTasks(), taskId).performClick();
        return next(activity);
    }

    @Test
    public void tasksShowTheirLabelsAndSignInCountsOnce() {
        RecyclerView list = openTasks();
        String[] labels = {"签到", "去发圈子", "去回复圈子", "去纠错", "去分享游戏", "去分享游戏", "去分享APP", "去分享APP",
                "去完成任务", "去充值", "去充值"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(list, i).itemView, R.id.tv_get_grade));
        }
        ImageView icon = row(list, 0).itemView.findViewById(R.id.iv_grade_icon);
        assertEquals(R.drawable.ic_grade_login, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Sign-in is task 1, in row 0; a success adds 10 points to the starting 1000, giving 1010,
        // and disables the button.
        View signIn = button(list, 1);
        signIn.performClick();
        waitForToast("签到成功，积分+10");
        assertFalse(signIn.isEnabled());
        assertEquals(1010, score(user));

        // A newly opened screen shows sign-in as 已完成 and disabled, and the server counted only one
        // signIn.
        View again = button(openTasks(), 1);
        assertEquals("已完成", ((android.widget.TextView) again).getText().toString());
        assertFalse(again.isEnabled());
        assertEquals(1, server.calls("signIn"));
    }

    @Test
    public void taskIdsOpenTheHostScreensThatTheStoredFlagsChoose() {
        // Task 2 opens the host MainActivity on tab 5 and finishes the task screen.
        Intent circle = tap(2);
        assertEquals(HOST + "MainActivity", circle.getComponent().getClassName());
        assertEquals(5, circle.getIntExtra("TabPosition", 0));
        assertTrue(activity.isFinishing());

        assertEquals(HOST + "ClassifyActivity", tap(4).getComponent().getClassName());
        // With isShowHome stored as 1, task 9 opens tab 6.
        SpUtils.putString(app, "isShowHome", "1");
        assertEquals(6, tap(9).getIntExtra("TabPosition", 0));

        Intent game = tap(5);
        assertEquals(HOST + "GameInfoActivity", game.getComponent().getClassName());
        assertEquals("3001", game.getStringExtra("gameId"));

        Intent share = tap(7);
        assertEquals(HOST + "MainActivity", share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("isShared", false));
        // With rechargeStatus stored as 1, task 8 opens ShareProfitActivity.
        SpUtils.putString(app, "rechargeStatus", "1");
        assertEquals(HOST + "ShareProfitActivity", tap(8).getComponent().getClassName());

        // Task 19 starts the pay module's CheckGameActivity, outside the host package, with
        // chargeFrom 13.
        Intent charge = tap(19);
        assertEquals("com.dalsalor.pay", charge.getComponent().getPackageName());
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", charge.getComponent().getClassName());
        assertEquals(13, charge.getIntExtra("chargeFrom", 0));

        // Signed out, tasks 1, 7 and 10 each start LoginActivity and leave the task screen
        // running, and the sign-in task never reaches the server.
        Host.signOut(app);
        for (int taskId : new int[]{1, 7, 10}) {
            assertEquals(HOST + "LoginActivity", tap(taskId).getComponent().getClassName());
            assertFalse(activity.isFinishing());
        }
        assertEquals(0, server.calls("signIn"));
    }
}
