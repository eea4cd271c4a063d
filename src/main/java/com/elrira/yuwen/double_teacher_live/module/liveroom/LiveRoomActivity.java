/*
 * Acts as the view side of the live room. createPresenter and getContentViewLayoutID give
 * LiveBaseActivity the LiveRoomPresenter and the class-room layout, which are then used here as
 * mPresenter and mViewBinding. initViewsAndEvents sets up the chat, quick-reply and answer-option
 * lists, the sign tap and one shared click handler. The presenter then drives the screen through
 * the LiveRoomView methods, which change visibility, texts, timers and list contents, and user
 * actions go back as presenter calls such as sendChatMessage and reconnect. The countdown and rest
 * timers live in fields so each can be cancelled before a replacement starts and again in
 * onDestroy.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.teacher.code.base.BaseObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.util.NavigationHelper;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.base.LiveBaseActivity;
import com.elrira.yuwen.double_teacher_live.binding.LiveActivityClassRoomBinding;
import com.elrira.yuwen.double_teacher_live.binding.LivePopChatInputBinding;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveExerciseOptionEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveSignResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingQuestionEndity;
import com.elrira.yuwen.double_teacher_live.module.liveroom.answer.AnswerOptionAdapter;
import com.elrira.yuwen.double_teacher_live.module.liveroom.chatroom.ChatRoomAdapter;
import com.elrira.yuwen.double_teacher_live.module.liveroom.chatroom.QuickReplyAdapter;
import com.elrira.yuwen.livelibrary.view.dialog.CommonOneBtnDialog;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * The live classroom, opened by route with the lesson's bundle (scheduleId, lessonId, classId,
 * agoraId, teacher ids and names, needSign, needEvaluate ...). The presenter joins the video and
 * chat channels; this screen shows what it reports. Views of live_activity_class_room: the two
 * video containers with the teacher photo (main placeholder) and secondImage (second
 * placeholder), firstRecyclerView the chat, secondRecyclerView the quick replies (firstCheckBox
 * toggles them), optionsLayout with thirdRecyclerView the answer options and actionButton to
 * commit, signView, and the texts: firstText slow net, secondText forbidden, thirdText rest,
 * fourthText ending, fifthText answer result, sixthText countdown, seventhText new messages,
 * eighthText opens the chat input.
 */
@Route(path = "/live/room")
public class LiveRoomActivity extends LiveBaseActivity<LiveActivityClassRoomBinding, LiveRoomPresenter> implements LiveRoomContract.LiveRoomView {

    /**
     * Chat rows: addChat and addChatList append to it, and its item count sets where scrolling
     * lands.
     */
    private ChatRoomAdapter chatAdapter;
    private QuickReplyAdapter quickReplyAdapter;
    private AnswerOptionAdapter optionAdapter;
    /**
     * Kept so that addChat can ask which chat row is the last one visible.
     */
    private LinearLayoutManager chatLayoutManager;
    /**
     * Built on the first showChatInput and then reused. inputBinding is set in the same step, so
     * the null checks on inputBinding also cover the popup.
     */
    private PopupWindow inputPopup;
    private LivePopChatInputBinding inputBinding;
    /**
     * Drives the sixthText countdown; null whenever none is running.
     */
    private CountDownTimer daoTimer;
    /**
     * Drives the thirdText rest countdown and is replaced by each showRest.
     */
    private CountDownTimer restTimer;
    private boolean showingRest;

    @Override
    protected LiveRoomPresenter createPresenter() {
        return new LiveRoomPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.live_activity_class_room;
    }

    @Override
    protected View getLoadingTargetView() {
        return mViewBinding.mainVideoContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // Keeps the screen from turning off while the class plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        chatLayoutManager = new LinearLayoutManager(this);
        mViewBinding.firstRecyclerView.setLayoutManager(chatLayoutManager);
        chatAdapter = new ChatRoomAdapter();
        mViewBinding.firstRecyclerView.setAdapter(chatAdapter);

        mViewBinding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        quickReplyAdapter = new QuickReplyAdapter();
        quickReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped reply's name as a chat message, then hides the list and
                // unchecks firstCheckBox.
                mPresenter.sendChatMessage(quickReplyAdapter.getData().get(position).name);
                showQuickReplyList(false);
            }
        });
        mViewBinding.secondRecyclerView.setAdapter(quickReplyAdapter);

        mViewBinding.thirdRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionAdapter = new AnswerOptionAdapter();
        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LiveExerciseOptionEntity option = optionAdapter.getData().get(position);
                // The new state is read before clearChoose runs. If the already chosen option of a
                // single choice is tapped, chosen is false, the list is cleared and the option
                // stays off; tapping another option makes it the only chosen one.
                boolean chosen = !option.isChoosed;
                // Single choice (1) and true/false (3) keep one answer, multiple choice (2) several.
                if (option.type != 2) {
                    optionAdapter.clearChoose();
                }
                option.isChoosed = chosen;
                // Redraws every row, since clearChoose may have changed rows other than the tapped
                // one.
                optionAdapter.notifyDataSetChanged();
            }
        });
        mViewBinding.thirdRecyclerView.setAdapter(optionAdapter);

        mViewBinding.signView.setSignClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pupil's own sign (type 1), made by the tap (mode 1), for this room's lesson.
                ApiConfig.getInstance().createService(LiveRoomApi.class)
                        .signUp("1", "1", getBundle().getString("orderId"), getBundle().getString("scheduleId"))
                        .compose(RxSchedulers.<LiveSignResult>applySchedulers())
                        .subscribe(new BaseObserver<LiveSignResult>(mPresenter) {
                            @Override
                            public void onData(LiveSignResult result) {
                                // Code 1 plays the sign animation; any other code shows the
                                // server's msg as a toast.
                                if (result.code == 1) {
                                    mViewBinding.signView.playSignGif();
                                } else {
                                    toast(result.msg);
                                }
                            }
                        });
            }
        });
        // These four share onClick below; btSend joins them when the input popup is first built.
        mViewBinding.actionButton.setOnClickListener(this);
        mViewBinding.firstCheckBox.setOnClickListener(this);
        mViewBinding.seventhText.setOnClickListener(this);
        mViewBinding.eighthText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mViewBinding.actionButton) {
            mPresenter.setCourseName(optionAdapter.getAnswer());
        } else if (v == mViewBinding.firstCheckBox) {
            // By the time onClick runs, the box has already toggled, so the list follows its new
            // state.
            showQuickReplyList(mViewBinding.firstCheckBox.isChecked());
        } else if (v == mViewBinding.seventhText) {
            scrollChatToBottom();
        } else if (v == mViewBinding.eighthText) {
            showChatInput();
        } else if (inputBinding != null && v == inputBinding.btSend) {
            // The text is trimmed first, so input made only of spaces sends nothing and the popup
            // stays open.
            String text = inputBinding.etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                mPresenter.sendChatMessage(text);
            }
        }
    }

    private void showChatInput() {
        if (inputPopup == null) {
            inputBinding = LivePopChatInputBinding.inflate(LayoutInflater.from(this));
            inputBinding.btSend.setOnClickListener(this);
            // Full width, wrapped height, and focusable so the EditText can take the keyboard.
            inputPopup = new PopupWindow(inputBinding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        // Shown at the bottom of the activity's root each time, whether the popup is new or
        // reused.
        inputPopup.showAtLocation(mViewBinding.getRoot(), android.view.Gravity.BOTTOM, 0, 0);
    }

    private void scrollChatToBottom() {
        // The hint is hidden because the newest row is about to show.
        mViewBinding.seventhText.setVisibility(View.GONE);
        // Skips scrolling on an empty list, where the target would be -1.
        if (chatAdapter.getItemCount() > 0) {
            mViewBinding.firstRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showMainImage(String imageUrl, boolean quitAffect) {
        // An empty url hides the placeholder so the teacher's video shows; a url shows it over
        // the video.
        if (TextUtils.isEmpty(imageUrl) && !quitAffect) {
            // Only an empty url with quitAffect false hides the placeholder. With quitAffect true
            // it stays visible, and nothing is loaded when the url is empty.
            mViewBinding.teacherPhotoView.setVisibility(View.GONE);
        } else {
            mViewBinding.teacherPhotoView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imageUrl)) {
                // Glide's request is bound to this activity's lifecycle through with(this).
                Glide.with(this).load(imageUrl).into(mViewBinding.teacherPhotoView);
            }
        }
    }

    @Override
    public void clearInput() {
        if (inputBinding != null) {
            inputBinding.etInput.setText("");
            // The popup exists whenever inputBinding does, so it is closed after the text is
            // cleared.
            inputPopup.dismiss();
        }
    }

    @Override
    public void setDefaultMainPlayer() {
        // Drops the old main video view and shows the teacher photo over the empty area.
        mViewBinding.mainVideoContainer.removeAllViews();
        mViewBinding.teacherPhotoView.setVisibility(View.VISIBLE);
    }

    @Override
    public LiveActivityClassRoomBinding getView() {
        return mViewBinding;
    }

    @Override
    public boolean isActivityFinished() {
        return isFinishing();
    }

    @Override
    public void post(Runnable runnable) {
        // Queues the task on the UI thread through the root view, so callers off that thread can
        // update views.
        mViewBinding.getRoot().post(runnable);
    }

    @Override
    public void showForbid(boolean forbid) {
        // The presenter learns the state first, then the same views that showForbid2 handles
        // change.
        mPresenter.setForbidden(forbid);
        showForbid2(forbid);
    }

    @Override
    public void showSlowNet(boolean slow) {
        mViewBinding.firstText.setVisibility(slow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDao(long tick) {
        // Any earlier countdown is cancelled first, so only one timer writes to sixthText.
        stopDao();
        mViewBinding.sixthText.setVisibility(View.VISIBLE);
        // tick is the total length in milliseconds, with one tick each second.
        daoTimer = new CountDownTimer(tick, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                // Example: 125000 ms left is 125 s, shown as 02:05. From 100 minutes up, the
                // minute field grows past two digits.
                mViewBinding.sixthText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // At zero the text hides and the field is cleared.
                stopDao();
            }
        }.start();
    }

    @Override
    public void stopDao() {
        if (daoTimer != null) {
            daoTimer.cancel();
            daoTimer = null;
        }
        // Hidden even when no timer was running.
        mViewBinding.sixthText.setVisibility(View.GONE);
    }

    @Override
    public void addChat(Message message, boolean sort) {
        chatAdapter.addData(message);
        // Follows the list only while the user is near its end; otherwise the new-message hint
        // shows.
        if (chatLayoutManager.findLastVisibleItemPosition() + 1 > chatAdapter.getItemCount() - 3) {
            // Example: with 20 rows after the add, row 17 last visible gives 18 > 17 and the list
            // scrolls. Row 16 gives 17 > 17, which is false, so the hint shows instead.
            scrollChatToBottom();
        } else {
            showNewMsg();
        }
    }

    @Override
    public void addChatList(List<Message> list) {
        chatAdapter.addData(list);
        // A batch, such as history, always jumps to the newest row.
        scrollChatToBottom();
    }

    @Override
    public void showSign() {
        mViewBinding.signView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEnding() {
        mViewBinding.fourthText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showKickDialog() {
        showOneButtonDialog(getString(R.string.live_tip), "你已在其他设备进入教室", true);
    }

    @Override
    public void showMarkView() {
        // Copies the room's extras, or starts empty when there are none, so the evaluation screen
        // gets the same lesson ids without sharing this Bundle.
        Bundle bundle = getBundle() == null ? new Bundle() : new Bundle(getBundle());
        NavigationHelper.navigate(this, "/live/course_evaluate", bundle);
        // The room finishes once evaluation opens, so going back does not return to it.
        finish();
    }

    @Override
    public void showForbid2(boolean forbid2) {
        mViewBinding.secondText.setVisibility(forbid2 ? View.VISIBLE : View.GONE);
        // While forbidden, eighthText is disabled, so the chat input cannot be opened.
        mViewBinding.eighthText.setEnabled(!forbid2);
    }

    @Override
    public void bindQuickReplyList(List<LiveDictionaryResult.DataBean> list) {
        // Replaces the whole quick-reply list rather than appending to it.
        quickReplyAdapter.setNewData(list);
    }

    @Override
    public void showQuickReplyList(boolean last) {
        mViewBinding.firstCheckBox.setChecked(last);
        // Sets the box as well as the list, so calls from a quick-reply tap or from the presenter
        // keep the two in step.
        mViewBinding.secondRecyclerView.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewMsg() {
        mViewBinding.seventhText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRestOver(boolean showing) {
        // Cancels the rest countdown and leaves rest state. With showing true, passing an empty
        // url and false also hides the placeholder.
        if (restTimer != null) {
            restTimer.cancel();
            restTimer = null;
        }
        setRest(false);
        if (showing) {
            showMainImage("", false);
        }
    }

    @Override
    public void showRest(int progress, String text) {
        setRest(true);
        showMainImage(text, true);
        if (restTimer != null) {
            // The old timer is stopped before the field points at the new one.
            restTimer.cancel();
        }
        // progress is the rest left, in seconds.
        restTimer = new CountDownTimer(progress * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                mViewBinding.thirdText.setText(String.format("休息中 %02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // At zero the rest ends by the same path as showRestOver(true), so the placeholder
                // is hidden.
                showRestOver(true);
            }
        }.start();
    }

    private void setRest(boolean rest) {
        showingRest = rest;
        // The presenter gets the same flag as this screen, so both see the same rest state.
        mPresenter.setShowingRest(rest);
        mViewBinding.thirdText.setVisibility(rest ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAutoSign() {
        showSign();
        // Shows the sign view and plays its animation without a tap or a server call.
        mViewBinding.signView.playSignGif();
    }

    @Override
    public void showOptions(XinlingQuestionEndity data) {
        // A result left from the previous question is hidden before the new options show.
        mViewBinding.fifthText.setVisibility(View.GONE);
        optionAdapter.updateData(data.questionType, data.getOptions());
        mViewBinding.optionsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAnswerResult(int result) {
        mViewBinding.optionsLayout.setVisibility(View.GONE);
        mViewBinding.fifthText.setVisibility(View.VISIBLE);
        // Result 1 shows the correct-answer text; any other value shows the wrong-answer text.
        mViewBinding.fifthText.setText(result == 1 ? "回答正确" : "回答错误");
    }

    @Override
    public void setCourceName(String courceName) {
        mViewBinding.titleText.setText(courceName);
    }

    @Override
    public void showReConnectDialog() {
        // Shares firstText with the slow-net notice, so dissReConnectDialog hides either one.
        mViewBinding.firstText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeKickedDialog() {
        // Closing this dialog also finishes the activity.
        showOneButtonDialog(getString(R.string.live_tip), "你的账号已在其他设备登录", true);
    }

    @Override
    public void dissReConnectDialog() {
        mViewBinding.firstText.setVisibility(View.GONE);
    }

    @Override
    public void quit() {
        finish();
    }

    @Override
    public void showFlowDialog() {
        LiveFlowDialog.show(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses by muting the room's audio; continuing allows mobile data and unmutes.
                mPresenter.startSignIn();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button activates the player, then asks the presenter to reconnect.
                mPresenter.setPlayerActive(true);
                mPresenter.reconnect();
            }
        });
    }

    @Override
    public void dissFlowDialog() {
    }

    @Override
    public void setDefaultSecondPlayer() {
        // Removes the second video view and shows secondImage as its placeholder.
        mViewBinding.secondVideoContainer.removeAllViews();
        showSecondImage(true);
    }

    @Override
    public void showSecondImage(boolean b) {
        mViewBinding.secondImage.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isShowingRest() {
        return showingRest;
    }

    /**
     * quitOnClose is final so the anonymous listener can read it; when true, the button also
     * finishes the activity.
     */
    private void showOneButtonDialog(String title, String content, final boolean quitOnClose) {
        new CommonOneBtnDialog.Builder(this)
                .setTitle(title)
                .setContent(content)
                .setButtonText("知道了")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (quitOnClose) {
                            finish();
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        // Both timers stop first, so no tick writes to views of a destroyed activity. The
        // presenter's resumeClass runs before the base teardown.
        stopDao();
        if (restTimer != null) {
            restTimer.cancel();
        }
        mPresenter.resumeClass();
        super.onDestroy();
    }
}
