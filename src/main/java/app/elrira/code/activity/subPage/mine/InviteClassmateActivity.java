/*
 * Runs the invite-classmates screen. It is a pull-to-refresh list with a header that shows the
 * user's avatar, invited count and conch total, and a footer that shows an empty-list message.
 * processLogic builds the header, footer, lists and adapter, starts the first fetch, then wires
 * the listeners. A pull-down and the adapter's invite-changed callback both call RequestInviteList
 * again, whose UI-thread handler puts pending invites ahead of invitees and feeds the merged list
 * to the adapter. The rules panel is inflated from a ViewStub on first tap. onDestroy cancels the
 * adapter's countdown timer.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.InviteClassmateAdapter;
import app.elrira.code.entity.InviteClassDataBean;
import app.elrira.code.entity.InviteClassmateBean;
import app.elrira.code.entity.InviteClassmateResults;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class InviteClassmateActivity extends BaseYMActivity{


    @BindView(R.id.inviteList)
    PullToRefreshListView inviteList;

    @BindView(R.id.invite_class_back)
    ImageView invite_class_back;

    @BindView(R.id.yaoqing_rules)
    TextView yaoqing_rules;

    @BindView(R.id.yaoqing_viewsub)
    ViewStub yaoqing_viewsub;

    @BindView(R.id.invite_list_empty_view)
    View invite_list_empty_view;

    /**
     * Root of the rules panel. It stays null until the ViewStub is first inflated, then it is
     * reused and only switched between VISIBLE and GONE.
     */
    private View yaoqing_rules_rl;

    /**
     * Replaced on each successful response and then given the pending invites at its front, so it
     * ends up holding every row the adapter shows.
     */
    private List<InviteClassDataBean> inviteeList;
    private List<InviteClassDataBean> invitingList;
    private InviteClassmateAdapter inviteClassmateAdapter;
    private View headerView;
    private View footerView;
    LinearLayout goto_invitelist;

    TextView invite_count;
    TextView conch_count;
    CircleImageView head_iv;
    TextView yaoqing_rules_text1;
    TextView yaoqing_rules_ok;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The activity-level handler only reports the click to analytics. Each view's real
        // behaviour lives in the listeners set in initListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.inviteclassmate_layout;
    }

    @Override
    protected void processLogic() {
        // The header and footer are added here, before any adapter is set, because the adapter is
        // only attached inside the response handler.
        headerView = View.inflate(this, R.layout.invite_header,null);
        goto_invitelist = (LinearLayout) headerView.findViewById(R.id.goto_invitelist);
        head_iv = (CircleImageView) headerView.findViewById(R.id.head_iv);
        invite_count = (TextView) headerView.findViewById(R.id.invite_count);
        conch_count = (TextView) headerView.findViewById(R.id.conch_count);
        ((ListView)inviteList.getRefreshableView()).addHeaderView(headerView);
        // Pull-down only, since the list is fetched whole and not paged. That is why the pull-up
        // handler below is empty.
        inviteList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // The footer holds the empty-list message. It stays attached until a response with at
        // least one row removes it.
        footerView = View.inflate(this, com.elrira.video.R.layout.empty_list_view,null);
        ((TextView)footerView.findViewById(com.elrira.video.R.id.tv_des)).setText("暂无可邀请的同学");
        ((ListView)inviteList.getRefreshableView()).addFooterView(footerView);

        inviteeList = new ArrayList<>();
        invitingList = new ArrayList<>();
        // The adapter and the header views must exist before initListener runs, because it sets
        // listeners on both.
        inviteClassmateAdapter = new InviteClassmateAdapter(InviteClassmateActivity.this);
        RequestInviteList();
        initListener();

    }

    private void initListener() {
        invite_class_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        goto_invitelist.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MobclickAgent.onEvent(InviteClassmateActivity.this, "kSta_M_Mine_InviteClassMates_TotalConchArea_Click");
                Intent intent = new Intent(InviteClassmateActivity.this, InviteListActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        yaoqing_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MobclickAgent.onEvent(InviteClassmateActivity.this, "kSta_M_Mine_InviteClassMatesRuleButton_Click");
                // A ViewStub can be inflated only once, and a second inflate throws. The null
                // check makes later taps reuse the panel that was already inflated.
                if(yaoqing_rules_rl == null){
                    yaoqing_rules_rl = yaoqing_viewsub.inflate();
                    yaoqing_rules_text1 = (TextView) yaoqing_rules_rl.findViewById(R.id.yaoqing_rules_text1);
                    yaoqing_rules_ok = (TextView) yaoqing_rules_rl.findViewById(R.id.yaoqing_rules_ok);
                    yaoqing_rules_text1.setText("1. 可以邀请15天内未解锁一起读书新关卡的同学。\n\n2. 若同学接受你的邀请，并在3天内解锁读书闯关活动任一本书的任一关卡，你和对方均可获得50米币。\n\n3. 同一时间，你最多可以邀请2名同学。");
                    yaoqing_rules_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // The OK button hides the panel rather than removing it, so the next
                            // tap on the rules link just makes it visible again.
                            yaoqing_rules_rl.setVisibility(View.GONE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                yaoqing_rules_rl.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Any invite change reported by the adapter reloads the whole list, so counts, order and
        // countdown all come fresh from the server.
        inviteClassmateAdapter.setActionCallback(new InviteClassmateAdapter.ActionCallback(){
            @Override
            public void onInviteChanged() {
                RequestInviteList();
            }
        });

        inviteList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                RequestInviteList();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }


    /**
     * Fetches the invite data and applies it on the UI thread. Only a non-null result with code 1
     * changes the screen. Any other outcome just ends the refresh spinner.
     */
    public void RequestInviteList(){
        RemoteApi.getInstance().getInviteClassmateList()
                .continueWith(new ResultCallback<InviteClassmateResults, Void>() {
                    @Override
                    public Void onResult(Task<InviteClassmateResults> task) throws Exception {
                        // Called before the result checks, so the spinner stops even when the task
                        // failed or the code is not 1.
                        inviteList.onRefreshComplete();
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                InviteClassmateBean entity = task.getResult().getData();
                                // A null invitee list is replaced with an empty one so that addAll
                                // below has a list to insert into.
                                inviteeList = entity.getInviteeList();
                                if(inviteeList == null){
                                    inviteeList = new ArrayList<>();
                                }
                                // invitingList is not replaced when null. It is used only after
                                // the emptiness check below.
                                invitingList = entity.getInvitingList();
                                String timestamp = task.getResult().timestamp;
                                conch_count.setText(entity.getInvitedConchCount() + "");
                                invite_count.setText("已成功邀请" + entity.getInvitedCount()+"位同学，一起闯关");
                                // Example: with 2 pending invites and 3 invitees, the adapter gets
                                // setInvitedCount(2) and a 5-row list whose rows 0 and 1 are the
                                // pending invites.
                                if(!ListUtils.isEmpty(invitingList)){
                                    inviteClassmateAdapter.setInvitedCount(invitingList.size());
                                    inviteeList.addAll(0,invitingList);
                                }else{
                                    inviteClassmateAdapter.setInvitedCount(0);
                                }
                                // The server's timestamp is handed to the adapter as the reference
                                // for its countdown.
                                inviteClassmateAdapter.setCountdownTime(timestamp);
                                inviteClassmateAdapter.setInviteList(inviteeList);
                                // The adapter is set again on every successful response, which
                                // also re-attaches it to the list.
                                inviteList.setAdapter(inviteClassmateAdapter);
                                invite_list_empty_view.setVisibility(View.VISIBLE);
                                if(ListUtils.isEmpty(inviteeList)){
                                    MobclickAgent.onEvent(InviteClassmateActivity.this, "kSta_M_Mine_InviteClassMates_NoData_ShowTimes");
                                }else{
                                    ((ListView)inviteList.getRefreshableView()).removeFooterView(footerView);
                                    MobclickAgent.onEvent(InviteClassmateActivity.this, "kSta_M_Mine_InviteClassMates_HasData_ShowTimes");
                                }
                                // The avatar is loaded from the stored session on each successful
                                // response, not from the invite data.
                                UserInfo userInfo = UserSession.loadUserInfo();
                                ImageLoadUtils.loadAvatar(InviteClassmateActivity.this, userInfo.getAvatar(), head_iv);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    //停止倒计时
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(inviteClassmateAdapter != null){
            Timer timer = inviteClassmateAdapter.getTimer();
            if(timer != null){
                timer.cancel();
            }
        }
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

}
