/*
 * Binds each points record row with its creation time, score and plan name, passing the bean
 * values straight to the text views without formatting.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.entity.MyGradeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyGradeRecordAdapter extends BaseQuickAdapter<MyGradeRecordResult.DataBeanX.DataBean, BaseViewHolder> {
    private Context mContext;
    public MyGradeRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MyGradeRecordResult.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGradeRecordResult.DataBeanX.DataBean item) {
        // All three fields are set on every bind, so a recycled row shows only the current record.
        helper.setText(R.id.tv_grade_time, item.getCreate_time())
                .setText(R.id.tv_grade, item.getScore())
                .setText(R.id.tv_grade_title, item.getPlanname());
    }
}
