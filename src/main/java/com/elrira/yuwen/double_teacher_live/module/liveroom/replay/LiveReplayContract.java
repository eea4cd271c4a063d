/*
 * Declares the two sides of the replay screen: ReplayUi lists what the presenter may ask of the
 * screen, and ReplayPresenter lists what the screen asks of the presenter.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.replay;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.binding.ReplayBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatHistoryResult;

import io.rong.imlib.model.Message;

import java.util.List;

public interface LiveReplayContract {

    interface ReplayUi extends BaseView {

        void quit();

        void addChat(Message message);

        void addChatList(List<Message> messages);

        void showNewMsg();

        void bindData(List<ChatHistoryResult.DataBean> chatHistoryList);

        void play(String url);

        void pausePlay();

        void resumePlay();

        void showReConnectDialog();

        void showFlowDialog();

        void dissReConnectDialog();

        void dissFlowDialog();

        /**
         * Milliseconds, as the activity divides by 1000 when reporting.
         */
        long getVideoPosition();

        Bundle getBundle();

        ReplayBinding getView();
    }

    /**
     * Times here are in milliseconds. The screen replaces its chat with getChatMessages after a
     * seekbar jump and passes other progress to seekTo. It treats an empty getPlayUrl as not yet
     * loaded and calls initData.
     */
    abstract class ReplayPresenter<V> extends BasePresenter<V> {
        public abstract void setFlowAllowed(boolean isAllowed);

        public abstract void seekTo(long timeInMillis);

        public abstract void fetchChatHistory();

        public abstract void onNetworkChanged();

        public abstract boolean isWifiConnected();

        public abstract String getPlayUrl();

        public abstract List<Message> getChatMessages(long millis);
    }
}
