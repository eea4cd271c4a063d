/*
 * Screen listing four ways to earn mibi for a match. processLogic reads matchId and forward_path
 * from the launching intent, then sets up the toolbar, the status spacer and a vertical list
 * before asking PkApi for the score constants. When the result carries code 1, the callback builds
 * four fixed entries whose subtitles embed the returned scores. The sign-in entry's button depends
 * on a locally stored date, and the entries go with matchId to GetMiBiAdapter.
 */
package com.elrira.module_pkgame;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.adapter.GetMiBiAdapter;
import com.elrira.module_pkgame.entities.GetMiBiResult;
import com.elrira.module_pkgame.entities.PageMiBiEntity;

import java.util.ArrayList;
import java.util.List;

public class PkGetMibiActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R2.id.view_status)
    View viewStatus;
    @BindView(R2.id.ptr_recyclerView)
    RecyclerView recyclerView;

    /**
     * Filled only by the request callback; processLogic creates it empty before sending the
     * request, so the callback never adds to a null list.
     */
    private  List<PageMiBiEntity> alist;

    private GetMiBiAdapter getMiBiAdapter;

    private  String matchId;//比赛编号

    /**
     * Copied into every entry built by the callback, so each entry carries it on to
     * GetMiBiAdapter.
     */
    private String forward_path;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_pk_get_mibi;
    }

    @Override
    protected void findViewById() {
    }

    /**
     * The keys must match those read in getBundleData; for example, buildBundle("7", "p") yields
     * matchId "7" and forward_path "p" there once the bundle is in the intent's extras.
     */
    public static Bundle buildBundle(String matchId,String pather){
        Bundle bundle = new Bundle();
        bundle.putString("matchId", matchId);
        bundle.putString("forward_path", pather);
        return bundle;
    }
    private void getBundleData() {
        // getStringExtra returns null for an absent key, so either field may be null and then
        // flows as null into the entries and the adapter.
        matchId =  this.getIntent().getStringExtra("matchId");
        forward_path = this.getIntent().getStringExtra("forward_path");
    }

    @Override
    protected void setListener() {

    }

    /**
     * Only reports the click to the Sensors Data tracker and takes no other action.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        // Must run first, because the request callback reads forward_path and matchId.
        getBundleData();
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The back icon closes the screen, and the click is reported after finish() is
                // called.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        toolbar.setTitleText("获得米币");
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.black));
        toolbar.getLeftImage().setImageResource(R.drawable.icon_common_black_back);

        setStatusColor();
        // Replaces viewStatus's layout params with full width and a height taken from
        // getStatusHeight().
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = getStatusHeight();
        viewStatus.setLayoutParams(layoutParams);
        alist = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list has no adapter until this request succeeds.
        requestGetMiBi();
    }

    private void requestGetMiBi(){
        // continueWith runs the callback on Task.UI_THREAD_EXECUTOR, so the resource reads and
        // RecyclerView changes inside it happen on the main thread.
        PkApi.getInstance().getMiScoreConst().continueWith(new ResultCallback<GetMiBiResult, Object>() {
            @Override
            public Object onResult(Task<GetMiBiResult> task) throws Exception {

                // A null task ends the callback with nothing shown.
                if (task == null) {
                    return null;
                }
                GetMiBiResult response = task.getResult();
                // Only code 1 fills the list; any other code leaves the list empty and without an
                // adapter.
                if (response.code == 1){
                    // The index picks the entry. Entries 0 to 3 each get a fixed title and button
                    // text plus one score from the response, and they appear on screen in that
                    // order.
                    for (int i = 0 ;i<4;i++){
                        PageMiBiEntity pageMiBiEntity = new PageMiBiEntity();
                        pageMiBiEntity.setForward_path(forward_path);
                        // Entries 0, 2 and 3 always get button state 1; only entry 1 can get 0.
                        if(i == 0){
                            pageMiBiEntity.setButtonState(1);
                            // String.format puts the returned invite score into the resource
                            // string's placeholder; the other entries do the same with their own
                            // scores.
                            pageMiBiEntity.setSubTitle(String.format(getResources().getString(R.string.get_mibi_invite_friends), response.getData().getInviteMiScore()));
                            pageMiBiEntity.setTitle("邀请好友");
                            pageMiBiEntity.setButtonText("去邀请");
                        }else if(i == 1){
                            // The key is the user id followed by everyDaySign, and a missing value
                            // defaults to "". If the stored date is today, the entry shows its
                            // done text with state 0; otherwise it shows its sign-in text with
                            // state 1.
                            if(DateUtils.isToday(SharedPreferencesUtils.getStringWithDefault(PkGetMibiActivity.this,UserSession.loadUserInfo().getId()+"everyDaySign", ""))){
                                pageMiBiEntity.setButtonText("已完成");
                                pageMiBiEntity.setButtonState(0);
                            }else{
                                pageMiBiEntity.setButtonText("去签到");
                                pageMiBiEntity.setButtonState(1);
                            }
                            pageMiBiEntity.setSubTitle(String.format(getResources().getString(R.string.get_mibi_every_sign), response.getData().getSignInMiScore()));
                            pageMiBiEntity.setTitle("每日签到");
                        }else if(i == 2){
                            pageMiBiEntity.setButtonState(1);
                            pageMiBiEntity.setSubTitle(String.format(getResources().getString(R.string.get_mibi_open_box), response.getData().getReadRushMiScore()));
                            pageMiBiEntity.setTitle("读书闯关");
                            pageMiBiEntity.setButtonText("去闯关");
                        }else {
                            pageMiBiEntity.setButtonState(1);
                            pageMiBiEntity.setSubTitle(String.format(getResources().getString(R.string.get_mibi_complete_task), response.getData().getHomeworkDoneMiScore()));
                            pageMiBiEntity.setTitle("完成任务");
                            pageMiBiEntity.setButtonText("去完成");
                        }
                        alist.add(pageMiBiEntity);
                    }
                    // Each successful response creates a new adapter from the filled list and
                    // matchId, replacing any earlier adapter on the list.
                    getMiBiAdapter = new GetMiBiAdapter(R.layout.item_get_mibi,alist,matchId);
                    recyclerView.setAdapter(getMiBiAdapter);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
