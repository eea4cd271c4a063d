/*
 * Stand-in for Agora's live-video engine (io.agora.rtc), an outside service and renderer that no
 * registry serves and that is not rebuilt. Joining a channel succeeds in this process and leaving
 * it is reported; no remote user ever joins, so no remote video is drawn.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class RtcEngine {
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private long joinedAt;

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        if (handler != null) engine.handlers.add(handler);
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Returns 0 and applies nothing in this stub, unlike Agora's engine, which sets the channel
     * mode; the setting calls below likewise only return fixed values.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public boolean enableWebSdkInteroperability(boolean enabled) {
        return true;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public String getErrorDescription(int error) {
        return "error " + error;
    }

    /**
     * In this stub the join always succeeds, with elapsed 0 and no token check, unlike Agora's,
     * which can fail.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int uid) {
        channel = channelName;
        joinedAt = System.currentTimeMillis();
        main.post(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler handler : new ArrayList<>(handlers)) handler.onJoinChannelSuccess(channelName, uid, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        channel = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (IRtcEngineEventHandler handler : new ArrayList<>(handlers)) handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }
}
