/*
 * Lists quick-reply phrases by name and hides the divider under the last row.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.chatroom;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;

public class QuickReplyAdapter extends BaseQuickAdapter<LiveDictionaryResult.DataBean, BaseViewHolder> {
    public QuickReplyAdapter() {
        super(R.layout.live_item_quickreply);
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveDictionaryResult.DataBean item) {
        TextView tv = helper.getView(R.id.tv);
        tv.setText(item.name);
        // The last row is found by reference, so an object that also sits at the end of the list
        // hides its divider at every position where it appears.
        helper.getView(R.id.line).setVisibility(item == getData().get(getData().size() - 1) ? View.GONE : View.VISIBLE);
    }

}
