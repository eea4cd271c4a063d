/*
 * Pairs an empty view interface for the main player screen with a presenter base whose subclasses
 * must join a channel by name.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.mainplayer;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;

public interface MainPlayerContract {
    interface MainPlayerView extends BaseView {

    }

    abstract class BaseMainPlayerPresenter<V> extends BasePresenter<V> {
        public abstract void joinChannel(String channelName);
    }
}
