/*
 * Declares the binding of the course-table screen. It exposes the toolbar, the month switch
 * (previous button, month text, next button), the calendar, the content frame and the list as
 * public final views. Every inflate and bind factory goes through DataBindingUtil with
 * live_activity_course_table. The generated subclass supplies the views; this class binds no data.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import app.teacher.code.view.YMLToolbar;
import com.elrira.yuwen.double_teacher_live.R;
import com.haibin.calendarview.CalendarView;

/**
 * Binding for live_activity_course_table.
 */
public abstract class CourseTableBinding extends ViewDataBinding {
  @NonNull
  public final YMLToolbar titleBar;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view is stored once in a final field, so callers may keep these references for as long as
   * the binding lives.
   */
  protected CourseTableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, YMLToolbar titleBar, ImageView previousButton, TextView monthText, ImageView nextButton, CalendarView calendarView, FrameLayout contentLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.previousButton = previousButton;
    this.monthText = monthText;
    this.nextButton = nextButton;
    this.calendarView = calendarView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Fills in the default component from DataBindingUtil and delegates to the four-argument form.
   */
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given, it supplies layout params for the top view. With attachToRoot true, the
   * view is also added to root.
   */
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CourseTableBinding>inflate(inflater, R.layout.live_activity_course_table, root, attachToRoot, component);
  }

  /**
   * Fills in the default component from DataBindingUtil.
   */
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the view gets no parent layout params and is not attached;
   * the caller must add it.
   */
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<CourseTableBinding>inflate(inflater, R.layout.live_activity_course_table, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout.
   */
  public static CourseTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so the view must come from live_activity_course_table.
   */
  public static CourseTableBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (CourseTableBinding)bind(component, view, R.layout.live_activity_course_table);
  }
}
