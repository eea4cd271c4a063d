/*
 * Declares the typed view fields and the course variable for the course-list screen, with static
 * factories that inflate or bind that layout through DataBindingUtil. The overloads without a
 * component fall back to the default component, and those without a parent pass null and false, so
 * the new view is not attached. A subclass supplies setCourse and the rebinding. Callers set the
 * course and reach the views through the public final fields, which are fixed once the binding is
 * built.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailEntity;

/**
 * Binding for live_activity_course_list.
 */
public abstract class LiveCourseListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView teacherRecycler;

  @NonNull
  public final ImageView classReadyImage;

  @NonNull
  public final View classLine;

  @NonNull
  public final TextView listNumText;

  @NonNull
  public final RecyclerView courseRecycler;

  /**
   * Wraps a ViewStub; the error view exists only after the stub has been inflated through this
   * proxy.
   */
  @NonNull
  public final ViewStubProxy netErrorStub;

  /**
   * Course shown by this binding, written by subclasses in setCourse and returned by getCourse;
   * null until a course is set.
   */
  @Bindable
  protected LiveICourseDetailEntity mCourse;

  /**
   * The views arrive already cast by the subclass, in this order, and are each stored once;
   * _localFieldCount is passed to the base class for the observable fields the subclass watches.
   */
  protected LiveCourseListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backButton, TextView titleText, ImageView moreButton, FrameLayout rootLayout, RecyclerView teacherRecycler, ImageView classReadyImage, View classLine, TextView listNumText, RecyclerView courseRecycler, ViewStubProxy netErrorStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.moreButton = moreButton;
    this.rootLayout = rootLayout;
    this.teacherRecycler = teacherRecycler;
    this.classReadyImage = classReadyImage;
    this.classLine = classLine;
    this.listNumText = listNumText;
    this.courseRecycler = courseRecycler;
    this.netErrorStub = netErrorStub;
  }

  /**
   * Implementations store the course and schedule a rebind of the views that read it.
   */
  public abstract void setCourse(@Nullable LiveICourseDetailEntity course);

  @Nullable
  public LiveICourseDetailEntity getCourse() {
    return mCourse;
  }

  @NonNull
  public static LiveCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root; either way the binding created
    // for the layout is returned.
    return DataBindingUtil.<LiveCourseListBinding>inflate(inflater, R.layout.live_activity_course_list, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the returned binding's root view
    // itself.
    return DataBindingUtil.<LiveCourseListBinding>inflate(inflater, R.layout.live_activity_course_list, null, false, component);
  }

  public static LiveCourseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveCourseListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the base-class lookup for a view already inflated from this layout to this binding
    // type.
    return (LiveCourseListBinding)bind(component, view, R.layout.live_activity_course_list);
  }
}
