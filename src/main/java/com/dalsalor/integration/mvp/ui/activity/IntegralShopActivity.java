/*
 * Shows the points shop as a paged two-column grid of all goods, with a second grid of pinned
 * goods held inside a header view of the first. Every load goes through getAllGoodsList: the first
 * one from onCreate, a pull-down, or a scroll to the end of the grid. It refreshes cid, phone and
 * userId from AppParamsUtils and then asks for the page held in allGoodsPage. On a refresh the
 * reply replaces both lists and their headers; on a load-more it only extends the main list.
 * Tapping a good checks login first, then opens either a web page whose URL is built from the same
 * user fields or the exchange screen.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.dalsalor.integration.mvp.ui.adapter.IntegralShopAdapter;
import com.dalsalor.integration.mvp.ui.adapter.RecommendShopAdapter;
import com.dalsalor.integration.mvp.ui.entity.ShopRecommendResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as both the click listener for the title bar and points-task views and the
 * pull-to-refresh listener, so it passes itself to each of those views in initUi.
 */
public class IntegralShopActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView mAllGoodsRcv;
    TextView mTitleTv;
    ImageView mBackImg;
    TextView mRightTitleTv;
    RecyclerView mRecommendGoodsRcv;
    SwipeRefreshLayout mSwipeLayout;
    TextView mGetIntegralTv;

    View mRecommendHeaderView, mAllHeaderView;

    /**
     * getUserData fills these before every list request, and again before a web URL is built when
     * userId is missing or "0". A userId of "0" with an empty phone marks that no user data was
     * found.
     */
    private String cid, userId, phone;
    int recommendGoodsPage = 1;
    /**
     * Page of the main list, starting at 1. A load-more raises it before its request and a
     * pull-down sets it back to 1, so a refresh always asks for page 1.
     */
    int allGoodsPage = 1;

    /**
     * These lists mirror the rows held by the two adapters so the click handlers can look up the
     * good at a tapped position. Every setNewData or addData below is paired with the same change
     * here.
     */
    private List<ShopRecommendResult.DataBeanX.SticklistBean> recommendResults;
    private List<ShopRecommendResult.DataBeanX.DataBean> allGoodsResults;

    RecommendShopAdapter rcommendGoodsAdapter;
    IntegralShopAdapter allGoodsdAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_integral_shop);

        StatusBarCompat.compat(this);
        // Runs before initUi and the first request because getUserData reads the login state, the
        // user data and the cid from AppParamsUtils.
        AppParamsUtils.init(getApplication());

        initUi();
        getAllGoodsList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.title_right:
                // Without a login, a login activity is opened by its class name within this app's
                // package instead of the exchange record screen.
                if (AppParamsUtils.isLogin()) {
                    Intent intent = new Intent(IntegralShopActivity.this, ExchangeRecordActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                    startActivity(intent);
                }

                break;
            case R.id.tv_integral_get:
                Intent intent2 = new Intent(IntegralShopActivity.this, GradeTaskActivity.class);
                startActivity(intent2);
                break;
        }

    }

    private void initUi() {
        mTitleTv = findViewById(R.id.title);
        mBackImg = findViewById(R.id.back_img);
        mRightTitleTv = findViewById(R.id.title_right);
        mBackImg.setOnClickListener(this);
        mRightTitleTv.setOnClickListener(this);

        mAllGoodsRcv = findViewById(R.id.rcv_integral_shop_all);
        mSwipeLayout = findViewById(R.id.swipe_layout);

        // Both headers are inflated once with no parent and reused. Each refresh removes them and
        // adds back only the ones whose list has rows.
        mRecommendHeaderView = LayoutInflater.from(this).inflate(R.layout.int_view_header_recommend_goods, null);
        mAllHeaderView = LayoutInflater.from(this).inflate(R.layout.int_view_header_all_goods, null);


        // The pinned goods grid sits inside the recommend header, so it is looked up in that view
        // rather than in the activity layout.
        mRecommendGoodsRcv = mRecommendHeaderView.findViewById(R.id.rcv_integral_shop_recommend);
        mGetIntegralTv = findViewById(R.id.tv_integral_get);

        mTitleTv.setText("积分商城");
        mRightTitleTv.setText("兑换记录");
        mRightTitleTv.setVisibility(View.VISIBLE);

        recommendResults = new ArrayList<>();
        allGoodsResults = new ArrayList<>();

        mSwipeLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load started in onCreate; any response or failure
        // clears it.
        mSwipeLayout.setRefreshing(true);
        mGetIntegralTv.setOnClickListener(this);

        allGoodsdAdapter = new IntegralShopAdapter(this, R.layout.int_rcv_shop_item, allGoodsResults);
        final GridLayoutManager girdLayoutManager = new GridLayoutManager(IntegralShopActivity.this, 2);

        mAllGoodsRcv.setLayoutManager(girdLayoutManager);
        mAllGoodsRcv.setAdapter(allGoodsdAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come before the setEmptyView call below.
        allGoodsdAdapter.bindToRecyclerView(mAllGoodsRcv);

        // Fires when the grid is scrolled to its end while load-more is enabled. The page is
        // raised before the request, so after the first refresh the next call asks for page 2.
        allGoodsdAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                allGoodsPage++;
                getAllGoodsList(false);
                LogUtils.getInstance().i("", "allGoodsPage==" + allGoodsPage);
            }
        }, mAllGoodsRcv);
        allGoodsdAdapter.setEmptyView(R.layout.int_rcv_empty_view);

        //推荐商品适配器设置
        rcommendGoodsAdapter = new RecommendShopAdapter(this, R.layout.int_rcv_shop_item, recommendResults);
        GridLayoutManager rcmdLayoutManager = new GridLayoutManager(this, 2);
        mRecommendGoodsRcv.setLayoutManager(rcmdLayoutManager);
        mRecommendGoodsRcv.setAdapter(rcommendGoodsAdapter);

        // Positions here index recommendResults, which a refresh with pinned goods fills with the
        // same rows it gives this adapter.
        rcommendGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppParamsUtils.isLogin()) {
                    //类型5的商品打开网页抽奖页
                    if (recommendResults.get(position).getGoodstype() == 5) {
                        Intent intents = new Intent();
                        intents.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                        String urls;
                        // A missing, empty or "0" userId means the last getUserData fell back to
                        // no user, so it is called once more before the URL is built. Both
                        // branches then build the URL the same way.
                        if (userId != null && !TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                            // The token is URL-encoded for the query string and placed last, so
                            // the log line can cut the URL at "&token=" and leave the token out of
                            // the log.
                            urls = "https://app.shop.example/Index/integralmall/raffleInfo?cid=" + cid + "&appuserid=" + userId + "&phone=" + phone + "&goodsid=" + recommendResults.get(position).getId() + "&versionCode=" + AppParamsUtils.getVersionCode() + "&token=" + URLEncoder.encode(AppParamsUtils.getToken());
                            intents.putExtra("url", urls);
                            LogUtils.getInstance().d("", "urls==" + urls.substring(0, urls.indexOf("&token=")));
                        } else {
                            getUserData();
                            urls = "https://app.shop.example/Index/integralmall/raffleInfo?cid=" + cid + "&appuserid=" + userId + "&phone=" + phone + "&goodsid=" + recommendResults.get(position).getId() + "&versionCode=" + AppParamsUtils.getVersionCode() + "&token=" + URLEncoder.encode(AppParamsUtils.getToken());
                            intents.putExtra("url", urls);
                            LogUtils.getInstance().d("", "urls==" + urls.substring(0, urls.indexOf("&token=")));
                        }

                        startActivity(intents);
                    } else {
                        // Any other goods type opens the exchange screen, passing the id as a
                        // string and the type as an int.
                        Intent intent = new Intent(IntegralShopActivity.this, ExchangeActivity.class);
                        intent.putExtra("goodsId", recommendResults.get(position).getId() + "");
                        intent.putExtra("goodsType", recommendResults.get(position).getGoodstype());
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                    startActivity(intent);
                }

            }
        });

        // Handled the same way as the pinned grid, but the tapped position indexes
        // allGoodsResults.
        allGoodsdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppParamsUtils.isLogin()) {
                    //类型5的商品打开网页抽奖页
                    if (allGoodsResults.get(position).getGoodstype() == 5) {
                        Intent intents = new Intent();
                        intents.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.WebActivity");
                        String urls;
                        if (userId != null && !TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                            urls = "https://app.shop.example/Index/integralmall/raffleInfo?cid=" + cid + "&appuserid=" + userId + "&phone=" + phone + "&goodsid=" + allGoodsResults.get(position).getId() + "&versionCode=" + AppParamsUtils.getVersionCode() + "&token=" + URLEncoder.encode(AppParamsUtils.getToken());
                            intents.putExtra("url", urls);
                            LogUtils.getInstance().d("", "urls==" + urls.substring(0, urls.indexOf("&token=")));
                        } else {
                            getUserData();
                            urls = "https://app.shop.example/Index/integralmall/raffleInfo?cid=" + cid + "&appuserid=" + userId + "&phone=" + phone + "&goodsid=" + allGoodsResults.get(position).getId() + "&versionCode=" + AppParamsUtils.getVersionCode() + "&token=" + URLEncoder.encode(AppParamsUtils.getToken());
                            intents.putExtra("url", urls);
                            LogUtils.getInstance().d("", "urls==" + urls.substring(0, urls.indexOf("&token=")));
                        }

                        startActivity(intents);
                    } else {
                        Intent intent = new Intent(IntegralShopActivity.this, ExchangeActivity.class);
                        intent.putExtra("goodsId", allGoodsResults.get(position).getId() + "");
                        intent.putExtra("goodsType", allGoodsResults.get(position).getGoodstype());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(), "com.dalsalor.guardian.mvp.ui.activity.LoginActivity");
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Both counters go back to 1 before the request, so the reply is applied as the first page
        // of a fresh list.
        recommendGoodsPage = 1;
        allGoodsPage = 1;
        getAllGoodsList(true);
    }

    /**
     * If the user data is null or the cid is -1, AppParamsUtils is initialised again and only the
     * cid is read from it. In that case phone becomes empty and userId becomes "0", which the
     * click handlers treat as having no user.
     */
    private void getUserData() {
        //每次获取积分状态设置cid
        if (AppParamsUtils.getUserData() != null && AppParamsUtils.getCid() != -1) {
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }else {
            AppParamsUtils.init(this.getApplication());
            cid=AppParamsUtils.getCid()+"";
            phone="";
            userId="0";
        }
    }

    /**
     * isRefresh decides how the reply is applied: true replaces both lists and their headers,
     * false appends the page to the main list only.
     */
    private void getAllGoodsList(boolean isRefresh) {
        getUserData();
        RequestParams requestParams = new RequestParams();
        requestParams.put("cid", cid);
        requestParams.put("phone", phone);
        requestParams.put("os", "1");
        requestParams.put("appuserid", userId);
        requestParams.put("page", allGoodsPage + "");
        requestParams.put("token", AppParamsUtils.getToken());
        requestParams.put("versionCode", AppParamsUtils.getVersionCode() + "");

        // The callback applies the page that was current when the params were built, and it always
        // stops the refresh spinner first, whatever the reply holds.
        RequestCenter.getRecommendGoods("https://app.shop.example/index/integralmall/goodsList", requestParams, new DisposeDataListener<ShopRecommendResult>() {
            @Override
            public void onSuccess(ShopRecommendResult responseObj) {
                mSwipeLayout.setRefreshing(false);
                if (responseObj.getData() != null) {
                    if (isRefresh) {

                        // Headers are cleared first so repeated refreshes never stack copies. The
                        // recommend header is added before the all-goods header so it appears
                        // above it.
                        allGoodsdAdapter.removeAllHeaderView();

                        // When a refresh brings no pinned goods, recommendResults and its adapter
                        // keep their old rows and only the recommend header is left off.
                        if (responseObj.getData().getSticklist() != null && responseObj.getData().getSticklist().size() > 0) {
                            recommendResults.clear();
                            recommendResults.addAll(responseObj.getData().getSticklist());
                            rcommendGoodsAdapter.setNewData(responseObj.getData().getSticklist());
                            allGoodsdAdapter.addHeaderView(mRecommendHeaderView);
                        }
                        if (responseObj.getData().getData() != null && responseObj.getData().getData().size() > 0) {
                            allGoodsResults.clear();
                            allGoodsResults.addAll(responseObj.getData().getData());
                            allGoodsdAdapter.addHeaderView(mAllHeaderView);
                            allGoodsdAdapter.setNewData(responseObj.getData().getData());
                            // Load-more is switched on for the new list, so the next scroll to the
                            // end asks for page 2.
                            allGoodsdAdapter.setEnableLoadMore(true);
                        } else {
                            // An empty first page empties the list and shows the end-of-list
                            // footer instead of asking for more.
                            allGoodsResults.clear();
                            allGoodsdAdapter.setNewData(responseObj.getData().getData());
                            allGoodsdAdapter.loadMoreEnd();
                        }

                    } else {
                        // A later page with rows is appended to both the mirror list and the
                        // adapter, and the footer is reset so the next scroll can ask again. An
                        // empty page stops paging until a pull-down.
                        if (responseObj.getData().getData() != null && responseObj.getData().getData().size() > 0) {
                            allGoodsResults.addAll(responseObj.getData().getData());
                            allGoodsdAdapter.addData(responseObj.getData().getData());
                            allGoodsdAdapter.loadMoreComplete();
                        } else {
                            allGoodsdAdapter.loadMoreEnd();
                        }
                    }
                } else {
                    // A reply without data ends paging in the same way as an empty page.
                    allGoodsdAdapter.loadMoreEnd();
                    Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                mSwipeLayout.setRefreshing(false);
                // A failed request also ends paging. allGoodsPage keeps its raised value until a
                // pull-down resets it.
                allGoodsdAdapter.loadMoreEnd();
                LogUtils.getInstance().d("onFailure===", "result==" + reasonObj.toString());
            }
        }, ShopRecommendResult.class);
    }


}
