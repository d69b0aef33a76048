/*
 * Shows the user's exchange records in a paged list with pull-to-refresh. onCreate inflates the
 * layout, wires the views in initUI and fetches page 1; if AppParamsUtils reports no login, it
 * also opens the host app's login activity by class name. Each fetch reads cid, phone and user id
 * through getUserData and posts them with the shared Page counter. The callback either replaces
 * the list (refresh) or appends to it (load more). Pull-to-refresh resets Page to 1, while
 * scrolling to the end raises it by one, so Page always holds the page last requested.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.adapter.ExchangeRecordAdapter;
import com.dalsalor.integration.mvp.ui.entity.ExchangeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    TextView mTitle;
    ImageView mBackImg;
    RecyclerView mRecordRev;
    TextView mRightTextView;
    SwipeRefreshLayout mSwipeLayout;
    private String cid;
    /**
     * Activity-side list of the loaded records, given to the adapter when it is built and refilled
     * after each non-empty response.
     */
    private List<ExchangeRecordResult.DataBeanX.DataBean> recordList;
    ExchangeRecordAdapter mRecordAdapter;
    private String phone;
    private String userId;
    /**
     * Page number for the next request, starting at 1; onRefresh resets it and the load-more
     * listener raises it before fetching.
     */
    int Page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_exchange_record);
        StatusBarCompat.compat(this);
        initUI();
        getRecordList(true);
        // 如果未登陆---跳转到登陆页面---
        try {
            // Runs after the first fetch has already been sent; the catch only logs the message,
            // so a failing AppParamsUtils call does not stop onCreate.
            if (!AppParamsUtils.isLogin()) {
                Intent loginIntent = new Intent();
                // The login screen is named by package and class string, so this module needs no
                // compile-time reference to it.
                loginIntent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                startActivity(loginIntent);
            }
        } catch (Exception e) {
            LogUtils.d("", "ExchangeRecordActivity --err" + e.getMessage());
        }

    }

    /**
     * 初始化控件
     */
    private void initUI() {
        // title bar and refresh layout ids belong to the host app's resources
        mTitle = findViewById(2131755410);
        mBackImg = findViewById(2131755409);
        mRightTextView = findViewById(2131755411);

        mRecordRev = findViewById(R.id.rcv_record_list);
        mSwipeLayout = findViewById(2131755372);
        mBackImg.setOnClickListener(this);
        // The same raw ids used to find the back image and the right-hand text are matched in
        // onClick to tell the two clicks apart.
        mRightTextView.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner stays on until the first response or failure turns it off.
        mSwipeLayout.setRefreshing(true);
        // 设置标题--
        mTitle.setText("兑换记录");
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText("积分商城");

        recordList = new ArrayList<>();

        mRecordAdapter = new ExchangeRecordAdapter(this, recordList);
        mRecordRev.setLayoutManager(new LinearLayoutManager(this));
        mRecordRev.setAdapter(mRecordAdapter);
        // The adapter is bound before setEmptyView is given a layout id, since the empty layout is
        // inflated against the bound RecyclerView.
        mRecordAdapter.bindToRecyclerView(mRecordRev);
        mRecordAdapter.setEmptyView(R.layout.int_rcv_empty_view);
        mRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page moves on before the request is built, e.g. after page 1 the next fetch asks
                // for page 2.
                Page += 1;
                getRecordList(false);
                LogUtils.i("", "Page==" + Page);

            }
        }, mRecordRev);// 开启自动加载---
    }

    /**
     * 获取兑换纪录---
     *
     * @param isRefresh
     */
    private void getRecordList(final boolean isRefresh) {
        // Reloads cid, phone and userId first so every request carries the current user's values.
        getUserData();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        requestParams.put("os", "1");
        requestParams.put("appuserid", userId);
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", AppParamsUtils.getVersionCode() + "");
        requestParams.put("page", Page + "");
        RequestCenter.getRecommendGoods("https://app.shop-host.example/index/integralmall/chargeList", requestParams, new DisposeDataListener<ExchangeRecordResult>() {
            @Override
            public void onSuccess(ExchangeRecordResult responseObj) {
                // The spinner is stopped for both a refresh and a load-more response.
                mSwipeLayout.setRefreshing(false);
                if (responseObj.getData() != null) {
                    LogUtils.d("", "size==" + responseObj.getData().getData().size());
                    if (responseObj.getData().getData().size() > 0) {
                        LogUtils.d("", "isRefresh===" + isRefresh);
                        // A refresh replaces the adapter's data with the new page; a load-more
                        // appends it and marks that load as complete so the adapter can ask again.
                        if (isRefresh) {
                            recordList.clear();
                            mRecordAdapter.setNewData(responseObj.getData().getData());
                        } else {
                            mRecordAdapter.addData(responseObj.getData().getData());
                            mRecordAdapter.loadMoreComplete();
                        }
                        // recordList receives the same page in both cases.
                        recordList.addAll(responseObj.getData().getData());
                    } else {// 如果size==0 无数据加载完成---上拉加载--
                        // An empty page means no more records, so the adapter stops requesting
                        // further pages.
                        mRecordAdapter.loadMoreEnd();
                    }
                } else {
                    // A response without a data block also ends loading, and the server's message
                    // is shown as a warning toast.
                    mRecordAdapter.loadMoreEnd();
                    Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure the spinner stops, the adapter stops loading more, and the reason is
                // only logged.
                mSwipeLayout.setRefreshing(false);
                mRecordAdapter.loadMoreEnd();
                LogUtils.d("onFailure===", "result==" + reasonObj.toString());
            }
        }, ExchangeRecordResult.class);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at the first page and replaces the whole list.
        Page = 1;
        getRecordList(true);
    }


    @Override
    public void onClick(View v) {
        // The back image closes this screen; the right-hand text opens IntegralShopActivity and
        // then closes this one.
        switch (v.getId()) {
            //返回按钮
            case 2131755409:
                finish();
                break;
            // 返回兑换页面---
            case 2131755411:
                Intent intent = new Intent(this, IntegralShopActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * 获取用户数据---
     */
    private void getUserData() {
        // When the stored user data is null or cid is -1, AppParamsUtils is first initialised from
        // the Application; both branches then read the same three values.
        if(AppParamsUtils.getUserData()==null||AppParamsUtils.getCid()==-1){
            AppParamsUtils.init(getApplication());
            cid = AppParamsUtils.getCid()+"";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }else {
            cid =AppParamsUtils.getCid()+"";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }

    }
}
