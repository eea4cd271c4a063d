/*
 * Provides typed factories for the main-player fragment layout. The binding declares no view
 * fields and no variables, so its only use is to inflate the layout or bind an existing view of
 * it. Each overload without a component passes the default one, and the overloads without a parent
 * pass null and false.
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
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_fragment_mainplayer.
 */
public abstract class LiveMainPlayerBinding extends ViewDataBinding {
  /**
   * _localFieldCount goes straight to the base class; there are no views to store.
   */
  protected LiveMainPlayerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LiveMainPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMainPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root; either way the binding for the
    // layout is returned.
    return DataBindingUtil.<LiveMainPlayerBinding>inflate(inflater, R.layout.live_fragment_mainplayer, root, attachToRoot, component);
  }

  @NonNull
  public static LiveMainPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMainPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, leaving the view for the caller to attach.
    return DataBindingUtil.<LiveMainPlayerBinding>inflate(inflater, R.layout.live_fragment_mainplayer, null, false, component);
  }

  public static LiveMainPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveMainPlayerBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the base-class lookup for a view already inflated from this layout.
    return (LiveMainPlayerBinding)bind(component, view, R.layout.live_fragment_mainplayer);
  }
}
