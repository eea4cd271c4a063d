/*
 * Shows the rice (米粒) reward screen: five fixed task descriptions, a claim button for each task,
 * three category amounts and a total label. processLogic sets up the status strip and description
 * texts, then requests the reward state once; the callback routes each returned entry to one of
 * the five buttons through initCompleteState and fills the amount labels. A button in the
 * claimable state sends its own request and, on success, switches itself to the claimed state and
 * adds the returned amount to the total and to every_reward. setListener wires navigation to other
 * pages and recolours the header as the scroll view moves.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.z;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.api.ApiClient;
import app.elrira.code.entity.GoldRewardStateResults;
import app.elrira.code.entity.GoldStateEntity;
import app.elrira.code.entity.StringResult;
import app.elrira.code.util.ImageUtils;
import app.elrira.code.util.ScreenUtil;
import app.elrira.code.view.customerView.ObserableScrollView;

import com.common.util.DensityUtils;
import com.common.util.ListUtils;
import com.common.util.callback.ResultCallback;
import com.common.util.callback.TrackedClickListener;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.util.List;

public class MyRicePage extends BaseActivity {
    private View gp_through_ll, bookmind_ll, rice_ll;
    private YMLToolbar toolbar;
    /**
     * Description labels for the five tasks, each styled by getSpannableStringBuilder so its first
     * line stands out.
     */
    private TextView tv1_des, tv2_des, tv3_des, tv4_des, tv5_des;
    /**
     * Filled from the reward-state response; gold_total_tv and every_reward are parsed back to
     * integers when a reward is claimed, so they must keep plain digits.
     */
    private TextView every_reward, go_through_sum, bookmind_sum, gold_total_tv;
    /**
     * Claim buttons for task types "1" to "5" in that order; their look and clickability are set
     * only through initCompleteState.
     */
    private TextView complete_state_tv1, complete_state_tv2, complete_state_tv3, complete_state_tv4, complete_state_tv5;
    /**
     * Strip behind the status bar; processLogic sets its height and the scroll listener keeps its
     * colour in step with the toolbar.
     */
    private View state;
    private ObserableScrollView myScrollView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_rice;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void findViewById() {
        toolbar = (YMLToolbar) findViewById(R.id.toolbar);
        gp_through_ll = findViewById(R.id.gp_through_ll);
        bookmind_ll = findViewById(R.id.bookmind_ll);
        rice_ll = findViewById(R.id.rice_ll);

        tv1_des = (TextView) findViewById(R.id.tv1_des);
        tv2_des = (TextView) findViewById(R.id.tv2_des);
        tv3_des = (TextView) findViewById(R.id.tv3_des);
        tv4_des = (TextView) findViewById(R.id.tv4_des);
        tv5_des = (TextView) findViewById(R.id.tv5_des);

        complete_state_tv1 = (TextView) findViewById(R.id.complete_state_tv1);
        complete_state_tv2 = (TextView) findViewById(R.id.complete_state_tv2);
        complete_state_tv3 = (TextView) findViewById(R.id.complete_state_tv3);
        complete_state_tv4 = (TextView) findViewById(R.id.complete_state_tv4);
        complete_state_tv5 = (TextView) findViewById(R.id.complete_state_tv5);

        every_reward = (TextView) findViewById(R.id.every_reward);
        go_through_sum = (TextView) findViewById(R.id.go_through_sum);
        bookmind_sum = (TextView) findViewById(R.id.bookmind_sum);
        gold_total_tv = (TextView) findViewById(R.id.gold_total_tv);

        state = findViewById(R.id.state);
        myScrollView = (ObserableScrollView) findViewById(R.id.myScrollView);
    }

    @Override
    protected void setListener() {
        // Both the toolbar and its left image route to onClick, which acts only on the left image
        // id.
        toolbar.setOnClickListener(this);
        // This row and bookmind_ll both open MyGoThrough inside SubActivity and differ only in the
        // "from" extra ("goThrough" or "bookMind"); each tracked listener supplies an event id
        // string through getEventId alongside doClick.
        gp_through_ll.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "goThrough");
                gotoSubActivity(SubActivity.class, MyGoThrough.class.getName(), bundle);
            }

            @Override
            protected String getEventId(View v) {
                return "kSta_M_Mine_MyRice_ReadTask_Click";
            }

        });
        // A plain listener is used here, so this row supplies no event id.
        bookmind_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "bookMind");
                gotoSubActivity(SubActivity.class, MyGoThrough.class.getName(), bundle);
            }
        });
        toolbar.getLeftImage().setOnClickListener(this);

        rice_ll.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void doClick(View v) {
                gotoSubActivity(SubActivity.class, RiceDetailPage.class.getName(), null);
            }

            @Override
            protected String getEventId(View v) {
                return "kSta_M_Mine_MyRice_TaskReward_Click";
            }
        });

        gold_total_tv.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void doClick(View v) {
                Bundle bundle = new Bundle();
                // The relative page path is turned into a full URL by ImageUtils.getUrl before
                // WebViewActivity receives it.
                bundle.putString("url", ImageUtils.getUrl("static/pages/student/goldrule.html"));
                gotoSubActivity(WebViewActivity.class, bundle);
            }

            @Override
            protected String getEventId(View v) {
                return "kSta_M_Mine_MyRice_RiceRegular_Click";
            }
        });

        myScrollView.setScrollListener(new ObserableScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t) {
                // Once the second scroll argument exceeds 150 (for example 151), the toolbar
                // background and the status strip both turn blue_color; at 150 or less both return
                // to transparent, so the header is see-through only near the top.
                if (t > 150) {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(R.color.blue_color));
                    state.setBackgroundColor(getResources().getColor(R.color.blue_color));
                } else {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(R.color.transparent));
                    state.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
    }

    @Override
    protected void processLogic() {
        // On KitKat and later the status bar is made translucent, so the strip is sized to the
        // status bar height to keep the toolbar below it; on older versions the strip keeps its
        // layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            state.getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
            setTranslucentStatus(true);
        }
        toolbar.setTitle("我的米粒");
        // Starts transparent to match the unscrolled position, where the scroll listener would
        // also choose transparent.
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(R.color.transparent));

        // The second argument must be the leading text of the first; only that prefix is enlarged
        // and recoloured.
        tv1_des.setText(getSpannableStringBuilder("我行动\n参加一起读书活动 - 我行动，可领取5米粒", "我行动"));
        tv2_des.setText(getSpannableStringBuilder("我思考\n参加一起读书活动 - 我思考，可领取5米粒", "我思考"));
        tv3_des.setText(getSpannableStringBuilder("成语故事\n参加成语故事讨论，可领取1米粒", "成语故事"));
        tv4_des.setText(getSpannableStringBuilder("有声书\n参加一起读书活动 - 收听有声书5分钟，可领取5米粒", "有声书"));
        tv5_des.setText(getSpannableStringBuilder("图书推荐\n写一条书评，可领取5米粒", "图书推荐"));

        // The callback dismisses this dialog before checking anything, so every outcome, including
        // a null result, closes it.
        showLoadingDialog("");
        ApiClient.getInstance().getGoldRewardState((View) null).a(new ResultCallback<GoldRewardStateResults, Object>() {
            @Override
            public Object onResult(l<GoldRewardStateResults> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.e() != null) {
                    // Code 1 is treated as success; any other code shows the server message and
                    // leaves the buttons and amounts unchanged, and a null result changes nothing.
                    if (task.e().code == 1) {
                        if (task.e().getData() != null) {
                            List<GoldStateEntity> goldStateEntities = task.e().getData().getGoldStateList();
                            if (!ListUtils.isEmpty(goldStateEntities)) {
                                // Types "1" to "5" pick the matching button; entries of any other
                                // type are skipped, and a repeated type is applied again to the
                                // same button, the later entry winning.
                                for (GoldStateEntity entity : goldStateEntities) {
                                    if ("1".equals(entity.getType())) {// 我行动
                                        initCompleteState(entity.getState(),  entity.getId() + "", complete_state_tv1, entity.getType());
                                    } else if ("2".equals(entity.getType())) {// 我思考
                                        initCompleteState(entity.getState(), entity.getId() + "", complete_state_tv2, entity.getType());
                                    } else if ("3".equals(entity.getType())) {// 成语故事
                                        initCompleteState(entity.getState(),  entity.getId() + "", complete_state_tv3, entity.getType());
                                    } else if ("4".equals(entity.getType())) {// 有声书
                                        initCompleteState(entity.getState(),  entity.getId() + "", complete_state_tv4, entity.getType());
                                    } else if ("5".equals(entity.getType())) {// 图书推荐
                                        initCompleteState(entity.getState(),  entity.getId() + "", complete_state_tv5, entity.getType());
                                    }
                                }
                            }
                            // The amount labels are filled even when the state list is empty.
                            every_reward.setText(task.e().getData().getIdiomGold() + "");
                            go_through_sum.setText(task.e().getData().getGold() + "");
                            bookmind_sum.setText(task.e().getData().getMindGold() + "");
                            gold_total_tv.setText((task.e().getData().getIdiomGold() + task.e().getData().getGold() + task.e().getData().getMindGold()) + "");
                        }
                    } else {
                        showToast(task.e().msg);
                    }
                }

                return null;
            }
        }, l.b);
    }

    /**
     * @param state 1:未完成，2领取，3已领取
     * @param type  1:我行动，2我思考，3成语故事，4有声书，5图书推荐
     */
    private void initCompleteState(String state, final String id, final TextView textView, final String type) {
        // Only states "1", "2" and "3" change the button; any other value leaves its colours, text
        // and listener as they were, and only the width below is applied.
        if ("1".equals(state)) {// 1:未完成
            textView.setTextColor(getResources().getColor(R.color.text_min_gray_color));
            textView.setBackgroundResource(R.drawable.shape_gray_stoke);
            textView.setClickable(false);
            textView.setText("未完成");
        } else if ("2".equals(state)) {// 2领取
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_blue_corner_button);
            // Setting a listener also makes the view clickable again, which undoes a
            // setClickable(false) from an earlier state.
            textView.setOnClickListener(new TrackedClickListener() {
                @Override
                public void doClick(View v) {
                    // The claim request is keyed by the entry id captured when this state was
                    // applied.
                    ApiClient.getInstance().receiveGold(id).a(new ResultCallback<StringResult, Object>() {
                        @Override
                        public Object onResult(l<StringResult> task) throws Exception {
                            if (task != null && task.e() != null) {
                                if (task.e().code == 1) {
                                    // On success the button is redrawn through the claimed branch,
                                    // which removes its clickability, and the response data is
                                    // read as the claimed amount.
                                    initCompleteState("3", id, textView, type);
                                    // Both labels are parsed back to integers and increased by the
                                    // claimed amount, e.g. total 18 with a claim of "5" becomes 23
                                    // and every_reward 3 becomes 8; a label or response holding
                                    // non-digits would make Integer.valueOf throw.
                                    gold_total_tv.setText(Integer.valueOf(gold_total_tv.getText().toString()) + Integer.valueOf(task.e().getData()) + "");
                                    every_reward.setText(Integer.valueOf(every_reward.getText().toString()) + Integer.valueOf(task.e().getData()) + "");
                                    // Posted only after both labels are updated, with request code
                                    // 200048 and sender "MyPage", for any subscriber of the
                                    // default EventBus.
                                    EventBus.getDefault().post(new EventMessage(200048, "MyPage", null));
                                } else {
                                    showToast(task.e().msg);
                                }
                            }
                            return null;
                        }
                    }, l.b);
                }

                @Override
                protected String getEventId(View v) {
                    // Passes a per-type event string to c_2.c and then returns the parent's event
                    // id; an unknown type reaches only the parent call.
                    if ("1".equals(type)) {// 我行动
                        c_2.c(AppLike.getInstance(), "kSta_M_Mine_MyRice_DayReward_I_Action_Draw_Click");
                    } else if ("2".equals(type)) {// 我思考
                        c_2.c(AppLike.getInstance(), "kSta_M_Mine_MyRice_DayReward_I_Think_Draw_Click");
                    } else if ("3".equals(type)) {// 成语故事
                        c_2.c(AppLike.getInstance(), "kSta_M_Mine_MyRice_DayReward_I_Idiom_Draw_Click");
                    } else if ("4".equals(type)) {// 有声书
                        c_2.c(AppLike.getInstance(), "kSta_M_Mine_MyRice_DayReward_I_SoundBook_Draw_Click");
                    } else if ("5".equals(type)) {// 图书推荐
                        c_2.c(AppLike.getInstance(), "kSta_M_Mine_MyRice_WeekReward_I_BookRecommened_Draw_Click");
                    }
                    return super.getEventId(v);
                }
            });
            textView.setText("领取");
        } else if ("3".equals(state)) {// 3已领取
            // A listener set in the claimable state stays attached, but with clickability removed
            // it no longer fires.
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(getResources().getColor(R.color.error_lv));
            textView.setClickable(false);
            textView.setText("已领取");
        }
        // Applied for every state, the width is fixed at 60 dp converted to pixels for the current
        // density.
        textView.getLayoutParams().width = DensityUtils.dp2px(this, 60);
    }

    /**
     * Styles characters 0 to front_text.length() with a 16 sp size and blue_dark colour, e.g.
     * front_text "我行动" covers the first 3 characters of "我行动\n…"; front_text must not be longer
     * than text or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the
     * span unstyled.
     */
    @z
    public SpannableStringBuilder getSpannableStringBuilder(String text, String front_text) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16)), 0, front_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_dark)), 0, front_text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

}
