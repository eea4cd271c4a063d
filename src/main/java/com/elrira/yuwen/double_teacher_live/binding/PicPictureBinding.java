/*
 * Gives final references to the back button, recycler view, preview text and OK text of
 * live_activity_pic_picture. It also offers static factories that inflate that layout or bind a
 * view already built from it. Calls without a component use DataBindingUtil's default and then
 * delegate to the overload that does the work, so the choice of component sits in one place per
 * route.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_activity_pic_picture.
 */
public abstract class PicPictureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView okButton;

  /**
   * The subclass supplies the views in this order after finding them. Swapping arguments would put
   * a TextView in the wrong field without any error, because previewText and okButton share a
   * type.
   */
  protected PicPictureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backButton, RecyclerView recyclerView, TextView previewText, TextView okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.previewText = previewText;
    this.okButton = okButton;
  }

  @NonNull
  public static PicPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PicPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root gives layout params, and with attachToRoot true the views are also added to it.
    return DataBindingUtil.<PicPictureBinding>inflate(inflater, R.layout.live_activity_pic_picture, root, attachToRoot, component);
  }

  @NonNull
  public static PicPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PicPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so default layout params apply until the caller attaches getRoot().
    return DataBindingUtil.<PicPictureBinding>inflate(inflater, R.layout.live_activity_pic_picture, null, false, component);
  }

  public static PicPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PicPictureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PicPictureBinding)bind(component, view, R.layout.live_activity_pic_picture);
  }
}
