/*
 * Shows the user's points tasks in a list fetched from the server, and turns a tap on a task's
 * button into either a sign-in request or a jump to another screen. The list is loaded in onCreate
 * and again in every onResume. Each load first refreshes cid, phone and userId through
 * getUserData, then posts them with the token and version code. A successful response fills
 * mTaskList, the adapter and gameBean, which the item click handler later reads by position and
 * for game tasks. Most branches of the handler start the target and then finish this activity.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.adapter.GradeTaskAdapter;
import com.dalsalor.integration.mvp.ui.entity.BaseEntity;
import com.dalsalor.integration.mvp.ui.entity.GradeTaskEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级任务界面
 */
public class GradeTaskActivity extends AppCompatActivity implements View.OnClickListener {

    private GradeTaskAdapter mGradeTaskAdapter;
    ImageView mBackImg;
    TextView mTitle;
    RecyclerView mRcvGrade;
    TextView mIntegralShopBtn;

    /**
     * Task items in adapter order; the click handler reads the tapped row's task id from here by
     * position. It is empty until the first successful load.
     */
    private List<GradeTaskEntity.TaskItem.ListBean> mTaskList;


    /**
     * Request identity shared by both network calls; getUserData rewrites cid, phone and userId at
     * the start of each request, while subChannelId is set only when task 7 or 8 is tapped while
     * logged in.
     */
    private String cid, phone, userId, subChannelId;
    /**
     * Game taken from the most recent successful list response; it stays null until then, and
     * tasks 5 and 6 fall back to the category or home routing while it is null or has an empty
     * pfgameid.
     */
    private GradeTaskEntity.TaskItem.GameBean gameBean;
    /**
     * Read once in initUI from SpUtils, so a value changed while this activity is alive is not
     * seen until it is created again.
     */
    private String mRechargeStatus, mIsShowHome;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_grade_task);
        StatusBarCompat.compat(this);

        initUI();

        getGradeTakList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, for example after the login screen opened from a
        // task tap, so the list is fetched again with freshly read user data.
        getGradeTakList();
    }

    private void initUI() {

        mTitle = findViewById(R.id.tv_title);
        mBackImg = findViewById(R.id.img_left);
        mIntegralShopBtn = findViewById(R.id.tv_integral_shop);

        mRcvGrade = findViewById(R.id.rcv_grade_task);

        mTaskList = new ArrayList<>();
        mGradeTaskAdapter = new GradeTaskAdapter(this, R.layout.int_rcv_grade_layout, mTaskList);
        mRcvGrade.setLayoutManager(new LinearLayoutManager(this));
        mRcvGrade.setAdapter(mGradeTaskAdapter);
        // BaseQuickAdapter needs to be bound to its RecyclerView before setEmptyView can take a
        // layout id, because it inflates that layout against the bound view; the empty view shows
        // while the adapter's data is empty.
        mGradeTaskAdapter.bindToRecyclerView(mRcvGrade);
        mGradeTaskAdapter.setEmptyView(R.layout.int_rcv_empty_view);

        mTitle.setText("积分任务");
        mBackImg.setOnClickListener(this);
        mIntegralShopBtn.setOnClickListener(this);

        // Both values stay null or empty when never stored, which sends the routing below into its
        // fallback branches.
        mRechargeStatus = SpUtils.getString(this, "rechargeStatus");
        mIsShowHome = SpUtils.getString(this, "isShowHome");


        mGradeTaskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tv_get_grade child is handled; clicks on any other child view of a row
                // are ignored.
                switch (view.getId()) {
                    case R.id.tv_get_grade:

                        // Dispatch on the server-sent task id, not on the row position; an id not
                        // listed here does nothing.
                        switch (mTaskList.get(position).getId()) {
                            case 1:  //签到
                                if (AppParamsUtils.isLogin()) {
                                    userSignIn();
                                    // The row is marked done and its button disabled before the
                                    // sign-in result arrives; a disabled view gets no more clicks,
                                    // so the request is not sent twice from this row.
                                    mGradeTaskAdapter.getData().get(position).setShow(2);
                                    view.setSelected(true);
                                    view.setEnabled(false);
                                } else {
                                    // The activity is not finished here, so returning from login
                                    // triggers onResume and reloads the list as the signed-in
                                    // user.
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                                    startActivity(loginIntent);
                                }

                                break;
                            case 2:
                            case 3:
                                // Tasks 2 and 3 both open MainActivity with TabPosition 5 and
                                // close this screen.
                                Intent intent = new Intent();
                                intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                intent.putExtra("TabPosition", 5);
                                startActivity(intent);

                                finish();
                                break;
                            case 4:
                            case 9:
                                Intent exchangeIntent = new Intent();
                                // Only a stored isShowHome of exactly "1" opens MainActivity at
                                // TabPosition 6; an empty value or any other value, such as "0",
                                // opens ClassifyActivity.
                                if (!TextUtils.isEmpty(mIsShowHome)) {
                                    if (!"1".equals(mIsShowHome)) {
                                        exchangeIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                    } else {
                                        exchangeIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                        exchangeIntent.putExtra("TabPosition", 6);
                                    }
                                } else {
                                    exchangeIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                }
                                startActivity(exchangeIntent);

                                finish();
                                break;
                            case 5:
                            case 6:
                                Intent intents = new Intent();
                                // With a loaded game that has a non-empty pfgameid, the game
                                // detail screen is opened with its id and platform, and icon and
                                // name passed as empty strings; otherwise the same isShowHome
                                // routing as tasks 4 and 9 applies.
                                if (gameBean != null && !TextUtils.isEmpty(gameBean.getPfgameid())) {
                                    intents.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.GameInfoActivity");
                                    intents.putExtra("gameId", gameBean.getPfgameid());
                                    intents.putExtra("platformid", gameBean.getPlatform());
                                    intents.putExtra("gameIcon", "");
                                    intents.putExtra("gameName", "");
                                } else {
                                    if (!TextUtils.isEmpty(mIsShowHome)) {
                                        if (!"1".equals(mIsShowHome)) {
                                            intents.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                        } else {
                                            intents.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                            intents.putExtra("TabPosition", 6);
                                        }
                                    } else {
                                        intents.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity");
                                    }

                                }
                                startActivity(intents);
                                finish();
                                break;
                            case 7:
                            case 8:
                                if (AppParamsUtils.isLogin()) {

                                    Intent intents7 = new Intent();
                                    subChannelId = AppParamsUtils.getUserData().getSubcid();
                                    LogUtils.d("", "subChannelId==" + subChannelId);
                                    // ShareProfitActivity opens only when subcid is "0" and
                                    // rechargeStatus is "1". For example, subcid "0" with
                                    // rechargeStatus "0", or an empty value in either, opens
                                    // MainActivity with isShared set to true instead.
                                    if (!TextUtils.isEmpty(subChannelId) && !TextUtils.isEmpty(mRechargeStatus)) {
                                        if ("0".equals(subChannelId) && "1".equals(mRechargeStatus)) {
                                            intents7.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.ShareProfitActivity");
                                        } else {
                                            intents7.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");
                                            intents7.putExtra("isShared", true);
                                        }
                                    } else {
                                        intents7.putExtra("isShared", true);
                                        intents7.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.MainActivity");

                                    }
                                    startActivity(intents7);
                                    finish();

                                } else {
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                                    startActivity(loginIntent);


                                }
                                break;

                            case 10:
                            case 19:
                                if (AppParamsUtils.isLogin()) {
                                    Intent intent19 = new Intent();
                                    // This target lives in the com.dalsalor.pay package, not in this
                                    // app's package.
                                    intent19.setClassName("com.dalsalor.pay", "com.dalsalor.pay.check.CheckGameActivity");
                                    // Both extras are set for the external screen; isHome is
                                    // passed as true and chargeFrom as 13.
                                    intent19.putExtra("isHome", true);
                                    intent19.putExtra("chargeFrom", 13);
                                    startActivity(intent19);
                                    finish();

                                } else {
                                    Intent loginIntent = new Intent();
                                    loginIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                                    startActivity(loginIntent);
                                }

                                break;
                        }


                        break;
                }

            }
        });

    }


    private void getGradeTakList() {

        // Must run before the parameters are built, because cid, phone and userId are fields that
        // only getUserData updates.
        getUserData();
        // os is always sent as "1", and versionCode is turned into a string by concatenating it
        // with an empty string.
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        requestParams.put("os", "1");
        requestParams.put("appuserid", userId);
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", "" + AppParamsUtils.getVersionCode());
        // The response body is parsed into GradeTaskEntity, the class passed as the last argument,
        // before onSuccess receives it.
        RequestCenter.getGradeTaskList("https://app.taskmall.example/index/integralmall/planList", requestParams, new DisposeDataListener<GradeTaskEntity>() {
            @Override
            public void onSuccess(GradeTaskEntity responseObj) {
                // When data is null the server's message is shown as a warning and the current
                // list, adapter contents and gameBean are left unchanged.
                if (responseObj.getData() != null) {
                    LogUtils.d("", "size==" + responseObj.getData().getList().size());
                    // mTaskList is cleared and refilled because the click handler looks up the
                    // task id in it by adapter position. It must hold the same items in the same
                    // order as the adapter.
                    mTaskList.clear();
                    // Stored for the game branch of tasks 5 and 6; it is replaced on each
                    // successful load, even by null.
                    gameBean = responseObj.getData().getGame();
                    mTaskList.addAll(responseObj.getData().getList());

                    // The adapter now holds the response list itself, not mTaskList. Both lists
                    // contain the same item objects, so setShow on one is seen through the other.
                    mGradeTaskAdapter.setNewData(responseObj.getData().getList());
                    mGradeTaskAdapter.notifyDataSetChanged();
                } else {
                    Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failures are only logged; the list on screen keeps whatever it showed before.
                LogUtils.getInstance().d("onFailure===", "result==" + reasonObj.toString());

            }
        }, GradeTaskEntity.class);

    }


    /**
     * 签到接口
     */
    private void userSignIn() {
        // Refreshes the shared identity fields so sign-in uses the same cid, phone and userId
        // rules as the list request.
        getUserData();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        requestParams.put("os", "1");
        requestParams.put("appuserid", userId);
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", "" + AppParamsUtils.getVersionCode());
        RequestCenter.userSignIn("https://app.taskmall.example/index/integralmall/signIn", requestParams, new DisposeDataListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity responseObj) {
                if (responseObj != null) {
                    // Code 0 counts as success, and the toast shows the response's data text; any
                    // other code shows the server's message as a warning. The row marked done on
                    // the tap is not reset in either case.
                    if (responseObj.getCode() == 0) {
                        Toasty.success(getApplicationContext(), responseObj.getData()).show();
                    } else {
                        Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                    }
                } else {
                    // A null response is reported with the same generic network error text used
                    // for failures.
                    Toasty.warning(getApplicationContext(), "网络错误").show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                LogUtils.getInstance().d("onFailure===", "result==" + reasonObj.toString());
                // The sign-in did not arrive: the list is loaded again, so the server's state
                // replaces the task marked done on the tap.
                Toasty.warning(getApplicationContext(), "网络错误").show();
                getGradeTakList();
            }
        }, BaseEntity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_integral_shop:
                // Opens the points shop by class, the only target here not named by string, and
                // closes this screen.
                Intent intent = new Intent(this, IntegralShopActivity.class);
                startActivity(intent);
                finish();
                break;
            // The back arrow only closes this screen.
            case R.id.img_left:
                finish();
                break;
        }

    }

    private void getUserData() {
        // Falls back to anonymous values when there is no user data or cid is -1; AppParamsUtils
        // is initialised again first so getCid can be read afresh.
        if (AppParamsUtils.getUserData() == null || AppParamsUtils.getCid() == -1) {
            AppParamsUtils.init(getApplication());
            // Read after init, so a logged-out request sends the reloaded cid, an empty phone and
            // appuserid "0".
            cid = AppParamsUtils.getCid() + "";
            phone = "";
            userId = "0";
        } else {
            cid = AppParamsUtils.getCid() + "";
            // Logged in: phone and id come from the stored user data, and cid is the same value
            // turned into a string.
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }
    }
}
