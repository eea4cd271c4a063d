/*
 * Shows a paged list of the user's PK invitations and a total in the header. processLogic wires
 * the toolbar, the status-bar spacer, the adapter and the pull-to-refresh handler, then schedules
 * an automatic refresh. The handler's refresh and load-more callbacks pass a page index to
 * requestTask. requestTask fetches that page through PkApi in the background and hands the result
 * back on the UI thread to the list widget and the total label. The pageIndex field is the state
 * these callbacks share.
 */
package com.elrira.module_pkgame;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.entities.InviteFriendListResult;
import com.elrira.module_pkgame.entities.InviteFriendsEntity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PkInviteRecordActivity extends BaseActivity {
    @BindView(R2.id.record_toolbar)
    YMLToolbar recordToolbar;
    @BindView(R2.id.tv_record_total)
    TextView tvRecordTotal;
    @BindView(R2.id.pkgame_ptr_recycle)
    PtrRecyclerView pkgamePtrRecycle;
    @BindView(R2.id.view_status)
    View viewStatus;

    PkGameInviteRecordAdapter pkGameInviteRecordAdapter;
    private List<InviteFriendsEntity> alist = new ArrayList<>();
    /**
     * Page counter shared by both handler callbacks: refresh sets it to 0 and load-more increments
     * it before each request, so after a refresh the requested pages go 0, 1, 2 and so on.
     */
    private int pageIndex = 15;


    @Override
    protected void findViewById() {

    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_invite_record;
    }

    @Override
    protected void setListener() {
        // The toolbar's left image acts as the back button: it closes the screen, then reports the
        // click to the analytics SDK.
        recordToolbar.getLeftImage().setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        recordToolbar.getLeftImage().setImageResource(R.drawable.icon_common_black_back);
        setStatusColor();
        // A new ConstraintLayout params object with full width replaces the spacer's own, and its
        // height is then set to the status bar's height.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = getStatusHeight();
        viewStatus.setLayoutParams(params);
        // The total shows 0 until the first successful response replaces it with the server's
        // score sum.
        tvRecordTotal.setText(getString(R.string.pkgame_invite_record, 0));
        pkGameInviteRecordAdapter = new PkGameInviteRecordAdapter(R.layout.item_invite_record, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pkgamePtrRecycle.setLayoutManager(layoutManager);
        pkgamePtrRecycle.setAdapter(pkGameInviteRecordAdapter);
        pkgamePtrRecycle.setEmptyHint(R.mipmap.icon_list_empty_new, "暂无邀请记录");
        pkgamePtrRecycle.setPtrHandler(new PtrRecyclerView.LoadMoreHandler() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the shared counter before the request, so the request carries the next
                // page.
                pageIndex++;
                requestTask(pageIndex);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts over from page 0.
                pageIndex = 0;
                requestTask(pageIndex);
            }
        });
        // The first load starts on its own, posted to the view's queue to run 100 ms later, after
        // processLogic has returned.
        pkgamePtrRecycle.postDelayed(new Runnable() {
            @Override
            public void run() {
                pkgamePtrRecycle.autoRefresh();
            }
        }, 100);
    }

    /**
     * The parameter shadows the field, so the callback reports the page value captured at call
     * time, even if the field changes before the response arrives.
     */
    void requestTask(int pageIndex){
        // continueWith with Task.UI_THREAD_EXECUTOR runs onResult on the main thread, where the
        // view updates inside it must happen.
        PkApi.getInstance().getUserInvitationList(pageIndex).continueWith(new ResultCallback<InviteFriendListResult, Object>() {
            @Override
            public Object onResult(Task<InviteFriendListResult> task) throws Exception {

                // Accepts the response only when a result exists and its code is 1. Any other
                // case, including a failed request, still passes null with the same page index, so
                // the widget gets a reply for that page.
                if(task != null && task.getResult() != null && task.getResult().code == 1){
                    ArrayList<InviteFriendsEntity> inviteFriendsEntities = task.getResult().getData().getInviteList();
                    // The header shows the server's score sum, not the number of rows in this
                    // page.
                    tvRecordTotal.setText(getString(R.string.pkgame_invite_record, task.getResult().getData().getInviteSumScore()));
                    pkgamePtrRecycle.setDataAndCheckLoadMore(inviteFriendsEntities, pageIndex, true);
                }else {
                    pkgamePtrRecycle.setDataAndCheckLoadMore(null, pageIndex, true);
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
