/*
 * Sets up the live-class SDKs once per process and hands them out through a lazily created
 * singleton. init must run first. It picks keys for the current API environment and saves the
 * user's role and info into UserSession. It then creates the RtcEngine with a local handler and
 * RtcEventDispatcher attached, and starts the signalling client and RongIM. Callers then read the
 * engine, the signalling client and the app id through the getters, and receive engine events by
 * setting RtcEventDispatcher's delegate.
 */
package com.elrira.yuwen.double_teacher_live.init;

import android.content.Context;
import android.util.Log;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.net.ServerConfig;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.util.ImagePreviewHelper;
import com.elrira.yuwen.livelibrary.common.LiveConstants;
import com.elrira.yuwen.livelibrary.common.UserSession;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;

import app.teacher.code.base.BasePresenter;
import app.teacher.code.datasource.entity.BaseResponse;

import io.agora.AgoraAPIOnlySignal;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandlerEx;
import io.agora.rtc.RtcEngine;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

public class DoubleTeacherInit {
    private static final String TAG = "DoubleTeacherInit";
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DoubleTeacherInit instance;
    private RtcEngine rtcEngine;
    private IRtcEngineEventHandler rtcEventHandler;
    private AgoraAPIOnlySignal agoraSignal;
    private String appId = "";
    private String rongAppKey = "";
    public String liveId = "";

    public static DoubleTeacherInit getInstance() {
        if (instance == null) {
            synchronized (DoubleTeacherInit.class) {
                if (instance == null) {
                    instance = new DoubleTeacherInit();
                }
            }
        }
        return instance;
    }

    public Context context;

    LiveUserInfo userInfo;

    public void init(Context context, UserSession.UserRole role, LiveUserInfo userInfo, String distinctId) {
        // Both keys follow ServerConfig's environment: DEBUG selects the debug values, and any
        // other environment selects the release ones. appId must be set here, before
        // RtcEngine.create and AgoraAPIOnlySignal.getInstance read it below.
        appId = ServerConfig.getApiEnv() == ServerConfig.ApiEnv.DEBUG ? "YOUR_AGORA_APP_ID_DEBUG" : "YOUR_AGORA_APP_ID_RELEASE";
        rongAppKey = ServerConfig.getApiEnv() == ServerConfig.ApiEnv.DEBUG ? "YOUR_RONG_APP_KEY_DEBUG" : "YOUR_RONG_APP_KEY_RELEASE";
        // context is stored before setUserInfo runs, because setUserInfo passes it to
        // UserSession.saveUserInfo.
        this.context = context;
        UserSession.setClientType(role);
        setUserInfo(userInfo);
        // Builds the handler before RtcEngine.create, so the engine is given a non-null handler.
        initRtcEventHandler();
        LiveConstants.distinctId = distinctId;
        // Fills BaseApplication's context only when none is set, leaving an existing one in place.
        if (BaseApplication.getContext() == null) {
            BaseApplication.context = context;
        }
        com.previewlibrary.c.a().a(new ImagePreviewHelper());
        try {
            //Creates RtcEngine instance
            //参数1：给定的Context
            //参数2：声网AppID（在RTC注册时分配的）
            //Rvent回调事件Handler（主要是你未来想要通过SDK从声网服务器获取哪些事件的通知）
            rtcEngine = RtcEngine.create(context, appId, rtcEventHandler);
            // The engine is set to the live broadcasting profile, with video and web SDK
            // interoperability enabled.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.setClientRole(2);
            rtcEngine.enableVideo();
            rtcEngine.enableWebSdkInteroperability(true);
            // Adds the dispatcher as a second handler, so events reach both rtcEventHandler and
            // whatever delegate the dispatcher holds.
            rtcEngine.addHandler(RtcEventDispatcher.getInstance());
            agoraSignal = AgoraAPIOnlySignal.getInstance(context, appId);
            RongIM.init(context, rongAppKey);
            RongIM.getInstance().setMessageAttachedUserInfo(true);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void initRtcEventHandler() {
        // Its overrides only call the base implementations; app-level handling of events goes
        // through RtcEventDispatcher.
        rtcEventHandler = new IRtcEngineEventHandlerEx() {
            @Override
            public void onWarning(int warn) {
                super.onWarning(warn);
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
            }
        };
    }

    /**
     * Releases the signalling client. The null check covers a call before init, or after an init
     * that failed before the client was created.
     */
    public void destroy() {
        if (agoraSignal != null) {
            agoraSignal.destroy();
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public IRtcEngineEventHandler getRtcEventHandler() {
        return rtcEventHandler;
    }

    public AgoraAPIOnlySignal getAgoraSignal() {
        return agoraSignal;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the role saved in UserSession, or null if reading it throws.
     */
    public UserSession.UserRole getLiveConfig() {
        UserSession.UserRole role = null;
        try {
            role = UserSession.getClientType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return role;
    }

    /**
     * Reads from UserSession rather than the userInfo field, so it returns whatever was last saved
     * there.
     */
    public LiveUserInfo getUserInfo() {
        return UserSession.getUserInfo();
    }

    /**
     * Depends on context already being assigned: saveUserInfo receives this.context, which is null
     * until init sets it.
     */
    public void setUserInfo(LiveUserInfo userInfo) {
        this.userInfo = userInfo;
        UserSession.saveUserInfo(context, userInfo);
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * 发送头像接口请求，结果不做处理
     */
    public void queryAvatar(BasePresenter basePresenter, String chatGroupId, String scheduleId,  String lessonId) {
        // Sends the current user's avatar, together with the chat group, schedule and lesson ids,
        // through roomApi.quitChatGroup. The request runs on the IO scheduler and delivers results
        // on the main thread. getUserInfo must return non-null here, because its avatar is read
        // directly.
        LiveRoomApi roomApi = ApiConfig.getInstance().createService(LiveRoomApi.class);
        roomApi.quitChatGroup(getUserInfo().avatar, chatGroupId, scheduleId, lessonId)
                .compose(RxSchedulers.observableIoMain())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse result) {
                        handleResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleResponse(BaseResponse responseResult) {

    }
}
