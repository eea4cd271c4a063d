/*
 * Gives typed access to live_item_one_day_course: a TextView btn, two ImageViews, a LinearLayout
 * llBt, a RelativeLayout rl and three more TextViews. Inflate overloads build the layout through
 * DataBindingUtil and cast to this type, and bind overloads wrap an already inflated view.
 * Overloads without a DataBindingComponent fall back to DataBindingUtil's default, and
 * LiveItemOneDayCourseBindingImpl passes the views in through the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public abstract class LiveItemOneDayCourseBinding extends ViewDataBinding {

  /**
   * The subclass fills btn from the view with id R.id.bt, so the field name and view id differ.
   */
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLiving;

  @NonNull
  public final LinearLayout llBt;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view parameters come in alphabetical field order, which differs from their slot order in
   * the subclass. Each is stored in the field of the same name.
   */
  protected LiveItemOneDayCourseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btn, ImageView ivBg, ImageView ivLiving, LinearLayout llBt,
      RelativeLayout rl, TextView tvEnd, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.ivBg = ivBg;
    this.ivLiving = ivLiving;
    this.llBt = llBt;
    this.rl = rl;
    this.tvEnd = tvEnd;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static LiveItemOneDayCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component current at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveItemOneDayCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if DataBindingUtil maps live_item_one_day_course to this binding type.
    return (LiveItemOneDayCourseBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_item_one_day_course, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveItemOneDayCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveItemOneDayCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is created detached, and the caller decides where it goes.
    return (LiveItemOneDayCourseBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_item_one_day_course, null, false, bindingComponent);
  }

  public static LiveItemOneDayCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveItemOneDayCourseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Needs a view inflated from live_item_one_day_course for the cast to succeed.
    return (LiveItemOneDayCourseBinding)bind(bindingComponent, view, R.layout.live_item_one_day_course);
  }
}
