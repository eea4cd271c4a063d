/*
 * Shows one tier's labels as checkable items and keeps the picks in a map from adapter position to
 * checked state. Clicking an item flips its entry and rebinds every row, and setNewData drops all
 * picks. getEvaluateResult joins the names of the checked positions for submission.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveAdapterEvaluateItemBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;

import java.util.HashMap;
import java.util.List;

public class LiveCourseEvaluateAdapter extends BaseQuickAdapter<LiveDictionaryResult.DataBean, BaseViewHolder> {
    /**
     * A missing key means unchecked, the same as false.
     */
    HashMap<Integer, Boolean> map = new HashMap<>();

    public LiveCourseEvaluateAdapter() {
        super(R.layout.live_adapter_evaluate_item);
    }

    @Override
    public void setNewData(@Nullable List<LiveDictionaryResult.DataBean> data) {
        super.setNewData(data);
        // Picks are keyed by position, so they must be cleared here or they would apply to
        // whichever label now sits at that index.
        map.clear();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDictionaryResult.DataBean item) {
        LiveAdapterEvaluateItemBinding adapterEvaluateItemBinding = DataBindingUtil.bind(helper.itemView);
        adapterEvaluateItemBinding.setText(item.name);
        final int position = helper.getAdapterPosition();
        adapterEvaluateItemBinding.checkedText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The first click on a position stores true; each later click inverts the stored
                // value.
                if (!map.containsKey(position)) {
                    map.put(position, true);
                } else {
                    map.put(position, !map.get(position));
                }
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapterEvaluateItemBinding.checkedText.setChecked(!map.containsKey(position) ? false : map.get(position));

    }


    public String getEvaluateResult() {
        List<LiveDictionaryResult.DataBean> data = getData();
        int size = data.size();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (map.containsKey(i)) {
                if (map.get(i)) {
                    stringBuilder.append(data.get(i).name).append(",");
                }
            }
        }
        // Drops the trailing comma, so checked positions 0 and 2 named A and C give "A,C". When
        // nothing is checked, the result is an empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}
