/*
 * Renders exchange-record rows whose layout and content both depend on the record's goods type.
 * The constructor that takes a context installs a multi-type delegate that maps the goods type to
 * a view type: 1 uses the express layout, and 2, 3, 4, 6 and 7 share the virtual-goods layout.
 * convert first picks the row image by goods type. It then fills text and toggles the card,
 * voucher and remark sections by view type, and finally wires the checkbox that reveals or masks
 * the card password.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.entity.ExchangeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

/**
 * 兑换记录适配器
 */
public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordResult.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Used only as the image loading context; it stays null when the single-argument constructor
     * is used.
     */
    private Context mContext;
    /**
     * Passes only the data; no context is stored and no type-to-layout mapping is registered here.
     */
    public ExchangeRecordAdapter(@Nullable List<ExchangeRecordResult.DataBeanX.DataBean> data) {
        super(data);
    }

    public ExchangeRecordAdapter(Context context, @Nullable List<ExchangeRecordResult.DataBeanX.DataBean> data) {
        super(data);
        this.mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<ExchangeRecordResult.DataBeanX.DataBean>() {

            /**
             * 以物品类型作为布局类型
             */
            @Override
            protected int getItemType(ExchangeRecordResult.DataBeanX.DataBean dataBean) {
                // The goods type is returned unchanged as the view type, so the numbers registered
                // below and the cases in convert's second switch must match the goods types in the
                // data.
                return dataBean.getGoodstype();
            }
        });
        //添加多类型布局
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.int_rcv_exchange_express)
                .registerItemType(2, R.layout.int_rcv_exchange_virtual)
                .registerItemType(3, R.layout.int_rcv_exchange_virtual)
                .registerItemType(4, R.layout.int_rcv_exchange_virtual)
                .registerItemType(6, R.layout.int_rcv_exchange_virtual)
                .registerItemType(7, R.layout.int_rcv_exchange_virtual);

    }

    @Override
    protected void convert(final BaseViewHolder helper, ExchangeRecordResult.DataBeanX.DataBean item) {
        // These three sections are only toggled by the virtual-goods cases below; case 1 leaves
        // them untouched.
        LinearLayout mCardLayout = helper.getView(R.id.ll_goods_card);
        LinearLayout mVoucherLayout = helper.getView(R.id.ll_goods_voucher);
        LinearLayout mRemarkLayout = helper.getView(R.id.ll_goods_remark);
        // Checkbox and password field used by the reveal toggle at the end of convert.
        CheckBox checkBox = helper.getView(R.id.tv_goods_see_pwd);
        EditText editText = helper.getView(R.id.tv_goods_card_password);
        //针对不同物品类型使用不同的默认背景图
        switch (item.getGoodstype()){
            case 4://活动
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.bg_integral_goods,R.drawable.bg_integral_goods,item.getGoodsicon(),helper.getView(R.id.iv_goods_bg));
                }else {
                    helper.<ImageView>getView(R.id.iv_goods_bg).setImageResource(R.drawable.bg_integral_goods);
                }
                break;
            case 6://激活码
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.bg_integral_gift,R.drawable.bg_integral_gift,item.getGoodsicon(),helper.getView(R.id.iv_goods_bg));
                }else {
                    helper.<ImageView>getView(R.id.iv_goods_bg).setImageResource(R.drawable.bg_integral_gift);
                }
                break;
            case 7://账号
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.bg_integral_account,R.drawable.bg_integral_account,item.getGoodsicon(),helper.getView(R.id.iv_goods_bg));
                }else {
                    helper.<ImageView>getView(R.id.iv_goods_bg).setImageResource(R.drawable.bg_integral_account);
                }
                break;
            default:
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.pay_ic_game_default,R.drawable.pay_ic_game_default,item.getGoodsicon(),helper.getView(R.id.iv_goods_bg));
                }else {
                    helper.<ImageView>getView(R.id.iv_goods_bg).setImageResource(R.drawable.pay_ic_game_default);
                }
                break;

        }

        // The view type is the goods type set by the delegate, so this switch sees the same number
        // as the one above. Every virtual case sets the visibility of all three sections, because
        // a recycled row may still show the section of the record it held before.
        switch (helper.getItemViewType()){
            // Physical goods show delivery details; an empty express order id shows the
            // waiting-for-shipment text instead of a blank. Scores and prices are appended as
            // plain strings, so a score of 200 shows as 200积分.
            case 1:
                //实物
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                .setText(R.id.tv_goods_score,item.getScore()+"积分")
                .setText(R.id.tv_goods_price,item.getMoney()+"元")
                .setText(R.id.tv_exchange_time,"兑换时间 :"+item.getCreate_time())
                .setText(R.id.tv_express_time, "发货时间 :"+item.getSendgoods_time())
                .setText(R.id.tv_goods_address, item.getAddress())
                .setText(R.id.tv_goods_phone, item.getContact_phone())
                .setText(R.id.tv_goods_person, item.getContact_person())
                .setText(R.id.tv_goods_orderid, TextUtils.isEmpty(item.getExpress_orderid())?"等待发货":item.getExpress_orderid());
                break;
            // Cards use the card section with labels for card number and card password; type 7
            // fills the same views with account and password, so only the labels and getters
            // differ.
            case 2:
                //卡券
                mCardLayout.setVisibility(View.VISIBLE);
                mVoucherLayout.setVisibility(View.GONE);
                mRemarkLayout.setVisibility(View.GONE);
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                .setText(R.id.tv_goods_score,item.getScore()+"积分")
                .setText(R.id.tv_goods_price,item.getMoney()+"元")
                .setText(R.id.tv_exchange_time,"兑换时间 :"+item.getCreate_time())
                .setText(R.id.tv_goods_card, item.getCard())
                .setText(R.id.tv_goods_card_password, item.getCard_password())
                .setText(R.id.tv_goods_card_name, "卡号：")
                .setText(R.id.tv_goods_pwd_name, "卡密：");
                break;
            // Vouchers show only the voucher section, filled with the end time.
            case 3:
                //代金券
                mCardLayout.setVisibility(View.GONE);
                mVoucherLayout.setVisibility(View.VISIBLE);
                mRemarkLayout.setVisibility(View.GONE);
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                .setText(R.id.tv_goods_score,item.getScore()+"积分")
                .setText(R.id.tv_goods_price,item.getMoney()+"元")
                .setText(R.id.tv_exchange_time,"兑换时间 :"+item.getCreate_time())
                .setText(R.id.tv_goods_end_time, item.getEnd_time());
                break;
            // Types 4 and 6 share the remark section: 4 prefixes the remark, and 6 prefixes the
            // activation code, so code ABC becomes 激活码:ABC.
            case 4:
                //h5活动
                mCardLayout.setVisibility(View.GONE);
                mVoucherLayout.setVisibility(View.GONE);
                mRemarkLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                .setText(R.id.tv_goods_score,item.getScore()+"积分")
                .setText(R.id.tv_goods_price,item.getMoney()+"元")
                .setText(R.id.tv_exchange_time,"兑换时间 :"+item.getCreate_time())
                .setText(R.id.tv_goods_remark, "备注内容:"+item.getRemark());
                break;
            case 6:
                //直充激活码
                mCardLayout.setVisibility(View.GONE);
                mVoucherLayout.setVisibility(View.GONE);
                mRemarkLayout.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                .setText(R.id.tv_goods_score,item.getScore()+"积分")
                .setText(R.id.tv_goods_price,item.getMoney()+"元")
                .setText(R.id.tv_exchange_time,"兑换时间 :"+item.getCreate_time())
                .setText(R.id.tv_goods_remark, "激活码:"+item.getCode());
                break;
            case 7:
                //白号
                mCardLayout.setVisibility(View.VISIBLE);
                mVoucherLayout.setVisibility(View.GONE);
                mRemarkLayout.setVisibility(View.GONE);
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                .setText(R.id.tv_goods_score,item.getScore()+"积分")
                .setText(R.id.tv_goods_price,item.getMoney()+"元")
                .setText(R.id.tv_exchange_time,"兑换时间 :"+item.getCreate_time())
                .setText(R.id.tv_goods_card, item.getAccount())
                .setText(R.id.tv_goods_card_password, item.getPassword())
                .setText(R.id.tv_goods_card_name, "账号：")
                .setText(R.id.tv_goods_pwd_name, "密码：");
                break;
            // Any other view type fills no text; only the image chosen above is set.
            default:
                break;
        }

        // The null check skips layouts without the reveal checkbox. The listener is replaced on
        // every bind, so it always targets the password field of the row currently bound; checked
        // shows the password as plain text and unchecked masks it again.
        if (null != checkBox){
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });
        }

    }
}
