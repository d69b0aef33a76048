/*
 * Binds points-shop goods rows: name, score price, stock and reference price, plus an image chosen
 * by goods type. Type 5 hides the stock row. Types 4, 6 and 7 fall back to their own drawables and
 * every other type to the game default. The icon is loaded only when its URL is non-empty;
 * otherwise the fallback drawable is shown directly.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.entity.ShopRecommendResult;
import com.dalsalor.integration.mvp.ui.widget.TopRoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IntegralShopAdapter extends BaseQuickAdapter<ShopRecommendResult.DataBeanX.DataBean, BaseViewHolder> {
    private Context mContext;
    public IntegralShopAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ShopRecommendResult.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopRecommendResult.DataBeanX.DataBean item) {
        //类型5不显示库存
        if (item.getGoodstype() == 5){
            helper.setVisible(R.id.ll_integral_shop_repertory,false);
        }else {
            helper.setVisible(R.id.ll_integral_shop_repertory,true);
        }
        // Values are joined into display strings with spaces, so score 300, stock 12 and money 30
        // show as 300 积分, a space-led 12, and 市场参考价: 30 元.
        helper.setText(R.id.tv_integral_shop_name, item.getGoodsname())
                .setText(R.id.tv_integral_shop_price_values, item.getScore()+" 积分")
                .setText(R.id.tv_integral_shop_repertory_values," "+ item.getStock())
                .setText(R.id.tv_integral_shop_money,"市场参考价: "+item.getMoney()+" 元");

        // The image uses the same goods type as the stock check. Each case passes its drawable
        // twice to the loader and targets the top-rounded image view.
        switch (item.getGoodstype()){
            case 4://活动
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.bg_integral_goods,R.drawable.bg_integral_goods,item.getGoodsicon(),helper.getView(R.id.img_integral_shop_pic));
                }else {
                    helper.<TopRoundImageView>getView(R.id.img_integral_shop_pic).setImageResource(R.drawable.bg_integral_goods);
                }
                break;
            case 6://激活码
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.bg_integral_gift,R.drawable.bg_integral_gift,item.getGoodsicon(),helper.getView(R.id.img_integral_shop_pic));
                }else {
                    helper.<TopRoundImageView>getView(R.id.img_integral_shop_pic).setImageResource(R.drawable.bg_integral_gift);
                }
                break;
            case 7://账号
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.bg_integral_account,R.drawable.bg_integral_account,item.getGoodsicon(),helper.getView(R.id.img_integral_shop_pic));
                }else {
                    helper.<TopRoundImageView>getView(R.id.img_integral_shop_pic).setImageResource(R.drawable.bg_integral_account);
                }
                break;
            // Type 5 and any unlisted type end here with the game default image.
            default:
                if (!TextUtils.isEmpty(item.getGoodsicon())){
                    ImageLoader.load(mContext,R.drawable.pay_ic_game_default,R.drawable.pay_ic_game_default,item.getGoodsicon(),helper.getView(R.id.img_integral_shop_pic));
                }else {
                    helper.<TopRoundImageView>getView(R.id.img_integral_shop_pic).setImageResource(R.drawable.pay_ic_game_default);
                }
                break;
        }
    }
}
