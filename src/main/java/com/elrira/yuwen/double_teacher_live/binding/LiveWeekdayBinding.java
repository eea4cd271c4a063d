/*
 * Holds final references to the six views of the live_item_weekday layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a DataBindingComponent forward to their twins with DataBindingUtil's default
 * component. Every path therefore ends in DataBindingUtil.inflate or ViewDataBinding.bind, keyed
 * by this layout's id.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_item_weekday. frame is the root view; root is the LinearLayout inside it.
 */
public abstract class LiveWeekdayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView dayOfWeek;

  @NonNull
  public final TextView dayOfMonth;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cornerImage;

  /**
   * A subclass passes the views it found in the inflated tree. The argument order must match the
   * order in which it reads its bindings array, or views land in the wrong fields.
   */
  protected LiveWeekdayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout frame, LinearLayout root, TextView dayOfWeek, TextView dayOfMonth, TextView count, ImageView cornerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.root = root;
    this.dayOfWeek = dayOfWeek;
    this.dayOfMonth = dayOfMonth;
    this.count = count;
    this.cornerImage = cornerImage;
  }

  @NonNull
  public static LiveWeekdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. Pass root for its layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveWeekdayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveWeekdayBinding>inflate(inflater, R.layout.live_item_weekday, root, attachToRoot, component);
  }

  @NonNull
  public static LiveWeekdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attach, the caller must add getRoot() to a parent itself.
    return DataBindingUtil.<LiveWeekdayBinding>inflate(inflater, R.layout.live_item_weekday, null, false, component);
  }

  public static LiveWeekdayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveWeekdayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated live_item_weekday, because the cast relies on bind
    // returning this layout's binding.
    return (LiveWeekdayBinding)bind(component, view, R.layout.live_item_weekday);
  }
}
