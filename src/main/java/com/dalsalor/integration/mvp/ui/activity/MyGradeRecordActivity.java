/*
 * Shows the user's points total above a paged list of point records, with a button that opens
 * IntegralShopActivity. onCreate builds the views, reads cid, phone and userId once through
 * getUserData, then requests page 1. Pull-down and scroll-to-end both go through getMyScoreList,
 * which reuses those stored fields. Its flag decides whether a reply replaces the list and updates
 * the total or only appends rows.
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
import com.dalsalor.integration.mvp.ui.adapter.MyGradeRecordAdapter;
import com.dalsalor.integration.mvp.ui.entity.MyGradeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGradeRecordActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    TextView mUserScoreTv;
    TextView mIntegralShopBtn;
    RecyclerView mRecordRcv;

    TextView mTitle;
    ImageView mBackImg;
    SwipeRefreshLayout mSwipeRefreshLayout;

    MyGradeRecordAdapter mRecordAdapter;
    /**
     * Takes the rows of each refresh alongside the adapter; pages from load-more go only to the
     * adapter.
     */
    List<MyGradeRecordResult.DataBeanX.DataBean> recordList;

    /**
     * Set once in onCreate before the first request, so later refreshes and load-mores send the
     * same values.
     */
    private String cid, phone, userId;

    /**
     * Raised before each load-more request and set back to 1 by onRefresh. For example, two
     * scrolls to the end after the first load ask for pages 2 and 3.
     */
    private int page = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_grade_record);
        StatusBarCompat.compat(this);

        initUI();
        // Must run before getMyScoreList, because the request reads cid, phone and userId but does
        // not load them itself.
        getUserData();
        getMyScoreList(true);
    }

    private void initUI() {
        mTitle = findViewById(R.id.title);
        mBackImg = findViewById(R.id.back_img);
        mUserScoreTv = findViewById(R.id.tv_user_score);
        mIntegralShopBtn = findViewById(R.id.tv_integral_shop);
        mRecordRcv = findViewById(R.id.rcv_record_list);
        mSwipeRefreshLayout = findViewById(R.id.swipe_layout);

        recordList = new ArrayList<>();
        mRecordAdapter = new MyGradeRecordAdapter(this, R.layout.int_rcv_grade_record, recordList);
        mRecordRcv.setLayoutManager(new LinearLayoutManager(this));
        mRecordRcv.setAdapter(mRecordAdapter);
        mRecordAdapter.bindToRecyclerView(mRecordRcv);
        mSwipeRefreshLayout.setOnRefreshListener(this);


        // Runs when the list is scrolled to its end while load-more is on. The page is raised
        // first so the request asks for the next page.
        mRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getMyScoreList(false);
            }
        }, mRecordRcv);


        mTitle.setText("我的积分");
        mIntegralShopBtn.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_integral_shop:
                Intent intent = new Intent(MyGradeRecordActivity.this, IntegralShopActivity.class);
                startActivity(intent);
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }


    private void getMyScoreList(final boolean isRresh) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        requestParams.put("os", "1");
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", AppParamsUtils.getVersionCode() + "");
        requestParams.put("appuserid", userId);
        requestParams.put("page", page + "");


        RequestCenter.getMyScoreList("https://app.shop.example/index/integralmall/myScoreList", requestParams, new DisposeDataListener<MyGradeRecordResult>() {
            @Override
            public void onSuccess(MyGradeRecordResult responseObj) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (responseObj.getData() != null) {
                    // An empty page, whether first or later, only ends paging; the rows and the
                    // total already shown stay as they are.
                    if (responseObj.getData().getData().size() > 0) {

                        if (isRresh) {
                            recordList.clear();
                            recordList.addAll(responseObj.getData().getData());
                            mRecordAdapter.setNewData(responseObj.getData().getData());
                            mRecordAdapter.notifyDataSetChanged();
                            // Load-more is enabled again for the new list, so the next scroll to
                            // the end asks for page 2.
                            mRecordAdapter.setEnableLoadMore(true);
                            // The total is read only from refresh replies, so it stays unchanged
                            // while paging.
                            mUserScoreTv.setText(responseObj.getData().getUser_score() + "积分");
                        } else {
                            // Later pages go only to the adapter, and the footer is reset so a
                            // further scroll can ask for the next page.
                            mRecordAdapter.addData(responseObj.getData().getData());
                            mRecordAdapter.setEnableLoadMore(true);
                            mRecordAdapter.notifyDataSetChanged();
                            mRecordAdapter.loadMoreComplete();
                        }
                    } else {

                        mRecordAdapter.loadMoreEnd();
                    }

                } else {
                    // A refresh without a data block shows a total of zero; either way paging
                    // ends.
                    if (isRresh)
                        mUserScoreTv.setText("0积分");
                    mRecordAdapter.loadMoreEnd();
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request ends paging; a pull-down starts from page 1 again.
                mSwipeRefreshLayout.setRefreshing(false);
                mRecordAdapter.loadMoreEnd();
                LogUtils.getInstance().d("onFailure===", "result==" + reasonObj.toString());
            }
        }, MyGradeRecordResult.class);
    }

    /**
     * Both branches read phone and id from AppParamsUtils.getUserData(). The second branch first
     * runs AppParamsUtils.init when the user data is null or the cid is -1, and unlike the shop
     * screen it sets no fallback values.
     */
    private void getUserData() {
        //每次获取积分状态设置cid
        if (AppParamsUtils.getUserData() != null && AppParamsUtils.getCid() != -1) {
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        } else {
            AppParamsUtils.init(getApplication());
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }
    }

    @Override
    public void onRefresh() {
        // Only the page is reset; the user fields loaded in onCreate are reused for the new
        // request.
        page = 1;
        getMyScoreList(true);
    }
}
