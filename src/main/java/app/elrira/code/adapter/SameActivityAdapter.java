/*
 * Binds SameActivityInfo posts to rows showing the author, a level badge, the book, the question,
 * expandable content with images, a praise count, and a delete button on the current user's own
 * posts. Items are set, appended or added one at a time. getView re-binds every widget from items
 * on each call and attaches click handlers that change both the entity and the row views. The
 * expand state of each row's content text is kept by position in expandStates, so deleting a row
 * must shift those keys along with the items list; removeExpandState does this.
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
import app.elrira.code.view.customerView.CustomerImageView;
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
import com.elrira.framework.utils.async.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its rows in items and their expanded flags in expandStates. Both are indexed by list
 * position and must stay aligned.
 */
public class SameActivityAdapter extends BaseAdapter {

    /**
     * Maps each row position to whether its content text is expanded. ExpandableTextView reads and
     * writes it by position.
     */
    private final SparseBooleanArray expandStates = new SparseBooleanArray();
    private BaseActivity activity;
    private List<SameActivityInfo> items;

    public SameActivityAdapter(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Null or empty input keeps the current items. The view refreshes in both cases.
     */
    public void setItems(List<SameActivityInfo> items) {
        if(!ListUtils.isEmpty(items)){
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<SameActivityInfo> list) {
        if(ListUtils.isEmpty(this.items)){
            this.items = new ArrayList<>();
        }
        if(!ListUtils.isEmpty(list)){
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, this does not call notifyDataSetChanged, so the caller must
     * refresh the view after adding.
     */
    public void addItem(SameActivityInfo info) {
        if(ListUtils.isEmpty(this.items)){
            this.items = new ArrayList<>();
        }
        this.items.add(info);

    }
    @Override
    public int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates only when no recycled view is given. All later lookups go through
        // ViewHolder.findChildView on that view.
        if(null == convertView){
            convertView = View.inflate(activity, R.layout.item_answer_detail,null);
        }

        final SameActivityInfo info = items.get(position);
        final ExpandableTextView expandableTextView = (ExpandableTextView) ViewHolder.findChildView(convertView, R.id.expand_text_view);
        CircleImageView headView = (CircleImageView) ViewHolder.findChildView(convertView,R.id.head_iv);
        TextView nameView = (TextView) ViewHolder.findChildView(convertView,R.id.name_tv);
        final TextView agreeCountTv2 = (TextView) ViewHolder.findChildView(convertView,R.id.agree_count_tv2);
        final View zanLl2 = ViewHolder.findChildView(convertView, R.id.zan_ll2);
        final ImageView zanIv2 = (ImageView) ViewHolder.findChildView(convertView,R.id.zan_iv2);
        final TextView agreeCountDes2 = (TextView) ViewHolder.findChildView(convertView, R.id.agree_count_des2);
        TextView localNameView = (TextView) ViewHolder.findChildView(convertView,R.id.local_name_tv);
        CustomerImageView customerImageView = (CustomerImageView) ViewHolder.findChildView(convertView,R.id.customer_iv);
        final View deleteView = ViewHolder.findChildView(convertView,R.id.delete_view);
        ViewHolder.findChildView(convertView,R.id.root_ll);
        TextView timeTv = (TextView) ViewHolder.findChildView(convertView,R.id.time_tv);
        TextView bookNameTv = (TextView) ViewHolder.findChildView(convertView,R.id.book_name_tv);
        View tv_1 = ViewHolder.findChildView(convertView, com.elrira.video.R.id.tv_1);
        View lookMoreTv = ViewHolder.findChildView(convertView,R.id.look_more_tv);

        SkewTextView skewTextView = (SkewTextView) ViewHolder.findChildView(convertView, R.id.skew_tv);
        TextView questionContentTv = (TextView) ViewHolder.findChildView(convertView, R.id.question_tv);
        final ImageView mHdIv = (ImageView) ViewHolder.findChildView(convertView, R.id.hd_iv);

        questionContentTv.setText(info.getQuestionContent());
        // A level of "0" hides the badge text. Any other value, for example "3", shows as Lv3.
        String lvStr = "0".equals(info.getsLevel()) ? "" : "Lv" + info.getsLevel();
        skewTextView.setText(lvStr);
        // Only the opening 《 is added before the book name.
        bookNameTv.setText("《" + info.getBookName());
        bookNameTv.setVisibility(View.VISIBLE);
        tv_1.setVisibility(View.VISIBLE);
        timeTv.setText( DateUtil.formatChatTime(info.getCreatedTime()));

        // Without a province the location line is hidden. With one, it shows the grade name, or
        // empty text when there is none.
        if(TextUtils.isEmpty(info.getProvince())) {
            localNameView.setVisibility(View.GONE);
        } else {
            localNameView.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(info.getGradeName())) {

                localNameView.setText("");
            }else{
                localNameView.setText(TextUtils.isEmpty(info.getGradeName()) ? "" : info.getGradeName());
            }
        }

        ImageLoadUtils.loadAvatar(activity, info.getUserAvatar(),headView);
        nameView.setText(info.getUserName());
        // The count is shown only when it is non-empty and not "0". Values above 999 show as 999+,
        // so "1200" becomes "999+". Otherwise the placeholder label is shown instead.
        if(!TextUtils.isEmpty(info.getPraiseCount()) && !"0".equals(info.getPraiseCount())){
            agreeCountDes2.setVisibility(View.GONE);
            agreeCountTv2.setVisibility(View.VISIBLE);

            agreeCountTv2.setText(Integer.valueOf(info.getPraiseCount()) > 999 ? "999+" : info.getPraiseCount());

        }else{
            agreeCountTv2.setVisibility(View.GONE);
            agreeCountDes2.setVisibility(View.VISIBLE);
        }

        // Praised rows show the yellow icon and disable the praise button, so this row cannot send
        // a second praise.
        if(info.isPraised()){
            zanIv2.setImageResource(R.drawable.reading_zoe_prise_yellow);
            zanLl2.setClickable(false);
            agreeCountDes2.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
            agreeCountTv2.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
        }else{
            zanIv2.setImageResource(R.drawable.reading_zoe_prise);
            zanLl2.setClickable(true);
            agreeCountDes2.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
            agreeCountTv2.setTextColor(activity.getResources().getColor(com.elrira.video.R.color.ca2a2a2));
        }

        zanLl2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The praise request is fired without waiting for its result, and the entity and
                // views update at once. Example: a count of "41" becomes "42" and is shown, while
                // "999" becomes "1000" and is shown as 999+.
                if(!info.isPraised()){
                    BookApi.getInstance().praiseActivityAction("" + info.getId());
                    info.setPraised(true);
                    agreeCountDes2.setVisibility(View.GONE);
                    int curCount = TextUtils.isEmpty(info.getPraiseCount()) ? 0 : Integer.valueOf(info.getPraiseCount());
                    info.setPraiseCount((curCount + 1)+"");

                    agreeCountTv2.setTextColor(activity.getResources().getColor(com.elrira.framework.R.color.text_base_color));
                    agreeCountTv2.setVisibility(View.VISIBLE);

                    agreeCountTv2.setText(Integer.valueOf(info.getPraiseCount()) > 999 ? "999+" : info.getPraiseCount());

                    zanLl2.setClickable(false);
                    zanIv2.setImageResource(R.drawable.reading_zoe_prise_yellow);

                    AppCommonUtils.playPulseAnimation(zanIv2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Passing expandStates and the position lets the view restore this row's expanded state
        // after recycling.
        expandableTextView.setTextWithState(EmojiUtils.toEmojiText(info.getContent()), expandStates, position);
        customerImageView.setImage(info.getThumAttachments());

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Deletion runs only from the dialog's input callback. The loading dialog stays up
                // until the request task completes.
                final DeleteDialog dialog = new DeleteDialog(activity);
                dialog.show();
                dialog.setInputCallback(new DeleteDialog.InputCallback() {
                    @Override
                    public void onInput(String input) {
                        dialog.dismiss();
                        activity.showLoadingDialog("");
                        // The callback runs on the UI thread executor, so the list and view
                        // changes happen on the main thread.
                        BookApi.getInstance().deleteActivityAction("" + info.getId()).continueWith(new ResultCallback<ResultUtils,Object>() {
                            @Override
                            public Object onTaskResult(Task<ResultUtils> task) throws Exception {
                                activity.dismissLoadingDialog();
                                if(null != task && task.getResult() != null){
                                    // Only code 1 removes the row at the position captured at bind
                                    // time, drops its expand state, shifts later states and
                                    // refreshes the list. Other codes show the returned msg as a
                                    // toast. A null task or result only closes the loading dialog.
                                    if(1 == task.getResult().code){
                                        items.remove(position);
                                        removeExpandState(expandStates, position);
                                        notifyDataSetChanged();
                                    }else{
                                        activity.showToast(task.getResult().msg);
                                    }
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The delete button appears only when the current user's id equals the post's userId
        // converted to a string.
        if(AppLike.getAppLike().getCurrentUser().getId().equals(info.getUserId() + "")){
            deleteView.setVisibility(View.VISIBLE);
        }else{
            deleteView.setVisibility(View.GONE);
        }

        lookMoreTv.setVisibility(View.GONE);


        // INVISIBLE rather than GONE keeps the headwear's space in the layout when none is set.
        if(!AppCommonUtils.isEmptyOrNull( info.getHeadwearId())) {
            mHdIv.setVisibility(View.VISIBLE);
            AppCommonUtils.loadHdImage( info.getHeadwearId(), info.getHeadwearUrl(), mHdIv);
        } else {
            mHdIv.setVisibility(View.INVISIBLE);
        }

        lookMoreTv.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Drops the state of the removed row and moves the states of later rows up by one.
     * SameActivityAdapter2 calls it too.
     */
    static void removeExpandState(SparseBooleanArray expandStates, int position) {
        // The new mapping is built in a separate array because moving keys in place could
        // overwrite a later key before it is read. Example: states {0:true, 2:false, 5:true} with
        // position 2 become {0:true, 4:true}.
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < expandStates.size(); i++) {
            int key = expandStates.keyAt(i);
            if (key < position) {
                shifted.put(key, expandStates.valueAt(i));
            } else if (key > position) {
                shifted.put(key - 1, expandStates.valueAt(i));
            }
        }
        expandStates.clear();
        for (int i = 0; i < shifted.size(); i++) {
            expandStates.put(shifted.keyAt(i), shifted.valueAt(i));
        }
    }

    /**
     * Scales the image on both axes from 1.0 to 1.2 and back, together, over 300 ms.
     */
    private void playScaleAnimation(ImageView imageView) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(imageView,"scaleX",new float[]{1.0f,1.2f,1.0f});
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView,"scaleY",new float[]{1.0f,1.2f,1.0f});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(anim).with(anim2);
        animatorSet.setDuration(300).start();
    }

}
