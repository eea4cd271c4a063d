/*
 * Runs a replay screen: initData reads a course detail from the view's bundle, and
 * fetchChatHistory requests the playback URL and chat history together and zips them into a
 * ReplayData. It starts playback on Wi-Fi or when mobile play is allowed, and turns the chat rows
 * into Rong Message objects; without a course detail it only plays the bundle's url.
 * getChatMessages and seekTo then reveal messages sent before the playback position, sharing
 * messages, recordStartTime and sentIndex, so they only yield messages once convertChatHistory has
 * filled messages.
 */
package com.elrira.yuwen.double_teacher_live.module.liveroom.replay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.teacher.code.base.BaseObserver;

import com.elrira.library.net.JsonUtils;
import com.elrira.library.net.RxSchedulers;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.library.util.CollectionUtils;
import com.elrira.library.util.DateUtils;
import com.elrira.yuwen.double_teacher_live.datasource.api.LiveRoomApi;
import com.elrira.yuwen.double_teacher_live.datasource.d.ApiConfig;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatExtraEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.ChatHistoryResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveRongTokenResult;
import com.elrira.yuwen.double_teacher_live.datasource.entity.PlaybackUrlResult;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.entity.LiveUserInfo;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LiveReplayPresenter extends LiveReplayContract.ReplayPresenter<LiveReplayContract.ReplayUi> {

    String classId = "groupaaa";
    String scheduleId = "10004001";
    String orderId = "";
    boolean loaded;
    /**
     * Set through setFlowAllowed; when false, playback starts only on Wi-Fi and a mobile
     * connection brings up the flow dialog.
     */
    boolean mobilePlayAllowed;
    UserInfo userInfo;

    LiveRongTokenResult rongToken;
    ReplayData replayData;
    List<Message> messages;
    List<Message> pendingMessages;

    /**
     * Epoch milliseconds at which the recording began, parsed from recordTime; stays 0 if
     * recordTime is empty, and is added to playback offsets in isSentBefore.
     */
    long recordStartTime;
    /**
     * Count of messages from the front of messages already given to the view; getChatMessages
     * resets it and seekTo advances it.
     */
    int sentIndex;

    private LiveUserInfo liveUser;
    private RongIMClient.OnReceiveMessageListener messageListener;

    LiveICourseDetailChildEntity courseDetail;

    Timer timer;

    @Override
    public void initData() {
        courseDetail = (LiveICourseDetailChildEntity) mView.getBundle().getSerializable("LiveICourseDetailChildEntity");
        // Without a course detail there is no order or schedule to query, so the bundle's url is
        // played directly and no chat is loaded.
        if(courseDetail==null){
            if(NetworkUtils.getNetworkType((Context) mView)==NetworkUtils.NetworkType.WIFI||mobilePlayAllowed)
            mView.play(mView.getBundle().getString("url"));
            return;
        }

        orderId = courseDetail.orderId;
        scheduleId = courseDetail.scheduleId;
        classId = courseDetail.classId;
        liveUser = DoubleTeacherInit.getInstance().getUserInfo();
        // A logged-in user with a non-empty id is required before any request; otherwise the
        // screen quits.
        if(liveUser==null||TextUtils.isEmpty(liveUser.id)){
            mView.quit();
            return;
        }
        fetchChatHistory();
    }
    @Override
    public void fetchChatHistory() {
        mView.showLoading();
        // zip emits once both requests, each subscribed on the io scheduler, have succeeded; a
        // failure in either goes to onError, which shows the reconnect dialog.
        Observable.zip(ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getPlaybackUrl(orderId,scheduleId).subscribeOn(Schedulers.io()), ApiConfig.getInstance().createService(LiveRoomApi.class)
                .getChatMessages(scheduleId,"student",classId).subscribeOn(Schedulers.io()), new BiFunction<PlaybackUrlResult, ChatHistoryResult, ReplayData>() {
            @Override
            public ReplayData apply(PlaybackUrlResult playbackUrlResult, ChatHistoryResult chatHistoryResult) throws Exception {
                return new ReplayData(playbackUrlResult, chatHistoryResult);
            }
        }).compose(RxSchedulers.observableIoMain())
                .subscribe(new BaseObserver<ReplayData>(this) {
                    @Override
                    public void onData(ReplayData data) {
                        mView.dissLoading();
                        replayData = data;
                        // A response with no data means there is no replay: the server's msg is
                        // shown and the activity closes.
                        if(data.playback.data==null){
                            mView.toast(data.playback.msg);
                            ((Activity)mView).finish();
                            return;
                        }
                        if(!TextUtils.isEmpty(replayData.playback.data.recordTime)){
                            recordStartTime = DateUtils.parseDateTime(replayData.playback.data.recordTime).getTime();
                        }

                        if(NetworkUtils.getNetworkType((Context) mView)==NetworkUtils.NetworkType.WIFI||mobilePlayAllowed){
                            mView.play(replayData.playback.data.playBackUrl);
                        }
                        if (replayData.chatHistory!=null) {
                            mView.bindData(replayData.chatHistory.data);
                        }
                        convertChatHistory();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dissLoading();
                        mView.showReConnectDialog();
                    }
                });

    }

    /**
     * Builds messages in the same order as the server rows: each becomes a TextMessage whose extra
     * is JSON from ChatExtraEntity and whose sent time is createdTime in milliseconds. For
     * example, a teacher row with msgType "1" gets identifierKey "teacher", messageTypeKey
     * "reply_type" and repliedName from targetUserName.
     */
    private void convertChatHistory() {
        messages = new ArrayList<>();
        if(CollectionUtils.isEmpty(replayData.chatHistory.data)) return;
        int len = replayData.chatHistory.data.size();
        for (int i = 0; i < len; i++) {
            ChatHistoryResult.DataBean dataBean = replayData.chatHistory.data.get(i);
            TextMessage content = TextMessage.obtain(dataBean.msg);

            ChatExtraEntity chatExtraEntity = new ChatExtraEntity();
            // A userType other than the three listed leaves identifierKey as ChatExtraEntity sets
            // it.
            switch (dataBean.userType) {
                case "assistant":
                    chatExtraEntity.identifierKey = "assistant";
                    break;
                case "student":
                    chatExtraEntity.identifierKey = "student";
                    break;
                case "teacher":
                    chatExtraEntity.identifierKey = "teacher";
                    break;
            }
            chatExtraEntity.senderName = dataBean.userName;
            if("1".equals(dataBean.msgType)){
                chatExtraEntity.messageTypeKey = "reply_type";
                chatExtraEntity.repliedName =  dataBean.targetUserName;
            }
            String extraStr = JsonUtils.toJson2(chatExtraEntity);
            content.setExtra(extraStr);
            Message message = new Message();
            message.setContent(content);
            message.setSentTime(DateUtils.parseDateTime(dataBean.createdTime).getTime());
            messages.add(message);
        }
    }

    // Binary search for how many messages were sent before the given playback time
    @Override
    public List<Message> getChatMessages(long time) {
        // Every index below start is sent before the position and every index from end on is not,
        // so the loop ends at the first later message; messages must ascend by sent time. With
        // five messages, two earlier: cur 2 fails, so end=2 and cur=1; cur 1 passes, so start=2
        // and the loop stops with sentIndex 2.
        if(CollectionUtils.isEmpty(messages)){
            return new ArrayList<>();
        }
        int start,end,cur;
        start = 0;
        end = messages.size();
        cur = messages.size() / 2;

        while (true) {
            if (isSentBefore(messages.get(cur), time)) {
                start = cur + 1;
                cur = (end + cur + 1) / 2;
            } else {
                end = cur;
                cur = (cur + start) / 2;
            }
            if(start == end){
                break;
            }
        }
        sentIndex = end;
        return new ArrayList<>(messages.subList(0,sentIndex));
    }


    /**
     * time is a playback offset in milliseconds; with recordStartTime 1,000,000 and time 30,000, a
     * message counts as sent before when its sent time is under 1,030,000.
     */
    private boolean isSentBefore(Message next,long time){
        return next.getSentTime()<recordStartTime+time;
    }

    @Override
    public void onNetworkChanged() {
        // Mobile data hides the reconnect dialog and asks for data permission unless already
        // given; Wi-Fi hides both dialogs; any other state, including no network, shows the
        // reconnect dialog.
        switch (NetworkUtils.getNetworkType((Context) mView)) {
            case CMWAP:
            case CMNET:
                mView.dissReConnectDialog();
                if(!mobilePlayAllowed)
                mView.showFlowDialog();
                break;
            case WIFI:
                mView.dissReConnectDialog();
                mView.dissFlowDialog();
                break;
            default:
                mView.showReConnectDialog();
                break;
        }
    }

    @Override
    public void setFlowAllowed(boolean allow) {
        mobilePlayAllowed = allow;
    }

    @Override
    public boolean isWifiConnected() {
        return mobilePlayAllowed;
    }

    /**
     * Moves forward only: from sentIndex it adds consecutive earlier messages and stops at the
     * first later one. With sentIndex 3, messages 3 and 4 earlier and 5 later, 3 and 4 go to
     * addChatList and sentIndex becomes 5. Only getChatMessages lowers sentIndex.
     */
    @Override
    public void seekTo(long time) {
        if(CollectionUtils.isEmpty(messages)) return;
        int size = messages.size();
        if(sentIndex>=size) return;
        List<Message> dueMessages = null;
        for (int i = sentIndex; i < size; i++) {
            Message next = messages.get(i);
            if (isSentBefore(next, time)) {
                sentIndex++;
                if(dueMessages==null){
                    dueMessages = new ArrayList<>();
                }
                dueMessages.add(next);
            }else {
                break;
            }
        }
        if(!CollectionUtils.isEmpty(dueMessages)){
            mView.addChatList(dueMessages);
        }
    }

    @Override
    public String getPlayUrl() {
        // Prefers the fetched replay URL, falls back to the bundle's url when there is no course
        // detail, and is null while a course replay is still loading.
        if(replayData!=null&&replayData.playback!=null){
            return replayData.playback.data.playBackUrl;
        }else if(courseDetail==null){
           return mView.getBundle().getString("url");
        }
        return null;
    }

    class ReplayData {
        public PlaybackUrlResult playback;
        public ChatHistoryResult chatHistory;

        public ReplayData(PlaybackUrlResult playback, ChatHistoryResult chatHistory) {
            this.playback = playback;
            this.chatHistory = chatHistory;
        }
    }


}
