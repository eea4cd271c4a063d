/*
 * Connects the main player presenter to the RTC engine shared through DoubleTeacherInit. initData
 * fetches the engine and registers an event handler, onAttached2 unregisters that same handler,
 * and joinChannel asks the engine to join the named channel. initData must run before the other
 * two, because it is the only place that sets engine and eventHandler.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.mainplayer;

import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.IRtcEngineEventHandlerEx;
import io.agora.rtc.RtcEngine;

public class MainPlayerPresenter extends MainPlayerContract.BaseMainPlayerPresenter<MainPlayerContract.MainPlayerView> {
    RtcEngine engine;
    IRtcEngineEventHandler eventHandler;

    @Override
    public void initData() {
        engine = DoubleTeacherInit.getInstance().getRtcEngine();
        eventHandler = createEventHandler();
        engine.addHandler(eventHandler);
    }

    @Override
    protected void onAttached2() {
        super.onAttached2();
        // The fragment is destroyed: the shared engine lets go of this presenter's handler.
        engine.removeHandler(eventHandler);
    }


    private  IRtcEngineEventHandler createEventHandler(){
        return new IRtcEngineEventHandlerEx() {
            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
            }
        };
    }

    @Override
    public void joinChannel(String channelName) {
        // Joins with a null token, null optional info and uid 0; in the Agora SDK, uid 0 lets the
        // engine assign a uid.
        engine.joinChannel(null,channelName,null,0);
    }
}
