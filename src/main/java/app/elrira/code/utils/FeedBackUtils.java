/*
 * Opens the customer-service chat for the current user. login moves to the UI thread through a
 * bolts task and shows a loading dialog. If the app-wide AppLike.isKFSDK flag is set it fetches
 * the peer list at once; otherwise it first initialises the chat SDK on a new thread. The init
 * callbacks set that flag, so later logins skip initialisation. When peers arrive, more than one
 * opens a picker dialog, exactly one opens the chat screen for that peer, and none opens it with
 * an empty peer id. mActivity must be set, through the constructor or login(Activity), or login
 * does nothing.
 */
package app.elrira.code.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.elrira.code.AppLike;

import bolts.Continuation;
import bolts.Task;

import com.imkfsdk.chat.ChatActivity;
import com.imkfsdk.chat.LoadingFragmentDialog;
import com.imkfsdk.chat.PeerDialog;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 意见反馈入口
 */
public class FeedBackUtils {
    private Activity mActivity;
    /**
     * Created in login before startKFService starts its thread and dismissed by whichever init
     * callback fires, so it must be assigned before that thread begins.
     */
    LoadingFragmentDialog loadingDialog;

    public FeedBackUtils(Activity mActivity) {
        this.mActivity = mActivity;
        com.imkfsdk.a.b.a().a(AppLike.getInstance());
    }
    public FeedBackUtils() {
        com.imkfsdk.a.b.a().a(AppLike.getInstance());
    }

    public void login(final Activity mActivity){
        this.mActivity = mActivity;
        login();
    }


    public void login() {
        // The background callable does no work and returns null. Its continuation runs on
        // Task.UI_THREAD_EXECUTOR, which is where the dialog fragment is shown.
        Task.callInBackground(new Callable<Object>()
        {
            public Object call() throws Exception {
                return null;
            }
        }).continueWith(new Continuation<Object, Object>()
        {
            public Object then(Task<Object> task) throws Exception {

                if(mActivity == null) return null;

                loadingDialog = new LoadingFragmentDialog();
                loadingDialog.show(mActivity.getFragmentManager(), "");

                // When the SDK is already initialised, the dialog is dismissed right after being
                // shown and peers are fetched directly.
                if(AppLike.isKFSDK){
                    loadingDialog.dismiss();
                    getPeers();

                }else {
                    startKFService();
                }

                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void getPeers(){
        //初始化聊天界面
        IMChatManager.getInstance().getPeers(new GetPeersListener() {
            @Override
            public void onSuccess(List<Peer> peers) {
                // Peers reach the picker through a Bundle by casting the List to Serializable, so
                // the cast requires the returned list to implement Serializable.
                if (peers.size() > 1) {
                    //多个客服技能组
                    PeerDialog dialogFragment = new PeerDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Peers",  (Serializable) peers);
                    bundle.putString("type", "init");
                    dialogFragment.setArguments(bundle);
                    dialogFragment.show((mActivity).getFragmentManager(), "");
                } else if (peers.size()==1){
                    //单个客服技能组
                    startChatActivity(peers.get(0).getId());
                } else {
                    //没有客服技能组
                    startChatActivity("");
                }
            }

            @Override
            public void onFailed() {
            }
        });


    }

    /**
     * When there are no peers, an empty peerID is passed through unchanged as the PeerId extra.
     */
    private void startChatActivity(String peerID){
        Intent intent = new Intent(mActivity, ChatActivity.class);
        intent.putExtra("PeerId", peerID);
        mActivity.startActivity(intent);
    }


    private void startKFService(){


        new Thread(){
            @Override
            public void run() {

                // The listener is registered before init is called, so it is in place when init
                // reports. Both callbacks dismiss the loading dialog and update AppLike.isKFSDK.
                IMChatManager.getInstance().setOnInitListener(new InitListener() {
                    @Override
                    public void oninitSuccess() {
                        AppLike.isKFSDK = true;
                        loadingDialog.dismiss();
                        getPeers();
                        Log.d("MobileApplication", "sdk初始化成功");
                    }
                    @Override
                    public void onInitFailed() {
                        AppLike.isKFSDK = false;
                        loadingDialog.dismiss();
                        Toast.makeText(mActivity,"客服初始化失败",Toast.LENGTH_SHORT).show();
                        Log.d("MobileApplication", "sdk初始化失败, 请填写正确的accessid");
                    }
                });

                // The user id joins the current user's name and YmlId with an underscore, so name
                // "user" and id "42" give "user_42". The last argument is the YmlId alone, and
                // getCurrentUser must be non-null here.
                IMChatManager.getInstance()
                        .init(AppLike.getInstance(), "action", "YOUR_KF_ACCESS_ID",AppLike.getAppLike().getCurrentUser().getName() + "_" + AppLike.getAppLike().getCurrentUser().getYmlId(),AppLike.getAppLike().getCurrentUser().getYmlId());

            }
        }.start();



    }
}
