/*
 * Shows one tracking line per string, where each string holds the content and the time separated
 * by "--".
 */
package app.elrira.code.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.student.yuwen.yimilan.R;

import java.util.List;

/**
 * 物流详情的具体设置
 */

public class LogisticsInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public LogisticsInfoAdapter(@Nullable List<String> data) {
        super(R.layout.item_logistics_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Empty or null strings set nothing. split drops trailing empty parts: "A--B" gives
        // content A and time B, while "A--" yields only "A", so the time is cleared. "A--B--C"
        // still shows time B and ignores C.
        if (!TextUtils.isEmpty(item)) {
            String[] infos = item.split("--");
            if (infos.length >= 2) {
                helper.setText(com.elrira.video.R.id.tv_time, infos[1]);
            } else if (infos.length == 1) {
                helper.setText(com.elrira.video.R.id.tv_time, "");
            }
            if (infos.length >= 1) {
                helper.setText(com.elrira.video.R.id.tv_content, infos[0]);
            }
        }

    }


}
