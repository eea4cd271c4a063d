/*
 * Abstract binding for the dialog_theme_through_fail layout that holds seven of its views as
 * public final fields, set once in the constructor. Inflation and binding go through
 * DataBindingUtil with R.layout.dialog_theme_through_fail, and the result is cast to this type.
 * DialogThemeThroughFailBindingImpl supplies the actual view references.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeThroughFailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final ImageView ivGetSuccess;
  @NonNull
  public final ImageView ivMibiImg;
  @NonNull
  public final LinearLayout llJihuiAlert;
  @NonNull
  public final TextView tvAlertContent;
  @NonNull
  public final TextView tvLeftJihui;
  @NonNull
  public final TextView tvOk;

  /**
   * DialogThemeThroughFailBindingImpl passes the views in an order that differs from its own slot
   * numbers. For example, llJihuiAlert comes from slot 5 and tvAlertContent from slot 4, so the
   * parameter order, not the slot order, decides which field gets which view.
   */
  protected DialogThemeThroughFailBinding(DataBindingComponent _bindingComponent, View _root,
                                          int _localFieldCount, ImageView ivClose, ImageView ivGetSuccess,
                                          ImageView ivMibiImg, LinearLayout llJihuiAlert, TextView tvAlertContent,
                                          TextView tvLeftJihui, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivGetSuccess = ivGetSuccess;
    this.ivMibiImg = ivMibiImg;
    this.llJihuiAlert = llJihuiAlert;
    this.tvAlertContent = tvAlertContent;
    this.tvLeftJihui = tvLeftJihui;
    this.tvOk = tvOk;
  }

  /**
   * Overloads without a component use DataBindingUtil.getDefaultComponent(). Of the inflate
   * methods, only the four-argument form honours root and attachToRoot; the two-argument form
   * inflates with no parent and does not attach.
   */
  @NonNull
  public static DialogThemeThroughFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogThemeThroughFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogThemeThroughFailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_theme_through_fail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogThemeThroughFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogThemeThroughFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogThemeThroughFailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_theme_through_fail, null, false, bindingComponent);
  }

  /**
   * The view must have been inflated from dialog_theme_through_fail. The mapper throws if its tag
   * is not "layout/dialog_theme_through_fail_0".
   */
  public static DialogThemeThroughFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogThemeThroughFailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogThemeThroughFailBinding)bind(bindingComponent, view, R.layout.dialog_theme_through_fail);
  }
}
