/*
 * Holds typed references to the views of the live_my_course_content layout, such as the class
 * title, time and state texts, two images and a teacher RecyclerView, plus a bindable
 * ObservableBase view model. Every instance comes from the static inflate or bind methods, which
 * pass the layout id to DataBindingUtil, using the default component where none is given. A
 * concrete subclass implements setViewModel, and getViewModel returns what it stored.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.Bindable;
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
import com.elrira.yuwen.double_teacher_live.datasource.course.ObservableBase;

public abstract class LiveMyCourseContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView classGoingImg;

  @NonNull
  public final TextView classTimeLabel;

  @NonNull
  public final TextView classTimeValue;

  @NonNull
  public final TextView classState;

  @NonNull
  public final TextView classTime;

  @NonNull
  public final TextView classTitle;

  @NonNull
  public final TextView gotoLiveRoom;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final RecyclerView teacherRecycler;

  /**
   * Null until setViewModel is called; the concrete binding reads it each time it applies values
   * to the views.
   */
  @Bindable
  protected ObservableBase mViewModel;

  protected LiveMyCourseContentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView classGoingImg, TextView classTimeLabel, TextView classTimeValue,
      TextView classState, TextView classTime, TextView classTitle, TextView gotoLiveRoom,
      ImageView ivType, RecyclerView teacherRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classGoingImg = classGoingImg;
    this.classTimeLabel = classTimeLabel;
    this.classTimeValue = classTimeValue;
    this.classState = classState;
    this.classTime = classTime;
    this.classTitle = classTitle;
    this.gotoLiveRoom = gotoLiveRoom;
    this.ivType = ivType;
    this.teacherRecycler = teacherRecycler;
  }

  /**
   * Implementations store the model and schedule a rebind; passing null is allowed and leaves the
   * views with default values.
   */
  public abstract void setViewModel(@Nullable ObservableBase viewModel);

  @Nullable
  public ObservableBase getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LiveMyCourseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LiveMyCourseContentBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_content, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveMyCourseContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // parameters from a parent.
    return (LiveMyCourseContentBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_content, null, false, bindingComponent);
  }

  public static LiveMyCourseContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveMyCourseContentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // holds because the layout id selects this binding type.
    return (LiveMyCourseContentBinding)bind(bindingComponent, view, R.layout.live_my_course_content);
  }
}
