/*
 * Shows the privacy agreement as a local HTML page in a WebView, with allow and not-allow buttons
 * below it. getContentView, initView and setListner are hooks overridden for BaseDialog. initView
 * configures the WebView, exposes this dialog to the page's scripts as shareObj and loads the
 * asset page. The page can call clickToUserPrivacy to open the full policy in WebViewActivity, and
 * config to receive device and app details back through yml.config. Each button records the choice
 * with SensorsEventTracker and reports it through the inherited onBtnClickListener.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.DateGuard;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class UserPrivacyDialog extends BaseDialog {

    private WebView webview_user_privacy;
    private View iv_not_allow;
    private View iv_allow;
    private TextView tv_content;
    public UserPrivacyDialog(@NonNull Context context) {
        super(context);
    }
    @Override
    public void show() {
        // The size is set after super.show(), with 0.8 and 0.5 passed to setWidth and setHeight.
        super.show();
        setWidth(0.8f);
        setHeight(0.5f);
    }
    @Override
    protected void initView() {
        webview_user_privacy =(WebView)findViewByID(R.id.webview_user_privacy);
        iv_not_allow = findViewByID(R.id.iv_not_allow);
        iv_allow = findViewByID(R.id.iv_allow);
        setWebviewConfig();
    }

    private void setWebviewConfig() {
        WebSettings mWebSettings = webview_user_privacy.getSettings();
        // On API 17 and above, media in the page may start without a user gesture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, HTTPS pages may load HTTP subresources.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setSupportZoom(true); // 支持缩放
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
        // Below KitKat the WebView is drawn in a software layer.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webview_user_privacy.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Only the methods marked @JavascriptInterface, clickToUserPrivacy and config, can be
        // called from the page through the shareObj name.
        webview_user_privacy.addJavascriptInterface(this,"shareObj");
        webview_user_privacy.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load; the super call runs after the handler has
                // already been cancelled.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
        webview_user_privacy.loadUrl("file:///android_asset/user_privacy.html");
    }
    @JavascriptInterface
    public void clickToUserPrivacy(){
        // The WebView calls bridge methods on a background thread, so the work is posted to the
        // WebView's UI thread before the activity is started.
        webview_user_privacy.post(new Runnable() {
            @Override
            public void run() {
                SensorsEventTracker.trackPrivacyAgreement("用户隐私协议");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                String url = AppConstants.PRIVACY_URL;
                // The constant is passed through DateGuard.decodeLegacy before
                // WebViewActivity.buildBundle puts it in the intent.
                intent.putExtras(WebViewActivity.buildBundle(DateGuard.decodeLegacy(url)));
                mContext.startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void config(){
        webview_user_privacy.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("deviceId", AppCommonUtils.getDeviceId());
                map.put("version", AppInfoUtils.getVersionName(mContext));
                map.put("deviceType", "android");
                map.put("type", "yuwen");
                // The map is serialized to JSON and passed as a single-quoted string argument to
                // the page's yml.config function.
                webview_user_privacy.loadUrl("javascript:yml.config('"+ JsonUtils.toJson(map) + "')");
            }
        });
    }
    @Override
    protected void setListner() {
        iv_not_allow.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackPrivacyAgreement("不同意");
                // Refusing leaves the dialog open, so closing it or leaving the app is up to the
                // listener's onCancel.
                if(onBtnClickListener != null){
                    onBtnClickListener.onCancel();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_allow.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackPrivacyAgreement("同意");
                // Accepting dismisses the dialog before onConfirm, but only when a listener is
                // set; with no listener the dialog stays open and only the event is recorded.
                if(onBtnClickListener != null){
                    dismiss();
                    onBtnClickListener.onConfirm();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_user_privacy;
    }
}
