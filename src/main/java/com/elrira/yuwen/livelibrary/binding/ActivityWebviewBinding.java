/*
 * Typed view binding for the c_activity_webview layout that exposes its toolbar, progress bar and
 * WebView as final fields. The static inflate overloads inflate that layout through
 * DataBindingUtil, and the bindView overloads wrap a view that is already inflated. Any overload
 * called without a DataBindingComponent fills in DataBindingUtil.getDefaultComponent().
 * ActivityWebviewBindingImpl is the subclass that finds the three views and passes them to the
 * protected constructor.
 */
package com.elrira.yuwen.livelibrary.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.teacher.code.view.YMLToolbar;

import com.elrira.yuwen.livelibrary.R;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final YMLToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * localFieldCount is the number of observable fields the subclass tracks;
   * ActivityWebviewBindingImpl passes 0.
   */
  protected ActivityWebviewBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      YMLToolbar toolbar, ProgressBar progressBar, WebView webView) {
    super(bindingComponent, root_, localFieldCount);
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityWebviewBinding)DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.c_activity_webview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container itself.
    return (ActivityWebviewBinding)DataBindingUtil.<ActivityWebviewBinding>inflate(inflater, R.layout.c_activity_webview, null, false, bindingComponent);
  }

  public static ActivityWebviewBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWebviewBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // bind maps the view using the c_activity_webview layout id, and the result is cast to this
    // type.
    return (ActivityWebviewBinding)bind(bindingComponent, view, R.layout.c_activity_webview);
  }
}
