/*
 * Declares the typed title view and the item variable for the item_video_home_title layout. A
 * subclass implements setItem, which stores into mItem, and getItem reads the same field back.
 * Static inflate overloads build the view tree through DataBindingUtil, with or without a parent.
 * bindView wraps a tree that already exists. Overloads that take no component use
 * DataBindingUtil's default.
 */
package com.elrira.video.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrira.video.R;
import com.elrira.video.model.VideoDetailObservable;

/**
 * Binding for item_video_home_title: a single title text fed from the bound VideoDetailObservable.
 */
public abstract class ItemVideoHomeTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @Bindable
  protected VideoDetailObservable mItem;

  protected ItemVideoHomeTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * The implementation stores the item, marks it dirty and schedules a rebind. The text is read
   * from the item only during the binding pass, not here.
   */
  public abstract void setItem(@Nullable VideoDetailObservable item);

  @Nullable
  public VideoDetailObservable getItem() {
    // Returns null before setItem is first called, or after it is called with null.
    return mItem;
  }

  @NonNull
  public static ItemVideoHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, the parent only lends layout parameters and the returned root is
    // not yet attached.
    return (ItemVideoHomeTitleBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_home_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoHomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHomeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller attaches the root view and supplies its layout parameters.
    return (ItemVideoHomeTitleBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_home_title, null, false, component);
  }

  public static ItemVideoHomeTitleBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoHomeTitleBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Attaches this binding to a view tree already built from item_video_home_title.
    return (ItemVideoHomeTitleBinding)bind(component, view, R.layout.item_video_home_title);
  }
}
