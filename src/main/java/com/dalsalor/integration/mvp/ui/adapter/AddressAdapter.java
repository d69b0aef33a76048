/*
 * Binds each delivery address bean to a row showing name, phone and address, and sets the row's
 * checkbox from the bean's selected flag. Checkbox taps are registered as child clicks, so whoever
 * owns the adapter handles selection by updating the beans' flags and refreshing the list.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 确认兑换地址适配器
 */
public class AddressAdapter extends BaseQuickAdapter<ExchangeUserAdaressResult.DataBean, BaseViewHolder> {
    private Context mContext;

    /**
     * Holds the same list reference that the constructor hands to the base adapter.
     */
    List<ExchangeUserAdaressResult.DataBean> addressList;
    public AddressAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ExchangeUserAdaressResult.DataBean> data) {
        super(layoutResId, data);
        this.mContext = context;
        this.addressList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeUserAdaressResult.DataBean item) {
        CheckBox checkBox = helper.getView(R.id.chx_goods_address);
        checkBox.setChecked(item.isSelected());
        helper.addOnClickListener(R.id.chx_goods_address);
        helper.setText(R.id.tv_user_address,item.getAddress())
                .setText(R.id.tv_user_phone,item.getPhone())
                .setText(R.id.tv_user_name,item.getPerson());
    }
}
