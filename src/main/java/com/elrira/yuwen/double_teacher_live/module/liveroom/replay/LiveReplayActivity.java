/*
 * Plays a recorded lesson full screen and, when the extras carry a course item, replays that
 * lesson's chat history next to the video. The presenter supplies the play URL, chat messages and
 * network state, and calls back through the ReplayUi methods to play, add chat, and show or
 * dismiss the loading, reconnect and mobile-data dialogs. With no course item the page runs as an
 * audition: the chat views are hidden and only audition events are reported. Progress updates from
 * the video view drive the chat. A seekbar jump rebuilds the list for the new time, while other
 * updates pass the time to the presenter's seekTo. A connectivity receiver registered at start and
 * unregistered in onDestroy forwards network changes to the presenter.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.replay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.library.util.utils;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.binding.ReplayBinding;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatHistoryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.module.liveroom.chatroom.ChatRoomAdapter;
import com.elrira.yuwen.double_teacher_live.view.dialog.LoadingDialog;
import com.elrira.yuwen.double_teacher_live.view.video.LiveReplayView;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;
import com.elrira.yuwen.livelibrary.view.dialog.CommonTwoBtnDialog;

import io.rong.eventbus.EventBus;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 录播页面
 */

@Route(path = "/live/replay")
public class LiveReplayActivity extends LiveBaseActivity<ReplayBinding, LiveReplayContract.ReplayPresenter>
        implements LiveReplayContract.ReplayUi {


    /**
     * Course item from the extras; null selects audition mode, and later code checks it again to
     * choose which events to report.
     */
    LiveICourseDetailChildEntity item;

    String lessonName;
    String lessonId;
    String url;

    /**
     * Chat history from the presenter; the progress listener does nothing until bindData stores a
     * list here that is not empty.
     */
    List<ChatHistoryResult.DataBean> chatHistoryList;


    ChatRoomAdapter chatAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Scratch value reused by the scroll listener, addChat, addChatList and the seek handler, each
     * setting it before reading it.
     */
    private int lastItemPosition;
    private int firstItemPosition;


    CommonTwoBtnDialog reConnectDialog;
    CommonTwoBtnDialog flowDialog;
    /**
     * Set only by play after a non-empty URL, so showFlowDialog pauses the player only once
     * playback has started.
     */
    boolean isStartPlay;
    LoadingDialog loadingDialog;

    LiveReplayView.ProgressListener onProgressListener;
    LiveReplayView.WifiTipListener onWifiDialogListener;
    private NetworkConnectChangedReceiver mNetWorkChangReceiver;

    @Override
    protected void initViewsAndEvents() {
        // Keeps the display awake for as long as this window is shown, so a long replay is not cut
        // off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
        // Announces on the Rong EventBus that a replay has opened; onDestroy posts the matching
        // exit string.
        EventBus.getDefault().post("live_open_replay");


        setFullScreen();

        //注册网络变化监听广播
        registerReceiver();

        // In audition mode the title, lessonId and url come straight from the extras, and every
        // chat view is hidden.
        item = (LiveICourseDetailChildEntity) getBundle().getSerializable("LiveICourseDetailChildEntity");
        if (item == null) {
            //录播试听页,不显示弹幕
            lessonName = getBundle().getString("title");
            lessonId = getBundle().getString("lessonId");
            url = getBundle().getString("url");
            mViewBinding.replayView.chatList.setVisibility(View.GONE);
            mViewBinding.replayView.newMsgView.setVisibility(View.GONE);
            mViewBinding.replayView.chatLayout.setVisibility(View.GONE);
            //数据上报-试听点击
            LiveEventReporter.reportAuditionClick(lessonId, lessonName);

        } else {
            lessonName = item.lessonName;
            makeProgressListener();
            // The progress listener is installed only for course items, so an audition never syncs
            // chat with the video.
            mViewBinding.replayView.progressListener = onProgressListener;

            layoutManager = new LinearLayoutManager(this);
            mViewBinding.replayView.chatList.setLayoutManager(layoutManager);
            chatAdapter = new ChatRoomAdapter();
            // The adapter starts with an empty list so addChat and addChatList can append before
            // any history has been set.
            List<Message> msgs = new ArrayList<>();
            chatAdapter.setNewData(msgs);
            mViewBinding.replayView.chatList.setAdapter(chatAdapter);
            mViewBinding.replayView.newMsgView.setOnClickListener(this);
            mViewBinding.replayView.chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // When scrolling settles on the final row, the new-message hint is cleared;
                    // with 20 items, a last visible position of 19 meets 19 and hides it.
                    lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastItemPosition >= chatAdapter.getItemCount() - 1) {
                        hideNewMsgRemind();
                    }
                }
            });
        }

        makeWifiDialogListener();
        mViewBinding.replayView.wifiTipListener = onWifiDialogListener;
        // Pause positions arrive in milliseconds and are reported in whole seconds, only for
        // auditions; 95400 becomes 95.
        mViewBinding.replayView.pausePositionListener = (long pausePosTime) -> {
            if (item == null) {
                LiveEventReporter.reportAuditionPauseClick(lessonId, lessonName, (int) (pausePosTime / 1000));
            }
        };
    }

    private void makeWifiDialogListener() {
        // On wifi the video resumes at once; otherwise the mobile-data dialog asks the user first.
        onWifiDialogListener = () -> {
            if (mPresenter.isWifiConnected()) {
                resumePlay();
            } else {
                showFlowDialog();
            }
        };
    }

    private void makeProgressListener() {
        onProgressListener = new LiveReplayView.ProgressListener() {
            @Override
            public void onProgressUpdate(int progressInSecond, final long time, boolean isSeekbar) {
                if (utils.isEmpty(chatHistoryList)) {
                    return;
                }
                if (isSeekbar) {
                    // After a seekbar jump, the presenter returns the messages for that time and
                    // the adapter's contents are replaced on the list's UI thread, then the hint
                    // is hidden.
                    final List<Message> messages = mPresenter.getChatMessages(time);
                    mViewBinding.replayView.chatList.post(new Runnable() {
                        @Override
                        public void run() {
                            chatAdapter.setNewData(messages);
                            hideNewMsgRemind();
                        }
                    });
                    // The 200 ms delay lets the list lay out the new data before scrolling to its
                    // last index; 12 messages scroll to index 11.
                    mViewBinding.replayView.chatList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastItemPosition = messages.size() - 1;
                            if (lastItemPosition > 0) {
                                mViewBinding.replayView.chatList.scrollToPosition(lastItemPosition);
                            }
                        }
                    }, 200);
                } else {
                    // For ordinary playback progress the time is handed to the presenter's seekTo
                    // on the list's message queue.
                    mViewBinding.replayView.chatList.post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.seekTo(time);
                        }
                    });
                }
            }
        };
    }

    @Override
    public void bindData(List<ChatHistoryResult.DataBean> chatHistoryList) {
        this.chatHistoryList = chatHistoryList;
        // An empty history hides the chat list entirely, and the progress listener then returns
        // early on every update.
        if (utils.isEmpty(this.chatHistoryList)) {
            mViewBinding.replayView.chatList.setVisibility(View.GONE);
        }
    }

    @Override
    public void play(String url) {
        // An empty URL returns before isStartPlay is set, so nothing starts and the flow dialog
        // will not try to pause.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        isStartPlay = true;
        mViewBinding.replayView.setUp(url, lessonName, Jzvd.SCREEN_FULLSCREEN);
        mViewBinding.replayView.startVideo();
    }

    @Override
    public long getVideoPosition() {
        // Milliseconds; callers divide by 1000 to report seconds.
        return mViewBinding.replayView.getCurrentPositionWhenPlaying();
    }

    @Override
    public void dissReConnectDialog() {
        if (reConnectDialog != null && reConnectDialog.isShowing()) {
            reConnectDialog.dismiss();
        }
    }

    @Override
    public void dissFlowDialog() {
        if (flowDialog != null && flowDialog.isShowing()) {
            flowDialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        if (item != null) {

            // Quitting a course replay reports where the user stopped, in seconds.
            LiveEventReporter.reportQuitPlayBack(item.lessonId, item.lessonName, item.scheduleId, item.scheduleName, (int) (getVideoPosition() / 1000));
        }
        // The player handles the back press before the activity runs its own back handling.
        Jzvd.backPress();
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses with the activity; onResume resumes it.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected LiveReplayContract.ReplayPresenter createPresenter() {
        return new LiveReplayPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_replay;
    }

    @Override
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        // Only the new-message hint is handled: it jumps to the newest message and hides itself.
        // The tracking call still runs for every click.
        if (view == mViewBinding.replayView.newMsgView) {
            scrollToBottom();
            hideNewMsgRemind();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public ReplayBinding getView() {
        return mViewBinding;
    }

    @Override
    public void quit() {
        finish();
    }

    @Override
    public void addChat(Message message) {
        chatAdapter.addData(message);
        // The newest row is estimated as one past the last visible row. If it is within two of the
        // end, the list follows; otherwise the hint is shown. With 10 items, last visible 7 gives
        // 8 > 7 and scrolls, while last visible 5 gives 6 and shows the hint.
        lastItemPosition = layoutManager.findLastVisibleItemPosition() + 1;
        if (lastItemPosition > chatAdapter.getItemCount() - 3) {
            scrollToBottom();
        } else {
            showNewMsg();
        }
    }

    @Override
    public void addChatList(List<Message> messages) {
        chatAdapter.addData(messages);
        // Same rule as addChat, but the estimate moves by the batch size, so a large batch read
        // far from the end shows the hint.
        lastItemPosition = layoutManager.findLastVisibleItemPosition() + messages.size();
        if (lastItemPosition > chatAdapter.getItemCount() - 3) {
            scrollToBottom();
        } else {
            showNewMsg();
        }
    }

    @Override
    public void showNewMsg() {
        mViewBinding.replayView.newMsgView.setVisibility(View.VISIBLE);
    }

    private void hideNewMsgRemind() {
        mViewBinding.replayView.newMsgView.setVisibility(View.GONE);
    }

    @Override
    public void pausePlay() {
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    public void resumePlay() {
        // Playback restarts from the presenter's current URL, and the static flag on
        // LiveReplayView is set for every instance.
        play(mPresenter.getPlayUrl());
        LiveReplayView.WIFI_TIP_DIALOG_SHOWED = true;
    }

    //显示网络异常对话框
    @Override
    public void showReConnectDialog() {
        // Built once and reused; it cannot be dismissed by touching outside, so the user must
        // either leave or retry through the presenter's initData.
        if (reConnectDialog == null) {
            reConnectDialog = new CommonTwoBtnDialog.Builder(this)
                    .setTitle(getString(R.string.live_tip))
                    .setContent(getString(R.string.live_reconnect_content))
                    .setLeftButtonText(getString(R.string.live_quit_room))
                    .setRightButtonText(getString(R.string.live_reconnect))
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            mPresenter.initData();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build();
            reConnectDialog.setCanceledOnTouchOutside(false);
        }
        reConnectDialog.show();
    }

    @Override
    public void showFlowDialog() {
        // A started video is paused while the user decides on mobile data.
        if (isStartPlay) {
            JzvdStd.goOnPlayOnPause();
        }
        if (flowDialog == null) {
            flowDialog = new CommonTwoBtnDialog.Builder(this)
                    .setTitle(getString(R.string.live_tip))
                    .setContent(getString(R.string.live_flow_content))
                    .setLeftButtonText(getString(R.string.live_pause_play))
                    .setRightButtonText(getString(R.string.live_continue_play))
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            finish();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Mobile data is allowed first. If no URL is loaded yet the presenter
                            // fetches its data; otherwise play resumes with the known URL.
                            mPresenter.setFlowAllowed(true);
                            if (TextUtils.isEmpty(mPresenter.getPlayUrl())) {
                                mPresenter.initData();
                            } else {
                                resumePlay();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build();
            flowDialog.setCanceledOnTouchOutside(false);
        }
        flowDialog.show();
    }

    private void scrollToBottom() {
        // Animates to the adapter's last index.
        mViewBinding.replayView.chatList.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
    }


    private void registerReceiver() {
        // Listens for connectivity broadcasts for the activity's lifetime; onDestroy unregisters
        // it only if it was created.
        mNetWorkChangReceiver = new NetworkConnectChangedReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(mNetWorkChangReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        // Announces the exit and releases the players before the base class tears the activity
        // down.
        EventBus.getDefault().post("live_exit_replay");
        Jzvd.releaseAllVideos();
        if (mNetWorkChangReceiver != null) {
            this.unregisterReceiver(mNetWorkChangReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void showDialogLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, lessonName, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The dialog is not shown while the activity is finishing, and a second show is skipped
        // while it is already visible.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void dissDialogLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared so the next showDialogLoading builds a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void dissLoading() {
        dissDialogLoading();
    }

    @Override
    public void showLoading() {
        showDialogLoading();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Any requested orientation is replaced with sensor landscape, and full screen is applied
        // again, so the player cannot switch the page to portrait.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setFullScreen();
    }

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is forwarded; the presenter decides what a change
            // means.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                mPresenter.onNetworkChanged();
            }
        }
    }
}
