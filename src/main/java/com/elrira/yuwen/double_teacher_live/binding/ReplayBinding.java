/*
 * Wraps the live_activity_replay layout, whose one named view is the LiveReplayView kept in
 * replayView. It offers static factories that inflate the layout or bind to a view already
 * inflated from it. Each factory without a component passes DataBindingUtil's default component to
 * its counterpart, which calls DataBindingUtil.inflate or ViewDataBinding.bind with this layout's
 * id.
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
import com.elrira.yuwen.double_teacher_live.view.video.LiveReplayView;

/**
 * Binding for live_activity_replay.
 */
public abstract class ReplayBinding extends ViewDataBinding {
  @NonNull
  public final LiveReplayView replayView;

  /**
   * replayView is assigned once, from the view the subclass found in the tree.
   */
  protected ReplayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LiveReplayView replayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replayView = replayView;
  }

  @NonNull
  public static ReplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout params, and it also becomes the parent when attachToRoot is true.
    return DataBindingUtil.<ReplayBinding>inflate(inflater, R.layout.live_activity_replay, root, attachToRoot, component);
  }

  @NonNull
  public static ReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ReplayBinding>inflate(inflater, R.layout.live_activity_replay, null, false, component);
  }

  public static ReplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ReplayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view should come from live_activity_replay, since that layout id picks the binding class
    // that bind builds.
    return (ReplayBinding)bind(component, view, R.layout.live_activity_replay);
  }
}
