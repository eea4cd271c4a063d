/*
 * Shows a web payment page in a WebView and turns its navigations into app actions. processLogic
 * stores the "signValue" intent extra as a request header and calls setSettings, which normalises
 * the url, writes the login cookie and loads the page. Every link passes through
 * shouldOverrideUrlLoading: web links stay in the WebView, the app's own scheme goes to
 * gotoByPath, and payment-app schemes open external apps and set a flag. When the user returns,
 * onResume reads those flags and either reloads the page or polls the payment state. A confirmed
 * payment reaches paySuccess, which posts events and opens the next page.
 */
package app.elrira.code.activity.subPage.discover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.entity.BindResult;
import app.elrira.code.entity.PayStateResult;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ThirdPartyAppUtils;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar2;
import com.elrira.video.R;

import java.util.HashMap;
import java.util.Map;

public class H5PayWebViewActivity2 extends BaseActivity {
    /**
     * Same value as the sender tag in paySuccess's events, which EditSubOrderAddress listens for.
     */
    public static final String Tag = "ConfireBookPage";

    private YMLToolbar2 title_bar;
    private ProgressBar mProgressBar;
    private WebView webview;
    /**
     * Extra HTTP headers for page loads. It holds only signValue and is sent only to requests
     * whose host matches the starting url.
     */
    Map<String,String> map=new HashMap<String, String>();
    private boolean canRefresh = false;	//微信支付完成以后是否需要刷新
    private boolean isAliPay = false; // 点击是否是支付宝支付
    private boolean canGoBack =false;
    private String url;
    /**
     * A value of 2 sends a successful payment straight to the pay-record page. Any other value,
     * including the default 1, first checks parent binding.
     */
    private int buyType = 1;
    private CookieManager cookieManager;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.activity_h5_pay_webview;
    }

    @Override
    protected void findViewById() {
        title_bar = (YMLToolbar2) findViewById(R.id.title_bar);
        mProgressBar = (ProgressBar) findViewById(R.id.mProgressBar);
        webview = (WebView) findViewById(com.student.yuwen.yimilan.R.id.webview);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the activity instead of stepping back through web history.
                H5PayWebViewActivity2.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void processLogic() {
        String cookieStr=getIntent().getStringExtra("signValue");
        map.put("signValue", cookieStr);
        buyType = getIntent().getIntExtra("buyType", 1);
        // setSettings uses the header map, so the map must be filled before this call.
        setSettings();
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    private void setSettings(){
        WebSettings webSettings =webview.getSettings();
        // Below KitKat the WebView is drawn in software.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        // Text zoom is fixed at 100 so the system font size does not rescale the page.
        webSettings.setTextZoom(100);// 网页字体大小固定
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //使用浏览器默认设置加载图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop on, HTTP resources are allowed inside HTTPS pages.
            webSettings.setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        try {
            if(getIntent().getExtras() != null) {
                url = getIntent().getExtras().getString("url");
                if (!TextUtils.isEmpty(url)) {
                    if(!url.contains("http://")&&!url.contains("https://")){
                        url="http://"+url;
                    }
                    // The cookie is written before the first load, so the opening request already
                    // carries it.
                    setCookie(this, url);
                    webview.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // At 100 the bar hides; below that it is shown with the current
                            // progress.
                            if (newProgress == 100) {
                                mProgressBar.setVisibility(View.GONE);
                            } else {
                                mProgressBar.setVisibility(View.VISIBLE);
                                mProgressBar.setProgress(newProgress);
                            }
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            // A title that appears inside the current URL, such as the bare
                            // address, is skipped and the toolbar keeps its previous text.
                            if (!webview.getUrl().contains(title)) {
                                title_bar.setTitle(title);
                            }
                        }
                    });
                    webview.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String weburl) {
                            Log.e("okhttp", weburl);
                            // The method always returns true, so the WebView never navigates on
                            // its own. Web links are loaded here again so that the signValue
                            // header goes only to the starting host.
                            if (weburl.startsWith("http:") || weburl.startsWith("https:")) {
                                if (isSameHost(weburl)) {
                                    view.loadUrl(weburl, map);
                                } else {
                                    view.loadUrl(weburl);
                                }
                                canGoBack =false;

                            }else if(weburl.startsWith("yuwenparent://www.reader.example")){
                                // Everything after the scheme prefix, such as "/r?success=1", is
                                // passed to gotoByPath.
                                String path = weburl.split("yuwenparent://www.reader.example")[1];
                                gotoByPath(path);
                            }else{
                                if (weburl.startsWith("weixin://wap/pay?") ||weburl.startsWith("weixin")||weburl.startsWith("wechat")){//判断微信支付
                                    try {
                                        // The app is started from the application context, which
                                        // needs FLAG_ACTIVITY_NEW_TASK. Setting canRefresh makes
                                        // onResume reload the page when the user returns. If the
                                        // app is missing, only a toast is shown.
                                        if (ThirdPartyAppUtils.isWeChatInstalled(getApplicationContext())) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(weburl));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplicationContext().startActivity(intent);
                                            canRefresh=true;
                                        }else{
                                            showToast("微信未安装");
                                            return true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else if(weburl.startsWith("alipays:")||weburl.startsWith("alipay")){
                                    //用于支付宝支付
                                    try {
                                        // Setting isAliPay makes onResume poll the server instead
                                        // of reloading. If no activity handles the intent, the
                                        // exception is printed and the flag stays unset.
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(weburl)));
                                        isAliPay=true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // Any other scheme is consumed as well and nothing happens.
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }
                    });
                    webview.loadUrl(url,map);
                    Log.e("weburl",url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isSameHost(String target) {
        // An empty url on either side gives false, so the header is not sent. Hosts are compared
        // ignoring case, so "Pay.Host" matches "pay.host". A base url with no host also gives
        // false.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
            return false;
        }
        String baseHost = Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    private void setCookie(Context context, String url) {
        // createInstance has to run before CookieSyncManager.getInstance, which the pre-Lollipop
        // branch below calls.
        CookieSyncManager.createInstance(context.getApplicationContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // With no cookie for the url, the app's cookie string is written. If a cookie exists but
        // lacks the current passport_token value, all cookies are removed and rewritten. Otherwise
        // the existing cookie is kept.
        if(cookieManager.getCookie(url)==null){
            cookieManager.setCookie(url, AppCommonUtils.buildCookieString().toString());
        }else {
            if(!cookieManager.getCookie(url).contains(ActivityStackManager.getCookie("passport_token"))){
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(url, AppCommonUtils.buildCookieString().toString());
            }
        }
        // Persists the cookies, using flush from Lollipop on and sync before that.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            cookieManager.flush();
        }else{
            CookieSyncManager.getInstance().sync();
        }
    }

    private void gotoByPath(String path){
        // Takes the text after the first '?', splits it on '&', and splits each pair at its first
        // '='; a key with no '=' maps to "". For example "/r?success=1&t=a=b" gives success→"1"
        // and t→"a=b".
        String query = path.split("\\?")[1];
        String[] p_key_value_arr= query.split("&");
        Map<String, String> parameters = new HashMap<>();
        for(String k_v:p_key_value_arr){
            String[] kv = k_v.split("=", 2);
            parameters.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // Only a success value of exactly "1" counts as paid; otherwise the WebView goes back one
        // page.
        if("1".equals(parameters.get("success"))){  // 支付成功
            paySuccess();
        }else if(webview != null){ // 确保 webview 不为空
            webview.goBack();
        }
    }

    // 检查订单状态，1500 毫秒后查询
    public void checkOrderState() {
        // The query is posted to the WebView's message queue and waits 1500 ms after the user
        // returns.
        webview.postDelayed(new Runnable() {
            public void run() {
                showLoadingDialog("");
                // payNo, payType and orderType must come in as intent extras and are sent
                // unchanged.
                String payNo = getIntent().getStringExtra("payNo");
                String payType = getIntent().getStringExtra("payType");
                String orderType = getIntent().getStringExtra("orderType");
                final Map<String, String> params = new HashMap<>();
                params.put("payNo", payNo);
                params.put("payType", payType);
                params.put("orderType", orderType);
                TaskApi.getInstance().checkPayState(params)
                        .continueWith(new ResultCallback<PayStateResult, Object>() {
                            @Override
                            public Object onResult(Task<PayStateResult> task) throws Exception {
                                dismissLoadingDialog();
                                // A resCode of "1" goes to paySuccess. Any other code reloads the
                                // original URL with the header so the page can show the current
                                // state. A null result or null data only dismisses the loading
                                // dialog.
                                if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                                    if ("1".equals(task.getResult().getData().getResCode())) {
                                        paySuccess();
                                    } else {
                                        webview.loadUrl(webview.getOriginalUrl(), map);
                                    }
                                }
                                return null;
                            }
                        });
            }
        }, 1500);
    }

    /**
     * 支付成功后跳转
     */
    private void paySuccess() {
        // Both events use the sender "ConfireBookPage"; EditSubOrderAddress pops itself when it
        // receives 20001 from that sender.
        EventBus.getDefault().post(new EventMessage(20001, "ConfireBookPage", null));
        EventBus.getDefault().post(new EventMessage(200073, "ConfireBookPage", null));

        // With buyType 2, the app opens PayRecordPage with activityType forwarded and closes this
        // activity.
        if (buyType == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("activityType", getIntent().getStringExtra("activityType"));

            gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(),
                    bundle);
            finish();
        } else {
            // Otherwise the server is asked for the binding state. isBindParent 0 opens
            // WebViewActivity at bindUrl and also finishes ConfireBookPage.instance if one is set.
            // Any other value opens PayRecordPage. A null result leaves this activity open.
            OrderPayApi.getInstance().checkBindParentWithType("1", "seriesbookOrder")
                    .continueWith(new ResultCallback<BindResult, Object>() {
                        @Override
                        public Object onResult(Task<BindResult> task) throws Exception {
                            if (task != null && task.getResult() != null && task.getResult().getData() != null) {
                                if (task.getResult().getData().getIsBindParent() == 0) {    // 跳转到 绑定 家长
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", task.getResult().getData().getBindUrl());
                                    bundle.putString("activityType", getIntent().getStringExtra("activityType"));
                                    gotoSubActivity(WebViewActivity.class, bundle);
                                    if(ConfireBookPage.instance != null) {
                                        ConfireBookPage.instance.finish();
                                    }
                                    finish();
                                } else {    // 已绑定过的去支付记录页
                                    Bundle bundle = new Bundle();
                                    bundle.putString("activityType", getIntent().getStringExtra("activityType"));
                                    gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
                                    finish();
                                }
                            }
                            return null;
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags set by shouldOverrideUrlLoading are handled here only once. Each one is
        // cleared before it acts, so a later resume does not reload the page or poll the server
        // again.
        if(webview !=null){
            if(canRefresh){  // 刷新当前的webview
                webview.reload();
                canGoBack =false;
                canRefresh = false;
            }
            if (isAliPay) {
                isAliPay = false;
                checkOrderState();
            }
        }
    }

}
