/*
 * Gives typed access to live_item_choose_option: an ImageView, two TextViews and a plain View
 * named vLine. Inflate overloads build the layout through DataBindingUtil and cast the result to
 * this type, while bind overloads wrap a view already inflated from it. Overloads lacking a
 * DataBindingComponent fall back to DataBindingUtil's default, and LiveItemChooseOptionBindingImpl
 * supplies the four views through the protected constructor.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public abstract class LiveItemChooseOptionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Each argument is stored under the field of the same name, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected LiveItemChooseOptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivResult, TextView tvContent, TextView tvName, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivResult = ivResult;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @NonNull
  public static LiveItemChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveItemChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if DataBindingUtil maps live_item_choose_option to this binding type.
    return (LiveItemChooseOptionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_item_choose_option, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveItemChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveItemChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent the view is left detached, and attaching it is up to the caller.
    return (LiveItemChooseOptionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_item_choose_option, null, false, bindingComponent);
  }

  public static LiveItemChooseOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveItemChooseOptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects a view inflated from live_item_choose_option, or the cast can fail.
    return (LiveItemChooseOptionBinding)bind(bindingComponent, view, R.layout.live_item_choose_option);
  }
}
