/*
 * Process-wide relay for RTC engine events. DoubleTeacherInit adds the singleton to the engine as
 * a handler, and any consumer installs itself with setDelegate. Ten callbacks are forwarded
 * unchanged to the current delegate, and are dropped while no delegate is set. Callbacks not
 * overridden here fall through to the base class.
 */
package com.elrira.yuwen.double_teacher_live.init;

import io.agora.rtc.IRtcEngineEventHandler;

public class RtcEventDispatcher extends IRtcEngineEventHandler {

    /**
     * volatile makes the double-checked lock in getInstance hold up when several threads make the
     * first call at once.
     */
    private static volatile RtcEventDispatcher instance;

    /**
     * Private, so getInstance is the only way to obtain the single instance.
     */
    private RtcEventDispatcher() {

    }

    public static RtcEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (RtcEventDispatcher.class) {
                if (instance == null) {
                    instance = new RtcEventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Only one delegate is held: setting another replaces it, and setting null stops forwarding.
     */
    IRtcEngineEventHandler delegate;


    public void setDelegate(IRtcEngineEventHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onWarning(int warn) {
        // Each override reads delegate when the callback fires, so a swap takes effect from the
        // next event.
        if (delegate != null) {
            delegate.onWarning(warn);
        }
    }

    @Override
    public void onError(int err) {
        if (delegate != null) {
            delegate.onError(err);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        if (delegate != null) {
            delegate.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        if (delegate != null) {
            delegate.onLeaveChannel(stats);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        if (delegate != null) {
            delegate.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
        if (delegate != null) {
            delegate.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        if (delegate != null) {
            delegate.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
        if (delegate != null) {
            delegate.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state) {
        if (delegate != null) {
            delegate.onRemoteVideoStateChanged(uid, state);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        if (delegate != null) {
            delegate.onUserJoined(uid, elapsed);
        }
    }

}
