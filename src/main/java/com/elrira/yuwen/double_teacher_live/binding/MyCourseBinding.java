/*
 * Exposes the back button, page indicator and view pager of live_activity_my_course as final
 * fields. It also provides static ways to obtain the binding, either by inflating that layout or
 * by wrapping a view already inflated from it. Overloads without a DataBindingComponent fill in
 * DataBindingUtil's default one, so every path reaches DataBindingUtil.inflate or
 * ViewDataBinding.bind with this layout's id.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.elrira.yuwen.double_teacher_live.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for live_activity_my_course.
 */
public abstract class MyCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager mainViewPager;

  /**
   * The fields are set once here from views the subclass has already located, in the order
   * backButton, magicIndicator, mainViewPager.
   */
  protected MyCourseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backButton, MagicIndicator magicIndicator, ViewPager mainViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.magicIndicator = magicIndicator;
    this.mainViewPager = mainViewPager;
  }

  @NonNull
  public static MyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new views are added to root; otherwise root only supplies
    // layout params.
    return DataBindingUtil.<MyCourseBinding>inflate(inflater, R.layout.live_activity_my_course, root, attachToRoot, component);
  }

  @NonNull
  public static MyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Detached inflation: the result has no parent until the caller adds getRoot() somewhere.
    return DataBindingUtil.<MyCourseBinding>inflate(inflater, R.layout.live_activity_my_course, null, false, component);
  }

  public static MyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MyCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Meant for a view inflated from live_activity_my_course, since the layout id tells bind which
    // binding class to build.
    return (MyCourseBinding)bind(component, view, R.layout.live_activity_my_course);
  }
}
