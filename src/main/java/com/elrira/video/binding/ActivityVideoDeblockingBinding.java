/*
 * Gives typed access to the views of the activity_video_deblocking layout: a scroll container, a
 * rounded image, a step view, two texts and a toolbar. Each view is held in a final field that the
 * constructor sets once. Callers get an instance through one of the static inflate overloads,
 * which inflate the layout through DataBindingUtil and cast the result. For a view tree that is
 * already inflated, callers use bindView instead. The class declares no variable setters, so it
 * only exposes views.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrira.framework.view.customview.RechargeSetpView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.roundImage.RoundedImageView;
import com.elrira.video.R;

public abstract class ActivityVideoDeblockingBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView contentParent;

  @NonNull
  public final RoundedImageView roundImageView;

  @NonNull
  public final RechargeSetpView stepView;

  @NonNull
  public final TextView title;

  @NonNull
  public final YMLToolbar toolbar;

  @NonNull
  public final TextView viewCount;

  /**
   * Receives views a subclass has already located, plus the count of observed fields; the
   * superclass uses that count to size its listener slots. Each view is stored exactly as given.
   */
  protected ActivityVideoDeblockingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ScrollView contentParent, RoundedImageView roundImageView,
      RechargeSetpView stepView, TextView title, YMLToolbar toolbar, TextView viewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentParent = contentParent;
    this.roundImageView = roundImageView;
    this.stepView = stepView;
    this.title = title;
    this.toolbar = toolbar;
    this.viewCount = viewCount;
  }

  @NonNull
  public static ActivityVideoDeblockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoDeblockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Inflates by layout id. When attachToRoot is false, the root only supplies layout parameters
    // and the returned root view is not yet in the hierarchy.
    return (ActivityVideoDeblockingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_deblocking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoDeblockingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoDeblockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a parent
    // and the caller must attach it.
    return (ActivityVideoDeblockingBinding)DataBindingUtil.inflate(inflater, R.layout.activity_video_deblocking, null, false, component);
  }

  public static ActivityVideoDeblockingBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVideoDeblockingBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view tree already built from this layout instead of inflating a new one.
    return (ActivityVideoDeblockingBinding)bind(component, view, R.layout.activity_video_deblocking);
  }
}
