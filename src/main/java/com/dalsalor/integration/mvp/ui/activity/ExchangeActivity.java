/*
 * Runs the checkout screen for redeeming one points-mall item. onCreate reads the item id, item
 * type and charge flag from the intent and shows one of two forms: the express form for type 1
 * (address, phone, name and password) or the remark form for every other type. On each onResume
 * the item details are fetched, and their response starts a fetch of the user's points, which
 * turns both exchange buttons on or off. A valid exchange click posts the order, and the item type
 * then decides whether the exchange record screen or a result dialog comes next. getUserData
 * refreshes cid, phone and userId before every request.
 */
package com.dalsalor.integration.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.adapter.AddressAdapter;
import com.dalsalor.integration.mvp.ui.dialog.GoodsCardDialog;
import com.dalsalor.integration.mvp.ui.dialog.GoodsJHDialog;
import com.dalsalor.integration.mvp.ui.dialog.GoodsVoucherDialog;
import com.dalsalor.integration.mvp.ui.entity.BaseEntity;
import com.dalsalor.integration.mvp.ui.entity.ExchangeGoodsInfoResult;
import com.dalsalor.integration.mvp.ui.entity.ExchangeResult;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActivity extends AppCompatActivity implements View.OnClickListener {


    ImageView mBackImg, mGoodsImg;
    /**
     * Fields without a suffix belong to the express form used for type 1, and the fields ending in
     * 2 belong to the remark form used for all other types. Only the form chosen in onCreate is
     * visible, so code that writes a value picks the widget by mGoodsType.
     */
    TextView mTitle, mGoodsNameTv, mGoodsScoreTv, mGoodsStockTv, mGoodsPriceTv, mGoodsDescTv, mRemarkDesc, mVoucherTipsTv, mUserScoreTv, mGoodsDeductScoreTv
            , mUserScoreTv2, mGoodsDeductScoreTv2;
    TextView mbtnExchange, mExchangeBtn, mIntegralTipsTv, mIntegralTipsTv2;
    EditText mUserAddressEd, mUserPhoneEd, mUserNameEd, mUserPwdEd, mUserPwdEd2, mGoodsRemarkEd;
    RelativeLayout mAddressLayout, mSetPwdLayout,mSetPwdLayout2;
    LinearLayout mExpressLayout, mRemarkLayout,mContentLayout, mGetIntegralLayout, mGetIntegralLayout2;
    /**
     * Comes from the "goodsId" intent extra and is sent as goodsid with both the info request and
     * the order request.
     */
    private String mGoodsId;
    /**
     * Read from the "goodsType" intent extra, with 0 as the default. Type 1 selects the express
     * form, and types 3 and 4 adjust the remark form. Types 1, 2, 3, 4, 6 and 7 each have their
     * own handling after a successful exchange.
     */
    private int mGoodsType;
    /**
     * Starts as "0" so a points check that runs before the score response arrives still parses a
     * number. It holds the raw string from the server afterwards.
     */
    private String mUserScore = "0";
    /**
     * Stays null until the goods info response arrives. Every comparison treats an empty or null
     * value as "0", so before the response any user score passes the check.
     */
    private String mGoodsScore;
    /**
     * The same list instance backs AddressAdapter in the popup. onDismiss can therefore index it
     * with the adapter position, and the selected flags live on these items.
     */
    private List<ExchangeUserAdaressResult.DataBean> addressList;
    /**
     * Kept as a field so showUserAddress can dismiss a popup that is still open before it builds a
     * new one.
     */
    private CustomPopupWindow mCustomPopupWindow;
    /**
     * Refreshed by getUserData at the start of every request method, so each request sends the
     * current cached login values.
     */
    private String userId, phone, cid;
    /**
     * Taken from the "isCharge" intent extra and only passed on to the voucher dialog after a type
     * 3 exchange.
     */
    private boolean isReturnCharge = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_activity_exchange);
        StatusBarCompat.compat(this);
        initUi();
        // The extras are read after initUi, so the view fields are already bound when the
        // visibility branches below use them.
        mGoodsId = getIntent().getStringExtra("goodsId");
        mGoodsType = getIntent().getIntExtra("goodsType", 0);
        isReturnCharge = getIntent().getBooleanExtra("isCharge", false);

        LogUtils.d("", "goodsId==" + mGoodsId + ",goodsType==" + mGoodsType);
        // Type 1 loads the saved addresses with isLoad false, which fills the first address into
        // the fields without opening the picker.
        if (1 == mGoodsType) {
            mExpressLayout.setVisibility(View.VISIBLE);
            mRemarkLayout.setVisibility(View.GONE);
            getUserAddress(false);
            // If no pay password is set yet, the set-password row replaces the password field.
            // showSetPasswordPopup swaps them back once the server accepts a new password.
            if(!AppParamsUtils.isSetPayPwd())
            {
                mSetPwdLayout.setVisibility(View.VISIBLE);
                mUserPwdEd.setVisibility(View.GONE);
            }
        } else {
            mExpressLayout.setVisibility(View.GONE);
            mRemarkLayout.setVisibility(View.VISIBLE);
            // Type 4 needs a remark, and the click handler enforces it. Type 3 only shows the
            // voucher tip. Other types show the remark form with neither.
            if (4 == mGoodsType) {
                mGoodsRemarkEd.setVisibility(View.VISIBLE);
            } else if (3 == mGoodsType) {
                mVoucherTipsTv.setVisibility(View.VISIBLE);
            }
            if(!AppParamsUtils.isSetPayPwd())
            {
                mSetPwdLayout2.setVisibility(View.VISIBLE);
                mUserPwdEd2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one. Returning from the earn-points screen
        // reloads the item and the points, and the buttons are enabled again when the points now
        // cover the price.
        getGoodsInfo();
    }

    private void initUi() {
        mTitle = findViewById(R.id.tv_top_title);
        mBackImg = findViewById(R.id.img_back);
        mbtnExchange = findViewById(R.id.tv_goods_exchange);
        mGoodsImg = findViewById(R.id.iv_goods_bg);
        mGoodsNameTv = findViewById(R.id.tv_goods_name);
        mGoodsScoreTv = findViewById(R.id.tv_goods_score);
        mGoodsStockTv = findViewById(R.id.tv_goods_stock);
        mGoodsPriceTv = findViewById(R.id.tv_goods_price);
        mGoodsDescTv = findViewById(R.id.tv_remark_desc);
        mExpressLayout = findViewById(R.id.ll_goods_express);
        mRemarkLayout = findViewById(R.id.ll_goods_remark);
        mContentLayout = findViewById(R.id.ll_exchange_content);
        mRemarkDesc = findViewById(R.id.tv_remark_desc_name);
        mVoucherTipsTv = findViewById(R.id.tv_voucher_tips);

        mAddressLayout = findViewById(R.id.rl_user_address);
        mUserAddressEd = findViewById(R.id.ed_user_address);
        mUserPhoneEd = findViewById(R.id.ed_user_phone);
        mUserNameEd = findViewById(R.id.ed_user_name);
        mUserPwdEd = findViewById(R.id.ed_user_pwd);
        mUserScoreTv = findViewById(R.id.tv_user_score);
        mGoodsDeductScoreTv = findViewById(R.id.tv_goods_deduct_score);
        mGetIntegralLayout = findViewById(R.id.ll_get_integral);
        mIntegralTipsTv = findViewById(R.id.tv_integral_tips);
        mSetPwdLayout = findViewById(R.id.rl_set_secure_express);

        mGoodsRemarkEd = findViewById(R.id.ed_goods_remark);
        mUserScoreTv2 = findViewById(R.id.tv_user_score2);
        mGoodsDeductScoreTv2 = findViewById(R.id.tv_goods_deduct_score2);
        mUserPwdEd2 = findViewById(R.id.ed_user_pwd2);
        mExchangeBtn = findViewById(R.id.btn_exchange);
        mGetIntegralLayout2 = findViewById(R.id.ll_get_integral2);
        mIntegralTipsTv2 = findViewById(R.id.tv_integral_tips2);
        mSetPwdLayout2 = findViewById(R.id.rl_set_secure_remark);


        // Every clickable view uses this activity as its listener, and onClick tells them apart by
        // view id.
        mExchangeBtn.setOnClickListener(this);
        mGetIntegralLayout.setOnClickListener(this);
        mGetIntegralLayout2.setOnClickListener(this);

        mAddressLayout.setOnClickListener(this);
        mbtnExchange.setOnClickListener(this);
        mBackImg.setOnClickListener(this);

        mSetPwdLayout.setOnClickListener(this);
        mSetPwdLayout2.setOnClickListener(this);

        mTitle.setText("兑换商品");
        // The list is created before onCreate can call getUserAddress, so its callback and the
        // address row click always find a list to use.
        addressList = new ArrayList<>();
    }

    private void getGoodsInfo() {
        // Fills cid, phone and userId before they are put into the request parameters.
        getUserData();
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("appuserid", userId);
        params.put("goodsid", mGoodsId);
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");

        RequestCenter.getExchangeGoodsInfo("https://app.example/index/integralmall/goodsInfo"
                , params, new DisposeDataListener<ExchangeGoodsInfoResult>() {
                    @Override
                    public void onSuccess(ExchangeGoodsInfoResult responseObj) {
                        if (responseObj.getData() != null) {
                            // getUserScore compares the user's points against mGoodsScore, which
                            // is assigned further down in this callback. The comparison depends on
                            // the score response arriving after this callback has returned.
                            getUserScore();
                            // Only the placeholder image changes with the type: types 4, 6 and 7
                            // have their own drawable, and every other type uses the default one.
                            // An empty icon URL shows that placeholder directly.
                            switch (mGoodsType) {
                                case 4:
                                    if (!TextUtils.isEmpty(responseObj.getData().getGoodsicon())) {
                                        ImageLoader.load(ExchangeActivity.this, R.drawable.bg_integral_goods, R.drawable.bg_integral_goods,
                                                responseObj.getData().getGoodsicon(), mGoodsImg);
                                    } else {
                                        mGoodsImg.setImageResource(R.drawable.bg_integral_goods);
                                    }
                                    break;
                                case 6:
                                    if (!TextUtils.isEmpty(responseObj.getData().getGoodsicon())) {
                                        ImageLoader.load(ExchangeActivity.this, R.drawable.bg_integral_gift, R.drawable.bg_integral_gift,
                                                responseObj.getData().getGoodsicon(), mGoodsImg);
                                    } else {
                                        mGoodsImg.setImageResource(R.drawable.bg_integral_gift);
                                    }
                                    break;
                                case 7:
                                    if (!TextUtils.isEmpty(responseObj.getData().getGoodsicon())) {
                                        ImageLoader.load(ExchangeActivity.this, R.drawable.bg_integral_account, R.drawable.bg_integral_account,
                                                responseObj.getData().getGoodsicon(), mGoodsImg);
                                    } else {
                                        mGoodsImg.setImageResource(R.drawable.bg_integral_account);
                                    }
                                    break;
                                default:
                                    if (!TextUtils.isEmpty(responseObj.getData().getGoodsicon())) {
                                        ImageLoader.load(ExchangeActivity.this, R.drawable.pay_ic_game_default, R.drawable.pay_ic_game_default,
                                                responseObj.getData().getGoodsicon(), mGoodsImg);
                                    } else {
                                        mGoodsImg.setImageResource(R.drawable.pay_ic_game_default);
                                    }
                                    break;
                            }
                            // The numeric score becomes a string, so a score of 500 is stored as
                            // "500". The points checks parse this string back to an int.
                            mGoodsScore = responseObj.getData().getScore() + "";
                            mGoodsNameTv.setText(responseObj.getData().getGoodsname());
                            mGoodsScoreTv.setText(responseObj.getData().getScore() + "积分");
                            mGoodsStockTv.setText(responseObj.getData().getStock());
                            mGoodsPriceTv.setText(responseObj.getData().getMoney() + "元");
                            mGoodsDescTv.setText(responseObj.getData().getRemark());
                            // An empty remark hides the description label. Nothing here makes it
                            // visible again.
                            if (TextUtils.isEmpty(responseObj.getData().getRemark()))
                                mRemarkDesc.setVisibility(View.INVISIBLE);

                            // The deducted points go to whichever form onCreate made visible.
                            if (1 == mGoodsType)
                                mGoodsDeductScoreTv.setText(mGoodsScore);
                            else
                                mGoodsDeductScoreTv2.setText(mGoodsScore);


                        } else {
                            Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        LogUtils.e("", "reasonObj==" + reasonObj.toString());
                    }
                }, ExchangeGoodsInfoResult.class);

    }

    /**
     * isLoad is true only when the address row was clicked while the list was empty. The popup
     * then opens as soon as the addresses arrive.
     */
    public void getUserAddress(boolean isLoad) {
        getUserData();
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("appuserid", userId);
        params.put("page", "1");
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");

        RequestCenter.getRecommendGoods("https://app.example/index/integralmall/appuserAddress"
                , params, new DisposeDataListener<ExchangeUserAdaressResult>() {
                    @Override
                    public void onSuccess(ExchangeUserAdaressResult responseObj) {
                        if (responseObj.getData() != null && responseObj.getData().size() > 0) {
                            // The list is cleared before it is refilled, so repeated loads do not
                            // duplicate entries in the shared list.
                            addressList.clear();
                            addressList.addAll(responseObj.getData());
                            // The first address in the response is written into the three fields.
                            // The user can still edit them or pick another address from the popup.
                            mUserAddressEd.setText(responseObj.getData().get(0).getAddress());
                            mUserPhoneEd.setText(responseObj.getData().get(0).getPhone());
                            mUserNameEd.setText(responseObj.getData().get(0).getPerson());

                            if (isLoad)
                                showUserAddress();
                        } else {
                            // A null or empty data list hides the address picker row. The
                            // address, phone and name fields stay editable.
                            if (mAddressLayout != null)
                                mAddressLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        LogUtils.e("", "reasonObj==" + reasonObj.toString());
                    }
                }, ExchangeUserAdaressResult.class);
    }

    /**
     * The express form sends address, contact person and phone with an empty remark. The remark
     * form sends only the remark and empty contact fields. Both send the password as paypwd.
     */
    private void ExchangeGoodsAdd(String pwd, String remark, String address, String person, String mphone) {
        getUserData();
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("appuserid", userId);
        params.put("goodsid", mGoodsId);
        params.put("paypwd", pwd);
        params.put("remark", remark);
        params.put("address", address);
        params.put("contact_person", person);
        params.put("contact_phone", mphone);
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");

        RequestCenter.ExchangeGoodsAdd("https://app.example/index/integralmall/goodsChargeAdd"
                , params, new DisposeDataListener<ExchangeResult>() {
                    @Override
                    public void onSuccess(ExchangeResult responseObj) {
                        // Both buttons are enabled again and both password fields are cleared on
                        // every server response, whether or not the exchange succeeded.
                        mExchangeBtn.setEnabled(true);
                        mbtnExchange.setEnabled(true);
                        mUserPwdEd.setText("");
                        mUserPwdEd2.setText("");
                        if (responseObj.getData() != null) {
                            // Types 1 and 4 open the exchange record screen and close this one.
                            // Types 2 and 7 show the card dialog, with card number or account name
                            // plus the password. Type 3 shows the voucher dialog, and type 6 shows
                            // a code dialog. Any other type does nothing further.
                            switch (mGoodsType) {
                                case 1://实物
                                case 4:
                                    //跳转兑换记录
                                    Intent intent = new Intent(ExchangeActivity.this, ExchangeRecordActivity.class);
                                    startActivity(intent);
                                    // Finishing here means the back button from the record screen
                                    // does not return to a completed checkout.
                                    finish();
                                    Toasty.success(getApplicationContext(), "兑换成功").show();
                                    break;
                                case 2://游戏点卡
                                    GoodsCardDialog.getInstance().show(ExchangeActivity.this,
                                            responseObj.getData().getCard(), responseObj.getData().getPassword(), mGoodsType);
                                    break;
                                case 3://代金券
                                    GoodsVoucherDialog.getInstance().show(ExchangeActivity.this,
                                            responseObj.getData().getEnd_time(), responseObj.getData().getEnd_time(), isReturnCharge);
                                    break;
                                case 6://集合 礼品
                                    GoodsJHDialog.getInstance().show(ExchangeActivity.this,
                                            responseObj.getData().getCode(), responseObj.getData().getEnd_time());
                                    break;
                                case 7://游戏账号
                                    GoodsCardDialog.getInstance().show(ExchangeActivity.this,
                                            responseObj.getData().getAccount(), responseObj.getData().getPassword(), mGoodsType);
                                    break;
                            }
                        } else {
                            Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                            mExchangeBtn.setEnabled(true);
                            mbtnExchange.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // On a network failure the buttons are enabled again so the user can
                        // retry. The password fields keep their text.
                        mExchangeBtn.setEnabled(true);
                        mbtnExchange.setEnabled(true);
                        LogUtils.e("", "reasonObj==" + reasonObj.toString());
                    }
                }, ExchangeResult.class);
    }

    /**
     * The request carries only the user parameters and no item id. The response data is the user's
     * point balance as a string.
     */
    private void getUserScore() {
        getUserData();
        RequestParams params = new RequestParams();
        params.put("cid", cid);
        params.put("phone", phone);
        params.put("os", "1");
        params.put("token", AppParamsUtils.getToken());
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");
        params.put("appuserid", userId);

        RequestCenter.getUserScore("https://app.example/index/integralmall/getAppuserScore"
                , params, new DisposeDataListener<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity responseObj) {
                        if (responseObj.getData() != null) {
                            try {
                                mUserScore = responseObj.getData();
                                if (1 == mGoodsType)
                                    mUserScoreTv.setText(mUserScore);
                                else
                                    mUserScoreTv2.setText(mUserScore);


                                // An empty string counts as "0". For example, a user with "300"
                                // points and an item costing "500" gives 300 < 500, so both
                                // buttons become non-clickable. A non-numeric value throws here,
                                // the catch only logs it, and the button state stays as it was.
                                int user_score = Integer.parseInt(!TextUtils.isEmpty(mUserScore) ? mUserScore : "0");
                                int goods_score = Integer.parseInt(!TextUtils.isEmpty(mGoodsScore) ? mGoodsScore : "0");
                                if (user_score < goods_score) {
                                    // Both buttons are blocked whichever form is showing. Only the
                                    // visible form's button is also marked selected and
                                    // unfocusable, and only its tip is shown.
                                    mbtnExchange.setClickable(false);
                                    mExchangeBtn.setClickable(false);
                                    if (1 == mGoodsType) {
                                        mbtnExchange.setSelected(true);
                                        mbtnExchange.setFocusable(false);
                                        mIntegralTipsTv.setVisibility(View.VISIBLE);
                                    } else {
                                        mExchangeBtn.setFocusable(false);
                                        mExchangeBtn.setSelected(true);
                                        mIntegralTipsTv2.setVisibility(View.VISIBLE);
                                    }

                                } else {
                                    // Enough points, for example after earning more on the
                                    // earn-points screen: the buttons take clicks again.
                                    mbtnExchange.setClickable(true);
                                    mExchangeBtn.setClickable(true);
                                    mbtnExchange.setSelected(false);
                                    mbtnExchange.setFocusable(true);
                                    mExchangeBtn.setSelected(false);
                                    mExchangeBtn.setFocusable(true);
                                    mIntegralTipsTv.setVisibility(View.GONE);
                                    mIntegralTipsTv2.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                LogUtils.d("", "getUserScore--err:" + e.getMessage());
                            }

                        } else {
                            Toasty.warning(getApplicationContext(), responseObj.getMsg()).show();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        LogUtils.e("", "reasonObj==" + reasonObj.toString());
                    }
                }, BaseEntity.class);
    }

    private void showUserAddress() {
        // Any popup that is still open is dismissed first, so at most one address popup is tracked
        // in mCustomPopupWindow.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing())
            mCustomPopupWindow.dismiss();

        View view = View.inflate(this, R.layout.int_popup_goods_address_list, null);
        ImageView mCloseImg = view.findViewById(R.id.img_dialog_close);
        RecyclerView recyclerView = view.findViewById(R.id.rcv_goods_address);
        // The adapter shares addressList, so setSelected changes the list items themselves, and
        // the selection stays in place when the popup opens again.
        AddressAdapter addressAdapter = new AddressAdapter(this, R.layout.int_popup_goods_address_item, addressList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.chx_goods_address:
                        // Tapping the checkbox of a selected item clears it, leaving nothing
                        // selected. Otherwise exactly that item becomes selected: with three
                        // items, tapping position 1 gives false, true, false.
                        if (addressAdapter.getData().get(position).isSelected()) {
                            addressAdapter.getData().get(position).setSelected(false);
                        } else {
                            for (int i = 0; i < addressAdapter.getData().size(); i++) {
                                if (i == position)
                                    addressAdapter.getData().get(i).setSelected(true);
                                else
                                    addressAdapter.getData().get(i).setSelected(false);
                            }
                        }

                        addressAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Tapping a row selects only that row and closes the popup at once. onDismiss then copies
        // the row into the form.
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < addressAdapter.getData().size(); i++) {
                    if (i == position)
                        addressAdapter.getData().get(i).setSelected(true);
                    else
                        addressAdapter.getData().get(i).setSelected(false);
                }
                addressAdapter.notifyDataSetChanged();
                mCustomPopupWindow.dismiss();
            }
        });
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopupWindow.dismiss();
            }
        });

        // Dims the activity while the popup is open. The dismiss listener restores full opacity.
        AssetsUtils.setBackgroundAlpha(this, 0.5f);
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(view)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                }).isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null))
                .build();
        // The popup takes 90 percent of the window width, so a 1080 px window gives 972 px. It is
        // set after build and before show.
        mCustomPopupWindow.setWidth(AssetsUtils.getWindowsWidth(this) * 9 / 10);

        mCustomPopupWindow.show();
        // On every dismiss, from a row tap, the close icon or an outside touch, the first selected
        // item is copied into the address, phone and name fields. If no item is selected the
        // fields keep their current text.
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (int i = 0; i < addressAdapter.getData().size(); i++) {
                    if (addressAdapter.getData().get(i).isSelected()) {
                        // Indexing addressList with the adapter index works because both refer to
                        // the same list.
                        mUserAddressEd.setText(addressList.get(i).getAddress());
                        mUserPhoneEd.setText(addressList.get(i).getPhone());
                        mUserNameEd.setText(addressList.get(i).getPerson());
                        break;
                    }
                }


                AssetsUtils.setBackgroundAlpha(ExchangeActivity.this, 1f);
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The express form checks, in order, the address, a non-empty phone, a phone of
            // exactly 11 characters after trimming, the name and the password. Only the first
            // failure shows a warning, and the points check runs after all of them pass.
            case R.id.tv_goods_exchange:
                String mAddress = mUserAddressEd.getText().toString().trim();
                String mPhone = mUserPhoneEd.getText().toString().trim();
                String mUser = mUserNameEd.getText().toString().trim();
                String mPwd = mUserPwdEd.getText().toString().trim();
                if (TextUtils.isEmpty(mAddress)) {
                    Toasty.warning(getApplicationContext(), "请输入收货地址").show();
                } else if (TextUtils.isEmpty(mPhone)) {
                    Toasty.warning(getApplicationContext(), "请输入联系电话").show();
                } else if (mPhone.length() != 11) {
                    Toasty.warning(getApplicationContext(), "请输入完整的联系电话").show();
                } else if (TextUtils.isEmpty(mUser)) {
                    Toasty.warning(getApplicationContext(), "请输入联系人").show();
                } else if (TextUtils.isEmpty(mPwd)) {
                    Toasty.warning(getApplicationContext(), "请输入安全密码").show();
                } else {

                    int user_score = Integer.parseInt(!TextUtils.isEmpty(mUserScore) ? mUserScore : "0");
                    int goods_score = Integer.parseInt(!TextUtils.isEmpty(mGoodsScore) ? mGoodsScore : "0");
                    if (user_score < goods_score) {
                        Toasty.warning(getApplicationContext(), "您的积分不足!").show();
                    } else {
                        // Disabling the button blocks repeat submissions while the order is in
                        // flight. Every callback path of ExchangeGoodsAdd enables it again.
                        mbtnExchange.setEnabled(false);
                        ExchangeGoodsAdd(mPwd, "", mAddress, mUser, mPhone);
                    }
                }
                break;

            // The remark form checks the password first, then the points, then a non-empty remark,
            // which is required only for type 4. The try block catches a NumberFormatException
            // from the score parsing.
            case R.id.btn_exchange:
                try {
                    String pwd2 = mUserPwdEd2.getText().toString().trim();

                    if (TextUtils.isEmpty(pwd2)) {
                        Toasty.info(getApplicationContext(), "请输入安全密码").show();
                    } else {
                        int user_score = Integer.parseInt(!TextUtils.isEmpty(mUserScore) ? mUserScore : "0");
                        int goods_score = Integer.parseInt(!TextUtils.isEmpty(mGoodsScore) ? mGoodsScore : "0");

                        if (user_score < goods_score) {
                            Toasty.warning(getApplicationContext(), "您的积分不足!").show();
                        } else {
                            String mRemark = mGoodsRemarkEd.getText().toString().trim();
                            if (4 == mGoodsType && TextUtils.isEmpty(mRemark)) {
                                Toasty.warning(getApplicationContext(), "请输入备注").show();
                            } else {
                                mExchangeBtn.setEnabled(false);
                                // Empty strings are sent for the address, contact person and
                                // contact phone.
                                ExchangeGoodsAdd(pwd2, mRemark, "", "", "");
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("", "e==" + e.getMessage());
                }

                break;
            // Both earn-points rows open the same screen. onResume repeats the points check when
            // the user comes back.
            case R.id.ll_get_integral://赚取积分
            case R.id.ll_get_integral2://赚取积分
                Intent intent = new Intent(ExchangeActivity.this, GradeTaskActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user_address:
                // An empty list means no addresses have loaded yet, so they are fetched first with
                // isLoad true. The popup then opens from that callback.
                if (addressList.size() <= 0) {
                    getUserAddress(true);
                } else {
                    showUserAddress();
                }
                break;

            case R.id.rl_set_secure_express:
            case R.id.rl_set_secure_remark:
                showSetPasswordPopup();
                break;
        }
    }

    /**
     * 获取用户数据
     */
    private void getUserData() {
        // If the cached user is missing or cid is -1, AppParamsUtils is initialised from the
        // application before the values are read. Both branches then read the same three values,
        // and cid becomes a string, for example 12 becomes "12".
        if (AppParamsUtils.getUserData() == null || AppParamsUtils.getCid() == -1) {
            AppParamsUtils.init(getApplication());
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        } else {
            cid = AppParamsUtils.getCid() + "";
            phone = AppParamsUtils.getUserData().getPhone();
            userId = AppParamsUtils.getUserData().getId();
        }
    }

    //设置安全密码
    public void showSetPasswordPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.int_popup_set_pwd, null);
        TextView btnEnsure = view.findViewById(R.id.btn_download_ensuore);

        final EditText et1 = view.findViewById(R.id.et_secret_password);
        final EditText et2 = view.findViewById(R.id.et_secret_password1);
        // The popup is 80 percent of the window width, for example 864 px on a 1080 px window, and
        // its height wraps the content.
        int width = (int) (ScreenTools.getWindowsWidth(this) * 0.8);
        // The popup is focusable, so its two password fields can receive keyboard input.
        final PopupWindow mSetPwdPopup = new PopupWindow(view, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mSetPwdPopup.setTouchable(true);
        mSetPwdPopup.setOutsideTouchable(true);
        mSetPwdPopup.setFocusable(true);
        // A non-null background drawable lets the outside-touchable popup be dismissed by a touch
        // outside it.
        mSetPwdPopup.setBackgroundDrawable(new BitmapDrawable());
        ScreenTools.setBackgroundAlpha(this, 0.5f);
        // The popup is centred over the content layout, and the background is dimmed just before.
        mSetPwdPopup.showAtLocation(mContentLayout, Gravity.CENTER, 0, 0);
        mSetPwdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener clears both password fields and restores the window alpha,
                // whether the popup closed after a success, after a server error or through an
                // outside touch.
                et1.setText("");
                et2.setText("");
                ScreenTools.setBackgroundAlpha(ExchangeActivity.this, 1.0f);
            }
        });
        btnEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two entries must match first. Then the length must be from 6 to 16
                // characters, so "12345" typed twice fails the length check with the same message
                // as one of 17 characters.
                if (!et1.getText().toString().equals(et2.getText().toString())) {
                    Toasty.error(ExchangeActivity.this, "两次密码输入不一致").show();

                } else if (et1.getText().toString().length() < 6 || et2.getText().toString().length() < 6) {
                    Toasty.error(ExchangeActivity.this, "请输入6~16位的安全密码").show();

                } else if (et1.getText().toString().length() > 16 || et2.getText().toString().length() > 16) {
                    Toasty.error(ExchangeActivity.this, "请输入6~16位的安全密码").show();

                } else {

                    RequestCenter.setPaypwd(et1.getText().toString(), new DisposeDataListener<BaseEntity>() {
                        @Override
                        public void onSuccess(BaseEntity responseObj) {
                            // Code 0 means the password was set. The set-password row of the
                            // active form is swapped for its password field, and the cached user
                            // is marked with paypwd "1" and saved back under "user".
                            if (responseObj.getCode() == 0) {
                                Toasty.success(ExchangeActivity.this, "设置成功").show();
                                if(1 == mGoodsType) {
                                    mSetPwdLayout.setVisibility(View.GONE);
                                    mUserPwdEd.setVisibility(View.VISIBLE);
                                }
                                else {
                                    mSetPwdLayout2.setVisibility(View.GONE);
                                    mUserPwdEd2.setVisibility(View.VISIBLE);
                                }

                                UserDataBean userData = AppParamsUtils.getUserData();
                                if (userData != null) {
                                  // This updates the cached user record, which
                                  // AppParamsUtils.isSetPayPwd is expected to read, so the next
                                  // launch of this screen shows the password field.
                                  userData.setPaypwd("1");
                                  SpUtils.putString(getApplicationContext(), "user", userData.toString());
                                }
                              mSetPwdPopup.dismiss();
                            } else {
                              // Any other code also closes the popup and shows the server's
                              // message. A network failure keeps the popup open with the entries
                              // in place.
                              mSetPwdPopup.dismiss();
                              Toasty.warning(ExchangeActivity.this, responseObj.getMsg()).show();
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            Toasty.warning(ExchangeActivity.this, "网络异常").show();
                        }
                    }, BaseEntity.class);
                }
            }
        });
    }
}
