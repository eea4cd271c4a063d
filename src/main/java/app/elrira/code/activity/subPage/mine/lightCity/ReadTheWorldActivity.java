/*
 * Shows a web-based world map in a WebView and links it to native screens. The base class hooks
 * run in order: views are bound, then listeners and WebView clients are set, then processLogic
 * applies settings and loads the map with cookies and a timestamp query. The page calls public
 * methods exposed as shareObj; each one moves to the UI thread to report an analytics event or
 * open another screen. Native code calls back into the page through javascript: URLs after each
 * page finish, after a country unlock result, and on a lighting event. A first-run tips overlay is
 * controlled by a stored flag.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.utils.AppCommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.EventUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UrlConfig;

/**
 * Description: webView容器页面
 */
@Route(path = "/world/map")
public class ReadTheWorldActivity extends BaseActivity {

    /**
     * Serves as the send type an incoming event must carry to trigger a map refresh, and as the
     * key extra passed to the card bag page.
     */
    public static final String Tag = "ReadTheWorldPage";

    private WebView webView;
    private RelativeLayout world_tips_rl;
    private ImageView world_tips_close;
    private TextView world_tips_tv;
    /**
     * Local copy of the stored first-run flag, re-read on every call to showWorldTips.
     */
    private boolean isNotFirst = false;
    /**
     * Assigned in setCookie each time the map is loaded.
     */
    private CookieManager cookieManager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_read_world;
    }

    @Override
    protected void findViewById() {
        webView = findViewById(R.id.webView);
        world_tips_rl = findViewById(R.id.world_tips_rl);
        world_tips_close = findViewById(R.id.world_tips_close);
        world_tips_tv = findViewById(R.id.world_tips_tv);
    }


    @Override
    protected void setListener() {
        world_tips_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                world_tips_rl.setVisibility(View.GONE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation stays
                // inside this screen.
                return false;
            }

            // onReceivedHttpError and the WebResourceRequest methods it uses exist only from API
            // 23.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only main-frame 404 or 500 responses count, and favicon misses are skipped, so a
                // failing image or script does not blank the map. For example, a 500 on the main
                // document replaces the content with about:blank and shows the server error UI.
                if (request.isForMainFrame() && !request.getUrl().getPath().endsWith("/favicon.ico") &&
                        (HttpURLConnection.HTTP_NOT_FOUND == statusCode || HttpURLConnection.HTTP_INTERNAL_ERROR == statusCode)) {
                    view.loadUrl("about:blank");
                    showServerErrorUI();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load, so a page with a certificate error
                // is not shown.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, reloads included, and passes the app version to
                // the page's setVersionInfo function, which the page must define.
                webView.loadUrl("javascript:setVersionInfo(1,'" + AppInfoUtils.getVersionInfo(ReadTheWorldActivity.this) + "')");
            }
        });
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long click suppresses the WebView's own long-press handling, such
                // as text selection.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the load is complete, so the loading dialog opened in loadUrlData is
                // closed and the WebView is made visible if it was hidden.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                    if (webView.getVisibility() == View.GONE) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
                Log.e("weburl", "" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Below API 23 the HTTP error callback above is never called, so errors are
                // inferred from the title instead. Any title containing 404, 500 or Error leads to
                // the same blank page and error UI.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        view.loadUrl("about:blank");
                        showServerErrorUI();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void processLogic() {
        // Settings must be applied before the first load so that JavaScript and DOM storage are
        // already active for it.
        initwebViewSetting();
        loadUrlData();
    }

    private void showWorldTips() {
        // If the stored flag reads false, the overlay is shown and the flag is saved as true at
        // once. The next call therefore hides the overlay even if the user never closed it.
        isNotFirst = SharedPreferencesUtils.getBoolean2(this, "ReadTheWorldActivity_Tips_IS_NotFirst");
        if (!isNotFirst) {
            world_tips_rl.setVisibility(View.VISIBLE);
            world_tips_tv.setText("读万卷书，行万里路\n这就是读书行天下的意义\n\n我们为同学们挑选了一些很棒的书籍\n在这里，你可以选择你喜欢的书\n玩闯关游戏\n创作自己的思维导图\n\n在不断读书中\n拓展自己的视野\n结交新的伙伴\n点亮地图上的一座座城市\n还有机会登上光荣榜\n获得官方书包等奖品\n玩法多多，快去探索吧！");
            SharedPreferencesUtils.putBoolean(this, "ReadTheWorldActivity_Tips_IS_NotFirst", true);
        } else {
            world_tips_rl.setVisibility(View.GONE);
        }
    }

    private void loadUrlData() {
        showLoadingDialog("");
        // Cookies are set for the bare map URL. The v parameter, the current time in milliseconds,
        // makes each request URL distinct so a cached copy of the page is not reused.
        setCookie(this, UrlConfig.getWebUrl("s/world/showMap"));
        webView.loadUrl(UrlConfig.getWebUrl("s/world/showMap") + "?v=" + System.currentTimeMillis());
        // Registers this activity under the name shareObj, so the page can call the methods marked
        // JavascriptInterface.
        webView.addJavascriptInterface(ReadTheWorldActivity.this, "shareObj");
    }

    private void initwebViewSetting() {
        WebSettings webSettings = webView.getSettings();
        // LOAD_DEFAULT uses the cache according to the HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);// 启用js交互
        webSettings.setBuiltInZoomControls(false);// 关闭内置缩放控件
        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setDomStorageEnabled(true); // 开启dom
        webSettings.setDatabaseEnabled(true);// 开启数据库,
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);// 支持viewport

        // 低版本使用软件渲染
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Software rendering is used only on versions before KitKat.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, mixed content is blocked by default. Compatibility mode lets
            // an HTTPS page load some HTTP sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
    }

    /**
     * 添加cookie
     *
     * @param context
     * @param url
     */
    private void setCookie(Context context, String url) {
        // The CookieSyncManager instance must exist before the sync call used on pre-Lollipop
        // devices below.
        CookieSyncManager.createInstance(context.getApplicationContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String oldCookie = cookieManager.getCookie(url);
        // With no cookie yet, the app's cookie string is installed. If a cookie exists but does
        // not contain the current passport_token value, all cookies are cleared and rebuilt, so a
        // changed login replaces the old session. If the token is already present, the cookies are
        // left unchanged.
        if (oldCookie == null) {
            cookieManager.setCookie(url, AppCommonUtils.buildCookieString().toString());
        } else {
            if (!cookieManager.getCookie(url).contains(ActivityStackManager.getCookie("passport_token"))) {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(url, AppCommonUtils.buildCookieString().toString());
            }
        }
        // Writes the cookies to storage so the WebView request that follows sees them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When offline, the WebView is blanked instead of keeping the old map. When online, the
        // tips overlay is checked. showNetErrorUI is called in both cases.
        if (!ConnectManager.isConnected(this)) {
            webView.loadUrl("about:blank");
        } else {
            showWorldTips();
        }
        showNetErrorUI(baseActListener);
    }

    @Override
    protected void onNetErrorRefresh() {
        // A refresh after a network error repeats the tips check and the full cookie-and-load
        // sequence.
        showWorldTips();
        loadUrlData();
    }

    /**
     * 城市最亮 跳转到城市详情页面
     *
     * @param cityId
     */
    @JavascriptInterface
    public void showCityInfo(final String cityId) {
        // JavascriptInterface methods run on a WebView background thread, so every navigation or
        // UI call is posted with runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(AppLike.getInstance(), "kSta_T_LightedCityDetail_ShowTimes");
                Bundle bundle = new Bundle();
                bundle.putString("cityId", cityId);
                // The page-supplied cityId is passed unchanged to the city detail screen.
                ReadTheWorldActivity.this.gotoSubActivity(CityDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void goBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReadTheWorldActivity.this.finish();
            }
        });
    }

    /**
     * 去往小卡片收集
     *
     * @param countryId 国家id
     */
    @JavascriptInterface
    public void goToCityList(final String countryId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ReadTheWorldActivity.this, "kSta_M_Mine_Map_CountryDetail_CityIcon_Click");
                Bundle bundle = new Bundle();
                bundle.putString("countryId", countryId);
                // The page-supplied countryId becomes the countryId extra for the city list
                // screen.
                ReadTheWorldActivity.this.gotoSubActivity(LightCityListActivity.class, bundle);
            }
        });
    }

    /**
     * 进入我的卡片页面
     */
    @JavascriptInterface
    public void goToPack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ReadTheWorldActivity.this, "kSta_M_Mine_ReadBook_GotoWorld_Bag");
                Bundle bundle = new Bundle();
                bundle.putString("key", Tag);
                // Opens MyTagPage inside SubActivity by class name, with Tag as the key extra.
                ReadTheWorldActivity.this.gotoSubActivity(SubActivity.class, MyTagPage.class.getName(), bundle);
            }
        });
    }

    /**
     * 点击问号图标(帮助)跳转H5
     */
    @JavascriptInterface
    public void goToHelp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Builds the help page address from AppConstants.HELP_URL and opens it in a
                // separate WebView screen.
                bundle.putString("url", UrlConfig.getWebUrl(AppConstants.HELP_URL));
                ReadTheWorldActivity.this.gotoSubActivity(WebViewActivity.class, bundle);
            }
        });
    }

    /**
     * 点亮城市新
     */
    @JavascriptInterface
    public void goToLight(final String countryId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ReadTheWorldActivity.this, "kSta_M_Mine_ReadBook_GotoWorld_Bag_CityLight_Click");
                Bundle bundle = new Bundle();
                bundle.putString("countryId", countryId);
                // Opens lightCity2Page inside SubActivity by class name, with the countryId from
                // the page.
                ReadTheWorldActivity.this.gotoSubActivity(SubActivity.class, lightCity2Page.class.getName(), bundle);
            }
        });
    }

    /**
     * 未点亮，弹框提醒
     */
    @JavascriptInterface
    public void notLightAlert() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("获得更多卡片，才能来这里玩哦");
            }
        });
    }

    /**
     * 拥有所有国家点亮地图
     */
    @JavascriptInterface
    public void showContinentList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_WorldIcon_MineVisitAllCountry_Click");
                // Started with request code 0 and no extras. The unlock result comes back through
                // onActivityResult.
                ReadTheWorldActivity.this.gotoSubActivityForResult(SubActivity.class, CountryUnlockPageManager.class.getName(), null, 0);
            }
        });
    }

    /**
     * 进入拥有国家地图去往这个城市的国家地图
     */
    @JavascriptInterface
    public void goToCountryDetail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only reports an analytics event; no native screen is opened.
                EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_Visit_Country_Click");
            }
        });
    }

    /**
     * 返回世界
     */
    @JavascriptInterface
    public void goToWorld() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only reports an analytics event; no native screen is opened.
                EventUtils.reportEvent("kSta_M_Mine_MiLiCityMap_WorldIcon_Click");
            }
        });
    }

    /**
     * 点击按钮回到首页
     */
    @JavascriptInterface
    public void goToMain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                // Opens MainActivity with the tabName extra set to activity.
                bundle.putString("tabName", "activity");
                ReadTheWorldActivity.this.gotoSubActivity(MainActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy, so it is no longer in the view
        // tree when it is released.
        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.removeView(webView);
        webView.destroy();
    }

    //国家解锁，跳回来接收返回参数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is handled, whatever the request code. A non-empty countryId is passed to
        // the page's gotoCountry; for example, countryId 12 becomes javascript:gotoCountry('12').
        if (resultCode == Activity.RESULT_OK) {
            String countryId = data.getStringExtra("countryId");
            if (!TextUtils.isEmpty(countryId)) {
                webView.loadUrl("javascript:gotoCountry('" + countryId + "')");
            }
        }
    }

    /**
     * 获取到事件信息，重新加载网页进行点亮
     */
    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Acts only on events with code 200049, sent with type Tag, and carrying a non-empty
        // cityId. It calls the page's setPoint with both ids, for example setPoint('3','45'), and
        // then reloads the page.
        if (event.getRequestCode() == 200049 && event.getSendType().equals(Tag) && event.getBundle() != null && !TextUtils.isEmpty(event.getBundle().getString("cityId"))) {
            webView.loadUrl("javascript:setPoint('" + event.getBundle().getString("countryId") + "','" + event.getBundle().getString("cityId") + "')");
            webView.reload();
        }
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    public void finish() {
        // checkIfGoMain runs before the real finish on every finish path, including goBack called
        // from the page.
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    protected String uMengPageName() {
        // Page name reported to analytics for this screen.
        return "MainPage_MiCheng_Map_Page";
    }
}
