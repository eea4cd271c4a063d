/*
 * Binds the replies of one Discuss into rows of the layout given, each showing one line of text.
 * The Discuss's own reply list is what BaseArrayAdapter shows. Each row's click posts an event on
 * EventBus addressed by the tag, carrying the parent discussion's id and the reply's id and user
 * name.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.elrira.code.entity.Discuss;
import app.elrira.code.entity.Reply;

import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

/**
 * The replies under one discussion, each "name : content" or "name 回复 name : content". Tapping
 * a reply asks the page (by its tag) to open the input for answering it: EventMessage 200022
 * with for_discussId, for_replyId and requestCode 200032.
 */
public class ReplyAdapter extends BaseArrayAdapter<Reply> {

    private final Discuss discuss;
    private final String tag;

    public ReplyAdapter(Context context, Discuss discuss, int layoutRes, String tag) {
        // Shows discuss.getReplyList() itself, so discuss must not be null.
        super(context, discuss.getReplyList(), layoutRes);
        this.discuss = discuss;
        this.tag = tag;
    }

    @Override
    public void convertItem(ViewHolder holder, final Reply reply, int position) {
        // A null or empty repliedUserName means the reply answers the discussion. Example: user A
        // with content "hi" gives "A : hi"; if A answered B, it gives "A 回复 B : hi".
        String text = TextUtils.isEmpty(reply.getRepliedUserName())
                ? reply.getUserName() + " : " + reply.getContent()
                : reply.getUserName() + " 回复 " + reply.getRepliedUserName() + " : " + reply.getContent();
        holder.setText(R.id.tv_comment_or_reply, text);
        // The listener is replaced on each bind, so a recycled row answers the reply it currently
        // shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("for_discussId", discuss.getId());
                bundle.putString("for_replyId", reply.getId());
                bundle.putString("for_username", reply.getUserName());
                bundle.putString("text_hint", "回复" + reply.getUserName() + ":");
                bundle.putInt("requestCode", 200032);
                EventBus.getDefault().post(new EventMessage(200022, tag, bundle));
            }
        });
    }
}
