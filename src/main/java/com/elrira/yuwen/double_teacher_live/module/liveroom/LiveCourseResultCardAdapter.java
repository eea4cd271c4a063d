/*
 * Shows selectable option rows plus a submit row in one list, with the layout picked from each
 * entity's type field. isSingle, set in the constructor, decides how option rows track selection:
 * as one chosen position or as a per-position toggle map. A click updates that state and rebinds
 * every row, and convert colours each option from it. Only types 0 and 1 have layouts registered.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardAbBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardSubmitBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveCourseResultCardEntity;
import com.elrira.yuwen.livelibrary.utils.ThemeAttrs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveCourseResultCardAdapter extends BaseQuickAdapter<LiveCourseResultCardEntity, BaseViewHolder> {
    public static final int TYPE_AB = 0;
    public static final int TYPE_SUBMIT = 1;

    /**
     * Single mode uses singlePosition and multi mode uses mutliChecked; the other field is left
     * untouched.
     */
    private boolean isSingle = true;
    private Map<Integer, Boolean> mutliChecked = new HashMap<>();
    /**
     * -1 matches no adapter position, so no row starts out selected.
     */
    private int singlePosition = -1;

    public LiveCourseResultCardAdapter(@Nullable List<LiveCourseResultCardEntity> data, boolean isSingle) {
        super(data);
        this.isSingle = isSingle;
        // The delegate must be set before registerItemType is called, because getMultiTypeDelegate
        // returns this delegate.
        setMultiTypeDelegate(new MultiTypeDelegate<LiveCourseResultCardEntity>() {
            @Override
            protected int getItemType(LiveCourseResultCardEntity liveCourseResultCardEntity) {
                return getEntityType(liveCourseResultCardEntity);
            }

            protected int getEntityType(LiveCourseResultCardEntity liveCourseResultCardEntity) {
                return liveCourseResultCardEntity.type;
            }
        });

       getMultiTypeDelegate()
               .registerItemType(TYPE_AB, R.layout.live_item_result_card_ab)
                .registerItemType(TYPE_SUBMIT, R.layout.live_item_result_card_submit);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseResultCardEntity item) {
        // The position is captured at bind time, and the click listeners below close over it.
        final int position = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case TYPE_AB:
                LiveResultCardAbBinding liveResultCardAbBinding = DataBindingUtil.bind(helper.itemView);
                liveResultCardAbBinding.textView.setText(item.tag);
                // A row is highlighted if it is the single pick or its map entry is true. Both
                // branches set the background and the text colour, because rows are reused and
                // would otherwise keep an earlier row's look.
                if (singlePosition == position ||
                        (mutliChecked.containsKey(position) && mutliChecked.get(position))) {
                    liveResultCardAbBinding.textView.setBackgroundResource(ThemeAttrs
                            .resolveAttrResourceId(mContext,R.attr.live_shape_08adff_18corner));
                    liveResultCardAbBinding.textView.setTextColor(mContext.getResources().getColor(R.color.cffffff));
                } else {
                    liveResultCardAbBinding.textView.setBackgroundResource(
                            ThemeAttrs.resolveAttrResourceId(mContext,R.attr
                            .live_circle_00aaff));
                    liveResultCardAbBinding.textView.setTextColor(
                            ThemeAttrs.resolveAttrData(mContext,R.attr
                                    .liveAnswerColor));
                }
                liveResultCardAbBinding.getRoot().setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (isSingle) {
                            // Choosing another row moves the single pick; clicking the picked row
                            // again keeps it selected.
                            singlePosition = position;
                        } else {
                            // An absent key gives true, true gives false and false gives true, so
                            // the first click selects a row and each later click flips it.
                            mutliChecked.put(position, !(mutliChecked
                                    .containsKey(position)) || !mutliChecked.get
                                    (position));
                        }
                        // Every row is rebound, because a single-mode click can unselect a
                        // different row.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case TYPE_SUBMIT:
                LiveResultCardSubmitBinding bind = DataBindingUtil.bind(helper.itemView);
                bind.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Toast.makeText(mContext, "trySubmit success!!", Toast.LENGTH_SHORT)
                                .show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Rows of any other type are left unbound.
            default:
                break;
        }
    }
}
