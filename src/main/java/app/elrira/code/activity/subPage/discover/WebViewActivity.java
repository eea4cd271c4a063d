/*
 * Shows an in-app web page in a WebView and exposes this activity to the page's JavaScript as
 * "shareObj". Through that bridge the page can trigger native sharing, image picking and upload,
 * audio capture, downloads, navigation and WeChat binding. Callers build the launch extras with
 * buildBundle, and processLogic reads them through getBundleData, decorates the URL, sets cookies,
 * installs the chrome and view clients, then loads either the URL or inline HTML. Bridge methods
 * run off the main thread, so most post their work to the WebView, and results go back to the page
 * as "javascript:" URLs, often through loadJavaScript. Picker, camera and OAuth results return
 * through onActivityResult, which dispatches on request codes 210, 211 and REQUEST_IMAGE and
 * passes any other code to the share SDK.
 */
package app.elrira.code.activity.subPage.discover;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.start.RegisterActivity;
import app.elrira.code.activity.mainPage.startV2.LoginActivityV2;
import app.elrira.code.activity.subPage.mine.AboutUsPage;
import app.elrira.code.activity.subPage.mine.MemberCenterActivity;
import app.elrira.code.activity.subPage.readSpace.RechargeKnowledgeCardPage;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.BindParentResult;
import app.elrira.code.entity.CallBackEntity;
import app.elrira.code.entity.MyActivityInfo;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.task.BindParentApi;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.WorldTaskApi;
import app.elrira.code.utils.FeedBackUtils;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ThirdPartyAppUtils;
import app.elrira.code.view.dialog.CancelRechargeDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.BitmapUtil2;
import com.common.utils.FileUtil;
import com.common.utils.StorageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.library.netstatus.NetworkUtils;
import com.elrira.framework.utils.DeviceChecker;
import com.elrira.framework.utils.JsonUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ShareUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar2;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registered with the ARouter router under this path, so other modules can open the page by path.
 * Its state is the fields below, filled from the launch extras and later changed by the page's
 * bridge calls.
 */
@Route(path = "/open/webView")
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private YMLToolbar2 title_bar;

    public static final String SEARCH_HISTORY = "WebViewActivity";

    /**
     * Request code for the multi-image selector started by uploadImages. onActivityResult handles
     * it apart from 210 (album picker from chooseImage) and 211 (camera capture).
     */
    private final int REQUEST_IMAGE = 101;
    /**
     * Handed to the selector in uploadImages as the list of already-selected originals.
     */
    private ArrayList<String> imgPaths = new ArrayList<>();
    private String content;
    /**
     * Starts empty. getBundleData replaces it with the "url" extra, and processLogic then appends
     * a v timestamp and, if needed, a scheme. isSameHost compares clicked links against this
     * decorated value.
     */
    private String url = "";
    private String bannerID;
    private String from;
    /**
     * Once config() sets this flag, the share icon asks the page for share data instead of sharing
     * from the launch extras.
     */
    private boolean jsSdkOk = false;  // 是否调用了 config 方法初始化js sdk
    /**
     * Share popup reused by share(); shareConfig replaces it with one limited to the platforms the
     * page names.
     */
    private SharePopupWindow configSharePupwindow;
    /**
     * Created lazily the first time a chat link is tapped, then reused.
     */
    FeedBackUtils feedBackUtils;
    /**
     * Page name override returned by uMengPageName when non-empty; it comes from the
     * "umeng_statics_key" extra.
     */
    private String umengPageTimeKey = "";

    private String entranceSource = "";
    /**
     * Read from "isFloatingViewShow" with the same default of 3 and returned unchanged by
     * getFloatingType.
     */
    private int isFloatingViewShow = 3;
    /**
     * Together with mIndex, decides whether the activity-list timer starts on launch and whether a
     * quit event is tracked on the back button.
     */
    private MyActivityInfo myActivityInfo;
    private String mIndex;
    private String shareSubTitle = "";
    private String shareTitle = "";
    /**
     * Launch flag for the share icon; it is used only when the current URL carries no isHide
     * parameter.
     */
    private boolean isShareServer;
    private String shareUrl;
    /**
     * WeChat unionid from the last completed OAuth, sent to the bind-parent request.
     */
    private String unionid = "";
    private ProgressBar mProgressBar;
    private CookieManager cookieManager;
    private boolean canBack = false;
    /**
     * When non-empty, back navigation leaves for the pay record page instead of stepping through
     * web history.
     */
    private String activityType;
    /**
     * Created by startRecord once permission is granted; stopRecord and onDestroy act on it only
     * when it is non-null.
     */
    private com.imkfsdk.recordbutton.a_2 audioManager;
    /**
     * Second event id reported when the share icon is clicked.
     */
    private String umeng_click_key;

    /**
     * Shortest form: URL only, with an empty entrance source and every other extra at its default.
     */
    public static Bundle buildBundle(String url) {
        return buildBundle(url, "");
    }

    /**
     * Adds a "canBack" flag to the URL-only bundle. getBundleData reads it only when the key is
     * present, so bundles from the other overloads leave canBack false.
     */
    public static Bundle buildBundle(String url, boolean canBack) {
        Bundle bundle = buildBundle(url, "");
        bundle.putBoolean("canBack", canBack);
        return bundle;
    }

    /**
     * Fills every other key with empty strings, false or null, and isFloatingViewShow with 3.
     * These match the defaults getBundleData falls back to.
     */
    public static Bundle buildBundle(String url, String entranceSource) {
        return buildBundle(url, entranceSource, "", "", false, "", "", null,"", "", "", "", 3);
    }

    /**
     * Used for activity entries: activityInfo and index together make getBundleData start the
     * click timer.
     */
    public static Bundle buildBundle(String url, String index, Serializable activityInfo, String from, String bannerID, int isFloatingViewShow) {
        return buildBundle(url, "", "", "", false, "", index, activityInfo, "", "", from, bannerID, isFloatingViewShow);
    }

    /**
     * Used for shareable pages: isShare controls the share icon whenever the URL has no isHide
     * parameter.
     */
    public static Bundle buildBundle(String url, String shareTitle, String shareSubTitle, boolean isShare, String shareUrl, String from,String bannerID, int isFloatingViewShow) {
        return buildBundle(url, "", shareTitle, shareSubTitle, isShare, shareUrl, "", null, "", "", from, bannerID,isFloatingViewShow);
    }

    /**
     * Every public overload ends here, so every bundle carries the same thirteen keys, read back
     * by the same names in getBundleData. All public overloads pass empty umeng keys, so
     * uMengPageName then falls back to the base name.
     */
    private static Bundle buildBundle(String url, String entranceSource, String shareTitle, String shareSubTitle, boolean isShare, String shareUrl, String index, Serializable activityInfo, String umeng_statics_key, String umeng_click_key, String from,String bannerID , int isFloatingViewShow) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("entranceSource", entranceSource);
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSubTitle", shareSubTitle);
        bundle.putBoolean("isShare", isShare);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("index", index);
        bundle.putSerializable("activityInfo", activityInfo);
        bundle.putString("umeng_statics_key", umeng_statics_key);
        bundle.putString("umeng_click_key", umeng_click_key);
        bundle.putString("from",from);
        bundle.putString("bannerID",bannerID);
        bundle.putInt("isFloatingViewShow", isFloatingViewShow);
        return bundle;
    }

    /**
     * Copies launch extras into fields. With no extras at all it does nothing and the field
     * defaults stay. Some values are read with getIntent().getXxxExtra and others through
     * getExtras(); both read the same bundle.
     */
    private void getBundleData() {
        if (getIntent().getExtras() != null) {
            // The timer starts only when both the serialized activity info and its index arrived.
            // onClick sends the matching quit event under the same condition.
            if (getIntent().getExtras().containsKey("activityInfo")) {
                myActivityInfo = (MyActivityInfo) getIntent().getExtras().getSerializable("activityInfo");
                mIndex = getIntent().getExtras().getString("index");
                if (myActivityInfo != null && mIndex != null) {
                    SensorsDataAPI.sharedInstance().trackTimerStart("myActivityListClick");
                }
            }

            url = getIntent().getExtras().getString("url");
            entranceSource = getIntent().getExtras().getString("entranceSource");
            shareTitle = getIntent().getStringExtra("shareTitle");
            shareSubTitle = getIntent().getStringExtra("shareSubTitle");
            isShareServer = getIntent().getBooleanExtra("isShare", false);
            shareUrl = getIntent().getStringExtra("shareUrl");
            umengPageTimeKey = getIntent().getExtras().getString("umeng_statics_key");
            umeng_click_key = getIntent().getExtras().getString("umeng_click_key");
            from = getIntent().getExtras().getString("from");
            bannerID = getIntent().getExtras().getString("bannerID");
            // A default of 3 when the key is absent matches what buildBundle writes.
            isFloatingViewShow = getIntent().getExtras().getInt("isFloatingViewShow", 3);
            activityType = getIntent().getStringExtra("activityType");
            // Checked by presence, so bundles without the key keep canBack false.
            if (getIntent().hasExtra("canBack"))
                canBack = getIntent().getExtras().getBoolean("canBack");
        }
    }

    @Override
    protected void findViewById() {
        // The toolbar and progress bar ids come from another module's R class; the WebView id
        // comes from this app's R.
        mWebView = (WebView) findViewById(R.id.webview);
        title_bar = (YMLToolbar2) findViewById(com.elrira.video.R.id.title_bar);
        mProgressBar = (ProgressBar) findViewById(com.elrira.video.R.id.mProgressBar);
    }


    /**
     * Configures the page for the app's H5 content: playback without a tap (API 17+), mixed
     * HTTP/HTTPS content in compatibility mode (API 21+), JavaScript and DOM storage for the
     * bridge pages, and pinch zoom without on-screen buttons. Wide-viewport layout is fitted to
     * the screen width. The last call lets the Sensors Data SDK observe this WebView.
     */
    private void setSettings(WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            settings.setMediaPlaybackRequiresUserGesture(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setJavaScriptEnabled(true);  // 设置支持JavaScript
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);        // 可以缩放
        settings.setDomStorageEnabled(true);  // 设置DOM Storage存储权限
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);        // 缩放至屏幕的大小
        settings.setUseWideViewPort(true);
        //sensors
        SensorsDataAPI.sharedInstance().showUpWebView(mWebView, false, true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        setSettings(mWebView.getSettings());
        // Below API 19 the WebView draws in a software layer; newer versions keep the default
        // layer type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the toolbar's left icon is handled. The quit event is tracked first, naming the
        // back button as the exit cause, and navigation is then left to onBackPressed.
        if (v.getId() == R.id.iv_title_bar_left) {
            if (myActivityInfo != null && mIndex != null) {
                SensorsEventTracker.trackQuitActivity("我的tab", myActivityInfo.getName(), myActivityInfo.getStartDate(), mIndex, "" + myActivityInfo.getActivityStatus(), "后退按钮");
            }
            // In order flows the pay record page is opened. The order-book activities, reached
            // through their static instances, are finished so they do not stay behind this one.
            if (!TextUtils.isEmpty(activityType)) {
                Bundle bundle = new Bundle();
                bundle.putString("activityType", getIntent().getStringExtra("activityType"));
                gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
                if (SubOrderBookPage3.instance != null && SubOrderBookPage3.instance.mActivity != null) {
                    SubOrderBookPage3.instance.mActivity.finish();
                }
                if (SubOrderBookPage2.instance != null && SubOrderBookPage2.instance.mActivity != null) {
                    SubOrderBookPage2.instance.mActivity.finish();
                }
            }
            onBackPressed();
        }
        // Runs for every click, including views other than the left icon, so the analytics SDK
        // records them.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
    }


    /**
     * Setup runs in a fixed order: WebView settings, then the bridge, then the extras, because the
     * URL and share flags are only known after getBundleData. An exception thrown during setup is
     * caught at the end and logged rather than propagated.
     */
    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    protected void processLogic() {
        initWebView();
        // The page reaches every @JavascriptInterface method here as window.shareObj. Registering
        // before loadUrl makes the object available from the first page load.
        mWebView.addJavascriptInterface(this, "shareObj");
        // When offline, the WebView is hidden and the fallback layout is shown, but setup
        // continues and the load is still attempted.
        if (!NetworkUtils.isConnected(WebViewActivity.this)) {
            mWebView.setVisibility(View.GONE);
            findViewById(R.id.Web_Relative).setVisibility(View.VISIBLE);
        }
        try {
            getBundleData();
            // The share icon starts hidden; settingShareIcon sets its visibility once a URL is
            // known.
            title_bar.getRightImage().setVisibility(View.GONE);
            title_bar.getRightImage().setImageResource(R.drawable.icon_share_daily_sentence);

            title_bar.getRightImage().setOnClickListener(new LOnClickListener() {
                @Override
                protected String getFirstEventId(View v) {
                    return "kSat_T_ReadActivity_Banner_Share_Click";
                }
                @Override
                protected String getSecondEventId(View v) {
                    return umeng_click_key;
                }
                @Override
                public void onSingleClick(View v) {
                    // With the JS SDK configured, the page supplies share data itself through
                    // yml.getShareInfo(). Otherwise oldShare uses the launch extras.
                    if (jsSdkOk) {
                        mWebView.loadUrl("javascript:yml.getShareInfo()");
                    } else {
                        oldShare();
                    }
                }
            });
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url = url + "&v=" + System.currentTimeMillis();
                } else {
                    url = url + "?v=" + System.currentTimeMillis();
                }
                // Checked with contains, so a URL that mentions either scheme anywhere is left
                // without a prefix.
                if (!url.contains("http://") && !url.contains("https://")) {
                    url = "http://" + url;
                }
                // Cookies are keyed by the raw extra, not the decorated url, so the added v
                // parameter and prefix play no part.
                setCookie(this, getIntent().getExtras().getString("url"));

                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // At 100 the bar hides. Any other value shows it with that progress, so a
                        // later navigation makes it reappear.
                        if (newProgress == 100) {
                            //隐藏进度条
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.VISIBLE); //显示进度条
                            mProgressBar.setProgress(newProgress);    //设置进度值
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String incomiWebTitle) {
                        super.onReceivedTitle(view, incomiWebTitle);
                        // A title containing both ".png" and "vip" gets a fixed label. One
                        // containing "html", "/" or "?" is ignored and the previous title stays.
                        // Any other non-empty title is shown. Example: "index.html" is skipped,
                        // while "Reading Club" is shown.
                        if (incomiWebTitle != null && !TextUtils.isEmpty(incomiWebTitle)) {
                            if (incomiWebTitle.contains(".png") && incomiWebTitle.contains("vip")){
                                title_bar.setTitle("权益介绍");
                            } else if (incomiWebTitle.contains("html") || incomiWebTitle.contains("/") || incomiWebTitle.contains("?")) {
                            } else {
                                title_bar.setTitle(incomiWebTitle);
                            }
                        }
                    }
                });

                // Returns true for every URL, so the WebView never navigates on its own. Same-host
                // http(s) links load here and recheck the share icon, other hosts go to an
                // external app, and custom-scheme links are routed inside the app. Any other
                // scheme is consumed and nothing is loaded.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            if (isSameHost(url)) {
                                view.loadUrl(url);
                                settingShareIcon(url);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        } else if (url.startsWith("yuwen://reader.example")) {
                            // Custom-scheme links need a logged-in user; when checkLoginOrRegister
                            // returns true the link is consumed without routing.
                            if (AppCommonUtils.checkLoginOrRegister(WebViewActivity.this)) {
                                return true;
                            }
                            // The part after the prefix selects the target. Example: the prefix
                            // followed by "/app/chat" yields "/app/chat", which opens the feedback
                            // chat; any other path goes to routeToPath.
                            String targetUrl = url.split("yuwen://reader.example")[1];
                            if (targetUrl.equals("/app/chat")) {
                                if (feedBackUtils == null) {
                                    feedBackUtils = new FeedBackUtils(WebViewActivity.this);
                                }
                                feedBackUtils.login();
                            } else {
                                AppCommonUtils.routeToPath(targetUrl,WebViewActivity.this);
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Applies the same title rules as onReceivedTitle, this time to the title
                        // the finished page reports.
                        String title = view.getTitle();
                        if (title != null && !TextUtils.isEmpty(title)) {
                            if (title.contains(".png") && title.contains("vip")) {
                                title_bar.setTitle("权益介绍");
                            } else if (title.contains("html") || title.contains("/") || title.contains("?")) {
                            } else {
                                title_bar.setTitle(title);
                            }
                        }
                        // Injected on every finished page: hides the ".download-block-middle"
                        // element and removes ".tryme". Where the first element is absent,
                        // querySelector returns null and the script stops with a page-side error;
                        // the app itself is unaffected.
                        String setTop = "function setTop(){" +
                                "document.querySelector('.download-block-middle').style.display=\"none\";" +
                                "document.querySelector('.tryme').remove();" +
                                "}" +
                                "setTop();";
                        view.loadUrl("javascript:" + setTop);
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // the default handling cancels the load
                        super.onReceivedSslError(view, handler, error);
                    }
                });
                // Both clients are installed before this call, so the first navigation already
                // goes through them.
                mWebView.loadUrl(url);
                settingShareIcon(url);
                Log.e("weburl", url);
            }
            // Inline HTML from the "content" extra is loaded with no base URL and replaces any URL
            // load started above. The progress bar is hidden by hand because, when no url was
            // given, no chrome client was installed to hide it.
            content = getIntent().getExtras().getString("content");
            if (!TextUtils.isEmpty(content)) {
                mProgressBar.setVisibility(View.GONE);
                mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

        } catch (Exception e) {
            Log.e("WebViewActivity", "processLogic failed", e);
        }
    }

    /**
     * An isHide parameter in the URL overrides the launch flag. "...?isHide=0" shows the icon,
     * "...?isHide=1" hides it, and a URL without isHide falls back to isShareServer.
     */
    void settingShareIcon(String url) {
        boolean shareIconVisible;
        if (url.contains("isHide")) {
            shareIconVisible = url.contains("isHide=0");
        } else {
            shareIconVisible = isShareServer;
        }
        title_bar.getRightImage().setVisibility(shareIconVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares from the launch extras, falling back field by field: the current page URL when
     * shareUrl is empty, a fixed default summary, a fixed cover image, and the toolbar title.
     * bannerID is written to the shared AppConstants.bannerId before the popup opens.
     */
    private void oldShare() {
        AppConstants.bannerId = bannerID;
        new SharePopupWindow(this, from).show(mWebView.getRootView())
                .shareContent(TextUtils.isEmpty(shareUrl) ?
                        mWebView.getUrl() : shareUrl,
                TextUtils.isEmpty(shareSubTitle) ? "点击查看详情" : shareSubTitle,
                "http://online.cdn.example//2469524829603840.png",
                TextUtils.isEmpty(shareTitle) ? title_bar.getTitle() : shareTitle,
                "", "", new ShareStatusHandler());
    }

    private boolean isSameHost(String target) {
        String baseHost = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * WebView 访问网页携带Cookie信息
     */
    private void setCookie(Context context, String url) {
        // The sync manager is created before CookieManager is used so pre-Lollipop devices have
        // one to sync through at the end.
        CookieSyncManager.createInstance(context.getApplicationContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Cookies are written only when none exist for the URL, or when the stored ones lack the
        // current passport token value. In that second case every cookie, session ones included,
        // is cleared first. When the token is already present, the cookies are left as they are.
        if (cookieManager.getCookie(url) == null) {
            cookieManager.setCookie(getIntent().getExtras().getString("url"), AppCommonUtils.buildCookieString().toString());
        } else {
            if (!cookieManager.getCookie(url).contains(ActivityStackManager.getCookie("passport_token"))) {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(getIntent().getExtras().getString("url"), AppCommonUtils.buildCookieString().toString());
            }
        }
        // Persisting differs by API: flush() from API 21, and the sync manager below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the page's processing pauses and resumes with the activity.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @JavascriptInterface
    public void bindNow() {
        AppCommonUtils.openWechat(this);
    }

    void weChat() {
        // Posted to the UI thread because it is reached from a bridge call. Any stored WeChat
        // authorization is deleted before doOauthVerify, so a new authorization is requested and a
        // current unionid returned.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                UMShareAPI.get(WebViewActivity.this).deleteOauth(WebViewActivity.this, SHARE_MEDIA.WEIXIN, null);
                UMShareAPI.get(WebViewActivity.this).doOauthVerify(WebViewActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        if (data != null) {
                            unionid = data.get("unionid");
                            // A missing unionid, or the literal string "null", counts as an
                            // authorization failure and only shows a toast.
                            if (TextUtils.isEmpty(unionid) || unionid.equals("null")) {
                                ToastUtils.showText(AppLike.getInstance(), getString(com.elrira.video.R.string.wechat_author_fail_text));
                            } else {
                                showLoadingDialog("");
                                // The continuation runs on the UI thread, so it can close the
                                // loading dialog and show dialogs and toasts directly.
                                BindParentApi.getInstance().bindParent(unionid, entranceSource, WebViewActivity.this).continueWith(new Continuation<BindParentResult, Object>() {
                                    @Override
                                    public Object then(Task<BindParentResult> task) {
                                        dismissLoadingDialog();
                                        // An outer code of 1 means the request went through; the
                                        // inner code chooses the reaction. Inner 0 or 1 calls the
                                        // page's changeText() and also toasts the server message.
                                        // Inner 2 shows a warning dialog with that message
                                        // instead. Any other value only toasts it.
                                        if (task != null && task.getResult() != null && task.getResult().code == 1) {
                                            if (task.getResult().getData() != null) {
                                                int code = task.getResult().getData().getCode();
                                                if (code == 0 || code == 1) {

                                                    mWebView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mWebView.loadUrl("javascript:changeText()");
                                                        }
                                                    });

                                                }
                                                if (code == 2) {
                                                    CancelRechargeDialog dialog = new CancelRechargeDialog.Builder(WebViewActivity.this)
                                                            .withHideLeft(true)
                                                            .withTitle(getString(com.elrira.video.R.string.wraning_text))
                                                            .withDesc(task.getResult().getData().getMsg())
                                                            .withGravity(Gravity.LEFT)
                                                            .build();
                                                    dialog.show();
                                                } else {
                                                    ToastUtils.showText(AppLike.getInstance(), task.getResult().getData().getMsg());
                                                }

                                            }
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                            }
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void WeChatAuthorized() {
        // Binding starts only when WeChat is installed; otherwise the call does nothing.
        if (ThirdPartyAppUtils.isWeChatInstalled(this))
            weChat();
    }

    @JavascriptInterface
    public void OpenWeChat() {
        AppCommonUtils.openWechat(this);
    }

    @JavascriptInterface
    public void GotoReCharge() {
        Intent intent = new Intent();
        if (from != null && from.equals("/video/detail")) {//来自指定页面
            intent.putExtra("entranceSource", "videoDetail");
            showToast(getString(com.elrira.video.R.string.bind_success_and_tell_parent_text));
            setResult(223, intent);
        } else {
            intent.putExtras(RechargeKnowledgeCardPage.getBundle(0, "WebViewActivityRecharge"));
            setResult(RechargeKnowledgeCardPage.RECHARGE_H5_REQUEST_CODE, intent);
        }
        finish();
    }

    @JavascriptInterface
    public void returnRecharge() {
        GotoReCharge();
    }

    @JavascriptInterface
    public void gotoOrders() {
        // When the page was opened with "from_record" true, finishing alone returns to the record
        // page. Otherwise the record page is opened first and this page then closes.
        if (getIntent().getExtras().getBoolean("from_record")) {
            finish();
        } else {
            gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(),null);
            finish();
        }

    }


    @JavascriptInterface
    public void share(final String shareUrl, final String summary, final String coverUrl, final String title, String shareID, String siteId) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Log.i("share----", "shareUrl1=" + shareUrl);
                Log.i("share----", "summary1=" + summary);
                Log.i("share----", "coverUrl1=" + coverUrl);
                Log.i("share----", "title=" + title);

                if (configSharePupwindow == null) {
                    configSharePupwindow = new SharePopupWindow(WebViewActivity.this);
                }
                configSharePupwindow.show(mWebView);
                configSharePupwindow.playEnterAnimation();
                if (!TextUtils.isEmpty(shareUrl)) {
                    configSharePupwindow.shareContent(shareUrl, summary,
                            coverUrl, title, "", "", new ShareStatusHandler());
                } else {
                    configSharePupwindow.shareContent(mWebView.getUrl(), "    ",
                            "http://online.cdn.example//2469524829603840.png",
                            title_bar.getTitle(),
                            "", "", new ShareStatusHandler());
                }

            }
        });
    }

    @JavascriptInterface
    public void uploadImages(final String maxCount, String value) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(maxCount) && Integer.parseInt(maxCount) > 0) {
                    MultiImageSelector.create(WebViewActivity.this)
                            .multi()
                            .count(Integer.parseInt(maxCount))
                            .origin(imgPaths)
                            .start(WebViewActivity.this, REQUEST_IMAGE);
                }
            }
        });


    }

    @JavascriptInterface
    public void config() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                jsSdkOk = true;
                Map<String, String> params = new HashMap<>();
                params.put("deviceId", AppCommonUtils.getDeviceId()); // 设备id
                params.put("version", AppInfoUtils.getAppVersion(WebViewActivity.this));  // 版本号
                params.put("deviceType", "android");
                params.put("type", "yuwen");
                mWebView.loadUrl("javascript:yml.config('" + JsonUtils.toJson(params) + "')");
            }
        });
    }

    @JavascriptInterface
    public void isVisitorGoToRegester() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (DeviceChecker.getInstance().isSupported()) {
                    gotoSubActivity(LoginActivityV2.class, LoginActivityV2.buildBundle(true));
                } else {
                    gotoSubActivity(RegisterActivity.class);
                }
            }
        });
    }

    @JavascriptInterface
    public void saveQRCodeAction(String imgUrl) {
        try {
            URL url = new URL(imgUrl);
            Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showText(AppLike.getInstance(), "二维码保存失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        FileUtil.saveBitmapToGallery(BitmapFactory.decodeStream(response.body().byteStream()), "QRcode");
                    } finally {
                        response.close();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showText(AppLike.getInstance(), "二维码保存成功");
                        }
                    });
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls a page function with one raw argument, posting to the WebView so it can be called from
     * any thread. Example: key "yml.startRecordSuccess" and value "true" load
     * "javascript:yml.startRecordSuccess(true)", and an empty value gives "fn()". The value is
     * inserted verbatim, so it must already be quoted text or JSON.
     */
    private void loadJavaScript(final String key, final String value) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:" + key + "(" + value + ")");
            }
        });
    }

    @JavascriptInterface
    public void clipBoardCopy(String value) {
        ClipboardManager mClipManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Lable", value);
        mClipManager.setPrimaryClip(mClipData);

        mWebView.post(new Runnable() {
            @Override
            public void run() {
                showToast("复制成功");
                mWebView.loadUrl("javascript:changeCopyStyle()");
            }
        });
    }

    @JavascriptInterface
    public void setTitle(final String title) {
        if (!TextUtils.isEmpty(title)) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    title_bar.setTitle(title);
                }
            });
        }
    }

    @JavascriptInterface
    public void JumpToMemberCharge() {
        // 跳转到会员中心
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!AppCommonUtils.checkLoginOrRegister(WebViewActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    gotoSubActivity(MemberCenterActivity.class, bundle);
                }
            }
        });

    }

    @JavascriptInterface
    public void shareBtnHideAction(final int isHide) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                title_bar.getRightImage().setVisibility(isHide == 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @JavascriptInterface
    public void startRecord(String functionName, String callbackId) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                initPmsManager(20004, new PermissionRequest.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        loadJavaScript("yml.startRecordSuccess", "true");
                        audioManager = com.imkfsdk.recordbutton.a_2.a(FileUtil.getAudioCachePath(WebViewActivity.this));
                        audioManager.a();
                    }

                    @Override
                    public void onPermissionsGranted(int permissionCode, List<String> permissionsName) {
                        loadJavaScript("yml.startRecordCancel", CallBackEntity.getCallBackEntityJson(101, "授权未通过"));
                    }
                }, AppConstants.PERMISSIONS_RECORD_AUDIO);
            }
        });
    }

    /**
     * 结束录音
     */
    @JavascriptInterface
    public void stopRecord(final String functionName, final String callbackId) {
        // The permission check runs again here. When granted and a recording object exists, b() is
        // called and the path from d() goes to uploadRecoderFile. Without an earlier startRecord,
        // nothing is sent to the page.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                initPmsManager(20004, new PermissionRequest.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (audioManager != null) {
                            audioManager.b();
                            uploadRecoderFile(audioManager.d());
                        }
                    }

                    @Override
                    public void onPermissionsGranted(int permissionCode, List<String> permissionsName) {
                        loadJavaScript("yml.startRecordCancel", CallBackEntity.getCallBackEntityJson(101, "授权未通过"));
                    }
                }, AppConstants.PERMISSIONS_RECORD_AUDIO);

            }
        });
    }

    @JavascriptInterface
    public void downloadImage(final String url, final String success, final String cancel) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                initPmsManager(20002, new PermissionRequest.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        requestDownloadImage(url, success, cancel);
                    }
                }, AppConstants.PERMISSIONS_STORAGE);
            }
        });
    }

    @JavascriptInterface
    public void chooseImage(final int num, final String type, final String success, final String cancel) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (type.equals("camera")) {
                    initPmsManager(20001, new PermissionRequest.SimpleCallback() {

                        @Override
                        public void onGranted() {
                            requestChooseImage(type, num);
                        }

                        @Override
                        public void onPermissionsGranted(int permissionCode, List<String> permissionsName) {
                            loadJavaScript("yml.chooseImageCancel", CallBackEntity.getCallBackEntityJson(101, "授权未通过"));
                        }
                    }, AppConstants.PERMISSIONS_CAMERA);
                } else if (type.equals("album")) {
                    requestChooseImage(type, num);
                }

            }
        });

    }


    /**
     * Downloads on an OkHttp worker and saves the bitmap into DCIM as "yml_" plus the current
     * millis. It then shows a toast and calls success with true on the UI thread. A network
     * failure or a malformed URL calls cancel with code 100.
     */
    public void requestDownloadImage(String imageUrl, final String success, final String cancel) {
        try {
            URL url = new URL(imageUrl);
            Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadJavaScript(cancel, CallBackEntity.getCallBackEntityJson(100, "取消"));
                }

                @SuppressLint("WrongConstant")
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        FileUtil.saveBitmapToDcim(BitmapFactory.decodeStream(response.body().byteStream()), "yml_" + System.currentTimeMillis());
                    } finally {
                        response.close();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showText(AppLike.getInstance(), getString(com.elrira.video.R.string.picture_save_success_text));
                            loadJavaScript(success, "true");
                        }
                    });
                }
            });
        } catch (IOException e) {
            loadJavaScript(cancel, CallBackEntity.getCallBackEntityJson(100, "取消"));
            e.printStackTrace();
        }
    }

    /**
     * Target file of the camera capture. It is kept in the saved state because the activity can be
     * recreated while the camera app is in front, and onActivityResult reads it for code 211.
     */
    private File cameraFile;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a capture was started, so restore finds no key otherwise.
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cameraPath = savedInstanceState.getString("camera_file");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
    }

    public void requestChooseImage(final String type, final int num) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (type.equals("camera")) {
                    cameraFile = new File(StorageUtils.getImageDir(), System.currentTimeMillis() + ".jpg");
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        camera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(WebViewActivity.this, "com.student.yuwen.yimilan.stuFileProvider", cameraFile);
                    } else {
                        uri = Uri.fromFile(cameraFile);
                    }
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(camera, 211);
                } else if (type.equals("album")) {
                    Intent intent = new Intent(WebViewActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", num);
                    intent.putExtra("select_count_mode", 1);
                    intent.putExtra("show_camera", false);
                    startActivityForResult(intent, 210);
                }
            }
        });
    }


    @JavascriptInterface
    public void shareConfig(String[] platsNames, String success, String errorStr) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                configSharePupwindow = new SharePopupWindow(WebViewActivity.this, platsNames == null ? null : Arrays.asList(platsNames));
            }
        });
    }


    @JavascriptInterface
    public void updateConfig() {
        // Opens AboutUsPage inside SubActivity from the UI thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                gotoSubActivity(SubActivity.class, AboutUsPage.class.getName(), null);
            }
        });

    }

    @JavascriptInterface
    public void gotoNewWebview(final String newUrl) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("url", newUrl);
                gotoSubActivity(WebViewActivity.class, bundle);
            }
        });

    }


    @JavascriptInterface
    public void resetNavigationBar(final String isNavHiden) {
        title_bar.post(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(isNavHiden)) {
                    title_bar.setVisibility(View.GONE);
                } else {
                    title_bar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @JavascriptInterface
    public void closeWindow() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Each path is compressed with compressImageToCache at 200 and uploaded in its own background
     * chain, so uploads overlap. The last step of each chain runs on the UI thread, so results is
     * only touched from one thread. When its size reaches paths.size(), the dialog closes and
     * yml.chooseImageSuccess receives the JSON array, in completion order rather than path order.
     */
    private void uploadImageFiles(final List<String> paths) {
        final List<AttachmentResult> results = new ArrayList<>();
        showLoadingDialog("上传中，请稍后...");
        for (final String path : paths) {
            Task.callInBackground(new Callable<Attachment>() {
                @Override
                public Attachment call() throws Exception {
                    Attachment attachment = new Attachment();
                    attachment.setUrl(BitmapUtil2.compressImageToCache(AppLike.getInstance(), path, 200));
                    attachment.setDisplayName(".jpg");
                    return attachment;
                }
            }).continueWithTask(new ResultCallback<Attachment, Task<AttachmentResult>>() {
                @Override
                public Task<AttachmentResult> onResult(Task<Attachment> task) throws Exception {
                    return RemoteApi.getInstance().uploadAttachment(task.getResult());
                }
            }, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<AttachmentResult, Object>() {
                @Override
                public Object onResult(Task<AttachmentResult> task) throws Exception {
                    results.add(task.getResult());
                    if (results.size() == paths.size()) {
                        dismissLoadingDialog();
                        showToast("上传成功");
                        loadJavaScript("yml.chooseImageSuccess", JsonUtils.toJson(results));
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 上传录音
     */
    private void uploadRecoderFile(final String filePath) {
        // The recording is uploaded as is, with its local path as the attachment url and ".mp3" as
        // display name, through WorldTaskApi rather than RemoteApi. The UI-thread step closes the
        // dialog and passes the result JSON to yml.stopRecordSuccess.
        showLoadingDialog("上传中，请稍后...");
        Task.callInBackground(new Callable<Attachment>() {
            @Override
            public Attachment call() throws Exception {
                Attachment attachment = new Attachment();
                attachment.setUrl(filePath);
                attachment.setDisplayName(".mp3");
                return attachment;
            }
        }).continueWithTask(new ResultCallback<Attachment, Task<AttachmentResult>>() {
            @Override
            public Task<AttachmentResult> onResult(Task<Attachment> task) throws Exception {
                return WorldTaskApi.getInstance().uploadAttachment(task.getResult());
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<AttachmentResult, Object>() {
            @Override
            public Object onResult(Task<AttachmentResult> task) throws Exception {
                dismissLoadingDialog();
                showToast("上传成功");

                Log.e("record", "------------------------ " + JsonUtils.toJson(task.getResult()));
                loadJavaScript("yml.stopRecordSuccess", JsonUtils.toJson(task.getResult()));
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 拍照跟选择照片 统一处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 210 is the album picker from requestChooseImage. A missing intent or empty selection
        // returns without telling the page, which also keeps an empty list away from
        // uploadImageFiles.
        if (requestCode == 210) {
            if (data == null)
                return;

            List<String> selectedList = data.getStringArrayListExtra("select_result");
            if (ListUtils.isEmpty(selectedList))
                return;
            uploadImageFiles(selectedList);
        } else if (requestCode == 211) {
            // Camera result: a non-empty file at cameraFile is uploaded. A cancelled capture or a
            // zero-length file reports yml.chooseImageCancel with code 100. cameraFile was set by
            // requestChooseImage or restored from saved state.
            if (resultCode == RESULT_OK) {
                String path = cameraFile.getPath();
                if (path == null || TextUtils.isEmpty(path) || new File(path).length() <= 0) {
                    loadJavaScript("yml.chooseImageCancel", CallBackEntity.getCallBackEntityJson(100, "上传失败"));
                } else {
                    ArrayList<String> selectedList = new ArrayList<>();
                    selectedList.add(cameraFile.getPath());
                    uploadImageFiles(selectedList);
                }
            } else {
                loadJavaScript("yml.chooseImageCancel", CallBackEntity.getCallBackEntityJson(100, "上传失败"));
            }


        } else if (requestCode == REQUEST_IMAGE) {
            // REQUEST_IMAGE comes from uploadImages. It repeats the uploadImageFiles chain, but
            // reports to yml.uploadImageSuccess with the JSON wrapped in single quotes, so the
            // page receives a string rather than an array.
            if (resultCode == RESULT_OK) {
                final List<String> selectedList = data.getStringArrayListExtra("select_result");
                if (ListUtils.isEmpty(selectedList)) {
                    loadJavaScript("yml.chooseImageCancel", CallBackEntity.getCallBackEntityJson(100, "上传失败"));
                } else {
                    final List<AttachmentResult> results = new ArrayList<>();
                    showLoadingDialog("上传中，请稍后...");
                    for (final String path : selectedList) {
                        Task.callInBackground(new Callable<Attachment>() {
                            @Override
                            public Attachment call() throws Exception {
                                Attachment attachment = new Attachment();
                                attachment.setUrl(BitmapUtil2.compressImageToCache(AppLike.getInstance(), path, 200));
                                attachment.setDisplayName(".jpg");
                                return attachment;
                            }
                        }).continueWithTask(new ResultCallback<Attachment, Task<AttachmentResult>>() {
                            @Override
                            public Task<AttachmentResult> onResult(Task<Attachment> task) throws Exception {
                                return RemoteApi.getInstance().uploadAttachment(task.getResult());
                            }
                        }, Task.BACKGROUND_EXECUTOR).continueWith(new ResultCallback<AttachmentResult, Object>() {
                            @Override
                            public Object onResult(Task<AttachmentResult> task) throws Exception {
                                results.add(task.getResult());
                                if (results.size() == selectedList.size()) {
                                    dismissLoadingDialog();
                                    showToast("上传成功");
                                    mWebView.loadUrl("javascript:yml.uploadImageSuccess('" + JsonUtils.toJson(results) + "')");
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                }

            } else {
                loadJavaScript("yml.chooseImageCancel", CallBackEntity.getCallBackEntityJson(100, "上传失败"));
            }
        } else {
            // Any other request code goes to the share SDK, which uses it to complete the WeChat
            // OAuth started in weChat().
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void finish() {
        // Every close path, bridge calls included, runs BaseActivity's checkIfGoMain before the
        // normal finish.
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    protected int getFloatingType() {
        return isFloatingViewShow;
    }

    @Override
    protected String uMengPageName() {
        // A non-empty "umeng_statics_key" extra replaces the base page name for page statistics.
        if (!TextUtils.isEmpty(umengPageTimeKey)) {
            return umengPageTimeKey;
        }
        return super.uMengPageName();
    }

    /**
     * Relays share outcomes to the page: onSuccess calls yml.shareSuccess() and onFailure2 calls
     * yml.shareCancel(); call() has no effect.
     */
    class ShareStatusHandler implements ShareUtils.ShareCallback {

        @Override
        public void onSuccess() {
            mWebView.loadUrl("javascript:yml.shareSuccess()");
        }

        @Override
        public void onFailure2() {
            mWebView.loadUrl("javascript:yml.shareCancel()");
        }

        @Override
        public void call() {

        }
    }

    @Override
    public void onDestroy() {
        // The page is told webViewWillDealloc(1, '<app version>') while the WebView is still
        // alive, before super runs.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:webViewWillDealloc(1,'" + AppInfoUtils.getAppVersion(this) + "')");
        }
        super.onDestroy();
        // The a_2 object gets c() when one exists. The WebView is then removed from its parent
        // before destroy(), since a WebView should leave the view hierarchy before it is
        // destroyed.
        if (audioManager != null) {
            audioManager.c();
        }
        ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        mWebView.destroy();
    }

    @JavascriptInterface
    public void gotoOrderBookLeadPage(String url) {
        Intent intent;
        // Tries to launch the app with the given package name. If getting or starting its launch
        // intent throws, url is opened with ACTION_VIEW instead.
        PackageManager packageManager = getPackageManager();
        try {
            intent = packageManager.getLaunchIntentForPackage("com.elrira.yuwen.parent");
            startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openParentApp(String packName, final String success, final String cancel) {
        // Only checks whether the package is installed and calls the matching page function with
        // no argument. Example: success "onOk" loads "javascript:onOk()". The app itself is not
        // opened.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // 检测app装没装
                if (!AppCommonUtils.isAppInstalled(packName)) {
                    loadJavaScript(cancel, "");
                } else {
                    loadJavaScript(success, "");
                }
            }
        });
    }

    @JavascriptInterface
    public void callPhone(final String phone) {
        // Runs straight from the bridge call rather than being posted. After call-phone permission
        // under code 20006, it opens the dialer filled with "tel:" plus phone; ACTION_DIAL leaves
        // the call to the user. onPermissionsGranted does nothing here.
        initPmsManager(20006, new PermissionRequest.SimpleCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            }

            @Override
            public void onPermissionsGranted(int permissionCode, List<String> permissionsName) {
            }
        }, AppConstants.PERMISSIONS_CALL_PHONE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        // Order flows (non-empty activityType) leave for the pay record page and close the
        // order-book pages instead of moving back in web history. Otherwise back steps through the
        // WebView's history and closes the activity only when none is left.
        if (!TextUtils.isEmpty(activityType)) {
            Bundle bundle = new Bundle();
            bundle.putString("activityType", getIntent().getStringExtra("activityType"));
            gotoSubActivity(SubActivity.class, PayRecordPage.class.getName(), bundle);
            if (SubOrderBookPage3.instance != null && SubOrderBookPage3.instance.mActivity != null) {
                SubOrderBookPage3.instance.mActivity.finish();
            }
            if (SubOrderBookPage2.instance != null && SubOrderBookPage2.instance.mActivity != null) {
                SubOrderBookPage2.instance.mActivity.finish();
            }
            finish();
        } else if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.web_view_page;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }


}
