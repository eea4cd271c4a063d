/*
 * Shows chat-room messages, one coloured line each: a sender label, an optional reply target, and
 * the message text. Each message is read as a TextMessage whose extra JSON is parsed into
 * ChatExtraEntity, and that entity decides between the system, teacher, assistant and student
 * styles. When built with a positive maximum, both addData overloads drop the oldest entries to
 * hold the list near that size; the default constructor leaves -1, meaning no cap.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.chatroom;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.library.net.JsonUtils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.LiveItemChatRoomBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatExtraEntity;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Collection;

public class ChatRoomAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {
    public ChatRoomAdapter() {
        super(R.layout.live_item_chat_room);
    }

    /**
     * A value of 0 or below turns the cap off in both addData overloads.
     */
    int max_length = -1;

    public ChatRoomAdapter(int max_length) {
        super(R.layout.live_item_chat_room);
        this.max_length = max_length;
    }

    int teacher_color = Color.parseColor("#5C7A98");
    int assist_color = Color.parseColor("#FF7F42");
    int student_color = Color.parseColor("#FFBF00");

    int sys_color = Color.parseColor("#828A91");

    int content_color = Color.parseColor("#333333");
    int content_color_sys = Color.parseColor("#AAB0B6");

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        LiveItemChatRoomBinding binding = DataBindingUtil.bind(helper.itemView);

        String senderName;
        int color;

        binding.chatText.setTextColor(content_color);
        // Every message content must be a TextMessage; any other content type throws
        // ClassCastException here.
        TextMessage textMessage = (TextMessage) item.getContent();
        String repliedName = "";
        ChatExtraEntity extraEntity = JsonUtils.fromJson4(textMessage.getExtra(), ChatExtraEntity.class);
        // Prefixed with a full-width colon, so an empty message becomes exactly "：", which the
        // system branch checks for.
        String content = "：" + textMessage.getContent();
        // A non-empty bannedType marks a system notice; the ban on/off text is filled in only when
        // the message itself is empty.
        if (!TextUtils.isEmpty(extraEntity.bannedType)) {
            senderName = "系统消息";
            color = sys_color;
            binding.chatText.setTextColor(content_color_sys);
            if("：".equals(content)){
                if ("1".equals(extraEntity.bannedType)) {
                    content += "老师已开启全班禁言";
                }else if ("0".equals(extraEntity.bannedType)) {
                    content += "老师已关闭全班禁言";
                }
            }
        } else {
            if ("reply_type".equals(extraEntity.messageTypeKey)) {
                // The two-character "回复" prefix is why the reply span at the setSpan below starts
                // at senderName.length() + 2.
                repliedName = "回复" + extraEntity.repliedName;
            }
            if ("teacher".equals(extraEntity.identifierKey)) {//老师
                senderName = "【主讲老师】" + extraEntity.senderName;
                color = teacher_color;
            } else if ("assistant".equals(extraEntity.identifierKey)) {//助教
                senderName = "【辅导老师】" + extraEntity.senderName;
                color = assist_color;
            } else {//学生
                senderName = extraEntity.senderName;
                color = student_color;
            }
        }

        // Example: a sender label of length 3 replying to a name of length 2 gives "abc回复de：hi";
        // the sender span covers 0–3 and the replied-name span covers 5–7.
        SpannableString spannableString = new SpannableString(senderName + repliedName + content);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(repliedName)) {
            spannableString.setSpan(new ForegroundColorSpan(student_color), senderName.length() + 2, senderName.length() + 2 + extraEntity.repliedName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.chatText.setText(spannableString);
    }

    @Override
    public void addData(@NonNull Message data) {
        // At the cap, the oldest message is removed before the new one is appended. For example, a
        // cap of 50 with 50 stored messages stays at 50, and the whole list is redrawn.
        if (max_length > 0 && mData.size() + 1 > max_length) {
            mData.remove(0);
            mData.add(data);
            notifyDataSetChanged();
        } else {
            super.addData(data);
        }

    }

    @Override
    public void addData(@NonNull Collection<? extends Message> newData) {
        // A null or empty batch is ignored.
        if (newData != null && newData.size() > 0) {
            // Example: with 48 stored, 5 new and a cap of 50, the total of 53 is over the cap; the
            // batch is appended and the first 3 entries are passed to removeAll.
            if (max_length > 0 && mData.size() + newData.size() > max_length) {
                mData.addAll(newData);
                mData.removeAll(mData.subList(0, mData.size() - max_length));
                notifyDataSetChanged();
            } else {
                super.addData(newData);
            }
        }
    }
}
