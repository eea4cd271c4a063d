/*
 * Gives typed access to the single ImageView of live_item_result_card_img and static factories to
 * inflate that layout or bind an existing root of it. Overloads lacking a DataBindingComponent
 * pass DataBindingUtil.getDefaultComponent() on. DataBindingUtil selects the concrete binding by
 * R.layout.live_item_result_card_img.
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
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_item_result_card_img.
 */
public abstract class LiveResultCardImgBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view a subclass located.
   */
  @NonNull
  public final ImageView image;

  protected LiveResultCardImgBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static LiveResultCardImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only provides layout parameters; the inflated root is not added
   * to it.
   */
  @NonNull
  public static LiveResultCardImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveResultCardImgBinding>inflate(inflater, R.layout.live_item_result_card_img, root, attachToRoot, component);
  }

  @NonNull
  public static LiveResultCardImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and attachToRoot false to DataBindingUtil, so the root is returned
   * detached.
   */
  @NonNull
  public static LiveResultCardImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveResultCardImgBinding>inflate(inflater, R.layout.live_item_result_card_img, null, false, component);
  }

  public static LiveResultCardImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only on a view that is the root of this layout; the mapper checks the view's layout tag
   * before anything is cast.
   */
  public static LiveResultCardImgBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LiveResultCardImgBinding)bind(component, view, R.layout.live_item_result_card_img);
  }
}
