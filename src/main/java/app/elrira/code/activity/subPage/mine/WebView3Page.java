/*
 * Shows either a remote page or an HTML string, taken from the fragment arguments, in a WebView
 * under a toolbar, with a button that opens a feedback screen. processLogic reads the url, title
 * and content arguments in that order. A passed title therefore overrides the default, and content
 * loaded after a url replaces that page. It then configures the feedback library with UI text and
 * the current user's id. onPause and onResume pass the fragment's lifecycle on to the WebView.
 */
package app.elrira.code.activity.subPage.mine;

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
import com.common.util.UrlHelper;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebView3Page extends BaseSubFragment {
	public static final String SEARCH_HISTORY = "WebViewActivity";
	private ProgressBar mProgressBar;
	private WebView mWebView;
	private String url;
	private String title;
	private String content;
	private YMLToolbar title_bar;
	private View feed_back;


	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.web_view_page3, container, false);
	}

	@Override
	protected void findViewById(View view) {
		mWebView = (WebView) view.findViewById(R.id.webview);
		title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
		mProgressBar = (ProgressBar) view.findViewById(R.id.mProgressBar);
		feed_back =  view.findViewById(R.id.feed_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_bar_left:
				popBackStack();
				break;
			case R.id.feed_back:
				//点击“意见反馈”
				MobclickAgent.onEvent(AppLike.getInstance(), "kSta_M_Mine_HelpAndSuggest_FeedBac");
				// A non-empty string back from openFeedbackActivity is an error message and is
				// shown to the user as a toast.
				String result = FeedbackAPI.openFeedbackActivity(mActivity);
				if (!TextUtils.isEmpty(result)){
					// 打开返回值不为空，表示异常信息，请提示用户或做容错处理
					Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void setListener() {
		title_bar.getLeftImage().setOnClickListener(this);
		feed_back.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		title_bar.setTitle("丛书征订");
		if (getArguments() != null) {
			//如果包含url字段的话，就加载url页面
			url = getArguments().getString("url");
			if (!TextUtils.isEmpty(url)) {
				url = UrlHelper.resolve(url);
				//设置webview
				initwebViewSetting();
				mWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						super.onProgressChanged(view, newProgress);
						// At 100 the bar is hidden; any lower value shows it with that progress,
						// so it reappears for each new navigation.
						if (newProgress == 100) {
							mProgressBar.setVisibility(View.GONE);
						} else {
							mProgressBar.setVisibility(View.VISIBLE);
							mProgressBar.setProgress(newProgress);
							Log.e("weburl", "" + newProgress);
						}
					}
				});
				mWebView.setWebViewClient(new WebViewClient() {
					@Override
					public void onPageFinished(WebView view, String url) {
						// When a page finishes, its document title replaces the toolbar text,
						// including any title passed in the arguments.
						title_bar.setTitle(view.getTitle());
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// Links load in this same WebView, and returning true marks the navigation
						// as handled, so no browser is opened.
						view.loadUrl(url);
						return true;
					}
					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						// 证书有误时不继续加载
						handler.cancel();
						// The handler is cancelled first, so a page with a bad certificate does
						// not load.
						super.onReceivedSslError(view, handler, error);
					}
				});
				Log.e("weburl", url);
				mWebView.loadUrl(url);
			}
			//传了title，就显示
			title = getArguments().getString("title");
			if (!TextUtils.isEmpty(title)) {
				title_bar.setTitle(title);
			}
			//加载content内容
			content = getArguments().getString("content");
			if (!TextUtils.isEmpty(content)) {
				// The bar is hidden here because the chrome client that hides it is set only when
				// a url was passed.
				mProgressBar.setVisibility(View.GONE);
				// The content is passed as plain UTF-8 text, not URL-escaped data.
				mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
			}
		}
		// Runs whether or not arguments were passed.
		initFeedback();
	}
	private void initFeedback(){
		Map<String, String> uiCustom = new HashMap<String, String>();
		uiCustom.put("hideLoginSuccess", "true");
		// 会话标题
		uiCustom.put("pageTitle", "客服");
		FeedbackAPI.setUICustomInfo(uiCustom);
		// 设置自定义联系方式
		FeedbackAPI.setCustomContact("", true);
		// 扩展信息中附带ymlId
		JSONObject extInfo = new JSONObject();
		try {
			// A JSONException is only printed; extInfo is then passed to the library without the
			// id.
			extInfo.put("ymlId", AppLike.getAppLike().getCurrentUser().getYmlId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 设置客户端扩展信息
		FeedbackAPI.setAppExtInfo(extInfo);
	}

	private void initwebViewSetting() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// Mixed-content mode exists only from Lollipop onward, hence the version check. Software
		// layer rendering is applied on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}
}
