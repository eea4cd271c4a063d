/* Stand-in for Agora's signalling callbacks (io.agora), which no registry serves. */
package io.agora;

public interface IAgoraAPI {
    interface ICallBack {
        void onReconnecting(int nretry);

        void onReconnected(int fd);

        void onLoginSuccess(int uid, int fd);

        void onLogout(int ecode);

        void onLoginFailed(int ecode);

        void onChannelJoined(String channelID);

        void onChannelJoinFailed(String channelID, int ecode);

        void onChannelLeaved(String channelID, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onChannelUserLeaved(String account, int uid);

        void onChannelUserList(String[] accounts, int[] uids);

        void onChannelQueryUserNumResult(String channelID, int ecode, int num);

        void onChannelQueryUserIsIn(String channelID, String account, int isIn);

        void onMessageSendError(String messageID, int ecode);

        void onMessageSendSuccess(String messageID);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onMessageChannelReceive(String channelID, String account, int uid, String msg);

        void onError(String name, int ecode, String desc);

        void onInviteReceived(String channelID, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelID, String account, int uid);

        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);

        void onInviteEndByMyself(String channelID, String account, int uid);

        void onInviteMsg(String a, String b, int c, String d, String e, String f);

        void onMsg(String account, String uri, String msg);

        void onMessageAppReceived(String msg);

        void onInvokeRet(String error, String account, String data);

        void onDbg(String a, byte[] data);

        void onLog(String txt);

        void onBCCall_result(String name, String result, String extra);

        void onChannelAttrUpdated(String channelID, String name, String value, String action);

        void onMessageSendProgress(String messageID, String result, String errorCode, String extra);

        void onQueryUserStatusResult(String name, String status);

        void onUserAttrResult(String account, String name, String value);

        void onUserAttrAllResult(String account, String value);
    }
}
