/*
 * Runs a student's seat in a live two-teacher lesson, joining an Agora video channel, Agora
 * signaling and a RongIM chat group for one schedule. initData reads the launch bundle and calls
 * quitRoom. quitRoom fetches five entry results in parallel and registers every listener; unless
 * the user is already in the channel, it calls startDao, which loads icons, schedule detail and
 * chat user info and then calls joinRoom to connect all three services. After that the code is
 * event driven: RTC callbacks render the main and second streams and stamp lastFrameTime, which a
 * 3-second timer watches for stalls; signaling channel messages carry quizzes, rests and class
 * start or end, changing scheduleStatus and the view; chat messages for the group go to the view.
 * resumeClass reports attendance and releases the timers, channels and global listeners, and it is
 * meant to run last.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import app.teacher.code.base.BaseObserver;

import app.teacher.code.datasource.entity.BaseResponse;

import com.google.gson.JsonObject;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.net.JsonUtils;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.util.DateUtils;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatExtraEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatUserInfoResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.HasSignResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveRongTokenResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveTokenResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveUserStatusResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.QueryBanResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingAnswerEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingModel;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingModel2;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingQuestionEndity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingRestEntity;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.double_teacher_live.init.RtcEventDispatcher;
import com.elrira.yuwen.double_teacher_live.util.ProcessUtils;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;
import com.elrira.yuwen.livelibrary.utils.LiveEventReporter;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function5;
import io.reactivex.schedulers.Schedulers;
import io.agora.AgoraAPIOnlySignal;
import io.agora.IAgoraAPI;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandlerEx;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Timer;
import java.util.TimerTask;

public class LiveRoomPresenter extends LiveRoomContract.LiveRoomPresenter<LiveRoomContract.LiveRoomView> {

    /**
     * Schedule detail from startDao's response; the reporting calls read its lesson and schedule
     * names, so it must be set before a quiz, answer or exit report runs.
     */
    LiveICourseDetailChildEntity courseDetail;
    /**
     * The rest, end and start icons are filled from the dictionary codes lesson_break, lesson_over
     * and lesson_begin in startDao, and they stay null until that response arrives.
     */
    String breakIcon;
    String overIcon;
    String beginIcon;
    String enterFrom;
    /**
     * Wall-clock millis of the last evidence that the main stream is alive. A value of 0 means no
     * evidence yet, and the slow-net check never reports a stall in that case.
     */
    long lastFrameTime;
    /**
     * Server time parsed from the dictionary response's timestamp; subtracting it from
     * scheduleStartMillis gives the time to start without trusting the device clock.
     */
    long serverTime;
    long scheduleStartMillis;
    /**
     * Set when startDao's data is handled; resumeClass sends its attendance report only when this
     * is nonzero.
     */
    long loadTime;
    private IRongCallback.ISendMessageCallback sendCallback;
    RtcEngine rtcEngine;
    /**
     * The remote uid that equals agoraId parsed as an int becomes the main stream; every other
     * remote uid overwrites the second stream uid, so the most recent one wins.
     */
    int mainStreamUid;
    int secondStreamUid;
    AgoraAPIOnlySignal signalClient;
    IRtcEngineEventHandler rtcEventHandler;
    IAgoraAPI.ICallBack  signalCallback;
    XinlingQuestionEndity currentQuestion;
    /**
     * Holds the single pending quiz timeout. A new quiz cancels the old timer, and an answer
     * cancels both the task and the timer.
     */
    Timer answerTimer;
    TimerTask answerTimeoutTask;
    private RongIMClient.OnReceiveMessageListener messageListener;
    RongIMClient.ConnectionStatusListener connectionListener;
    /**
     * At most one slow-net monitor runs, because startSlowNetMonitor cancels the previous timer
     * before it creates another.
     */
    Timer slowNetTimer;
    /**
     * 意向登录融云的user
     */
    UserInfo rongUser;
    LiveTokenResult tokenResult;
    /**
     * The empty and placeholder defaults cover a bundle that lacks these keys; initData overwrites
     * them before any request is made.
     */
    String scheduleId="";
    String lessonId="";
    String classId="";
    String agoraId;
    String scheduleStartTime = "";
    String courseName = "课程名";
    String channelName;
    /**
     * Set in resumeClass just before the signaling channel is left.
     */
    boolean leaving;
    /**
     * Becomes true in onLoginSuccess. resumeClass leaves the signaling channel and logs out only
     * when it is true.
     */
    boolean loginSucceeded;
    /**
     * 是否加入过群
     */
    boolean chatJoined;
    /**
     * Becomes true in the RongIM connect success callback; resumeClass logs out of RongIM only
     * when it is true.
     */
    boolean rongConnected;
    /**
     * True when the bundle's needSign is "1". startDao reads it before setting it to false, so
     * later startDao runs skip the sign prompt unless initData reads the bundle again.
     */
    boolean needSign;
    /**
     * 主讲老师id
     */
    String teacherId = "";
    /**
     * 主讲老师名字
     */
    String teacherName = "主讲";
    /**
     * 助教id
     */
    String assistTeacherId = "";
    /**
     * 助教名字
     */
    String assistTeacherName = "助教老师";
    /**
     * 聊天群组id
     */
    String chatGroupId ;

    String orderId = "";
    /**
     * 网络问题允许的流量
     */
    boolean flowAllowed;
    /**
     * 当前登录用户
     */
    LiveUserInfo userInfo;
    /**
     * 是否需要评价，"1"为需要
     */
    String needEvaluate="";
    boolean forbidden= false;
    /**
     * 1教室开放中，2直播进行中，3及以上直播已结束
     */
    int scheduleStatus;

    int scheduleIndex;
    /**
     * 作答超时处理时间
     */
    long answerTimeoutMillis = 120 * 1000;
    /**
     * Written only by setShowingRest and sent as the evaluate flag in the exit report.
     */
    boolean evaluateFlag=false;

    @Override
    public void initData() {

        // Every launch value is read with a default, so a missing key yields "", 0, false or the
        // default teacher names instead of null.
        Bundle bundle = mView.getBundle();
        scheduleId = bundle.getString("scheduleId","");
        classId = bundle.getString("classId","");
        orderId = bundle.getString("orderId","");
        courseName = bundle.getString("classCourseName","");
        enterFrom = bundle.getString("enterFrom", "");
        scheduleIndex = bundle.getInt("scheduleIndex", 0);
        flowAllowed = bundle.getBoolean("isAllowFlow",false);
        userInfo = DoubleTeacherInit.getInstance().getUserInfo();
        lessonId = bundle.getString("lessonId", "");
        agoraId = bundle.getString("agoraId", "");
        needEvaluate = bundle.getString("needEvaluate", "");
        needSign = "1".equals(bundle.getString("needSign", ""));
        teacherId = bundle.getString("teacherId", "");
        assistTeacherId = bundle.getString("assistTeacherId", "");
        teacherName = bundle.getString("teacherName", "主讲");
        assistTeacherName = bundle.getString("assistTeacherName", "助教");
        scheduleStartTime = bundle.getString("scheduleStartTime", "");
        enterFrom = bundle.getString("enterFrom", "");

        // The course name is shown before the user check, so the header is filled in even when the
        // screen quits at once.
        mView.setCourceName(courseName);
        // Without a logged-in user id none of the token or room requests can be built, so the
        // screen quits before any network call.
        if (userInfo == null || TextUtils.isEmpty(userInfo.id)){
            mView.quit();
            return;
        }
        // The video and signaling channel is named after the schedule, and the chat group after
        // the class.
        channelName = scheduleId;
        chatGroupId = classId;
        // quitRoom starts the entry requests here; listeners are registered only when those
        // requests succeed.
        quitRoom();
    }

    /**
     * Called from quitRoom's success handler, so rtcEngine and signalClient stay null until the
     * entry requests finish, and reconnect relies on that null.
     */
    private void initListeners(){
        rtcEngine = DoubleTeacherInit.getInstance().getRtcEngine();
        rtcEngine.setDefaultMuteAllRemoteVideoStreams(false);
        rtcEventHandler = createRtcHandler();
        // RTC events reach this presenter through the dispatcher's delegate; resumeClass clears
        // the delegate first so that late events no longer reach a closing view.
        RtcEventDispatcher.getInstance().setDelegate(rtcEventHandler);
        signalClient = DoubleTeacherInit.getInstance().getAgoraSignal();
        signalCallback = createSignalCallback();
        signalClient.callbackSet(signalCallback);

        messageListener = createMessageListener();
        // RongIM listeners are process-wide statics, so they replace whatever was registered
        // before, and resumeClass sets them back to null.
        RongIM.getInstance().setOnReceiveMessageListener(messageListener);
        sendCallback = createSendCallback();
        connectionListener=createConnectionListener();
        RongIM.setConnectionStatusListener(connectionListener);
    }

    /**
     * Only KICKED_OFFLINE_BY_OTHER_CLIENT is handled. It clears both chat flags, so sending is
     * refused and resumeClass skips the avatar query and the RongIM logout.
     */
    private RongIMClient.ConnectionStatusListener createConnectionListener(){
        RongIMClient.ConnectionStatusListener listener =new RongIMClient.ConnectionStatusListener() {

            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                Log.e("rongyun","-onChanged"+connectionStatus.toString());
                switch (connectionStatus){


                    case KICKED_OFFLINE_BY_OTHER_CLIENT:
                        mView.showDeKickedDialog();
                        chatJoined = false;
                        rongConnected = false;

                        break;
                }
            }
        };
        return listener;
    }

    /**
     * Chooses dialogs by network type. On Wi-Fi both dialogs are hidden. On the CMNET or CMWAP
     * mobile types the reconnect dialog is hidden and the flow dialog is shown only if mobile data
     * is not yet allowed. Any other type, including no network, shows the reconnect dialog.
     */
    @Override
    public void handleKick(){
        switch (NetworkUtils.getNetworkType((Context) mView)) {
            case WIFI:
                mView.dissReConnectDialog();
                mView.dissFlowDialog();
                break;
            case CMNET:
            case CMWAP:
                mView.dissReConnectDialog();
                if (!flowAllowed){
                    mView.showFlowDialog();
                }
                break;
            default:
                mView.showReConnectDialog();
                break;
        }

    }

    /**
     * Records whether the user agreed to play over mobile data, which handleKick then consults.
     */
    @Override
    public void setPlayerActive(boolean value){
        flowAllowed = value;
    }

    /**
     * Submits option as the answer to currentQuestion, which must already be set by a quizzes
     * signal. Example: with rightAnswer "B", option "B" shows result 1 and scores 1, while "A"
     * shows 2 and scores 0. An empty option is still compared and shown, but the server receives
     * score -1 and no message goes to the teachers.
     */
    @Override
    public void setCourseName(String option){
        // Both the task and the timer are cancelled, so the two-minute timeout cannot later mark
        // this question as unanswered.
        if (answerTimer != null){
            answerTimeoutTask.cancel();
            answerTimer.cancel();
            answerTimer = null;
        }
        XinlingModel model = new XinlingModel();
        model.type = "answer";
        boolean correct = currentQuestion.rightAnswer.equals(option);
        XinlingAnswerEntity answerResult = new XinlingAnswerEntity();
        answerResult.userId = userInfo.id;
        answerResult.questionId = currentQuestion.id;
        if (correct){
            mView.showAnswerResult(1);
            answerResult.score = 1;
            LiveEventReporter.reportSubmitInteractItem(lessonId,courseDetail.lessonName,courseDetail.scheduleId,courseDetail.scheduleName,currentQuestion.index+1,currentQuestion.id,"答对");
        }else{
            mView.showAnswerResult(2);
            LiveEventReporter.reportSubmitInteractItem(lessonId,courseDetail.lessonName,courseDetail.scheduleId,courseDetail.scheduleName,currentQuestion.index+1,currentQuestion.id,"答错");
            answerResult.score = 0;

        }
        // The local score differs from answerResult.score only when the option is empty, where it
        // becomes -1 for the server.
        int score = answerResult.score;
        if (TextUtils.isEmpty(option)){
            score = -1;
        }else{
            // Teachers get the per-student result over signaling as an "answer" message, alongside
            // the server submission below.
            model.content = new JsonObject();
            model.content.addProperty("userId",userInfo.id);
            model.content.addProperty("questionId",currentQuestion.id);
            model.content.addProperty("score",answerResult.score);
            model.content.addProperty("index",currentQuestion.index);
            model.content.addProperty("studentQuestion",option);
            sendInstantMessageToTeachers(JsonUtils.toJson2(model));
        }
        // The server response is ignored here; failures are left to BaseObserver.
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .submitQuestionAnswer(currentQuestion.id,lessonId,scheduleId,classId,option,score, 1,userInfo.id,assistTeacherId,currentQuestion.masterTeacerId,currentQuestion.questionType+"")
                .compose(RxSchedulers.<BaseResponse>observableIoMain())
                .subscribe(new BaseObserver<BaseResponse>(LiveRoomPresenter.this) {
                    @Override
                    public void onData(BaseResponse baseResponse) {

                    }
                });
    }

    /**
     * Maps 1 to the rest icon, 2 to the end icon and 3 to the start icon, and returns "" for any
     * other type. The result is null until startDao has read the dictionary.
     */
    @Override
    public String getAnswerText(int type) {
        String answerText = "";
        switch(type) {
            case 1:
                answerText = breakIcon;
                break;
            case 2:
                answerText = overIcon;
                break;
            case 3:
                answerText = beginIcon;
                break;

        }
        return answerText;
    }

    /**
     * Returns the correct option of the current quiz, so it needs a quiz to have arrived.
     */
    @Override
    public String getCourseName() {
        return currentQuestion.rightAnswer;
    }

    /**
     * Creates the callback for chat sends. Only onSuccess changes state: it clears the input,
     * starts the 3-second throttle, mirrors the text to the server and appends the message to the
     * view.
     */
    private IRongCallback.ISendMessageCallback createSendCallback(){
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message message, int i) {
                Log.d("", message.toString());
            }



            @Override
            public void onCanceled(Message message) {
                Log.d("", message.toString());
            }

            @Override
            public void onAttached(Message message) {
                Log.d("", message.toString());
            }

            @Override
            public void onSuccess(Message message) {
                mView.clearInput();
                recordSendTime();
                // The cast holds because sendChatMessage only ever sends TextMessage content
                // through this callback.
                TextMessage textMessage = (TextMessage) message.getContent();
                reportChatMessage(textMessage.getContent());
                mView.addChat(message, false);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.d("rongyun-onError", "message:"+message.toString()+",,,,,errorCode="+errorCode);
                // One specific RongIM error value is shown as the muted notice; every other error
                // is only logged.
                if (errorCode.getValue() == 22408) {
                    mView.toast("您目前处于禁言状态，暂时无法发言哦");
                }

            }
        };

        return callback;
    }

    /**
     * Mirrors each successfully sent chat text to the server with the schedule, the group and the
     * display name from getLessonId; the response is ignored.
     */
    private void reportChatMessage(String content){
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .saveChatMessage("student",userInfo.avatar,scheduleId,chatGroupId,0,"","", content,getLessonId())
                .compose(RxSchedulers.<BaseResponse>observableIoMain())
                .subscribe(new BaseObserver<BaseResponse>(LiveRoomPresenter.this) {
                    @Override
                    public void onData(BaseResponse baseResponse) {

                    }
                });

    }

    /**
     * Starts at 0, so the first send always passes the 3-second throttle.
     */
    private long lastSendTime;
    private void recordSendTime(){
        lastSendTime = System.currentTimeMillis();
    }
    /**
     * Only messages whose target is this class's group reach the view, and they are added on the
     * view's thread after checking that the activity is still alive. The listener returns true for
     * every message, including those for other targets.
     */
    private RongIMClient.OnReceiveMessageListener createMessageListener(){
        RongIMClient.OnReceiveMessageListener listener = new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(final Message message, int i) {
                if (message.getTargetId().equals(chatGroupId)){
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView.isActivityFinished()){
                                return;
                            }
                            mView.addChat(message,false);
                        }
                    });
                }
                return true;
            }
        };
        return listener;
    }

    /**
     * Builds the RTC event handler. It assigns the main and second uids, renders their views, and
     * feeds lastFrameTime to the slow-net monitor.
     */
    private IRtcEngineEventHandler createRtcHandler(){
        IRtcEngineEventHandler handler = new IRtcEngineEventHandlerEx(){
            @Override
            public void onWarning(int warnCode) {
                super.onWarning(warnCode);
                Log.e("Rtc", "onWarning:"+warnCode);
            }

            @Override public void onError(int err) {
                super.onError(err);
                Log.e("Rtc", "onError:"+err);
                // The engine's description of the error code is shown as a toast.
                String text = rtcEngine.getErrorDescription(err);
                    mView.toast(text);
            }

            @Override public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                Log.e("Rtc", "onJoinChannelSuccess:"+channel+","+uid+","+elapsed);
                // After joining, the encoder is set to 640x480 at 15 fps with bitrate 800 in fixed
                // landscape.
                VideoEncoderConfiguration.ORIENTATION_MODE ori = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                VideoEncoderConfiguration.VideoDimensions dim = new VideoEncoderConfiguration.VideoDimensions(640, 480);
                VideoEncoderConfiguration.FRAME_RATE fr = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                VideoEncoderConfiguration config = new VideoEncoderConfiguration(dim,fr,800,ori);
                rtcEngine.setVideoEncoderConfiguration(config);
            }

            @Override public void onLeaveChannel(RtcStats stats) {
                super.onLeaveChannel(stats);
                Log.e("Rtc", "onLeaveChannel:"+stats);
            }

            @Override
            public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                Log.e("Rtc", "onFirstRemoteVideoDecoded:");
                //第一次接收到远端视频码流
                if( uid == Integer.parseInt(agoraId)) {
                    mainStreamUid = uid;
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView.isActivityFinished()){
                                return;
                            }
                            renderMainVideo(uid);
                            // The placeholder is hidden only when the view is not showing the rest
                            // screen, so a rest keeps covering the video.
                            if (!mView.isShowingRest()){
                                mView.showMainImage("",false);
                            }
                        }
                    });


                }else{
                    secondStreamUid = uid;
                    mView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView.isActivityFinished()){
                                return;
                            }
                            renderSecondVideo(uid);
                            if (!mView.isShowingRest()){
                                mView.showSecondImage(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
                // Only the main stream's first frame counts; it stamps lastFrameTime and hides the
                // slow-net notice at once.
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                Log.e("Rtc", "onFirstRemoteVideoFrame:");
                if (uid == mainStreamUid){
                    lastFrameTime = System.currentTimeMillis();
                    Log.e("showMainImage", "lastFrameTime=" + lastFrameTime);
                    //当教室可以收到视频帧时，隐藏直播彼岸错误提示
                    mView.showSlowNet(false);

                }
            }

            @Override public void onRemoteVideoStats(RemoteVideoStats stats) {
                super.onRemoteVideoStats(stats);
                Log.e("Rtc", "onRemoteVideoStats:"+stats);
            }

            @Override
            public void onRemoteVideoTransportStats(final int uid, final int delay, int lost, int rxKBitRate) {
                super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
                Log.e("Rtc", "onRemoteVideoTransportStats:"+uid+","+delay+","+lost+","+rxKBitRate);
                // The main stream's transport stats are the steady heartbeat for the slow-net
                // monitor. initData is always set here, because joinRoom joins the channel only
                // after startDao has assigned it. The loading image is cleared only while the
                // lesson is not on a rest.
                if (uid == mainStreamUid){
                    lastFrameTime = System.currentTimeMillis();
                    Log.e("showMainImage", "lastFrameTime=" + lastFrameTime);

                    if (initData.chatUserInfo.data==null||!initData.chatUserInfo.data.lessonIsRest) {
                        //主播重新有视频时，隐藏直播加载动画和直播异常提示
                        mView.showMainImage("", false);
                        mView.showSlowNet(false);
                    }
                }else if (uid == secondStreamUid){
                    if (!mView.isShowingRest()){
                        mView.showSecondImage(false);
                    }
                }
            }

            @Override
            public void onRemoteVideoStateChanged(final int uid, int state) {
                super.onRemoteVideoStateChanged(uid, state);
                Log.e("Rtc", "onRemoteVideoStateChanged:"+uid+","+state);
                // Only the second stream reacts: state 1 hides its placeholder unless a rest is
                // showing, state 2 shows it, and every other state and uid is only logged.
                if (state == 1){
                    if (uid == secondStreamUid){
                        if (!mView.isShowingRest()){
                            mView.showSecondImage(false);
                        }
                    }
                }else if (state == 2){
                    if (uid == secondStreamUid){
                        mView.showSecondImage(true);
                    }
                }
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                super.onUserJoined(uid, elapsed);
                Log.e("Rtc", "onUserJoined:"+uid);
                // A main-stream join stamps lastFrameTime, so the stall check counts from the join
                // even before any frame arrives.
                if( uid == Integer.parseInt(agoraId)){
                    mainStreamUid = uid;
                    lastFrameTime = System.currentTimeMillis();
                    Log.e("showMainImage", "lastFrameTime=" + lastFrameTime);

                }else{
                    secondStreamUid = uid;
                }
            }

            // Only logged; a main stream that goes away is detected by the stall check once
            // lastFrameTime stops moving.
            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                Log.e("RtconUserOffline", "onUserOffline:"+uid+","+reason);
            }
        };
        return handler;
    }

    /**
     * Adds a surface for the main stream on the UI thread in fit mode. If the container already
     * has a child, the existing surface is kept even when the uid differs.
     */
    private void renderMainVideo(final int uid) {

        ((Activity)mView).runOnUiThread(new Runnable() {
            @Override public void run() {
                if (mView.isActivityFinished()){
                    return;
                }
                FrameLayout container = mView.getView().mainVideoContainer;
                if (container.getChildCount() >= 1) {
                    return;
                }
                SurfaceView surface = RtcEngine.CreateRendererView(((Activity)mView).getBaseContext());
                container.addView(surface);
                VideoCanvas videoCanvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_FIT, uid);
                rtcEngine.setupRemoteVideo(videoCanvas);
                surface.setTag(uid);
            }
        });

        // Called outside the runnable, so every first-decode of the main stream restarts the
        // monitor, even when the container already had a view.
        startSlowNetMonitor();

    }

    /**
     * Starts a fixed-rate check that first runs 3 s after the call and then every 3 s. Example:
     * with a last frame at t=0, the checks at 3, 6 and 9 s pass, since 9000 is not greater than
     * 9000, and the check at 12 s reports a stall.
     */
    private void startSlowNetMonitor(){
        if( slowNetTimer != null){
            slowNetTimer.cancel();
        }
        slowNetTimer = new Timer();
        TimerTask netCheckTask = new TimerTask() {
            @Override
            public void run() {
                if (mView.isActivityFinished()){
                    return;
                }
                long nowTime = System.currentTimeMillis();
                // A zero lastFrameTime never counts as stalled, because nothing has been received
                // to measure from.
                if (nowTime - lastFrameTime > 9 * 1000 && lastFrameTime != 0) {
                    // While the lesson is live, a stall shows the slow-net notice and the loading
                    // image and hides the end-of-rest view.
                    if(scheduleStatus == 2) {
                        mView.showSlowNet(true);
                        Log.e("showMainImage", "scheduleAtFixedRate--lastFrameTime=" + lastFrameTime + "now -   =    " + (nowTime - lastFrameTime));
                        mView.showMainImage("", true);
                        mView.showRestOver(false);
                    }

                    mView.showSecondImage(true);
                    // When the room is open but the lesson has not started, the start icon
                    // replaces the main video.
                    if (scheduleStatus==1) {


                        mView.showMainImage(getAnswerText(3),true);
                    }
                    // The task cancels itself after reporting a stall, so monitoring resumes only
                    // when renderMainVideo runs again on the next main-stream first decode.
                    this.cancel();
                }else{
                    // Each healthy tick hides the slow-net notice again.
                    mView.showSlowNet(false);
                }


            }
        };
        slowNetTimer.scheduleAtFixedRate(netCheckTask, 3 * 1000, 3 * 1000);
    }

    /**
     * The container's tag records which uid its surface shows. The same uid keeps the existing
     * surface, while a different uid clears it and builds a new surface in hidden mode, which
     * crops to fill.
     */
    private void renderSecondVideo(final int uid) {

        ((Activity)mView).runOnUiThread(new Runnable() {
            @Override public void run() {
                if (mView.isActivityFinished()){
                    return;
                }
                FrameLayout container = mView.getView().secondVideoContainer;
                if (container.getChildCount() >= 1) {
                    if (container.getTag() != null && uid == ((Integer) container.getTag())){
                        return;
                    }
                    container.removeAllViews();
                }
                container.setTag(uid);
                SurfaceView surface = RtcEngine.CreateRendererView(((Activity)mView).getBaseContext());
                container.addView(surface);
                VideoCanvas videoCanvas = new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid);
                rtcEngine.setupRemoteVideo(videoCanvas);
                surface.setTag(uid);
            }
        });
    }
    /**
     * Groups the five results of quitRoom's parallel requests in argument order.
     */
    class EnterData{
        public LiveTokenResult token;
        public LiveUserStatusResult userStatus;
        public LiveRongTokenResult rongToken;
        public LiveDictionaryResult dictionary;
        public HasSignResult hasSign;

        public EnterData(LiveTokenResult token,LiveUserStatusResult userStatus,LiveRongTokenResult rongToken,LiveDictionaryResult dictionary,HasSignResult hasSign){
            this.token = token;
            this.userStatus = userStatus;
            this.rongToken = rongToken;
            this.dictionary = dictionary;
            this.hasSign = hasSign;
        }
    }
    EnterData enterData;
    /**
     * Despite its name, this performs room entry. It shows the loading view and fires five
     * requests on the io scheduler, and zip emits only once all five have succeeded. If any
     * request fails, onData never runs, so no listeners are registered and startDao is never
     * reached.
     */
    @Override
    void quitRoom() {
        mView.showLoading();

        //判断是否重複登录
        Observable<LiveTokenResult> first =  ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getSignalToken(userInfo.ymlId)
                .subscribeOn(Schedulers.io());
        Observable<LiveUserStatusResult> second = ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getUserInChannel(userInfo.ymlId,channelName)
                .subscribeOn(Schedulers.io());
        Observable<LiveRongTokenResult> third = ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getRongToken(userInfo.id,userInfo.name,userInfo.avatar)
                .subscribeOn(Schedulers.io());
        Observable<LiveDictionaryResult> fourth = ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getDictionary("quick_chat_list","false")
                .subscribeOn(Schedulers.io());

        Observable<HasSignResult> fifth = ApiConfig.getInstance().createService(LiveRoomApi.class)
                .hasSignedUp(orderId,scheduleId)
                .subscribeOn(Schedulers.io());

        Observable.zip(first, second, third, fourth, fifth, new Function5<LiveTokenResult, LiveUserStatusResult, LiveRongTokenResult, LiveDictionaryResult, HasSignResult, EnterData>() {


            @Override
            public EnterData apply(LiveTokenResult tokenResult, LiveUserStatusResult userStatusResult, LiveRongTokenResult rongTokenResult, LiveDictionaryResult dictionaryResult, HasSignResult mhasSignResult1) throws Exception {

                return new EnterData(tokenResult,userStatusResult,rongTokenResult,dictionaryResult,mhasSignResult1);
            }

        }).compose(RxSchedulers.<EnterData>observableIoMain()).subscribe(new BaseObserver<EnterData>(this) {
            @Override
            public void onData(EnterData enterData) {
                // Listeners must exist before startDao, because its joinRoom call uses rtcEngine
                // and signalClient and the callbacks fire soon after joining.
                initListeners();
                mView.dissLoading();

                LiveRoomPresenter.this.enterData = enterData;
                tokenResult = enterData.token;
                mView.bindQuickReplyList(enterData.dictionary.data);
                // A null status or any in_channel value other than "true" lets entry continue. For
                // example, "false" goes on to startDao, while "true" means this user is already in
                // the channel elsewhere and the kick dialog is shown instead.
                if (enterData.userStatus == null || !"true".equals(enterData.userStatus.data.in_channel)){

                    startDao();

                }else{
                    mView.showKickDialog();
                }


            }
        });
    }

    /**
     * Groups the three results of startDao's parallel requests.
     */
    class InitData {
        public LiveDictionaryResult dictionary;
        public LiveICourseDetailChildResult courseDetail;
        public ChatUserInfoResult chatUserInfo;
        public InitData(LiveDictionaryResult dictionary,LiveICourseDetailChildResult courseResult,ChatUserInfoResult chatUserInfo){
            this.dictionary = dictionary;
            this.courseDetail = courseResult;
            this.chatUserInfo = chatUserInfo;
        }
    }
    InitData initData;
    /**
     * Loads the display icons, schedule detail and chat user info in parallel, checks that the
     * lesson can still be entered, sets up the view, and then joins the room. If any of the three
     * requests fails, onData does not run and the room is never joined.
     */
    @Override
    public void startDao() {
        Observable<LiveDictionaryResult> first =  ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getDictionary("sys_foe_default_pic","false")
                .subscribeOn(Schedulers.io());
        Observable<LiveICourseDetailChildResult> second =  ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getScheduleDetail(orderId,scheduleId,classId)
                .subscribeOn(Schedulers.io());
        Observable<ChatUserInfoResult> third =  ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getChatUserInfo(orderId,scheduleId)
                .subscribeOn(Schedulers.io());
        Observable.zip(first, second, third, new Function3<LiveDictionaryResult, LiveICourseDetailChildResult,ChatUserInfoResult,InitData>() {


            @Override
            public InitData apply(LiveDictionaryResult dictionaryResult, LiveICourseDetailChildResult liveScheduleListResult,ChatUserInfoResult chatUserInfoResult) throws Exception {
                return new InitData(dictionaryResult,liveScheduleListResult,chatUserInfoResult);
            }


        }).compose(RxSchedulers.<InitData>observableIoMain()).subscribe(new BaseObserver<InitData>(this) {
            @Override
            public void onData(InitData enterData) {

                initData = enterData;
                // Dictionary codes other than the three lesson codes are ignored, and a repeated
                // code keeps its last icon.
                for( LiveDictionaryResult.DataBean bean : initData.dictionary.data){
                    switch(bean.code) {
                        case "lesson_begin":
                            beginIcon = bean.icon;
                            break;
                        case "lesson_over":
                            overIcon = bean.icon;
                            break;
                        case "lesson_break":
                            breakIcon = bean.icon;
                            break;
                    }
                }
                String teacherBigPhoto = null;
                if( initData.courseDetail.data != null &&  initData.courseDetail.data.teacherList != null){
                    for( LiveTeacherEntity entity : initData.courseDetail.data.teacherList){
                        // Looks for the photo of the teacher whose id came from the bundle, before
                        // the teacher ids are refreshed from the course detail further down.
                        if ( teacherId.equals(entity.teacherId)){
                            teacherBigPhoto = entity.teacherBigPhoto;
                            break;
                        }
                    }
                }
                if( !TextUtils.isEmpty(teacherBigPhoto)){
                    // A URL that ends in GIF, in any case, goes through loadImageArgb8888; any
                    // other URL goes through loadImage.
                    if (teacherBigPhoto.toUpperCase().endsWith("GIF")){
                        GlideImageLoader.loadImageArgb8888((Context) mView,teacherBigPhoto, mView.getView().teacherPhotoView);
                    }else{
                        GlideImageLoader.loadImage(mView, teacherBigPhoto, mView.getView().teacherPhotoView);
                    }

                }
                mView.showSecondImage(true);
                // Without schedule data the server's message is shown and the screen quits, before
                // any channel is joined.
                if (initData.courseDetail.data == null) {
                    mView.toast(initData.courseDetail.msg);
                    mView.quit();
                    return;
                }
                scheduleStatus = initData.courseDetail.data.scheduleStatus;
                // A status of 3 or more means the lesson is over, so the room is not entered.
                if (scheduleStatus > 2) {
                    mView.toast("直播已结束");
                    mView.quit();
                    return;
                }
                scheduleStartTime = initData.courseDetail.data.scheduleStartTime2;
                // Both times are parsed from server-formatted strings, so the countdown below does
                // not depend on the device clock.
                serverTime = DateUtils.parseDateTime(enterData.dictionary.timestamp).getTime();
                scheduleStartMillis = DateUtils.parseDateTime(scheduleStartTime).getTime();
                loadTime = System.currentTimeMillis();
                // Only an open room that has not started gets the countdown and, when signing is
                // required and the sign-up data is "0", the sign prompt.
                if (initData.courseDetail != null && 1==scheduleStatus) {
                    startProgressBar();
                    if (needSign) {
                        if ("0".equals(LiveRoomPresenter.this.enterData.hasSign.data)) {
                            mView.showSign();
                        }
                    }
                }
                // When the lesson is already on a rest, the rest screen starts from lastRestTime;
                // otherwise the start icon covers the main video until a stream arrives.
                if (initData.chatUserInfo.data!=null&&initData.chatUserInfo.data.lessonIsRest){
                    mView.showRest(initData.chatUserInfo.data.lastRestTime,breakIcon);
                }else {
                    mView.showMainImage(beginIcon, true);
                }
                needEvaluate = initData.courseDetail.data.lesson.needEvaluate;
                // joinRoom runs before lessonId, agoraId and the teacher ids are refreshed below,
                // so RTC callbacks that arrive early compare against the bundle's agoraId.
                joinRoom();

                serverTime = DateUtils.parseDateTime(enterData.dictionary.timestamp).getTime();
                courseDetail = initData.courseDetail.data;
                if (courseDetail != null){
                    lessonId = courseDetail.lessonId;
                    agoraId= courseDetail.agoraId;
                    needEvaluate = courseDetail.lesson.needEvaluate;
                    needSign = false;
                    if (courseDetail.teacherList != null)
                    for (LiveTeacherEntity entity : courseDetail.teacherList){
                        // Type 2 marks the assistant and type 1 the main teacher, and a later
                        // entry of the same type overwrites an earlier one.
                        if (entity.teacherType == 2){
                            assistTeacherName = entity.teacherName;
                            assistTeacherId = entity.teacherId;
                        }else if (entity.teacherType == 1){
                            teacherName = entity.teacherName;
                            teacherId = entity.teacherId;
                        }
                    }
                    scheduleStartTime = courseDetail.scheduleStartTime2;

                }
                reportEnter();
                // The last argument is the number of seconds until the start. Example: a start at
                // 10:00:00 with server time 09:58:30 gives 90, and a lesson that has already
                // started gives a negative number.
                LiveEventReporter.reportEnterSchedule(lessonId,courseDetail.lessonName,scheduleId,courseDetail.scheduleName,scheduleIndex,courseDetail.lessonTypeDesc,courseDetail.lessonSubjectDesc,enterFrom,(int)((scheduleStartMillis - serverTime ) / 1000));

            }
        });

    }

    /**
     * Tells the server this order has entered the schedule; the response is ignored.
     */
    private void reportEnter(){
        ApiConfig.getInstance().createService(LiveRoomApi.class)
                .joinClass(orderId,scheduleId)
                .compose(RxSchedulers.<BaseResponse>observableIoMain())
                .subscribe(new BaseObserver<BaseResponse>(LiveRoomPresenter.this) {
                    @Override
                    public void onData(BaseResponse baseResponse) {
                    }
                });
    }
    /**
     * Shows a countdown only when a start time exists and lies more than one second ahead in
     * server time. Example: 90000 ms ahead calls setDao(90000), while a start already passed gives
     * a negative value and shows nothing.
     */
    private void startProgressBar () {
        if (TextUtils.isEmpty(scheduleStartTime)){
            return;
        }
        long ahedTime =  scheduleStartMillis - serverTime;
        if (ahedTime > 1000){
            mView.setDao(ahedTime);
        }

    }

    /**
     * Joins the video channel named after the schedule, logs in to signaling (channel join follows
     * in onLoginSuccess), sets the chat identity and mutes group notifications, then connects
     * chat.
     */
    @Override
    void joinRoom() {
        //加入音视频频道并登录信令
        rtcEngine.joinChannel(null, channelName, "", (int) Long.parseLong(userInfo.ymlId));
        signalClient.login2(DoubleTeacherInit.getInstance().getAppId(),userInfo.ymlId,"_no_need_token", 0, "", 30, 15);

        // Uri.parse needs a non-null avatar string.
        rongUser = new UserInfo(userInfo.id, userInfo.name, Uri.parse(userInfo.avatar));
        RongIM.getInstance().setCurrentUserInfo(rongUser);
        RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, chatGroupId, Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, null);
        connectChatIfReady();
    }



    /**
     * Despite its name, this performs the exit teardown. It reports attendance first, then
     * releases RTC, timers, signaling and chat in that order, and it clears the RongIM static
     * listeners last.
     */
    @Override
    void resumeClass() {
        if (loadTime!=0) {
            // Attendance is the number of whole seconds since startDao handled its data; for
            // example, 95500 ms gives 95.
            int attendTime = (int)((System.currentTimeMillis() - loadTime ) / 1000);
            String status ;
            switch(scheduleStatus) {
                case 1:
                    status = "教室开放中";
                    break;
                case 2:
                    status = "直播进行中";
                    break;
                default:
                    status = "直播已结束";
            }
            // The ended flag is true once scheduleStatus has reached 3, either from the server or
            // from a class-over signal.
            LiveEventReporter.reportQuitBroadcast(lessonId,courseDetail.lessonName,scheduleId,courseDetail.scheduleName,scheduleIndex,attendTime,scheduleStatus>=3? true:false,evaluateFlag,status);
        }
        // The delegate is cleared before leaving the channel, so the leave and any late events no
        // longer reach this presenter or its view.
        RtcEventDispatcher.getInstance().setDelegate(null);
        if (slowNetTimer != null){
            slowNetTimer.cancel();
        }
        // The answer timer is cancelled but left non-null.
        if (answerTimer != null){
            answerTimer.cancel();
        }
        if (rtcEngine != null){
            rtcEngine.leaveChannel();
        }
        if (signalClient != null){
            // Leave and logout are sent only after a successful login, while the callback is unset
            // either way.
            if (loginSucceeded){
                leaving = true;
                signalClient.channelLeave(channelName);
                signalClient.logout();
            }
            signalClient.callbackSet(null);
        }
        if (chatJoined){
            DoubleTeacherInit.getInstance().queryAvatar(this,chatGroupId,scheduleId,lessonId);
        }
        if (rongConnected){
            logoutRong();
        }
        RongIM.getInstance().setOnReceiveMessageListener(null);
        RongIM.setConnectionStatusListener(null);
    }

    /**
     * Mutes all remote audio.
     */
    @Override
    public void startSignIn(){
        rtcEngine.muteAllRemoteAudioStreams(true);
    }

    /**
     * With an engine in place this only unmutes remote audio. A null engine means initListeners
     * never ran, because entry failed, so the whole entry sequence restarts from initData.
     */
    @Override
    public void reconnect() {
        if (rtcEngine != null){
            rtcEngine.muteAllRemoteAudioStreams(false);
        }else{
            initData();
        }

    }

    /**
     * Refuses to send until the chat group has been joined, ignores null or blank text, and
     * throttles sends to one every 3 s. Example: a success at t=0 blocks a send at 2.5 s and
     * allows one at exactly 3 s, since 3000 is not less than 3000. Failed sends never update
     * lastSendTime.
     */
    @Override
    public void sendChatMessage(String text) {
        if (!chatJoined){
            mView.toast("聊天室连接中，请稍后再试~");
            return;
        }
        if (text == null || TextUtils.isEmpty(text.trim())){
            return;
        }
        if (System.currentTimeMillis() - lastSendTime < 3 * 1000){
            mView.toast("你发的太快啦~");
            return;
        }
        TextMessage textMessage = TextMessage.obtain(text);
        ChatExtraEntity extra = new ChatExtraEntity();
        extra.identifierKey = "student";
        // The sender name in the extra is the display name from getLessonId, the same name used in
        // the server mirror and the welcome message.
        extra.senderName = getLessonId();
        textMessage.setExtra(JsonUtils.toJson2(extra));
        Message msg = Message.obtain(chatGroupId, Conversation.ConversationType.GROUP, textMessage);
        RongIM.getInstance().sendMessage(msg, null, null, sendCallback);

    }

    /**
     * Stores the value only.
     */
    @Override
    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    /**
     * Ignores empty text and sends one peer signaling message to each teacher in the course detail
     * list, addressed by teacherId. It needs initData with schedule data and a non-null teacher
     * list.
     */
    public void sendInstantMessageToTeachers(String text){
        if (TextUtils.isEmpty(text)){
            return;
        }
        for (LiveTeacherEntity teacher : initData.courseDetail.data.teacherList){
            signalClient.messageInstantSend(teacher.teacherId,0,text,"");
            Log.e("rtc-agoraAPI", "messageInstantSend---"+teacher.teacherId+","+text);

        }
    }

    /**
     * Builds the signaling callback. Only a few events change state: a successful login joins the
     * channel, one logout code shows the kicked dialog, and channel messages drive the quiz, rest
     * and class flow. The other events are logged or empty.
     */
    private IAgoraAPI.ICallBack createSignalCallback(){
        IAgoraAPI.ICallBack listener = new IAgoraAPI.ICallBack(){
            @Override public void onReconnecting(int i) {
                Log.e("rtc-agoraAPI", "onReconnecting---"+i);
            }

            @Override public void onReconnected(int i) {
                Log.e("rtc-agoraAPI", "onReconnected---"+i);
            }

            @Override public void onError(String s, int i, String s1) {
                Log.e("rtc-agoraAPI", "onError---"+s+","+i+","+s1);
            }

            @Override public void onLoginSuccess(int i, int i1) {
                Log.e("rtc-agoraAPI", "onLoginSuccess---"+i+","+i1);
                // Joining the channel has to wait for login, so it happens here instead of in
                // joinRoom.
                loginSucceeded = true;
                signalClient.channelJoin(channelName);
            }

            @Override public void onLogout(int i) {
                Log.e("rtc-agoraAPI", "onLogout---"+i);
                // Only logout code 103 shows the kicked dialog; every other code is only logged.
                if (i == 103){
                    mView.showDeKickedDialog();
                }
            }

            @Override public void onLoginFailed(int i) {
                Log.e("rtc-agoraAPI", "onLoginFailed---"+i);
            }

            @Override public void onChannelJoined(String s) {
                Log.e("rtc-agoraAPI", "onChannelJoined---"+s);
            }

            @Override public void onChannelJoinFailed(String s, int i) {
                Log.e("rtc-agoraAPI", "onChannelJoinFailed---"+s+","+i);
            }

            @Override public void onChannelLeaved(String s, int i) {
                Log.e("rtc-agoraAPI", "onChannelLeaved---"+s+","+i);
            }

            @Override public void onChannelUserJoined(String s, int i) {
                Log.e("rtc-agoraAPI", "onChannelUserJoined---"+s+","+i);
                s.equals(teacherId);
            }

            @Override public void onChannelUserLeaved(String s, int i) {
                Log.e("rtc-agoraAPI", "onChannelUserLeaved---"+s+","+i);
            }

            @Override public void onChannelUserList(String[] strings, int[] ints) {
                Log.e("rtc-agoraAPI", "onChannelUserList---"+strings+","+ints);
            }

            @Override public void onChannelQueryUserNumResult(String s, int i, int i1) {
                Log.e("rtc-agoraAPI", "onChannelQueryUserNumResult---"+s+","+i+","+i1);
            }

            @Override public void onChannelQueryUserIsIn(String s, String s1, int i) {
                Log.e("rtc-agoraAPI", "onChannelQueryUserIsIn---"+s+","+s1+","+i);
            }

            @Override public void onMessageSendError(String messageId, int ecode) {

                Log.e("rtc-agoraAPI", "onMessageSendError---"+messageId+","+ecode);
            }

            @Override public void onMessageSendSuccess(String messageId) {

                Log.e("rtc-agoraAPI", "onMessageSendSuccess---"+messageId);
            }

            @Override public void onMessageInstantReceive(String account, int uid, final String msg) {
                Log.e("rtc-agoraAPI", "onMessageInstantReceive---"+account+","+uid+","+msg);

            }

            // Every channel message is JSON with a type. If the first parse fails, the second
            // model supplies only the type, so branches that read model.content depend on the
            // first parse succeeding. Unknown types fall through the switch with no effect.
            @Override public void onMessageChannelReceive(String channelID, String account, int uid, final String msg) {
                Log.e("rtc-agoraAPI", "onMessageChannelReceive---"+channelID+","+account+","+uid+","+msg);
                if (TextUtils.isEmpty(msg)) return;

                XinlingModel model = null;
                XinlingModel2 model2 = null;
                JsonObject obj = new JsonObject();
                String type ;
                model = JsonUtils.fromJson4(msg,XinlingModel.class);
                if (model != null) {
                    type = model.type;
                }else {
                    model2 = JsonUtils.fromJson4(msg,XinlingModel2.class);
                    type = model2.type;
                }

                switch(type) {
                    //发布题目
                    case "quizzes":
                        // The question is stored before any UI work, so both setCourseName and the
                        // timeout read this exact object.
                        currentQuestion = JsonUtils.fromJson4(model.content.toString(), XinlingQuestionEndity.class);
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                mView.showOptions(currentQuestion);
                            }
                        });
                        // The receipt is sent right away, separately from any answer, so teachers
                        // learn the question arrived.
                        sendReceipt();
                        if (answerTimer != null){
                            answerTimer.cancel();
                        }
                        // A new quiz replaces any running timeout. Example: a quiz at t=0 that is
                        // left unanswered has its timeout check run at t=120 s.
                        answerTimer = new Timer();
                        answerTimeoutTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                mView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView.isActivityFinished()){
                                            return;
                                        }
                                        // A timeout counts as unanswered only if the options are
                                        // still showing when it fires.
                                        if (mView.getView().optionsLayout.getVisibility() == View.VISIBLE) {
                                            mView.showAnswerResult(3);
                                            LiveEventReporter.reportSubmitInteractItem(lessonId,courseDetail.lessonName,courseDetail.scheduleId,courseDetail.scheduleName,currentQuestion.index+1,currentQuestion.id,"未作答");
                                        }
                                    }
                                });
                            }
                        };
                        answerTimer.schedule(answerTimeoutTask, answerTimeoutMillis);
                        break;
                    //结束答题
                    case "end-quizzes":
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                mView.showForbid2(false);
                                // Ending the quiz marks the question as unanswered only if the
                                // student has not closed the options.
                                if (mView.getView().optionsLayout.getVisibility() == View.VISIBLE) {
                                    mView.showAnswerResult(3);
                                    LiveEventReporter.reportSubmitInteractItem(lessonId,courseDetail.lessonName,courseDetail.scheduleId,courseDetail.scheduleName,currentQuestion.index+1,currentQuestion.id,"未作答");
                                }
                            }
                        });
                        break;
                    //休息
                    case "rest":
                        // Setting lessonIsRest stops the main stream's transport stats from
                        // clearing the main image while the rest is shown.
                        if (initData.chatUserInfo.data!=null) {
                            initData.chatUserInfo.data.lessonIsRest = true;
                        }
                        final XinlingRestEntity restEntity = JsonUtils.fromJson4(model.content.toString(),XinlingRestEntity.class);
                        if (restEntity != null && !TextUtils.isEmpty(restEntity.duration)){
                            mView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView.isActivityFinished()){
                                        return;
                                    }
                                    // The duration is in minutes and is converted to seconds; for
                                    // example, "10" becomes 600. Only a non-empty duration shows
                                    // the rest screen, and a non-numeric duration throws.
                                    mView.showRest(Integer.parseInt(restEntity.duration) * 60, breakIcon);
                                }
                            });

                        }
                        break;
                    case "finish-rest":
                        // Unlike the other branches, this view call runs directly on the signaling
                        // callback thread without going through post.
                        mView.showRestOver(true);
                        if ( initData.chatUserInfo.data!=null) {
                            initData.chatUserInfo.data.lessonIsRest = false;
                        }
                        break;
                    case "class-start":
                        // The status changes at once on the callback thread, so the slow-net check
                        // treats the lesson as live from its next tick.
                        scheduleStatus = 2;
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                mView.stopDao();
                            }
                        });
                        break;
                    case "class-over":
                        // Status 3 marks the exit report as ended. The view then shows the
                        // evaluation if needEvaluate is "1", and the ending screen otherwise.
                        scheduleStatus = 3;
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                if ("1".equals(needEvaluate)) {
                                    LiveEventReporter.reportPopScheduleComment(lessonId,courseDetail.lessonName,scheduleId,courseDetail.scheduleName,scheduleIndex);
                                    mView.showMarkView();
                                }else {
                                    mView.showEnding();
                                }
                            }
                        });

                        break;
                    case "camera-on":
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                // Camera on and camera off only mute or unmute the second stream's
                                // video; the main stream is never affected.
                                rtcEngine.muteRemoteVideoStream(secondStreamUid,false);
                            }
                        });

                        break;
                    case "camera-off":
                        mView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mView.isActivityFinished()){
                                    return;
                                }
                                rtcEngine.muteRemoteVideoStream(secondStreamUid,true);
                            }
                        });

                        break;


                    }

            }

            @Override
            public void onInviteReceived(String channelID, String account, final int uid, final String extra) {
            }

            @Override
            public void onInviteReceivedByPeer(String channelID, String account, int uid) {
            }

            @Override
            public void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra) {
            }

            @Override
            public void onInviteRefusedByPeer(String channelID, String account, int uid, String extra) {
            }

            @Override
            public void onInviteFailed(String channelID, String account, int uid, int ecode, String extra) {
            }

            @Override public void onInviteEndByPeer(String channelID, String account, int uid, String extra) {
            }
            @Override
            public void onInviteEndByMyself(String channelID, String account, int uid) {
            }
            @Override public void onInviteMsg(String a, String b, int c, String d, String e, String f) {
            }

            @Override public void onMsg(String account, String uri, String msg) {
                Log.e("rtc-agoraAPI", "onMsg---"+account+","+uri+","+msg);
            }
            @Override
            public void onMessageAppReceived(String msg) {
                Log.e("rtc-agoraAPI", "onMessageAppReceived---"+msg);
            }

            @Override
            public void onInvokeRet(String error, String account, String data) {
            }

            @Override public void onDbg(String a, byte[] data) {
            }

            @Override public void onLog(String txt) {
            }

            @Override public void onBCCall_result(String name, String result, String extra) {
            }

            @Override
            public void onChannelAttrUpdated(String channelID, String name, String value, String action) {
            }



            @Override
            public void onMessageSendProgress(String messageID, String result, String errorCode, String extra) {
            }



            @Override public void onQueryUserStatusResult(String name, String status) {
            }



            @Override public void onUserAttrResult(String account, String name, String value) {
            }

            @Override public void onUserAttrAllResult(String account, String value) {
            }
        };
        return listener;
    }

    /**
     回执格式
     {
         "type":"receipt",
         "content":{
             "index":3 //同题目一致
         }
     }
     **/
    private void sendReceipt(){
        // The receipt carries the question's index, so teachers can match it to the quiz they
        // published.
        XinlingModel model = new XinlingModel();
        model.type = "receipt";
        model.content = new JsonObject();
        model.content.addProperty("index",currentQuestion.index);
        sendInstantMessageToTeachers(JsonUtils.toJson2(model));
    }



    /**
     * Connects only when the current process name equals the package name, so other processes of
     * the app never open a chat connection. An incorrect token or a connect error is only logged,
     * which leaves chatJoined false and sending refused.
     */
    private void connectRongIM(Context context, String token) {
        if (context.getApplicationInfo().packageName.equals(ProcessUtils.getCurrentProcessName(context.getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {


                @Override
                public void onSuccess(String userId) {
                    onConnectSuccess(userId);
                }

                @Override
                public void onTokenIncorrect() {
                    Log.d("rongyun-connect", "--onTokenIncorrect");
                }


                public void onConnectSuccess(String userId) {

                    // The connected flag is set before joining, so teardown logs out of RongIM
                    // even if the group join fails.
                    rongConnected = true;
                    Log.d("rongyun-connect", "--onSuccess" + userId);
                    joinChatRoom();

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("rongyun-connect", "--onError" + errorCode);
                }


            });
        }
    }

    /**
     * Registers as a group member on the server and asks for the group's ban status in parallel.
     * Both requests must succeed before chatJoined turns true and the welcome message appears.
     */
    private void joinChatRoom() {
        Observable<BaseResponse> first =  ApiConfig.getInstance().createService(LiveRoomApi.class)
                .joinChatGroup("student", userInfo.avatar,scheduleId,orderId)
                .subscribeOn(Schedulers.io());

        Observable<QueryBanResult> second = ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getGroupBanStatus(scheduleId,orderId,chatGroupId)
                .subscribeOn(Schedulers.io());

        Observable.zip(first, second, new BiFunction<BaseResponse,QueryBanResult,ChatJoinData>() {
            @Override
            public ChatJoinData apply(BaseResponse baseResponse, QueryBanResult queryBanResult) throws Exception {
                return new ChatJoinData(baseResponse,queryBanResult);
            }
        })
                .compose(RxSchedulers.<ChatJoinData>observableIoMain())
                .subscribe(new BaseObserver<ChatJoinData>(this) {
                    @Override
                    public void onData(ChatJoinData baseResponse) {
                        Log.d("rongyun-joinChatRoom", "--onSuccess");
                        chatJoined = true;
                        mView.addChat(buildWelcomeMessage(),true);
                        // A hasBan value of 1 shows the muted state at once.
                        if (baseResponse.banResult.data!=null&&baseResponse.banResult.data.hasBan==1) {
                            mView.showForbid(true);
                        }
                    }
                });

    }

    /**
     * Builds a local welcome message attributed to the assistant, naming the student by
     * getLessonId. It is only added to the view and never sent.
     */
    private Message buildWelcomeMessage(){
        TextMessage welcomeMsg = TextMessage.obtain("欢迎"+getLessonId()+"同学进入教室。");
        ChatExtraEntity extra = new ChatExtraEntity();
        extra.identifierKey = "assistant";
        extra.senderName = assistTeacherName;
        welcomeMsg.setExtra(JsonUtils.toJson2(extra));
        return Message.obtain(chatGroupId, Conversation.ConversationType.GROUP, welcomeMsg);
    }

    class ChatJoinData{
        public BaseResponse response;
        public QueryBanResult banResult;
        public ChatJoinData(BaseResponse response,QueryBanResult banResult){
            this.response = response;
            this.banResult = banResult;
        }
    }

    /**
     * enterData must already be set by quitRoom's success handler, because the chat token is read
     * from its rongToken result.
     */
    public void connectChatIfReady(){
        if (userInfo != null){
            String token = enterData.rongToken.data.token;
            connectRongIM(((Activity)mView).getApplication(), token);
        }
    }

    public void logoutRong(){
        RongIM.getInstance().logout();
    }

    /**
     * Despite its name, the value is stored in evaluateFlag, which is sent only as the evaluate
     * flag in the exit report.
     */
    @Override
    public void setShowingRest(boolean rest) {
        evaluateFlag = rest;
    }

    @Override
    public LiveICourseDetailChildEntity  getCourseDetail() {
        return courseDetail;
    }

    /**
     * Despite its name, this returns a display name. Clients other than students use the chat info
     * name when it is present, and every other case falls back to the user's own name. It reads
     * initData, so it needs startDao's data.
     */
    @Override
    public String getLessonId(){
        if (UserSession.getClientType() != UserSession.UserRole.STUDENT && initData.chatUserInfo.data!=null&&!TextUtils.isEmpty(initData.chatUserInfo.data.name)){
            return initData.chatUserInfo.data.name;
        }
        return userInfo.name;
    }

}
