/*
 * Shows a row of identical star cells whose count is fixed at construction. The list is filled
 * with `num` placeholder zeros, and `convert` sets nothing, so each cell is just the star layout.
 * A `num` of 0 or less gives an empty list.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.yuwen.double_teacher_live.R;

import java.util.ArrayList;

public class StarAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public StarAdapter(int num) {
        super(R.layout.live_item_star);
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            list.add(0);
        }
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
    }
}
