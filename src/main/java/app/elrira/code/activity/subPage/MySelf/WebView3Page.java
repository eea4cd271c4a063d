/*
 * Hosts a WebView page that loads either a URL or an inline HTML string taken from the fragment
 * arguments, with a toolbar, a progress bar and a feedback entry. processLogic sets a default
 * title. If a "url" argument is present, it resolves it through UrlUtils, configures the WebView's
 * settings and clients, and loads it. A "title" argument then replaces the toolbar title, and a
 * "content" argument is loaded as HTML. initFeedback prepares FeedbackAPI with UI options and the
 * current user's ymlId, so the feed_back view opens an already configured feedback screen.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.common.util.UrlUtils;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebView3Page extends BaseSubFragment {

    private WebView mWebView;
    private String url;
    public static final String SEARCH_HISTORY = "WebViewActivity";
    private String title;
    private String content;
    private ProgressBar mProgressBar;
    private YMLToolbar title_bar;
    private View feed_back;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflates against the container for layout params without attaching, leaving attachment
        // to the fragment machinery.
        return inflater.inflate(R.layout.web_view_page3, container, false);
    }

    @Override
    protected void findViewById(View v) {
        mWebView = (WebView) v.findViewById(R.id.webview);
        title_bar = (YMLToolbar) v.findViewById(R.id.title_bar);
        mProgressBar = (ProgressBar) v.findViewById(R.id.mProgressBar);
        feed_back=v.findViewById(R.id.feed_back);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==R.id.iv_title_bar_left){
            popBackStack();
        }else if(id==R.id.feed_back) {
            c_2.c(AppLike.getInstance(), "kSta_M_Mine_HelpAndSuggest_FeedBac");

            // If openFeedbackActivity returns a non-empty string, it is shown as a short toast.
            String contact = FeedbackAPI.openFeedbackActivity(mActivity);
            if (!TextUtils.isEmpty(contact)) {
                Toast.makeText(mActivity, contact, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        feed_back.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // This default title is replaced by a non-empty "title" argument and again by the page's
        // own title when loading finishes.
        title_bar.setTitle("丛书征订");
        if(getArguments()!=null){
            url =getArguments().getString("url");
            // A missing or empty url skips the WebView setup entirely, so the content path below
            // runs with the WebView's default settings and no custom clients.
            if (!TextUtils.isEmpty(url)) {
                url = UrlUtils.resolve(url);
                initwebViewSetting();
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // The bar is hidden only at exactly 100; every lower value shows it and
                        // updates its progress.
                        if (newProgress == 100) {
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.VISIBLE);
                            mProgressBar.setProgress(newProgress);
                            Log.e("weburl",newProgress+"");
                        }
                    }

                });
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Overwrites any title set from the arguments with the loaded document's
                        // title.
                        title_bar.setTitle(view.getTitle());
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Returning false lets the WebView itself load links the page navigates
                        // to.
                        return false;
                    }

                    @Override
                    public void onReceivedSslError(WebView view,
                                                   SslErrorHandler handler, SslError error) {
                        // 证书无效时按默认处理取消加载
                        super.onReceivedSslError(view, handler, error);
                    }


                });
                Log.e("weburl",url);
                mWebView.loadUrl(url);
            }
            // Applied right after loadUrl is issued; onPageFinished later replaces it if a URL was
            // loaded.
            title =getArguments().getString("title");
            if (!TextUtils.isEmpty(title)) {
                title_bar.setTitle(title);
            }
            content =getArguments().getString("content");
            // When both url and content are given, this load is issued after loadUrl.
            if (!TextUtils.isEmpty(content)) {
                mProgressBar.setVisibility(View.GONE);
                mWebView.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
            }
        }
        initFeedback();

    }

    private void initFeedback() {
        // Options for FeedbackAPI's screen: hide the login-success notice and set the page title.
        Map<String, String> extInfo = new HashMap<String, String>();
        extInfo.put("hideLoginSuccess", "true");
        extInfo.put("pageTitle", "客服");//控制页面标题
        FeedbackAPI.setUICustomInfo(extInfo);
        FeedbackAPI.setCustomContact("", true);//为用户设置默认的联系方式
        JSONObject appJSON = new JSONObject();
        // Only the put is guarded; setAppExtInfo is still called after a JSONException, with an
        // object that lacks ymlId.
        try {
            appJSON.put("ymlId", AppLike.getAppLike().getCurrentUser().getYmlId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FeedbackAPI.setAppExtInfo(appJSON);//为问题的来源设置AppExtInfo
    }

    private void initwebViewSetting(){
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // setMixedContentMode exists only from API level 21, so older devices keep their default
        // handling.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Renders the WebView on a software layer instead of a hardware one.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause so the WebView pauses its extra processing while the page
        // is not shown; onResume undoes it.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

}
