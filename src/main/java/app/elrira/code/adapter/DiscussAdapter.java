/*
 * Binds each Discuss into the row layout given to BaseArrayAdapter: author, time, content and
 * avatar, then a nested ReplyAdapter for its replies. The tag passed to the constructor goes both
 * into posted events and into every ReplyAdapter, so taps on a discussion and on its replies reach
 * the same page. The fold state lives only in the toggle's text, so each rebind starts folded.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.entity.Discuss;
import app.elrira.code.utils.ImageLoadUtils;

import com.common.widget.LinearLayoutForListView;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;

/**
 * The questions asked about a book, each with its replies below it. The reply list carries the
 * discussion id as its tag, so the page can find it to append a new reply. Past four replies the
 * rest fold away behind "查看全部". Tapping "回复" asks the page (by its tag) to open the input:
 * EventMessage 200021 with for_discussId and requestCode 200031.
 */
public class DiscussAdapter extends BaseArrayAdapter<Discuss> {

    /**
     * Reply count above which the bottom bar with the toggle is shown; the hiding of rows itself
     * is done by hideExtraViews.
     */
    private static final int FOLDED_REPLIES = 4;
    private final String bookName;
    private final String tag;

    public DiscussAdapter(Context context, ArrayList<Discuss> items, int layoutRes, String bookName, String tag) {
        super(context, items, layoutRes);
        this.bookName = bookName;
        this.tag = tag;
    }

    @Override
    public void convertItem(ViewHolder holder, final Discuss discuss, int position) {
        holder.setText(R.id.name_tv, discuss.getUserName());
        holder.setText(R.id.time_tv, discuss.getCreatedTime());
        holder.setText(R.id.content_tv, discuss.getContent());
        ImageLoadUtils.loadImage(context, discuss.getUserAvatar(), (ImageView) holder.findView(R.id.head_iv));
        holder.findView(R.id.reply_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("for_discussId", discuss.getId());
                bundle.putString("book_name", bookName);
                bundle.putString("text_hint", "回复" + discuss.getUserName() + ":");
                bundle.putInt("requestCode", 200031);
                EventBus.getDefault().post(new EventMessage(200021, tag, bundle));
            }
        });
        final LinearLayoutForListView replyList = holder.findView(R.id.reply_lv);
        // Set on every bind because rows are recycled; otherwise a reused row would keep an
        // earlier discussion's id and a new reply could land under the wrong question.
        replyList.setTag(discuss.getId());
        View frame = holder.findView(R.id.reply_frame_ll);
        View bottom = holder.findView(R.id.reply_bottom_ll);
        final TextView toggle = holder.findView(R.id.toggle_tv);
        boolean hasReplies = discuss.getReplyList() != null && !discuss.getReplyList().isEmpty();
        frame.setVisibility(hasReplies ? View.VISIBLE : View.GONE);
        // Clears reply rows left in a recycled row whose earlier discussion had replies.
        if (!hasReplies) {
            replyList.removeAllViews();
            return;
        }
        // A fresh ReplyAdapter over this discussion's replies on every bind.
        replyList.setAdapter(new ReplyAdapter(context, discuss, R.layout.item_ask_comment, tag));
        final int replies = discuss.getReplyList().size();
        // Example: 6 replies shows the bar with "查看全部6条回复"; 4 replies hides it.
        bottom.setVisibility(replies > FOLDED_REPLIES ? View.VISIBLE : View.GONE);
        // Always starts folded, whatever state the recycled row was left in.
        replyList.hideExtraViews();
        toggle.setText("查看全部" + replies + "条回复");
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the state: "收起" means the replies are currently expanded.
                if ("收起".equals(toggle.getText().toString())) {
                    replyList.hideExtraViews();
                    toggle.setText("查看全部" + replies + "条回复");
                } else {
                    replyList.showExtraViews();
                    toggle.setText("收起");
                }
            }
        });
    }
}
