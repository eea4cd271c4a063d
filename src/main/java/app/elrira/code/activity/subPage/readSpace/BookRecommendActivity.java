/*
 * Shows a book recommendation web page, given by the "url" extra, in a WebView under a toolbar
 * that starts transparent and turns blue on scroll. processLogic adds a timestamp parameter to the
 * URL, configures the WebView, writes the session cookie and loads the page. The WebViewClient
 * records each started page in mPageUrl and calls the page's isAndroid() when loading finishes. It
 * also keeps link navigation inside the WebView, setting the cookie first when needed. Script on
 * the page can call setUrl through the "jd" interface; setUrl acts only while the current page has
 * the start URL's scheme and host.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.readSpace.together.ReadSpaceActivity;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.OrderPayApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.StatusBarUtils;
import app.elrira.code.view.customerView.ScrollWebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 图书推荐
 */
public class BookRecommendActivity extends BaseActivity {

    private ScrollWebView mWebView;
    private ProgressBar mProgressBar;
    private View state;
    private YMLToolbar toolbar;
    private CookieManager cookieManager;
    /**
     * The start URL with the v parameter already appended; isTrustedPage compares against it.
     */
    private String url;
    /**
     * volatile because onPageStarted writes it on the UI thread, while WebView calls setUrl on its
     * own JavaScript bridge thread.
     */
    private volatile String mPageUrl;

    @Override
    protected void findViewById() {
        mWebView = (ScrollWebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(com.elrira.video.R.id.mProgressBar);
        state = findViewById(R.id.state);
        toolbar = (YMLToolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        mWebView.setOnScrollChangedCallback(new ScrollWebView.ScrollListener() {

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset; past 200 pixels the toolbar and status
                // placeholder turn blue, otherwise both are transparent.
                if (t > 200) {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                    state.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.blue_color));
                } else {
                    toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                    state.setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The bar hides once loading reaches 100 and reappears with the current value for
                // any lower progress.
                if(progress==100){
                    mProgressBar.setVisibility(View.GONE);
                }else{
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the page's own isAndroid() function; if the page does not define it, only
                // the page's script is affected.
                mWebView.loadUrl("javascript:isAndroid()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // cookieManager is always set here, because processLogic runs setCookie before the
                // first loadUrl.
                if(cookieManager.getCookie(url) == null){
                    setCookie(BookRecommendActivity.this, url);
                }
                // Loading in this view and returning true keeps every link in the WebView instead
                // of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            // 证书校验失败时由默认实现取消加载
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId() == R.id.iv_title_bar_left) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void processLogic() {
        // From API 19 the status bar is translucent, so the state view is sized to its height to
        // keep the toolbar below it.
        if (Build.VERSION.SDK_INT >= 19) {
            state.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
            //透明状态栏
            setTranslucentStatus(true);
        }

        toolbar.getBackGround().setBackgroundColor(getResources().getColor(com.elrira.video.R.color.transparent));
        toolbar.setTitleText("学霸推荐");
        if (getIntent().getExtras()!=null) {
            url = getIntent().getExtras().getString("url");
            if (!TextUtils.isEmpty(url)){
                // Appends the current time, e.g. "…/list" becomes "…/list?v=<millis>" and
                // "…/list?a=1" becomes "…/list?a=1&v=<millis>", so each launch requests a
                // different URL.
                if (url.contains("?")) {
                    url += "&v=" + System.currentTimeMillis();
                }else{
                    url += "?v=" + System.currentTimeMillis();
                }
                initwebViewSetting();
                // The cookie is written for the extra's URL without the v parameter, before the
                // timestamped URL is loaded.
                setCookie(this, getIntent().getExtras().getString("url"));
                mWebView.loadUrl(url);
                mWebView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes every long press, so the WebView's default
                        // long-press handling never runs.
                        return true;
                    }
                });
                Log.e("weburl",url);
            }
        }
    }

    private void initwebViewSetting(){
        //使能支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // From Lollipop, HTTPS pages may still load some HTTP content in compatibility mode.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 the WebView renders in software.
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 以 "jd" 为名把本页面注册为 JavaScript 接口
        mWebView.addJavascriptInterface(this, "jd");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_book_recommend;
    }

    @Override
    protected String getFloatingPageTitle() {
        return "学霸推荐页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    /**
     * Description 自定义cookie协议设置
     */
    private void setCookie(Context ctx, String url){
        // The sync manager must exist before the pre-21 sync call below.
        CookieSyncManager.createInstance(ctx.getApplicationContext());
        cookieManager = CookieManager.getInstance();
        // 允许接受 cookie
        cookieManager.setAcceptCookie(true);
        // Without a cookie for the URL, the string from buildCookieString is set for the extra's
        // URL.
        if(cookieManager.getCookie(url) == null){
            cookieManager.setCookie(getIntent().getExtras().getString("url"), AppCommonUtils.buildCookieString().toString());
        }else {
            // If stored cookies lack the value returned for "passport_token", every cookie is
            // removed and the cookie string is set again.
            if(!cookieManager.getCookie(url).contains(ActivityStackManager.getCookie("passport_token"))){
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(getIntent().getExtras().getString("url"), AppCommonUtils.buildCookieString().toString());
            }
        }
        // Before API 21, the sync manager persists cookies; from 21, flush does it.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    @JavascriptInterface
    public void setUrl(String JDurl, String bookid) {
        // Returns silently unless the page currently shown shares the start URL's scheme and host.
        if (!isTrustedPage()) {
            return;
        }
        // The read is recorded whenever the page check passes, even when JDurl is empty and no
        // screen opens.
        OrderPayApi.getInstance().addBookRead(bookid,"2");
        if (!TextUtils.isEmpty(JDurl)) {
            Bundle bundle = new Bundle();
            bundle.putString("bookId", bookid);
            bundle.putString("JDurl", JDurl);
            gotoSubActivity(ReadSpaceActivity.class, ReadSpaceActivity.getIntentBundle("", bookid + "", "学霸推荐图书"));
        }
    }

    private boolean isTrustedPage() {
        String pageUrl = mPageUrl;
        // mPageUrl is null until the first onPageStarted, so calls before any page starts are
        // refused.
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri start = Uri.parse(url);
        return TextUtils.equals(page.getScheme(), start.getScheme())
                && TextUtils.equals(page.getHost(), start.getHost());
    }
}
