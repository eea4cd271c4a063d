/*
 * Holds typed references to the four views of the live_fragment_my_course_menu layout and offers
 * static factories that inflate that layout or attach to an already inflated copy of it. Each
 * overload without a DataBindingComponent argument passes DataBindingUtil.getDefaultComponent() to
 * its counterpart, so only the overloads that take a component call DataBindingUtil.
 * DataBindingUtil creates the concrete instance from the layout id, and that instance's
 * constructor fills the fields once.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.elrira.yuwen.double_teacher_live.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for live_fragment_my_course_menu.
 */
public abstract class LiveMyCourseMenuBinding extends ViewDataBinding {
  /**
   * Assigned only in the constructor; the final fields stay bound to the same views for the life
   * of the binding.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only subclasses can call this, passing the views they located in the inflated tree;
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected LiveMyCourseMenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout container, MagicIndicator indicator, ImageView searchIcon, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.indicator = indicator;
    this.searchIcon = searchIcon;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LiveMyCourseMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static LiveMyCourseMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveMyCourseMenuBinding>inflate(inflater, R.layout.live_fragment_my_course_menu, root, attachToRoot, component);
  }

  @NonNull
  public static LiveMyCourseMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters until the caller adds it
   * somewhere.
   */
  @NonNull
  public static LiveMyCourseMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveMyCourseMenuBinding>inflate(inflater, R.layout.live_fragment_my_course_menu, null, false, component);
  }

  public static LiveMyCourseMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a live_fragment_my_course_menu inflation; the data binding mapper
   * checks its layout tag before the cast is reached.
   */
  public static LiveMyCourseMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LiveMyCourseMenuBinding)bind(component, view, R.layout.live_fragment_my_course_menu);
  }
}
