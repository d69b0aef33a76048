/*
 * Binds daily task rows: the task id chooses the icon and the action button label, and the show
 * flag marks finished tasks. The label set from the id is overwritten when the task is complete,
 * so the id mapping must run before the completion check. Button taps go to the adapter's
 * child-click listener.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalor.integration.R;
import com.dalsalor.integration.mvp.ui.entity.GradeTaskEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 每日任务
 */
public class GradeTaskAdapter extends BaseQuickAdapter<GradeTaskEntity.TaskItem.ListBean, BaseViewHolder> {
    private Context mContext;
    public GradeTaskAdapter(@LayoutRes int layoutResId, @Nullable List<GradeTaskEntity.TaskItem.ListBean> data) {
        super(layoutResId, data);
    }

    public GradeTaskAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GradeTaskEntity.TaskItem.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GradeTaskEntity.TaskItem.ListBean item) {
        //通过item.getId()区分任务图标和按钮文字
        ImageView taskIcon = helper.getView(R.id.iv_grade_icon);

        TextView mGradeBtn = helper.getView(R.id.tv_get_grade);
        // Some ids are matched in pairs: 5 and 6 both use the share-game icon, and 10 and 19 the
        // recharge label. Any unmatched id, such as 9, gets the generic charge icon and the
        // complete-task label.
        if (item.getId()==1){
            taskIcon.setImageResource(R.drawable.ic_grade_login);
            helper.setText(R.id.tv_get_grade,"签到");
        }else if (item.getId()==2){
            taskIcon.setImageResource(R.drawable.ic_grade_friends);
            helper.setText(R.id.tv_get_grade,"去发圈子");
        }else if (item.getId()==3){
            taskIcon.setImageResource(R.drawable.ic_grade_reply_friends);
            helper.setText(R.id.tv_get_grade,"去回复圈子");
        }else if (item.getId()==4){
            taskIcon.setImageResource(R.drawable.ic_grade_vip_error);
            helper.setText(R.id.tv_get_grade,"去纠错");
        }else if (item.getId()==5 || item.getId()==6){
            taskIcon.setImageResource(R.drawable.ic_grade_share_game);
            helper.setText(R.id.tv_get_grade,"去分享游戏");
        }else if (item.getId()==7 || item.getId()==8){
            taskIcon.setImageResource(R.drawable.ic_grade_share_app);
            helper.setText(R.id.tv_get_grade,"去分享APP");
        }else if (item.getId()==10 || item.getId()==19){
            taskIcon.setImageResource(R.drawable.ic_grade_use_coin);
            helper.setText(R.id.tv_get_grade,"去充值");
        }else {
            taskIcon.setImageResource(R.drawable.ic_grade_charge);
            helper.setText(R.id.tv_get_grade,"去完成任务");
        }

        //show 2为已完成
        if (item.getShow()==2){
            mGradeBtn.setText("已完成");
            mGradeBtn.setEnabled(false);
            mGradeBtn.setSelected(true);
        }else {
            mGradeBtn.setEnabled(true);
            mGradeBtn.setSelected(false);
        }

        helper.addOnClickListener(R.id.tv_get_grade);
       // The score is wrapped in brackets, so 5 appears as ( +5积分 ).
       helper.setText(R.id.tv_grade_title, item.getName())
                .setText(R.id.tv_grade_describe, item.getDescribe())
                .setText(R.id.tv_grade_score,"( +"+item.getScore()+"积分 )");
    }
}
