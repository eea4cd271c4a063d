/*
 * Binds reward records: the name, an icon chosen by record type, the amount prefixed with "+", and
 * a date header on the first row of each run of equal dates. For reward type 2, a non-empty status
 * name is also shown.
 */
package app.elrira.code.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.elrira.code.entity.RewardRecordBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RewardRecordBean,BaseViewHolder> {

    /**
     * Date of the previous list item. The date header is shown only when a row's date differs from it.
     */
    private String curDateTime="";//当前日期时间

    private int type;//奖励类型

    public RewardAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
    }

    /**
     * Resets the remembered date so a new list starts with no carried-over value.
     */
    @Override
    public void setNewData(@Nullable List<RewardRecordBean> data) {
        curDateTime = "";
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardRecordBean item) {
        helper.setText(R.id.tv_task_type,item.getName());
        // Type 1 uses the normal icon; any other type uses the good icon.
        if (item.getType() == 1){
            helper.setImageResource(R.id.iv_item_icon,R.drawable.icon_reward_record_normal);
        }else {
            helper.setImageResource(R.id.iv_item_icon,R.drawable.icon_reward_record_good);
        }

        // Header rows are subtracted to get the data index, and the previous record's date is read
        // directly, so the result does not depend on bind order. Example: dates d1, d1, d2 show
        // headers on rows 0 and 2.
        int dataPos = helper.getLayoutPosition() - getHeaderLayoutCount();
        curDateTime = dataPos > 0 ? getData().get(dataPos - 1).getDateTime() : "";
        if (curDateTime.equals(item.getDateTime())){
            helper.setVisible(R.id.tv_time_title,false);
        }else {
            helper.setVisible(R.id.tv_time_title,true);
            helper.setText(R.id.tv_time_title,item.getDateTime());
            curDateTime = item.getDateTime();
        }

        // Status shows only for type 2 with a non-empty status name. Other rows hide it, which
        // also clears it from a recycled row.
        if (type == 2 && !TextUtils.isEmpty(item.getStatusName())){
            helper.setVisible(R.id.tv_fafang_state,true);
            helper.setText(R.id.tv_fafang_state,item.getStatusName());

        }else {
            helper.setVisible(R.id.tv_fafang_state,false);
        }

        helper.setText(R.id.tv_add_mibi,"+"+item.getGold());
    }

    public void setType(int type) {
        this.type = type;
    }
}
