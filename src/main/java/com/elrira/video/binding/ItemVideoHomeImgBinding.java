/*
 * Exposes the single rounded cover image of the item_video_home_img layout as a final field. The
 * static inflate overloads create the view tree through DataBindingUtil, with or without a parent.
 * bindView attaches a binding to a tree that is already inflated. Overloads that take no component
 * use DataBindingUtil's default one.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrira.framework.view.customview.roundImage.RoundedImageView;
import com.elrira.video.R;

public abstract class ItemVideoHomeImgBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView coverImage;

  /**
   * Stores the image view located by the subclass; the field count sizes the superclass's listener
   * slots.
   */
  protected ItemVideoHomeImgBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RoundedImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
  }

  @NonNull
  public static ItemVideoHomeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHomeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, the parent only supplies layout parameters and the caller adds
    // the returned root view itself.
    return (ItemVideoHomeImgBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_home_img, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoHomeImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoHomeImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root view has no parent layout parameters until it is added
    // somewhere.
    return (ItemVideoHomeImgBinding)DataBindingUtil.inflate(inflater, R.layout.item_video_home_img, null, false, component);
  }

  public static ItemVideoHomeImgBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoHomeImgBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Reuses an existing view tree built from this layout instead of inflating another.
    return (ItemVideoHomeImgBinding)bind(component, view, R.layout.item_video_home_img);
  }
}
