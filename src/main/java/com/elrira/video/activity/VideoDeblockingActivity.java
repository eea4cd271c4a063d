/*
 * Runs a three-step screen where a student asks a bound parent to unlock a video album and then
 * follows the request to its result. Each onResume calls requestIsHasOpenControl, which chains
 * bolts Tasks. That chain fetches the parental-control record into mControlEntity and fills the
 * parent list, then, only when the record's state is 1, fetches the unlock info for lessonId and
 * passes it to changeRechargeState to pick the visible step panel. The button handlers send,
 * resend or cancel the request through VideoUnlockRepository, and on success they switch panels
 * directly. switchOneStep, gotoBindView and a successful send read mControlEntity directly, so
 * they rely on the first fetch having already stored it.
 */
package com.elrira.video.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.ResultUtils;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.RechargeSetpView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.adapter.VideoParentListAdapter;
import com.elrira.video.api.VideoUnlockRepository;
import com.elrira.video.entity.VHasOpenControlEntity;
import com.elrira.video.entity.VHasOpenControlEntityParent;
import com.elrira.video.entity.VParentInforEntity;
import com.elrira.video.entity.VideoDetailEntity;
import com.elrira.video.entity.VideoUnLockInfoEntity;
import com.elrira.video.entity.VideoUnLockInfoEntityParent;
import com.elrira.video.report.StuffVideoTracker;
import com.elrira.video.view.dialog.CancelUnlockedDialog;
import com.elrira.video.view.dialog.CancelUnlockedFailedDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * This route path is the same literal that buildBundle navigates to, so changing one means
 * changing the other.
 */
@Route(path = "/video/haveVideoUnlocked_MapUrl")
public class VideoDeblockingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    YMLToolbar mToolbar;
    @BindView(R.id.roundImageView)
    RoundedImageView roundedImageView;
    @BindView(R.id.stepView)
    RechargeSetpView stepView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view_count)
    TextView viewCount;
    @BindView(R.id.unblock_step_1_parent)
    LinearLayout unblockStep1Parent;
    @BindView(R.id.bindTitle)
    TextView bindTitle;
    @BindView(R.id.centerListView)
    RecyclerView centerListView;
    @BindView(R.id.send_unblock_request)
    TextView sendUnblockRequest;
    @BindView(R.id.bind_new_parent)
    TextView bindNewParent;
    @BindView(R.id.bind_send_time)
    TextView bindSendTime;
    @BindView(R.id.unblock_step_2_parent)
    LinearLayout unblockStep2Parent;
    @BindView(R.id.deblock_request_success)
    TextView deblockRequestSuccess;
    @BindView(R.id.deblocking_cancel_request)
    TextView deblockingCancelRequest;
    @BindView(R.id.deblocking_request_again)
    TextView requestAgain;
    @BindView(R.id.unblock_step_3_parent)
    LinearLayout unblockStep3Parent;
    @BindView(R.id.content3)
    TextView step3Content;
    @BindView(R.id.unblock_request_result)
    TextView unblockRequestResult;
    @BindView(R.id.step_3_back)
    TextView step3Back;
    @BindView(R.id.rl_net_break_root)
    RelativeLayout rlNetError;
    @BindView(R.id.content_parent)
    ScrollView contentParent;

    /**
     * Wraps parentDatas; the list is refilled in place so the adapter keeps working on the same
     * instance.
     */
    private VideoParentListAdapter listAdapter;

    private List<VParentInforEntity> parentDatas = new ArrayList<>();
    /**
     * Taken from the "entity" extra. It fills the header before server data arrives and supplies
     * the title for tracker events.
     */
    private VideoDetailEntity entity;
    /**
     * Taken from the "albumId" extra and sent as the id in every unlock, resend and cancel
     * request.
     */
    private String lessonId;

    /**
     * Parental-control record from the last successful fetchHasOpenControl, null until then. It
     * supplies the send time and the bound-parent count.
     */
    private VHasOpenControlEntity mControlEntity;

    /**
     * Opens this screen through the router; the bundle keys "entity" and "albumId" are the ones
     * findViewById reads back.
     */
    public static void buildBundle(Context context, VideoDetailEntity entity, String albumId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        bundle.putString("albumId", albumId);
        RouterUtils.navigate(context, "/video/haveVideoUnlocked_MapUrl",bundle);
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_deblocking;
    }

    @Override
    protected void findViewById() {
        mToolbar.setLeftImage(R.drawable.icon_common_black_back);
        mToolbar.setTitleText(getString(R.string.unblock_video_text));
        mToolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));
        // processLogic dereferences entity, so the launching intent must carry the "entity" extra.
        entity = (VideoDetailEntity) getIntent().getSerializableExtra("entity");
        lessonId = getIntent().getStringExtra("albumId");
    }

    @Override
    protected void setListener() {
        // When the step view's tag equals THIRD, the back arrow sends a type "2" cancel with
        // back=true instead, so the screen closes only once the server answers with code 1.
        mToolbar.getLeftImage().setOnClickListener(v -> {
            if (stepView.getTag() == RechargeSetpView.StepState.THIRD) {
                sendCancelUnblockRequest("2", true);
            } else {
                onBackPressed();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        sendUnblockRequest.setOnClickListener(v -> {
            sendUnblockRequest();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        deblockingCancelRequest.setOnClickListener(v -> {
            requestCancelRechargeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        requestAgain.setOnClickListener(v -> {
            sendUnblockRequestAgain();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tapping the network-error panel reruns the whole load chain.
        rlNetError.setOnClickListener(v -> {
            requestIsHasOpenControl();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only reports the click to the analytics helper; real handlers are set in setListener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void processLogic() {
        // Lays out the bound parents in a horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centerListView.setLayoutManager(layoutManager);
        listAdapter = new VideoParentListAdapter(parentDatas);
        centerListView.setAdapter(listAdapter);

        // init data
        stepView.setTitle(new String[]{"发送解锁请求", "等待家长确认", "查看请求结果"});

        // Shows the passed-in video at once; setBaseData later overwrites these views with the
        // server's materialAlbum.
        title.setText(entity.getTitle());
        // The count is concatenated before the fixed suffix, e.g. a count of 12 gives "12同学已全部解锁".
        viewCount.setText(entity.getTotalViewCount() + "同学已全部解锁");
        ImageLoader.loadUrlWithPlaceholders(this, entity.getCoverImage(),
                roundedImageView, R.mipmap.video_detail_loading_pic, R.mipmap.video_detail_loading_pic);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the panel after returning from the bind-parent web
        // page or another screen.
        requestIsHasOpenControl();
    }

    /**
     * Maps the server state to a panel: 0 shows the waiting step, 1 shows step three as success, 2
     * shows step three as failure, and any other value shows step one.
     */
    public void changeRechargeState(VideoUnLockInfoEntity entity) {
        setBaseData(entity);
        if (entity.state == 0) {
            switchTwoStep(entity);
        } else if (entity.state == 1) {
            switchThreeStep(true, entity);
        } else if (entity.state == 2) {
            switchThreeStep(false, entity);
        } else {
            switchOneStep(entity);
        }
    }

    /**
     * Requires materialAlbum to be non-null in the unlock info.
     */
    void setBaseData(VideoUnLockInfoEntity entity) {
        title.setText(entity.materialAlbum.getTitle());
        viewCount.setText(entity.materialAlbum.getTotalViewCount() + "同学已全部解锁");
        ImageLoader.loadUrlWithPlaceholders(this, entity.materialAlbum.getCoverImage(),
                roundedImageView, R.mipmap.video_detail_loading_pic, R.mipmap.video_detail_loading_pic);
    }

    /**
     * Shows only the first panel and sets the step view to FIRST.
     */
    public void switchOneStep(VideoUnLockInfoEntity entity) {
        unblockStep1Parent.setVisibility(View.VISIBLE);
        unblockStep2Parent.setVisibility(View.GONE);
        unblockStep3Parent.setVisibility(View.GONE);
        stepView.setStep(RechargeSetpView.StepState.FIRST);

        SpannableString sb = new SpannableString(getString(R.string.bind_new_parent_text));
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF9700"));
        // Underlines and colors the text from character index 7 to the end. The string resource
        // must be at least 7 characters long, or setSpan throws.
        sb.setSpan(new UnderlineSpan(), 7, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(fcs, 7, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bindNewParent.setText(sb);

        // The send time comes from mControlEntity, so this step needs the control record already
        // loaded.
        String bindSend = getString(R.string.bind_new_parent_hint_text, mControlEntity.getSendTime());
        bindSendTime.setText(bindSend);

        // The listener is set again on each call and replaces the previous one.
        bindNewParent.setOnClickListener(v -> {
            gotoBindView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Logs the bound-parent count as a string (2 parents gives "2"), then opens the bind-parent
     * web page built from the versioned URL.
     */
    void gotoBindView() {
        StuffVideoTracker.trackBindNewPatriarch(entity.getTitle(),mControlEntity.getBindParentInfo().size() + "");
        Bundle bundle = new Bundle();
        bundle.putString("url", UrlConfig.getWebUrlByVersion(AppConstants.BIND_PARENT_PAGE));
        RouterUtils.navigate(this, "/open/webView",bundle);
    }

    /**
     * Shows only the waiting panel and underlines the whole cancel-link text.
     */
    public void switchTwoStep(VideoUnLockInfoEntity entity) {
        unblockStep1Parent.setVisibility(View.GONE);
        unblockStep2Parent.setVisibility(View.VISIBLE);
        unblockStep3Parent.setVisibility(View.GONE);
        stepView.setStep(RechargeSetpView.StepState.SECOND);

        SpannableString sb2 = new SpannableString(getString(R.string.cancel_unblock_request_text));
        UnderlineSpan underlineSpanBottom = new UnderlineSpan();
        sb2.setSpan(underlineSpanBottom, 0, sb2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        deblockingCancelRequest.setText(sb2);
    }

    /**
     * Shows the result panel. isSuccess picks both the result text and what the bottom button
     * does.
     */
    public void switchThreeStep(boolean isSuccess, VideoUnLockInfoEntity entity) {
        unblockStep1Parent.setVisibility(View.GONE);
        unblockStep2Parent.setVisibility(View.GONE);
        unblockStep3Parent.setVisibility(View.VISIBLE);
        stepView.setStep(RechargeSetpView.StepState.THIRD);

        step3Content.setText(entity.materialAlbum.getIntro());
        if (isSuccess) {
            unblockRequestResult.setText(getString(R.string.video_deblocking_success, entity.materialAlbum.getTitle()));
        } else {
            unblockRequestResult.setText(getString(R.string.video_deblocking_failed));
        }
        // The click listener below uses the captured isSuccess, not this tag.
        step3Back.setTag(isSuccess);
        // On success the button just goes back. On failure it sends a type "2" cancel without
        // back, which returns the screen to step one when the server answers code 1.
        step3Back.setOnClickListener(v -> {
            if (isSuccess) {
                onBackPressed();
            } else {
                sendCancelUnblockRequest("2", false);
            }
        });
    }

    /**
     * The loading dialog is dismissed on whichever path ends the chain: in the first stage on
     * failure or a state other than 1, otherwise in the last stage.
     */
    private Task<Void> requestIsHasOpenControl() {
        showLoadingDialog("");
        return VideoUnlockRepository.getInstance().fetchHasOpenControl()
                .continueWith(new ResultCallback<VHasOpenControlEntityParent, Integer>() {
                    @Override
                    public Integer then(Task<VHasOpenControlEntityParent> task) {
                        // A missing result or a code other than 1 shows the error panel and
                        // returns 0, so the next stage skips the unlock-info fetch.
                        if (task.getResult() == null || task.getResult().code != 1) {
                            dismissLoadingDialog();
                            contentViewChange(false);
                            return 0;
                        }
                        contentViewChange(true);
                        mControlEntity = task.getResult().data;
                        int state = task.getResult().data.getState();
                        if (state == 1) {
                            centerListView.setVisibility(View.VISIBLE);
                            // Clears before adding, so the list is replaced rather than appended
                            // to.
                            parentDatas.clear();
                            parentDatas.addAll(task.getResult().data.getBindParentInfo());
                            listAdapter.notifyDataSetChanged();
                        } else {
                            // Any state other than 1 closes the screen; the remaining lines still
                            // run in this callback.
                            finish();
                            centerListView.setVisibility(View.GONE);
                            dismissLoadingDialog();
                        }
                        // The returned state decides whether the second request is made.
                        return state;
                    }
                }, Task.UI_THREAD_EXECUTOR)
                .continueWithTask(new ResultCallback<Integer, Task<VideoUnLockInfoEntityParent>>() {
                    @Override
                    public Task<VideoUnLockInfoEntityParent> then(Task<Integer> task) {
                        // Only state 1 starts fetchVideoUnlockInfo; otherwise no task is returned
                        // and the last stage sees no result.
                        if (task.getResult() == 1) {
                            return VideoUnlockRepository.getInstance().fetchVideoUnlockInfo(lessonId);
                        }
                        return null;
                    }
                }).continueWith(new ResultCallback<VideoUnLockInfoEntityParent, Void>() {
                    @Override
                    public Void then(Task<VideoUnLockInfoEntityParent> task) {
                        // Dismisses the dialog before checking the result, so it closes even when
                        // the result is missing or not code 1.
                        dismissLoadingDialog();
                        if (task == null || task.getResult() == null || task.getResult().code != 1) {
                            return null;
                        }
                        changeRechargeState(task.getResult().data);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows exactly one of the content scroll view and the network-error panel.
     */
    private void contentViewChange(boolean currentShow) {
        contentParent.setVisibility(currentShow ? View.VISIBLE : View.GONE);
        rlNetError.setVisibility(currentShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Code -101 opens the bind-failed dialog with the server message. Code 1 shows the message,
     * moves to the waiting step and logs the parent count and remaining send count. Any other code
     * shows nothing.
     */
    private Task<Void> sendUnblockRequest() {
        showLoadingDialog("");
        return VideoUnlockRepository.getInstance().sendUnlockSure(lessonId)
                .continueWith(new ResultCallback<ResultUtils, Void>() {
                    @Override
                    public Void then(Task<ResultUtils> task) {
                        if (task.getResult() == null) {
                            dismissLoadingDialog();
                            return null;
                        }
                        dismissLoadingDialog();
                        int code = task.getResult().code;
                        if (task.getResult().code==-101){
                            requestBindFailedDialog(task.getResult().msg);
                        }else if (task.getResult().code == 1) {
                            showToast(task.getResult().msg);
                            switchTwoStep(null);
                            StuffVideoTracker.trackSendBuyRequest(entity.getTitle(), mControlEntity.getBindParentInfo().size() + "", mControlEntity.getSendSurplusTime() + "");
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 重新发送解锁请求
     */
    public void sendUnblockRequestAgain() {
        // Runs without a loading dialog. Code 1 also logs the reminder event.
        VideoUnlockRepository.getInstance().againSendUnlockSure(lessonId)
                .continueWith(new ResultCallback<ResultUtils, Void>() {
                    @Override
                    public Void then(Task<ResultUtils> task) {
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                StuffVideoTracker.trackUrgePatriarch(entity.getTitle());
                            }
                            // -101 opens the bind-failed dialog; every other code, 1 included,
                            // shows the server message in an icon toast.
                            if (task.getResult().code==-101){
                                requestBindFailedDialog(task.getResult().msg);
                            }else {
                                ToastUtils.showIconToast(VideoDeblockingActivity.this,
                                        task.getResult().msg, R.mipmap.icon_warning_success);

                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * type "" comes from the cancel-confirm dialog and type "2" from step three. back=true means
     * the screen closes on success instead of returning to step one.
     */
    private void sendCancelUnblockRequest(String type, boolean back) {
        showLoadingDialog("");
        VideoUnlockRepository.getInstance().deleteUnlockSure(type, lessonId)
                .continueWith(new ResultCallback<ResultUtils, Void>() {
                    @Override
                    public Void then(Task<ResultUtils> task) {
                        dismissLoadingDialog();
                        if (task != null && task.getResult() != null) {
                            // -101 takes priority over every other branch and ends handling.
                            if (task.getResult().code==-101){
                                requestBindFailedDialog(task.getResult().msg);
                                return null;
                            }
                            if (task.getResult().code == 1) {
                                // Leaves before the tracker and the panel switch, because the
                                // screen is closing.
                                if (back) {
                                    onBackPressed();
                                    return null;
                                }
                                StuffVideoTracker.trackCancelSendRequest(entity.getTitle());
                                // Only the empty type, which is the user-confirmed cancel, shows a
                                // toast.
                                if (TextUtils.isEmpty(type))
                                    ToastUtils.showIconToast(VideoDeblockingActivity.this,
                                            task.getResult().msg, R.mipmap.icon_warning_success);
                                switchOneStep(null);
                            } else if (task.getResult().code == -1) {
                                // Code -1 builds a new notice dialog each time; it is not cached
                                // like cancelDialog.
                                new CancelUnlockedDialog.Builder(VideoDeblockingActivity.this)
                                        .setLeftButton(true)
                                        .setTitle(getString(R.string.cancel_hint))
                                        .setDesc(getString(R.string.cancel_many_time_text))
                                        .build().show();
                            } else {
                                if (TextUtils.isEmpty(type))
                                    ToastUtils.showIconToast(VideoDeblockingActivity.this,
                                            task.getResult().msg, R.mipmap.icon_warning_success);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Built once on first use and reused afterwards.
     */
    private CancelUnlockedDialog cancelDialog;
    CancelUnlockedFailedDialog cancelUnlockedFailedDialog;
    /**
     * Showing only when not already visible stops repeated taps from stacking dialogs.
     */
    void requestCancelRechargeDialog() {
        if (null == cancelDialog) {
            cancelDialog = new CancelUnlockedDialog.Builder(VideoDeblockingActivity.this)
                    .setDesc(getString(R.string.video_deblocking_failed_sure_text))
                    .setCancelOkClickListener(v -> {
                        sendCancelUnblockRequest("", false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    })
                    .build();
        }
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    /**
     * desc4 is applied only when the dialog is first built. Later calls show the cached dialog
     * with the first message.
     */
    void requestBindFailedDialog(String desc4) {
        if (null == cancelUnlockedFailedDialog) {
            cancelUnlockedFailedDialog = new CancelUnlockedFailedDialog.Builder(VideoDeblockingActivity.this)
                    .setDesc(desc4)
                    .setCancelOkClickListener(v -> {
                        // Any button other than cancel opens the bind-parent page first; both
                        // paths then go back.
                        if(v.getId()!=R.id.cancel){
                            gotoBindView();
                        }
                        onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    })
                    .build();
        }
        if (!cancelUnlockedFailedDialog.isShowing()) {
            cancelUnlockedFailedDialog.show();
        }
    }
}
