/*
 * Declares the contract between the live classroom screen and its presenter. LiveRoomView lists
 * what the presenter may ask of the screen: players and images, chat, sign-in, rest and question
 * prompts, dialogs and quitting. LiveRoomPresenter lists the room operations the screen can
 * request. Only the two nested types are declared, and neither holds state or behaviour of its
 * own.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom;

import android.os.Bundle;

import app.teacher.code.base.BasePresenter;

import com.elrira.library.base.BaseView;
import com.elrira.yuwen.double_teacher_live.binding.LiveActivityClassRoomBinding;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveDictionaryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.XinlingQuestionEndity;

import io.rong.imlib.model.Message;

import java.util.List;

public interface LiveRoomContract {
    /**
     * Extends BaseView, so an implementer provides these methods as well as whatever BaseView
     * requires.
     */
    interface LiveRoomView extends BaseView {
        /**
         * 主屏显示图片
         */
        void showMainImage(String imageUrl, boolean quitAffect);


        void clearInput();

        void setDefaultMainPlayer();

        /**
         * Hands out the whole layout binding, which lets the presenter reach views beyond the
         * narrower methods here.
         */
        LiveActivityClassRoomBinding getView();

        boolean isActivityFinished();

        void post(Runnable runnable);

        void showForbid(boolean forbid);

        void showSlowNet(boolean slow);

        void setDao(long tick);

        void stopDao();

        /**
         * addChat takes one message with a sort flag; addChatList takes a whole list and has no
         * such flag.
         */
        void addChat(Message message, boolean sort);

        void addChatList(List<Message> list);

        void showSign();

        void showEnding();

        void showKickDialog();

        void showMarkView();

        void showForbid2(boolean forbid2);

        void bindQuickReplyList(List<LiveDictionaryResult.DataBean> list);

        void showQuickReplyList(boolean last);

        void showNewMsg();

        void showRestOver(boolean showing);

        void showRest(int progress, String text);

        void showAutoSign();

        void showOptions(XinlingQuestionEndity data);

        void showAnswerResult(int result);

        void setCourceName(String courceName);

        void showReConnectDialog();

        void showDeKickedDialog();

        void dissReConnectDialog();

        void quit();

        void showFlowDialog();

        void dissFlowDialog();

        void setDefaultSecondPlayer();

        void showSecondImage(boolean b);

        boolean isShowingRest();

        Bundle getBundle();
    }


    /**
     * Members declared without public are package-private. Only classes in this package can call
     * or override joinRoom, quitRoom, startDao and resumeClass.
     */
    abstract class LiveRoomPresenter<V> extends BasePresenter<V> {

        /**
         * V has no bound, so nothing in this class ties the presenter to LiveRoomView.
         */
        abstract void joinRoom();


        abstract void quitRoom();

        /**
         * Public abstract members can be called from any package through a reference of this type.
         */
        public abstract void handleKick();

        public abstract LiveICourseDetailChildEntity getCourseDetail();

        public abstract String getLessonId();

        public abstract void sendChatMessage(String trim);

        public abstract String getAnswerText(int id);

        public abstract void setPlayerActive(boolean show);

        public abstract void setCourseName(String courseName);

        public abstract void setForbidden(boolean forbidden);

        public abstract void setShowingRest(boolean showingRest);

        public abstract void startSignIn();

        public abstract String getCourseName();

        abstract void startDao();

        abstract void resumeClass();

        public abstract void reconnect();
    }
}
