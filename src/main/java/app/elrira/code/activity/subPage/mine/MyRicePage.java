/*
 * Shows the user's experience-point (rice grain) page: five task rows whose status buttons follow
 * server state, plus three reward counters and their sum. setListener and processLogic use the
 * views bound in findViewById, so binding must come first. processLogic fetches the reward state
 * once and styles each task's status view through initCompleteState. Claiming a reward posts to
 * the server, switches that row to claimed and adds the returned amount to the on-screen figures.
 * onResume separately fetches member info and hides the VIP banner when that call succeeds.
 */
package app.elrira.code.activity.subPage.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.GoldRewardStateResults;
import app.elrira.code.entity.GoldStateEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.StringResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.view.customerView.ObserableScrollView;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

public class MyRicePage extends BaseActivity {

    private YMLToolbar toolbar;
    private RelativeLayout mGoToVip;
    private TextView mGoToVipBtn;

    /**
     * The tvN_des and complete_state_tvN views pair with server task types 1, 2, 4, 5 and 6; there
     * is no type 3 row, so the numbering skips it.
     */
    private TextView tv1_des,tv2_des,tv4_des,tv5_des,tv6_des,
    complete_state_tv1,complete_state_tv2,complete_state_tv4,complete_state_tv5,complete_state_tv6,
    every_reward,go_through_sum,bookmind_sum,gold_total_tv;
    /**
     * state is the strip behind the status bar; the scroll listener recolours it together with the
     * toolbar background.
     */
    private View gp_through_ll,bookmind_ll,rice_ll,state;

    @Override
    protected void findViewById() {
        toolbar = (YMLToolbar) findViewById(R.id.toolbar);
        mGoToVip = (RelativeLayout) findViewById(R.id.Go_To_VIP);
        mGoToVipBtn = (TextView) findViewById(R.id.Go_To_VIP_Btn);
        gp_through_ll = findViewById(R.id.gp_through_ll);
        bookmind_ll = findViewById(R.id.bookmind_ll);
        rice_ll = findViewById(R.id.rice_ll);
        tv1_des = (TextView) findViewById(R.id.tv1_des);
        tv2_des = (TextView) findViewById(R.id.tv2_des);
        tv4_des = (TextView) findViewById(R.id.tv4_des);
        tv5_des = (TextView) findViewById(R.id.tv5_des);
        tv6_des = (TextView) findViewById(R.id.tv6_des);

        complete_state_tv1 = (TextView) findViewById(R.id.complete_state_tv1);
        complete_state_tv2 = (TextView) findViewById(R.id.complete_state_tv2);
        complete_state_tv4 = (TextView) findViewById(R.id.complete_state_tv4);
        complete_state_tv5 = (TextView) findViewById(R.id.complete_state_tv5);
        complete_state_tv6 = (TextView) findViewById(R.id.complete_state_tv6);
        every_reward = (TextView) findViewById(R.id.every_reward);
        go_through_sum = (TextView) findViewById(R.id.go_through_sum);
        bookmind_sum = (TextView) findViewById(R.id.bookmind_sum);
        gold_total_tv = (TextView) findViewById(R.id.gold_total_tv);
        state = (View) findViewById(R.id.state);
        // myScrollView is declared below this method, but it must be bound here because
        // setListener attaches the scroll listener to it.
        myScrollView = (ObserableScrollView) findViewById(R.id.myScrollView);
        // The toolbar starts fully transparent so the page header shows through until the user
        // scrolls.
        toolbar.getBackGround().setBackgroundColor(Color.parseColor("#00000000"));

    }

    private ObserableScrollView myScrollView;
    @Override
    protected void setListener() {
        mGoToVipBtn.setOnClickListener(this);
        // The toolbar's own id matches no case in onClick, so a click on it is only tracked.
        toolbar.setOnClickListener(this);
        // The read-task row and the mind-map row both open MyGoThrough inside SubActivity; only
        // the "from" extra, goThrough or bookMind, tells the two apart.
        gp_through_ll.setOnClickListener(new LOnClickListener(){
            @Override
            protected void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from","goThrough");

                gotoSubActivity(SubActivity.class, MyGoThrough.class.getName(), bundle);
            }
            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_MyRice_ReadTask_Click";
            }
        });
        bookmind_ll.setOnClickListener(new LOnClickListener(){
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from","bookMind");
                gotoSubActivity(SubActivity.class, MyGoThrough.class.getName(), bundle);
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_MiLi_MindMap_Click";
            }
        });
        toolbar.getLeftImage().setOnClickListener(this);
        rice_ll.setOnClickListener(new LOnClickListener(){

            @Override
            protected void onSingleClick(View v) {
                gotoSubActivity(SubActivity.class,RiceDetailPage.class.getName(),null);
            }

            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_MyRice_TaskReward_Click";
            }
        });
        gold_total_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The rules URL is stored encoded in AppConstants and is decoded on every click
                // before it goes to the web view, with an empty second argument.
                gotoSubActivity(WebViewActivity.class,
                        WebViewActivity.buildBundle(DateGuard.decodeLegacy(AppConstants.riceRegularUrl),""));
            }
            @Override
            protected String getFirstEventId(View view) {
                return "kSta_M_Mine_MyRice_RiceRegular_Click";
            }
        });

        myScrollView.setScrollListener(new ObserableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int x, int y) {
                // The threshold is in scroll pixels. At y = 151 or more the toolbar and status
                // strip turn solid blue, and at 150 or less they go back to transparent. The
                // colour is set again on every scroll event, not only when the threshold is
                // crossed.
                if (y > 150){
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    state.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                }else {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                    state.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                }

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_left:

                finish();
                break;
            case R.id.Go_To_VIP_Btn:
                Bundle bundle = new Bundle();
                // The integer extra "type" = 6 is what MemberCenterActivity receives from this
                // entry point.
                bundle.putInt("type", 6);
                gotoSubActivity(MemberCenterActivity.class, bundle);

                break;
        }
        // Tracking runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("我的经验值");
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
        // Each description has its first line, the highlight text and a prefix of content,
        // enlarged and darkened. The reward line after the newline keeps the TextView's default
        // style.
        tv1_des.setText(getSpannableStringBuilder("参与我行动一次\n可领取5经验值（米粒）","参与我行动一次"));
        tv2_des.setText(getSpannableStringBuilder("参与我思考一次\n可领取5经验值（米粒）","参与我思考一次"));
        tv4_des.setText(getSpannableStringBuilder("听有声书5分钟\n可领取5经验值（米粒）","听有声书5分钟"));
        tv5_des.setText(getSpannableStringBuilder("写一条书评\n可领取5经验值（米粒）","写一条书评"));
        tv6_des.setText(getSpannableStringBuilder("读电子书5分钟\n可领取5经验值（米粒）","读电子书5分钟"));
        //领取米粒状态接口处理.
        showLoadingDialog("");
        // One call returns every task state and the counters. The callback runs on
        // UI_THREAD_EXECUTOR, which it needs because it updates views directly.
        RemoteApi.getInstance().getGoldRewardState(null).continueWith(new ResultCallback<GoldRewardStateResults,Object>(){
            @Override
            public Object onResult(Task<GoldRewardStateResults> task) throws Exception {
                // The dialog is dismissed before any check, so it closes whichever branch follows,
                // even when there is no result.
                dismissLoadingDialog();
                if(task != null && task.getResult() != null){
                    // Code 1 means success. Any other code shows the server message and leaves the
                    // rows and counters as laid out.
                    if(task.getResult().code == 1){
                        if(task.getResult().getData() != null ){
                            List<GoldStateEntity> goldStateList = task.getResult().getData().getGoldStateList();
                            if(!ListUtils.isEmpty(goldStateList)){
                                // Entries are matched to rows by their type string, and types
                                // other than 1, 2, 4, 5 and 6 are ignored. If a type appears
                                // twice, the later entry restyles the same view.
                                for (GoldStateEntity goldState:goldStateList) {
                                    //1是行动 ，2  是 思考，4 是  有声书  ， 5 是 书N评  ，6 是 电子书。
                                    if("1".equals(goldState.getType())){
                                        // The numeric id becomes a String with +"" because
                                        // drawRewardGold takes the id as text when the reward is
                                        // claimed.
                                        initCompleteState(goldState.getState(),goldState.getId()+"",complete_state_tv1,goldState.getType());
                                    }else if("2".equals(goldState.getType())){
                                        initCompleteState(goldState.getState(),goldState.getId()+"",complete_state_tv2,goldState.getType());
                                    }else if("4".equals(goldState.getType())){
                                        initCompleteState(goldState.getState(),goldState.getId()+"",complete_state_tv4,goldState.getType());
                                    }else if("5".equals(goldState.getType())){
                                        initCompleteState(goldState.getState(),goldState.getId()+"",complete_state_tv5,goldState.getType());
                                    }else if("6".equals(goldState.getType())){
                                        initCompleteState(goldState.getState(),goldState.getId()+"",complete_state_tv6,goldState.getType());
                                    }
                                }
                            }
                            // The counters are filled even when goldStateList is empty, as long as
                            // data is present.
                            every_reward.setText(task.getResult().getData().getIdiomGold() + "");
                            go_through_sum.setText(task.getResult().getData().getGold() + "");
                            bookmind_sum.setText(task.getResult().getData().getMindGold() + "");
                            // The total is the three counters added together, e.g. 10, 25 and 5
                            // give "40". The claim handler later parses this text back with
                            // Integer.valueOf.
                            gold_total_tv.setText((task.getResult().getData().getIdiomGold() + task.getResult().getData().getGold() + task.getResult().getData().getMindGold())+ "");
                        }
                    }else{
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    //stateCode: 1 未完成, 2 可领取, 3 已领取
    private void initCompleteState(String stateCode,String id,TextView textView,String type){
        if("1".equals(stateCode)){
            textView.setTextColor(getResources().getColor(com.elrira.video.R.color.text_min_gray_color));
            textView.setBackgroundResource(R.drawable.shape_corners_eff4f5);
            textView.setClickable(false);
            textView.setText("未完成");
        }else if("2".equals(stateCode)){
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_yellow_corner);

            // A new listener is installed each time code 2 is applied. It sends the claim for this
            // task's id, and its response callback runs on the UI thread.
            textView.setOnClickListener(new LOnClickListener(){
                @Override
                public void onSingleClick(View v) {
                    RemoteApi.getInstance().drawRewardGold(id).continueWith(new ResultCallback<StringResult,Object>(){
                        @Override
                        public Object onResult(Task<StringResult> task) throws Exception {
                            if(task != null && task.getResult() != null){
                                if(task.getResult().code == 1){
                                    // On success the same view is restyled through the code 3
                                    // branch, which turns off clicks on it.
                                    initCompleteState("3",id,textView,type);
                                    //刷新当前界面
                                    gold_total_tv.setText((Integer.valueOf(gold_total_tv.getText().toString()) + Integer.valueOf(task.getResult().getData())) + "");
                                    // The returned data is parsed as an integer and added to both
                                    // the total and every_reward; go_through_sum and bookmind_sum
                                    // are left alone. For example, data "5" turns a total of 40
                                    // into 45. Both texts must be plain integers, or
                                    // Integer.valueOf throws.
                                    every_reward.setText((Integer.valueOf(every_reward.getText().toString()) + Integer.valueOf(task.getResult().getData())) + "");
                                    // Two EventBus messages with source "MyPage" are posted after
                                    // a successful claim so that subscribers elsewhere can react.
                                    EventBus.getDefault().post(new EventMessage(200048,"MyPage",null));
                                    EventBus.getDefault().post(new EventMessage(200079,"MyPage",null));
                                }else{
                                    showToast(task.getResult().msg);
                                }
                            }
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);
                }

                @Override
                protected String getFirstEventId(View view) {
                    //1是行动 ，2  是 思考，4 是  有声书  ， 5 是 书N评  ，6 是 电子书。
                    if(!"1".equals(type)){
                        if(!"2".equals(type)){
                            if(!"3".equals(type)){
                                if(!"4".equals(type)){
                                    if("5".equals(type)){
                                        return "kSta_M_Mine_MyRice_WeekReward_I_BookRecommened_Draw_Click";
                                    }
                                    return super.getFirstEventId(view);
                                }
                                return "kSta_M_Mine_MyRice_DayReward_I_SoundBook_Draw_Click";
                            }
                            return "kSta_M_Mine_MyRice_DayReward_I_Idiom_Draw_Click";
                        }
                        return "kSta_M_Mine_MyRice_DayReward_I_Think_Draw_Click";
                    }
                    return "kSta_M_Mine_MyRice_DayReward_I_Action_Draw_Click";
                }
            });
            textView.setText("领取");
        }else if("3".equals(stateCode)){
            textView.setBackgroundResource(R.drawable.shape_write_stoke_eaeaea);
            textView.setTextColor(Color.parseColor("#818486"));
            textView.setClickable(false);
            textView.setText("已领取");
        }
        // Width is set to 60 dp, converted to pixels, in every branch, including unknown codes.
        textView.getLayoutParams().width = DensityUtils.dpToPx(this,60.0F);
    }

    @NonNull
    public SpannableStringBuilder getSpannableStringBuilder(String content,String highlight) {
        SpannableStringBuilder oldStyleStr = new SpannableStringBuilder(content);

        AbsoluteSizeSpan oldStyleSpan = new AbsoluteSizeSpan(DensityUtils.spToPx(this,16.0F));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking the
        // style.
        oldStyleStr.setSpan(oldStyleSpan, 0, highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.c333333));
        oldStyleStr.setSpan(colorSpan, 0, highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return oldStyleStr;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Member info is fetched again every time the page returns to the front, for example after
        // coming back from MemberCenterActivity.
        getMemberInfoflush();
    }
    private Task<Object> getMemberInfoflush() {
        showLoadingDialog("");
        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(Task<MemberEntityResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null && task.getResult().code == 1) {
                    task.getResult().getData();
                    // Any code 1 response hides the VIP banner; a failure leaves it as it was.
                    mGoToVip.setVisibility(View.GONE);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_rice;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "米粒页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }
}
