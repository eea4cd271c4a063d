/*
 * Exposes methods to page JavaScript in a WebViewActivity through @JavascriptInterface. One
 * launches another installed app's main screen, and one leaves for the payment record list.
 * ShareCallbackImpl reports share outcomes back into the page by loading javascript: URLs on the
 * held WebView. Bridge methods are called on the WebView's JavaScript thread, not the UI thread.
 */
package app.elrira.code.classstate;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.PayRecordPage;
import app.elrira.code.activity.subPage.discover.WebViewActivity;

import com.common.utils.ToastUtils;
import com.elrira.framework.utils.ShareUtils;

import java.util.ArrayList;

public class WebJsBridge {
    private WebView webView;
    private WebViewActivity activity;
    private ArrayList<String> pendingUrls = new ArrayList<>();
    public WebJsBridge(WebView webView, WebViewActivity activity) {

        this.webView = webView;
        this.activity = activity;
    }

    //绑定微信
    @JavascriptInterface
    public void bindNow(){
        // Starts the launcher activity of a fixed external package in a new task. If that package
        // is absent, startActivity throws ActivityNotFoundException and a toast is shown instead.
        try{
            Intent intent=new Intent("android.intent.action.MAIN");
            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            activity.startActivity(intent);
        }catch (ActivityNotFoundException e){
            ToastUtils.showToast(activity,"您未安装微信");
        }
    }

    @JavascriptInterface
    public void gotoOrders(){
        // Reads from_record from the launching intent's extras, so those extras must exist. When
        // it is true the page only closes; otherwise it opens PayRecordPage in SubActivity first.
        if (activity.getIntent().getExtras().getBoolean("from_record")){
            activity.finish();
        }else{
            activity.gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(),null);
            activity.finish();
        }

    }

    /**
     * 分享
     */
    class ShareCallbackImpl implements ShareUtils.ShareCallback {
        @Override
        public void onSuccess() {
            // Calls shareSuccess on the page's yml object, so the page must define it.
            webView.loadUrl("javascript:yml.shareSuccess()");
        }

        @Override
        public void onFailure2() {
            // Failures are reported to the page as shareCancel, so the page cannot tell a failure
            // from a cancel.
            webView.loadUrl("javascript:yml.shareCancel()");
        }

        @Override
        public void call() {
        }
    }
}
