/*
 * Exposes the four views of the live_item_pick_photo layout as public final fields and supplies
 * static factories to inflate that layout or bind an existing root of it. Calls without a
 * DataBindingComponent fill in the default component and forward to the overload that takes one. A
 * subclass constructor sets the field values, and they do not change afterwards.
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
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_item_pick_photo.
 */
public abstract class LivePickPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  /**
   * Declared as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View vCover;

  /**
   * Filled from the view with id fl_chekc, which LivePickPhotoBindingImpl maps to slot 3.
   */
  @NonNull
  public final FrameLayout flChekc;

  @NonNull
  public final TextView btCheck;

  /**
   * Argument order must match the order in which LivePickPhotoBindingImpl casts its bindings slots
   * 1 to 4: iv, vCover, flChekc, btCheck.
   */
  protected LivePickPhotoBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView iv, View vCover, FrameLayout flChekc, TextView btCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.vCover = vCover;
    this.flChekc = flChekc;
    this.btCheck = btCheck;
  }

  @NonNull
  public static LivePickPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil resolves R.layout.live_item_pick_photo to its binding class; with attachToRoot
   * false the result is not added to root.
   */
  @NonNull
  public static LivePickPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LivePickPhotoBinding>inflate(inflater, R.layout.live_item_pick_photo, root, attachToRoot, component);
  }

  @NonNull
  public static LivePickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the XML root's layout parameters are not applied until the view is
   * attached somewhere.
   */
  @NonNull
  public static LivePickPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LivePickPhotoBinding>inflate(inflater, R.layout.live_item_pick_photo, null, false, component);
  }

  public static LivePickPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a live_item_pick_photo inflation; a view from another layout is
   * rejected by the mapper.
   */
  public static LivePickPhotoBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LivePickPhotoBinding)bind(component, view, R.layout.live_item_pick_photo);
  }
}
