/*
 * Binds question rows for two list types: "1" shows questions and "2" shows actions. Each row
 * shows the content, time and author, a number counting down from the list size, up to two recent
 * answerer avatars with a count, and the user's own answer with its praise state if one exists.
 * Clicks on want_answer_tv, answer_list_ll and delete_answer_tv are registered as child clicks for
 * the owner to handle. The praise icon is handled here: it updates the answer entity and the row,
 * then calls BookApi.praiseAnswer. Colors are resolved through the fragment's activity, so the
 * fragment must be attached while rows bind or praise is tapped.
 */
package app.elrira.code.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.entity.AnswerEntity;
import app.elrira.code.entity.QuestionEntity;
import app.elrira.code.task.BookApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.CustomerImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.List;

public class ABIActionAndThinkAdapter extends BaseQuickAdapter<QuestionEntity, BaseViewHolder> {

    /**
     * "1" and "2" pick the icon and label prefix; with any other value neither is set, and the row
     * keeps what the layout or a recycled view had.
     */
    private String type;
    private Fragment fragment;
    private List data;
    public ABIActionAndThinkAdapter(@LayoutRes int layoutResId, @Nullable List data, @Nullable String type, Fragment fragment) {
        super(layoutResId,data);
        this.type = type;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionEntity item) {
        final AnswerEntity answer = item.getAnswerEntity();
        // addOnClickListener routes these ids to the adapter's item-child click listener set by
        // the owner, not to handlers in this class.
        helper.addOnClickListener(R.id.want_answer_tv)
                .addOnClickListener(R.id.answer_list_ll)
                .setText(R.id.question_content_tv, item.getContent())
                .setText(R.id.question_time_tv, DateUtil.formatChatTime(item.getPublishTime()))
                .setText(R.id.author_tv,item.getAuthor());
        CustomerImageView customerImageView= helper.getView(R.id.customer_iv);
        // The label counts down: with 5 items, position 0 reads "问题5" and position 4 reads "问题1".
        if ("1".equals(type)) {
            helper.setImageResource(R.id.icon_tv, R.drawable.read_a_book_activity_question_icon)
                    .setText(R.id.question_number_tv,"问题" + (getData().size() - helper.getLayoutPosition()));

        } else if ("2".equals(type)) {
            // The attachment image shows only when an answer exists and has attachments; with no
            // answer its visibility is left untouched.
            if(answer!=null){
                if(ListUtils.isEmpty(answer.getAttachments())){
                    customerImageView.setVisibility(View.GONE);
                }else{
                    customerImageView.setVisibility(View.VISIBLE);
                    customerImageView.setImage(answer.getAttachments());
                }
            }
            helper.setImageResource(R.id.icon_tv, R.drawable.talk_do_icon)
                    .setText(R.id.question_number_tv,"行动" + (getData().size() - helper.getLayoutPosition()));

        }
        final ImageView answerIv1 = (ImageView) helper.getView(R.id.answer_iv1);
        final ImageView answerIv2 = (ImageView) helper.getView(R.id.answer_iv2);
        // The answerer strip shows only when answerCount is nonzero, and each avatar hides itself
        // when its URL is empty; a count of 3 reads "等3人回答".
        if (item.getAnswerCount()!=0){
            helper.getView(R.id.answer_list_ll).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getLast1UserPic())){
                answerIv1.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadCircleAvatar(mContext,item.getLast1UserPic(),R.drawable.morentouxiang,answerIv1);
            }else{
                answerIv1.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getLast2UserPic())){
                answerIv2.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadCircleAvatar(mContext,item.getLast2UserPic(),R.drawable.morentouxiang,answerIv2);
            }else{
                answerIv2.setVisibility(View.GONE);
            }
            helper.setText(R.id.answer_des_tv, "等" + item.getAnswerCount() + "人回答");
        }else{
            helper.getView(R.id.answer_list_ll).setVisibility(View.GONE);
        }

        // When the user has answered, the want-answer button is replaced by the answer block, and
        // the delete button is registered as a child click only then.
        if(answer != null){
            helper.getView(R.id.want_answer_tv).setVisibility(View.GONE);
            helper.getView(R.id.answer_ll).setVisibility(View.VISIBLE);
            helper.setText(R.id.answer_content_tv,answer.getContent())
                    .setText(R.id.answer_time_tv,DateUtil.formatChatTime(answer.getCreatedTime()))
                    .addOnClickListener(R.id.delete_answer_tv);
            // A praise count of 0 shows the word "赞" instead of a number.
            if (answer.getPraiseCount() != 0){
                helper.setText(R.id.agree_count_tv,String.valueOf(answer.getPraiseCount()));
            }else{
                helper.setText(R.id.agree_count_tv,"赞");

            }
            if (answer.isPraised()){
                helper.setTextColor(R.id.agree_count_tv, fragment.getActivity().getResources().getColor(com.elrira.framework.R.color.text_base_color));
                helper.setImageResource(R.id.zan_iv,R.drawable.reading_zoe_prise_yellow);
            }else{
                helper.setTextColor(R.id.agree_count_tv,fragment.getActivity().getResources().getColor(com.elrira.video.R.color.ca2a2a2));
                helper.setImageResource(R.id.zan_iv,R.drawable.reading_zoe_prise);

            }
        }else{
            helper.getView(R.id.want_answer_tv).setVisibility(View.VISIBLE);
            helper.getView(R.id.answer_ll).setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind, so a recycled view always acts on the
        // answer captured for its current item.
        helper.getView(R.id.zan_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the first tap acts; the praised flag set here makes later taps do nothing
                // except tracking.
                if (!answer.isPraised()){
                    answer.setPraised(true);
                    // The count and flag change on the entity itself, so later rebinds of this row
                    // show the praised state.
                    answer.setPraiseCount(answer.getPraiseCount()+1);
                    // The request's result is not examined here, so the local praised state and
                    // count stand whatever the server does.
                    BookApi.getInstance().praiseAnswer(String.valueOf(answer.getId()));
                    helper.setTextColor(R.id.agree_count_tv, fragment.getActivity().getResources().getColor(com.elrira.framework.R.color.text_base_color));
                    helper.setImageResource(R.id.zan_iv,R.drawable.reading_zoe_prise_yellow);
                    if (answer.getPraiseCount() != 0){
                        helper.setText(R.id.agree_count_tv,String.valueOf(answer.getPraiseCount()));
                    }else{
                        helper.setText(R.id.agree_count_tv,"赞");

                    }
                    AppCommonUtils.playPulseAnimation(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
