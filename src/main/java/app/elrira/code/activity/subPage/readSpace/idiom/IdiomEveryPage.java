/*
 * Displays one idiom's web page inside a fragment and connects that page's script to the hosting
 * screen. processLogic reads the item from the arguments, prepares WebView settings and cookies,
 * and loads the item's view URL with a timestamp parameter. It then registers this fragment as the
 * "shareObj" script interface and sets the swipe edge from the item's position. Each bridge method
 * first checks through isViewHost that the loaded page is on the item's host, then forwards to the
 * host activity or the event bus. Event-bus messages filtered by position or URL make the page run
 * script functions or reload.
 */
package app.elrira.code.activity.subPage.readSpace.idiom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.entity.IdiomListEntity;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.ObservableWebView;
import app.elrira.code.view.dialog.DeleteDialog;

import com.daimajia.swipe.SwipeLayout;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * 成语的WebView页面,其在Fragment中承载
 */

public class IdiomEveryPage extends BaseFragment {
    public static final String Tag = "IdiomEveryPage";
    private ObservableWebView webview;
    private IdiomListEntity idiomListEntity;
    private TextView des_tv;
    private SwipeLayout swipe;
    private ProgressBar mProgressBar;
    private int position;
    /**
     * One of these two is set in processLogic, depending on which activity hosts the fragment;
     * share uses whichever is non-null.
     */
    private IdiomEveryActivity idiomEveryActivity;
    private IdiomResultActivity idiomResultActivity;
    /**
     * Written by the WebViewClient on the UI thread and read by bridge methods, which WebView
     * calls on its own background thread; volatile makes the latest value visible there.
     */
    private volatile String currentPageUrl;

    /**
     * Expects the keys position (list index), bean (the item) and listCount (item count as a
     * string).
     */
    public static IdiomEveryPage getInstacne(Bundle bundle) {
        IdiomEveryPage page = new IdiomEveryPage();
        page.setArguments(bundle);
        return page;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_idiom_page, null);
    }

    @Override
    protected void findViewById(View view) {
        mProgressBar = (ProgressBar) view.findViewById(com.elrira.video.R.id.mProgressBar);
        webview = (ObservableWebView) view.findViewById(R.id.webview);
        swipe = (SwipeLayout) view.findViewById(R.id.swipe);
        des_tv = (TextView) view.findViewById(com.elrira.video.R.id.des_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides only at 100 and reappears whenever a later load reports less.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records each navigation's URL so the bridge methods can check which host the
                // current page came from.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished load, including the reloads triggered by submit
                // events.
                webview.loadUrl("javascript:isAndroid()");//调用js中的isAndroid方法
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false makes the WebView load every link itself instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时按默认处理,取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void processLogic() {
        // A failed cast to IdiomEveryActivity throws ClassCastException, so the catch branch is
        // how the fragment finds it is in IdiomResultActivity.
        try {
            idiomEveryActivity = (IdiomEveryActivity) getActivity();
        } catch (Exception e) {
            idiomResultActivity = (IdiomResultActivity) getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            idiomListEntity = (IdiomListEntity) bundle.getSerializable("bean");
            if (idiomListEntity != null) {
                initwebViewSetting();
                setCookie(getActivity(), idiomListEntity.getViewUrl());
                // The timestamp parameter makes each load bypass cached copies: a URL that already
                // has a query gets &v=<millis>, one without gets ?v=<millis>.
                if (!TextUtils.isEmpty(idiomListEntity.getViewUrl()) && idiomListEntity.getViewUrl().contains("?")) {
                    webview.loadUrl(idiomListEntity.getViewUrl() + "&v=" + System.currentTimeMillis());
                } else {
                    webview.loadUrl(idiomListEntity.getViewUrl() + "?v=" + System.currentTimeMillis());
                }
            }
            // Consuming long presses keeps the WebView's own long-press handling, such as text
            // selection, from starting.
            webview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            // Exposes this fragment's @JavascriptInterface methods to the page script under the
            // name shareObj.
            webview.addJavascriptInterface(this, "shareObj");
            position = bundle.getInt("position");
            // position 0 is the first-loaded item, shown on the rightmost pager page, so only a
            // right drag edge is set and the side text says this is already the last page.
            // position+1 equal to listCount marks the last loaded item, on pager page 0, which
            // gets a left edge; listCount is a string, hence the string comparison.
            if (position == 0) {
                swipe.setDragEdge(SwipeLayout.DragEdge.Right);
                des_tv.setText("当\n前\n已\n经\n是\n最\n后\n一\n页");
            } else {
                if (("" + (position + 1)).equals(bundle.getString("listCount"))) {
                    swipe.setDragEdge(SwipeLayout.DragEdge.Left);
                } else {
                    swipe.c();
                }
            }
        }
    }

    private CookieManager cookieManager;

    /**
     * If no cookie is stored for the URL, the built cookie string and userId are set. If the
     * stored cookie string does not contain the current passport_token value, all cookies are
     * cleared and those two are set again; otherwise nothing is written. The store is then
     * persisted with flush on API 21 and later, or CookieSyncManager.sync before that, which needs
     * createInstance first.
     */
    private void setCookie(Context context, String url) {
        CookieSyncManager.createInstance(context.getApplicationContext());
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookieManager.getCookie(url) == null) {
            cookieManager.setCookie(idiomListEntity.getViewUrl(), AppCommonUtils.buildCookieString().toString());
            cookieManager.setCookie(idiomListEntity.getViewUrl(), "userId=" + AppLike.getAppLike().getCurrentUser().getId());
        } else {
            if (!cookieManager.getCookie(url).contains(ActivityStackManager.getCookie("passport_token"))) {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
                cookieManager.setCookie(idiomListEntity.getViewUrl(), AppCommonUtils.buildCookieString().toString());
                cookieManager.setCookie(idiomListEntity.getViewUrl(), "userId=" + AppLike.getAppLike().getCurrentUser().getId());
            }
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initwebViewSetting() {
        webview.getSettings().setJavaScriptEnabled(true); // 允许WebView运行JavaScript代码
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, lets an https page load http resources in the WebView's
            // compatibility mode.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT < 19) {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * True only when a page URL has been recorded and its host equals the host of the item's view
     * URL, ignoring case. A missing URL, or a host that cannot be parsed, gives false, and every
     * bridge method then returns at once.
     */
    private boolean isViewHost() {
        String pageUrl = currentPageUrl;
        if (idiomListEntity == null || TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(idiomListEntity.getViewUrl())) {
            return false;
        }
        String expected = Uri.parse(idiomListEntity.getViewUrl()).getHost();
        String actual = Uri.parse(pageUrl).getHost();
        return expected != null && expected.equalsIgnoreCase(actual);
    }

    /**
     * 提交答案,成语答题页面中提交后自动刷新
     */
    @JavascriptInterface
    public void submited() {
        // A submission is relayed only when the fragment is not in IdiomEveryActivity. The event
        // carries the item's view URL so that daily-idiom pages showing the same URL reload; the
        // handler below ignores it in IdiomResultActivity.
        if (!isViewHost()) {
            return;
        }
        if (getActivity() instanceof IdiomEveryActivity) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("url", idiomListEntity.getViewUrl());
                EventBus.getDefault().post(new EventMessage(200064, "IdiomEveryPage", bundle));
            }
        });
    }

    /**
     * 分享
     *
     * @param title 标题
     * @param story 故事
     */
    @JavascriptInterface
    public void share(final String title, final String content, final String url, final String story) {
        if (!isViewHost()) {
            return;
        }
        // Bridge calls arrive off the UI thread, so the popup is opened from a runnable posted to
        // the WebView.
        webview.post(new Runnable() {
            @Override
            public void run() {
                if (null != idiomEveryActivity) {
                    idiomEveryActivity.share(title, content, url, story);
                } else if (null != idiomResultActivity) {
                    idiomResultActivity.share(title, content, url, story);
                }
            }
        });
    }

    /**
     * 前往登陆页面
     */
    @JavascriptInterface
    public void toLogin() {
        if (!isViewHost()) {
            return;
        }
        // Runs the login check against the host activity; its result is not used.
        AppCommonUtils.checkLoginOrRegister(mActivity);
    }

    private DeleteDialog deleteDialog;

    /**
     * 显示网页中删除按钮的确认框
     */
    @JavascriptInterface
    public void showDelDialog() {
        if (!isViewHost()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once per fragment and reused, while its callback is
                // replaced on each call.
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(mActivity);
                }
                deleteDialog.show();
                deleteDialog.setInputCallback(new DeleteDialog.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        // Confirming closes the dialog and runs toDelOK() in the page; the entered
                        // text is not used.
                        deleteDialog.dismiss();
                        webview.post(new Runnable() {
                            @Override
                            public void run() {
                                //调用webview中的JS方法
                                webview.loadUrl("javascript:toDelOK()");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 处理题目定位、分享和刷新事件
     *
     * @param messageEvent
     */
    @Override
    public void onEventMainThread(EventMessage messageEvent) {
        // Each message is filtered by code and sender name. Codes 200042 and 200043 carry a list
        // index, so only the fragment whose position matches runs gotoQuestionPosition() or
        // getShareInfo() in its page, although the pager keeps neighbouring fragments alive too.
        int code = messageEvent.getRequestCode();
        if (code == 200042 && messageEvent.getSendType().equals("PublishIdiomPage")) {
            if (messageEvent.getBundle() != null) {
                if (position == messageEvent.getBundle().getInt("position")) {
                    webview.loadUrl("javascript:gotoQuestionPosition()");
                }
            }
        } else if (code == 200043 && messageEvent.getSendType().equals("IdiomEveryActivity")) {
            if (messageEvent.getBundle() != null) {
                if (position == messageEvent.getBundle().getInt("position")) {
                    webview.loadUrl("javascript:getShareInfo()");
                }
            }
        } else if (code == 200064 && messageEvent.getSendType().equals("IdiomEveryPage")) {
            // Pages in IdiomResultActivity ignore the reload request, and submited never posts it
            // from IdiomEveryActivity, so the request goes from result pages to daily-idiom pages.
            if (getActivity() instanceof IdiomResultActivity) {
                return;
            }
            if (messageEvent.getBundle() != null) {
                final String url = messageEvent.getBundle().getString("url");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the fragment showing the submitted URL reloads, after 100 ms, with
                        // a fresh timestamp parameter built the same way as in processLogic.
                        if (url.equals(idiomListEntity.getViewUrl())) {
                            //延迟0.1s后重新加载当前页面
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(idiomListEntity.getViewUrl()) && idiomListEntity.getViewUrl().contains("?")) {
                                        webview.loadUrl(idiomListEntity.getViewUrl() + "&v=" + System.currentTimeMillis());
                                    } else {
                                        webview.loadUrl(idiomListEntity.getViewUrl() + "?v=" + System.currentTimeMillis());
                                    }
                                }
                            }, 100);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected String getFloatingPageTitle() {
        return "每日成语页";
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }
}
