/*
 * Configures a WebView in each constructor with the same settings: JavaScript, built-in zoom, DOM
 * and database storage, wide viewport with overview loading, software rendering below KitKat, and
 * mixed-content compatibility from Lollipop. enableSoftwareLayer lets callers force software
 * rendering on any API level.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class MyWebView extends WebView {
	private Context context;
	public MyWebView(Context context) {
		super(context);
		this.context=context;
		WebSettings settings=getSettings();
		/**
		 * 使用默认缓存模式
		 */
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//支持js
		settings.setJavaScriptEnabled(true);
		//设定缩放控件
		settings.setBuiltInZoomControls(true);
		//设置支持缩放
		settings.setSupportZoom(true);
		//开启DomStorage缓存
		settings.setDomStorageEnabled(true);
		//开启 database storage 缓存功能
		settings.setDatabaseEnabled(true);
		//设置webview正确加载html
		settings.setLoadWithOverviewMode(true);
		//设置webview推荐使用的窗口
		settings.setUseWideViewPort(true);
		//低版本使用软件绘制
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
			// Turns off hardware acceleration for this view only on devices below API 19.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// setMixedContentMode exists only from API 21, so the guard keeps older devices from
		// calling a missing method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Compatibility mode lets a secure page load some insecure content rather than block
			// all of it.
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// Same settings as the one-argument constructor; a change here needs the same change
		// there.
		WebSettings settings=getSettings();
		/**
		 * 使用默认缓存模式
		 */
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//支持js
		settings.setJavaScriptEnabled(true);
		//设定缩放控件
		settings.setBuiltInZoomControls(true);
		//设置支持缩放
		settings.setSupportZoom(true);
		//开启DomStorage缓存
		settings.setDomStorageEnabled(true);
		//开启 database storage 缓存功能
		settings.setDatabaseEnabled(true);
		//设置webview正确加载html
		settings.setLoadWithOverviewMode(true);
		//设置webview推荐使用的窗口
		settings.setUseWideViewPort(true);
		//低版本使用软件绘制
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	/**
	 * Switches this view to software rendering whatever the API level.
	 */
	public void enableSoftwareLayer(){
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}
}
