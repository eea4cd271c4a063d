/*
 * Shows a reading-world screen: a header with the user's avatar and city, card and currency
 * counts, above a WebView that shows the world map page. processLogic resets the city popup,
 * requests the counts, configures the WebView, writes login cookies for the map URL, shows a
 * loading dialog and then loads the map. The onProgressChanged handler closes that dialog once
 * progress reaches 100. The page calls back through the "shareObj" bridge to show a city card,
 * toast a locked-city message or swap the zoom icon. Native controls call the page's scaleMap()
 * and, after a matching event, setPoint(). Links to other hosts open in WebViewActivity.
 */
package app.elrira.code.activity.subPage.MySelf.ReadWorld;

import a.l;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.api.PuzzleApi;
import app.elrira.code.entity.ReadInfoEntity;
import app.elrira.code.entity.ReadInfoResults;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;

import com.common.utils.callback.ResultCallback;
import com.common.utils.callback.TrackedClickListener;
import com.common.widget.RoundAngleImageView;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

public class ReadTheWorldActivity extends BaseActivity {

    /**
     * Matched against an event's send type in onEventMainThread, so only events addressed to this
     * page refresh it.
     */
    public static final String Tag = "ReadTheWorldPage";
    private TextView city_tv, card_tv, conch_tv;
    private View regular_iv, back_iv, fast_click_close;
    private ImageView head_iv;
    private View my_light_city_item;
    private View light_city_view, my_tag_view;
    private WebView webView;
    private View body;
    private RoundAngleImageView city_card_image;
    private TextView fast_click_city_name;
    private View fast_click;
    private ImageView scaleMap_iv;
    private View fast_click_press;
    private CookieManager cookieManager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_sub_read_world;
    }

    @Override
    protected void findViewById() {
        light_city_view = findViewById(R.id.light_city_view);
        my_tag_view = findViewById(R.id.my_tag_view);
        back_iv = findViewById(R.id.back_iv);
        city_tv = (TextView) findViewById(R.id.city_tv);
        card_tv = (TextView) findViewById(R.id.card_tv);
        conch_tv = (TextView) findViewById(R.id.conch_tv);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        regular_iv = findViewById(R.id.regular_iv);
        webView = (WebView) findViewById(R.id.webView);
        my_light_city_item = findViewById(R.id.my_light_city_item);
        body = findViewById(R.id.fast_click_rl);
        city_card_image = (RoundAngleImageView) findViewById(R.id.city_card_image);
        fast_click_city_name = (TextView) findViewById(R.id.fast_click_city_name);

        fast_click_close = findViewById(R.id.fast_click_close);
        fast_click = findViewById(R.id.fast_click);
        scaleMap_iv = (ImageView) findViewById(R.id.scaleMap_iv);

        fast_click_press = findViewById(R.id.fast_click_press);
    }

    @Override
    protected void setListener() {

        light_city_view.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                gotoSubActivity(SubActivity.class, lightCityPage.class.getName(),null);
            }

            @Override
            protected String getTrackId(View v) {
                return "kSta_M_Mine_ReadBook_GotoWorld_Bag_CityLight_Click";

            }
        });
        my_tag_view.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                gotoSubActivity(SubActivity.class, MyTagPage.class.getName(),null);
            }

            @Override
            protected String getTrackId(View v) {
                return "kSta_M_Mine_ReadBook_GotoWorld_Bag";
            }
        });
        back_iv.setOnClickListener(this);
        regular_iv.setOnClickListener(this);
        fast_click_close.setOnClickListener(this);
        my_light_city_item.setOnClickListener(this);
        scaleMap_iv.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs the page's isAndroid() after every finished load, including the reload
                // started in onEventMainThread.
                webView.loadUrl("javascript:isAndroid()");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with the map's scheme and host return false, so this WebView loads them
                // itself. Any other URL returns true to block navigation here and opens it in
                // WebViewActivity. For example, a link with the same host but a different scheme
                // opens in WebViewActivity.
                if (isMapHost(url)) {
                    return false;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                gotoSubActivity(WebViewActivity.class, bundle);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // default handling cancels the load on SSL errors
                super.onReceivedSslError(view, handler, error);
            }

        });
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Closes the loading dialog opened in processLogic; this can run again on later
                // loads that reach 100.
                if (newProgress == 100) {
                    dismissLoadingDialog();
                }
                Log.e("weburl", newProgress + "");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fast_click_close:
                // Hides the city popup that showCityInfo makes visible.
                my_light_city_item.setVisibility(View.GONE);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.regular_iv:
                Bundle bundle=new Bundle();
                bundle.putString("url", ImageUtils.buildUrl("static/pages/student/worldrule.html"));
                gotoSubActivity(WebViewActivity.class,bundle);
                break;
            case R.id.scaleMap_iv:
                // The zoom button only forwards to the page; the page reports the resulting level
                // back through setLevel, which updates this icon.
                webView.loadUrl("javascript:scaleMap()");
                break;
        }
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void processLogic() {
        // Puts the city popup into its starting state before any page callback can show it.
        body.setVisibility(View.GONE);
        fast_click.setVisibility(View.GONE);
        city_card_image.setVisibility(View.VISIBLE);
        fast_click_city_name.setVisibility(View.VISIBLE);
        fast_click_press.setVisibility(View.GONE);
        // Asynchronous; the header labels change only when the response arrives.
        ReadInfo();

        initwebViewSetting();
        // Cookies are written before loadUrl so the first map request carries the login cookies.
        setCookie(this, ImageUtils.buildUrl("s/world/map"));
        showLoadingDialog("");
        // The millisecond timestamp makes each URL distinct, so LOAD_DEFAULT cannot serve a cached
        // copy of the map page.
        webView.loadUrl(ImageUtils.buildUrl("s/world/map") + "?v=" + System.currentTimeMillis());

        // Exposes this activity to page script as shareObj. Bridge methods run off the UI thread,
        // which is why showCityInfo and setLevel post their view changes through runOnUiThread.
        webView.addJavascriptInterface(this, "shareObj");

        Log.e("url", ImageUtils.buildUrl("s/world/map") + "?v=" + System.currentTimeMillis());

        fast_click_close.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the avatar, then fetches the counts; the callback writes to the three labels, so it
     * must run where view updates are allowed.
     */
    private void ReadInfo() {
        ImageLoader.load((Context) this, AppLike.getAppLike().getCurrentUser().getAvatar(), head_iv);
        PuzzleApi.getInstance().getReadInfo().a(new ResultCallback<ReadInfoResults, Object>() {
            @Override
            public Object onResult(l<ReadInfoResults> task) throws Exception {
                // Returns without touching the labels when the task or task.e() is null.
                if (task == null || task.e() == null) return null;
                // Only code 1 fills the counters, and only when the data entity is non-null; any
                // other code shows the response's msg as a toast.
                if (task.e().code == 1) {
                    ReadInfoEntity entity = task.e().getData();
                    if (entity != null) {
                        city_tv.setText("城市"+entity.getMyPointCount());
                        card_tv.setText("卡片"+entity.getMyCardCount()) ;
                        // An empty currency value is shown as "0" rather than a bare prefix.
                        conch_tv.setText("米币"+(TextUtils.isEmpty(entity.getMyConch()) ? "0" : entity.getMyConch()));
                    }
                } else {
                    showToast(task.e().msg);
                }

                return null;
            }
        }, l.b);
    }

    private void initwebViewSetting() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); //设置缓存模式

        webSettings.setJavaScriptEnabled(true);        //支持js

        // 设置出现缩放工具 是否可以缩放
        webSettings.setBuiltInZoomControls(true);//显示放大缩小
        webSettings.setSupportZoom(true);

        webSettings.setDomStorageEnabled(true);        // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);          //开启 database storage API 功能
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 低于4.4版本使用软件绘制
        if (Build.VERSION.SDK_INT < 19) {
            // Software layer rendering is used only below API 19.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//(int layerType, Paint paint)
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode allows some HTTP subresources to load inside an
            // HTTPS page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Compares only scheme and host, case-insensitively, ignoring path, port and query. A null
     * URL, or one without a host or scheme, gives false.
     */
    private boolean isMapHost(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri map = Uri.parse(ImageUtils.buildUrl("s/world/map"));
        return target.getHost() != null && target.getHost().equalsIgnoreCase(map.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(map.getScheme());
    }

    /**
     * Keeps the WebView cookie store in step with the app login for this URL. With no cookie, it
     * writes ImageUtils.getCookies(). If the stored string lacks the current passport_token value,
     * all cookies are cleared, session ones included, and then rewritten. A matching token leaves
     * the store untouched.
     */
    private void setCookie(Context context, String url) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookieManager.getCookie(url) == null) {
            cookieManager.setCookie(url, ImageUtils.getCookies().toString());
        } else {
            String s = cookieManager.getCookie(url);
            if (!s.contains(AppLike.getCookie("passport_token"))) {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(url, ImageUtils.getCookies().toString());
            }
        }
        // Persists the change: flush on API 21 and up, the older CookieSyncManager sync below
        // that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

    }

    @JavascriptInterface
    public void showCityInfo(String str1, final String str2) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                my_light_city_item.setVisibility(View.VISIBLE);
                ImageLoader.loadWithOwner((Object) ReadTheWorldActivity.this, str1, city_card_image);
                fast_click_city_name.setText(str2);
            }
        });
    }

    @JavascriptInterface
    public void showCityLockInfo(String str1) {
        // Shows the page-supplied text as a toast, for cities the page reports as locked.
        showToast(str1);
    }

    @JavascriptInterface
    public void setLevel(final String level) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Level "1" shows the enlarge icon and "2" the shrink icon; any other value leaves
                // the icon unchanged.
                if ("1".equals(level)) {
                    scaleMap_iv.setImageResource(R.drawable.map_blow_up_icon);
                } else if ("2".equals(level)) {
                    scaleMap_iv.setImageResource(R.drawable.map_shrink_icon);
                }
            }
        });
    }
    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Acts only on request code 200049 sent with this page's Tag and a non-empty cityId. It
        // refreshes the counts, calls the page's setPoint with that id and then reloads the map.
        if (event.getRequestCode()== 200049&&event.getSendType().equals(Tag)){
            if (event.getBundle()!=null&&!TextUtils.isEmpty(event.getBundle().getString("cityId"))){
                ReadInfo();
                webView.loadUrl("javascript:setPoint('"+event.getBundle().getString("cityId")+"')");
                webView.reload();
            }
        }
    }
}
