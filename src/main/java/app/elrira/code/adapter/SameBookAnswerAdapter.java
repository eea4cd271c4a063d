/*
 * Renders SameActivityInfo entries as item_i_answer rows, one per question or action. Only row 0
 * can expand a nested answer or record list, which is filled by one of two shared child adapters
 * that setAnswers builds. pageType picks the labels, icons and click targets. from equal to "1"
 * shows that nested list, numbers rows from the end and gives row 0 its own click action.
 * setAnswers replaces the data, while appendAnswers and addAnswer grow the same list.
 */
package app.elrira.code.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.readSpace.PublishTheSameBookActivity;
import app.elrira.code.activity.subPage.readSpace.together.IActionDetailPage;
import app.elrira.code.activity.subPage.readSpace.together.IThinkDeatilPage;
import app.elrira.code.entity.SameActivityInfo;
import app.elrira.code.utils.AppCommonUtils;

import com.common.utils.DateUtil;
import com.common.widget.LinearLayoutForListView;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describle 详情的回答和行动
 */

public class SameBookAnswerAdapter extends BaseAdapter {

    /**
     * Shared by the whole list and built in setAnswers from the first answer; it is bound only to
     * row 0's nested list when from is "1" and pageType is "IThinkPage".
     */
    private AnswerDetailAdapter thinkAdapter;
    /**
     * Built together with thinkAdapter; it is bound to row 0's nested list when from is "1" and
     * pageType is "IActionPage".
     */
    private ActionRecordAdapter actionAdapter;

    /**
     * Backing rows. getCount reports 0 while ListUtils.isEmpty holds, and getView indexes this
     * list directly by position.
     */
    private List<SameActivityInfo> answers;
    private BaseActivity activity;
    /**
     * Compared against "IActionPage" and "IThinkPage". Any other value gets the question labels
     * and icon, but on click it takes the action-detail or publish branch.
     */
    private String pageType;
    /**
     * Only the value "1" matters. It shows row 0's nested list, gives row 0 an answer action and
     * numbers rows as answers.size() - position instead of position + 1.
     */
    private String from;

    /**
     * Stores configuration only; there are no rows until setAnswers or appendAnswers supplies
     * data.
     */
    public SameBookAnswerAdapter(BaseActivity activity, String pageType, String from) {
        this.activity = activity;
        this.pageType = pageType;
        this.from = from;
    }

    public void setAnswers(List<SameActivityInfo> answers) {
        // Only a non-empty list replaces the data and rebuilds both nested adapters, with the
        // think adapter seeded by the new first item. Otherwise the current rows stay and only a
        // refresh happens.
        if (!ListUtils.isEmpty(answers)) {
            this.answers = answers;
            thinkAdapter = new AnswerDetailAdapter(activity, this.answers.get(0));
            actionAdapter = new ActionRecordAdapter(activity, true, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void appendAnswers(List<SameActivityInfo> answers) {
        // Creates a list when none is held so that addAll has a target.
        if (ListUtils.isEmpty(this.answers)) {
            this.answers = new ArrayList<>();
        }

        if (!ListUtils.isEmpty(answers)) {
            // Adds into the same list object that setAnswers stored, so the caller's list grows as
            // well.
            this.answers.addAll(answers);
        }
        notifyDataSetChanged();
    }

    /**
     * 增加一个
     */
    public void addAnswer(SameActivityInfo answer) {
        if (ListUtils.isEmpty(this.answers)) {
            this.answers = new ArrayList<>();
        }

        // A null answer is ignored. Unlike appendAnswers, no refresh is triggered here, so the
        // view updates only when the caller notifies the adapter.
        if (answer != null) {
            this.answers.add(answer);
        }
    }

    @Override
    public int getCount() {
        if (!ListUtils.isEmpty(answers)) {
            return answers.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is reused when given, so both branches below must set every visibility, text and
     * listener on each call, or a recycled row would keep another row's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_i_answer, null);
        }

        final SameActivityInfo item = answers.get(position);


        LinearLayoutForListView thinkAndActionLV = (LinearLayoutForListView) ViewHolder.findChildView(convertView, R.id.ll_lv);
        TextView descTV1 = (TextView) ViewHolder.findChildView(convertView, R.id.des_tv1);
        TextView userNameTV = (TextView) ViewHolder.findChildView(convertView, R.id.user_name_tv);
        TextView questionContentTV = (TextView) ViewHolder.findChildView(convertView, R.id.question_content_tv);
        TextView timeTV = (TextView) ViewHolder.findChildView(convertView, R.id.time_tv);
        RelativeLayout descRl = (RelativeLayout) ViewHolder.findChildView(convertView, R.id.des_rl);
        TextView quest_tv = (TextView) ViewHolder.findChildView(convertView, R.id.question_tv);
        View layout_right = ViewHolder.findChildView(convertView, R.id.ll);
        ImageView des_iv = (ImageView) ViewHolder.findChildView(convertView, R.id.des_iv);
        View des_ll = ViewHolder.findChildView(convertView, R.id.des_ll);

        // Only the first row can show the nested list; every other row hides it in the else
        // branch.
        if (position == 0) {
            //如果是第一项判断使用行动还是回答
            if ("1".equals(from)) {
                //来自阅读行动页需要判断是否需要显示回答还是不需要
                des_ll.setVisibility(View.VISIBLE);
                thinkAndActionLV.setVisibility(View.VISIBLE);
                descRl.setVisibility(View.VISIBLE);
            } else {
                //其他的请情况不需要显示
                des_ll.setVisibility(View.GONE);
                thinkAndActionLV.setVisibility(View.GONE);
                descRl.setVisibility(View.GONE);
            }
            //判断显示回答和记录
            if ("IActionPage".equals(pageType)) {
                // The header label is set even when the header was hidden above because from is
                // not "1".
                descTV1.setText("记录");
                descTV1.setVisibility(View.VISIBLE);
            } else {
                descTV1.setText("回答");
                descTV1.setVisibility(View.VISIBLE);
            }

            //进行回答和记录的显示
            if (ListUtils.isEmpty(item.getAnswerList())) {
                //内容为空显示一个默认空界面
                View emptyView = View.inflate(activity, R.layout.empty_question_answer, null);
                // The id comes from another module's R class, so empty_question_answer must
                // contain that id.
                TextView tv = (TextView) emptyView.findViewById(com.elrira.video.R.id.tv_des);
                if ("IActionPage".equals(pageType)) {
                    tv.setText("期待精彩记录~");
                } else {
                    tv.setText("期待精彩回答~");
                }
                // Cleared before adding, so repeated binds of row 0 keep a single empty view.
                thinkAndActionLV.removeAllViews();
                thinkAndActionLV.addView(emptyView);
            } else {
                //根据类型进行数据的填充
                if ("1".equals(from) && pageType.equals("IThinkPage")) {
                    // The label passed is the row's reverse number; with 5 answers, row 0 gets
                    // "5". When from is not "1" neither adapter is bound, which matches the list
                    // being hidden above.
                    thinkAdapter.updateData(item.getAnswerList(), null, (answers.size() - position) + "", true);
                    thinkAndActionLV.setAdapter(thinkAdapter);
                } else if ("1".equals(from) && pageType.equals("IActionPage")) {
                    // Uses the same reverse number and also passes the row's own item.
                    actionAdapter.setData(item.getAnswerList(), null, (answers.size() - position) + "", item);
                    thinkAndActionLV.setAdapter(actionAdapter);
                }
            }
        } else {
            des_ll.setVisibility(View.GONE);
            thinkAndActionLV.setVisibility(View.GONE);
            descRl.setVisibility(View.GONE);
        }

        // With from "1" the labels count down, so 3 items read 3, 2, 1; otherwise they read 1, 2,
        // 3.
        if ("IActionPage".equals(pageType)) {
            //设置图标类型
            des_iv.setImageResource(R.drawable.activity_question_tanhao_icon);
            if ("1".equals(from)) {
                quest_tv.setText("行动" + (answers.size() - position));
            } else {
                quest_tv.setText("行动" + (position + 1));
            }
        } else {
            //设置图标类型
            des_iv.setImageResource(R.drawable.read_a_book_activity_question_icon);
            if ("1".equals(from)) {
                quest_tv.setText("问题" + (answers.size() - position));
            } else {
                quest_tv.setText("问题" + (position + 1));
            }
        }

        //设置基础信息
        userNameTV.setText(item.getAuthor());
        questionContentTV.setText(item.getContent());
        timeTV.setText(DateUtil.formatChatTime(item.getPublishTime()));

        //设置点击事件回答或者是进入行动详情或者是回答详情
        if (position == 0 && "1".equals(from)) {
            layout_right.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Every exit path calls trackViewOnClick, so the tap is recorded even when the
                    // login check ends the click early.
                    if (AppCommonUtils.checkLoginOrRegister(activity)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Think pages post event 200023 carrying the ids and the clicked view's bottom
                    // edge, leaving the response to whichever subscriber handles that code. Other
                    // page types open PublishTheSameBookActivity directly.
                    if (pageType.equals("IThinkPage")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("for_questionId", item.getId() + "");
                        bundle.putString("for_bookActivityId", item.getBookActivityId() + "");
                        // location[1] + height gives the bottom y in window coordinates; a view at
                        // y=400 that is 120 tall yields 520.
                        int[] location = {0, 0};
                        v.getLocationInWindow(location);
                        bundle.putInt("click_view_bottom", location[1] + v.getHeight());
                        EventBus.getDefault().post(new EventMessage(200023, pageType, bundle));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("bookActivityId", item.getBookActivityId() + "");
                        bundle.putString("questionId", item.getId() + "");
                        bundle.putString("questionName", item.getContent());
                        activity.gotoSubActivity(PublishTheSameBookActivity.class, bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            layout_right.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // putSerializable accepts the item, so SameActivityInfo is Serializable and
                    // must stay that way for this bundle.
                    bundle.putSerializable("bean", item);
                    // Sends the same 1-based label that quest_tv shows, reversed when from is "1".
                    if ("1".equals(from)) {
                        bundle.putString("position", (answers.size() - position) + "");
                    } else {
                        bundle.putString("position", (position + 1) + "");
                    }
                    if ("IThinkPage".equals(pageType)) {
                        activity.gotoSubActivity(IThinkDeatilPage.class, bundle);
                    } else {
                        // Action details open inside SubActivity, which receives
                        // IActionDetailPage's class name.
                        activity.gotoSubActivity(SubActivity.class, IActionDetailPage.class.getName(), bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        return convertView;
    }
}
