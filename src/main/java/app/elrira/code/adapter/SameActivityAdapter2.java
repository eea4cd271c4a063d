/*
 * Binds answer entries to list rows that show author, level, headwear, time, book name, question
 * and expandable content, plus a praise control and a delete control. Praising sends a request and
 * updates both the entry and the row in place. Deleting is offered only on the current user's own
 * answers and removes the entry after the server returns code 1. Whether each row's content is
 * expanded is kept per position in expandedStates, which outlives recycled row views.
 */
package app.elrira.code.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.ExpandableTextView;
import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.dialog.DeleteDialog;

import bolts.Task;

import com.common.utils.DateUtil;
import com.emojicon.EmojiUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SameActivityAdapter2 extends BaseAdapter {

    List<SameActivityInfo> items;
    /**
     * Expansion state keyed by list position; it lives in the adapter because row views are
     * recycled and cannot hold it.
     */
    private final SparseBooleanArray expandedStates;
    /**
     * Typed as BaseActivity because the delete flow uses its showLoadingDialog,
     * dismissLoadingDialog and showToast.
     */
    private BaseActivity activity;

    public SameActivityAdapter2(BaseActivity activity) {
        this.activity = activity;
        expandedStates = new SparseBooleanArray();
    }

    public void setItems(List<SameActivityInfo> items) {
        // Empty input keeps the current entries.
        if (!ListUtils.isEmpty(items)) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts at the top without notifying, so the caller must call notifyDataSetChanged. items
     * must already exist, either from setItems with content or from addItems.
     */
    public void prependItem(SameActivityInfo answerDetail) {
        items.add(0, answerDetail);
    }

    public void addItems(List<SameActivityInfo> items2) {
        if (ListUtils.isEmpty(items)) {
            items = new ArrayList<SameActivityInfo>();
        }
        if (!ListUtils.isEmpty(items2)) {
            items.addAll(items2);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(items)) {
            return items.size();
        }
        return 0;
    }

    /**
     * Always null, so item lookups through the adapter give no entry; rows read items directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position,
                        View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_answer_detail,
                    null);
        }
        // The entry is read by position. The handlers below capture this same object, so the
        // changes they make persist in items.
        final SameActivityInfo info = items.get(position);

        ExpandableTextView contentView = (ExpandableTextView) ViewHolder
                .findChildView(convertView,
                        R.id.expand_text_view);
        CircleImageView headView = (CircleImageView) ViewHolder
                .findChildView(convertView,
                        R.id.head_iv);
        TextView nameView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.name_tv);

        final TextView praiseCountView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.agree_count_tv2);
        final View zanLayout = ViewHolder
                .findChildView(convertView, R.id.zan_ll2);
        final ImageView zoeIcon = (ImageView) ViewHolder
                .findChildView(convertView,
                        R.id.zan_iv2);
        final TextView praiseDesView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.agree_count_des2);
        final TextView localNameView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.local_name_tv);
        View deleteView = ViewHolder
                .findChildView(convertView,
                        R.id.delete_view);
        ViewHolder.findChildView(convertView,
                R.id.root_ll);
        TextView timeView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.time_tv);
        TextView lookMoreView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.look_more_tv);
        final TextView questionView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.question_tv);
        TextView bookNameView = (TextView) ViewHolder
                .findChildView(convertView,
                        R.id.book_name_tv);
        final TextView pageView = (TextView) ViewHolder
                .findChildView(convertView,
                        com.elrira.video.R.id.tv_1);

        SkewTextView skew_tv = (SkewTextView) ViewHolder
                .findChildView(convertView,
                        R.id.skew_tv);
        ImageView hd_iv = (ImageView) ViewHolder
                .findChildView(convertView,
                        R.id.hd_iv);
        // A level of "0" shows a blank badge; any other value is shown after "Lv".
        skew_tv.setText("0".equals(info.getsLevel()) ? "" : "Lv" + info.getsLevel());
        pageView.setVisibility(View.VISIBLE);
        bookNameView.setVisibility(View.VISIBLE);
        bookNameView.setText("《" + info.getBookName());

        timeView.setText(DateUtil.formatChatTime(info.getCreatedTime()));
        // The label is shown only when a province is present, but its text comes from the class
        // name. At most its first three characters are shown, so shorter names are shown whole.
        try {
            if (TextUtils.isEmpty(info.getProvince())) {
                localNameView.setVisibility(View.GONE);
            } else {
                localNameView.setVisibility(View.VISIBLE);
                localNameView.setText(TextUtils.isEmpty(info.getUserClassName()) ? "" : info.getUserClassName().substring(0, Math.min(3, info.getUserClassName().length())));
            }
        } catch (Exception e) {

        }
        ImageLoadUtils.loadAvatar(activity, info.getUserAvatar(), headView);
        nameView.setText(info.getUserName());
        // A count is shown only when present and not "0", capped in the text: "42" shows 42 and
        // "150" shows 99+. Otherwise the descriptive label stands in. The count must be a decimal
        // integer string for Integer.valueOf.
        if (!TextUtils.isEmpty(info.getPraiseCount())
                && !"0".equals(info.getPraiseCount())) {
            praiseDesView.setVisibility(View.GONE);
            praiseCountView.setVisibility(View.VISIBLE);
            praiseCountView.setText(Integer
                    .valueOf(info.getPraiseCount()) > 99 ? "99+" : info
                    .getPraiseCount());
        } else {
            praiseCountView.setVisibility(View.GONE);
            praiseDesView.setVisibility(View.VISIBLE);
        }
        // A praised entry gets the highlighted icon and colors; repeat taps are stopped by the
        // isPraised check in the listener below.
        if (info.isPraised()) {
            zoeIcon.setImageResource(R.drawable.reading_zoe_prise_yellow);
            zanLayout.setClickable(false);
            praiseDesView.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
            praiseCountView.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));

        } else {
            zoeIcon.setImageResource(R.drawable.reading_zoe_prise);
            zanLayout.setClickable(true);
            praiseDesView.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
            praiseCountView.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
        }
        // The listener is replaced on every bind so a recycled row never acts on the entry it
        // showed before. info, the views and position are final so the anonymous classes can
        // capture them.
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The request's result is not awaited. The entry is marked praised and its count
                // raised at once, with an empty count taken as 0: "99" becomes "100" and shows as
                // 99+. The row is updated directly rather than through notifyDataSetChanged, and
                // the changed entry keeps later binds in step.
                if (!info.isPraised()) {
                    BookApi.getInstance().praiseAnswer(
                            info.getId() + "");
                    info.setPraised(true);
                    int count = TextUtils.isEmpty(info.getPraiseCount()) ? 0
                            : Integer.valueOf(info.getPraiseCount());
                    info.setPraiseCount((count + 1) + "");
                    praiseDesView.setVisibility(View.GONE);
                    praiseCountView.setTextColor(activity
                            .getResources()
                            .getColor(com.elrira.framework.R.color.text_base_color));
                    praiseCountView.setVisibility(View.VISIBLE);
                    praiseCountView
                            .setText(Integer.valueOf(info
                                    .getPraiseCount()) > 99 ? "99+"
                                    : info.getPraiseCount());
                    zanLayout.setClickable(false);
                    zoeIcon.setImageResource(R.drawable.reading_zoe_prise_yellow);
                    AppCommonUtils.playPulseAnimation(zoeIcon);
                }
                // The click is tracked whether or not a praise was sent.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Passes the adapter-wide expandedStates map with this row's position, which ties
        // expansion to the entry's position rather than to the recycled view.
        contentView.setTextWithState(EmojiUtils.parseEmojis(info.getContent()), expandedStates, position);
        questionView.setVisibility(View.VISIBLE);
        questionView.setText(info.getQuestionContent());
        contentView.setText( EmojiUtils.parseEmojis(info.getContent()));

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A new dialog is built on each tap; the answer is deleted only after its input
                // callback fires.
                final DeleteDialog dialog = new DeleteDialog(activity);
                dialog.setInputCallback(new DeleteDialog.InputCallback() {
                    @Override
                    public void onInput(String content) {
                        // The loading dialog is dismissed first in the continuation, so it closes
                        // on success, on failure and on a null result alike.
                        activity.showLoadingDialog("");
                        // The id is sent as a string. The continuation runs on the UI thread
                        // executor because it touches dialogs and the list.
                        BookApi.getInstance().deleteAnswer(info.getId()+"").continueWith(new ResultCallback<ResultUtils, Object>() {
                            @Override
                            public Object onResult(Task<ResultUtils> result) throws Exception {
                                activity.dismissLoadingDialog();
                                // With no result the confirm dialog stays open; otherwise it
                                // closes, and code 1 means success.
                                if (result != null && result.getResult() != null) {
                                    dialog.dismiss();
                                    if (1 == result.getResult().code) {
                                        // position is the one captured at bind time;
                                        // notifyDataSetChanged rebinds the visible rows so their
                                        // listeners pick up shifted positions. The position-keyed
                                        // expand states are handed to
                                        // SameActivityAdapter.removeExpandState with the same
                                        // position.
                                        items.remove(position);
                                        SameActivityAdapter.removeExpandState(expandedStates, position);
                                        notifyDataSetChanged();
                                    } else {
                                        activity.showToast(result.getResult().msg);
                                    }
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The delete control shows only on the current user's answers. The entry's user id is
        // turned into a string to compare with the user's id, so 42 matches "42".
        if (AppLike.getAppLike().getCurrentUser().getId().equals(info.getUserId()+"")){
            deleteView.setVisibility(View.VISIBLE);
        }else{
            deleteView.setVisibility(View.GONE);
        }


        // Headwear shows only when an id is present; otherwise it is invisible, which keeps its
        // space.
        if (!AppCommonUtils.isEmptyOrNull(info.getHeadwearId())){
            hd_iv.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage(info.getHeadwearId(),info.getHeadwearUrl(),hd_iv);
        }else{
            hd_iv.setVisibility(View.INVISIBLE);
        }

        lookMoreView.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * Scales the view up by a fifth and back on both axes together over 300 ms.
     */
    private void pulse(ImageView view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,
                "scaleX", 1f, 1.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f,
                1.2f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(300);
        set.start();
    }
}
