/*
 * Exposes the back image, price text and back button of live_activity_submit_ok, and provides
 * static factories that inflate that layout or bind an existing view of it. Inflate overloads
 * without a component fall back to DataBindingUtil.getDefaultComponent() and forward to the
 * overload that calls DataBindingUtil.inflate. The fields are final and set once, by the protected
 * constructor, from views a subclass has located.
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

/**
 * Binding for live_activity_submit_ok.
 */
public abstract class LiveActivitySubmitOkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView btBack;

  /**
   * Receives views already found by the subclass. _localFieldCount tells ViewDataBinding how many
   * observable fields it watches.
   */
  protected LiveActivitySubmitOkBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, TextView tvPrice, TextView btBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvPrice = tvPrice;
    this.btBack = btBack;
  }

  @NonNull
  public static LiveActivitySubmitOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivitySubmitOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the inflated view to root. False uses root only for layout
    // parameters.
    return DataBindingUtil.<LiveActivitySubmitOkBinding>inflate(inflater, R.layout.live_activity_submit_ok, root, attachToRoot, component);
  }

  @NonNull
  public static LiveActivitySubmitOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivitySubmitOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return DataBindingUtil.<LiveActivitySubmitOkBinding>inflate(inflater, R.layout.live_activity_submit_ok, null, false, component);
  }

  public static LiveActivitySubmitOkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveActivitySubmitOkBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from live_activity_submit_ok, because this layout id decides which
    // binding class the cast receives.
    return (LiveActivitySubmitOkBinding)bind(component, view, R.layout.live_activity_submit_ok);
  }
}
