/*
 * Holds typed references to the five views of the live_activity_course_evaluate layout and offers
 * static ways to inflate or bind that layout. Each inflate overload without a component argument
 * fills in DataBindingUtil.getDefaultComponent() and delegates, and every overload ends in
 * DataBindingUtil.inflate with the same layout id. The concrete subclass produced there finds the
 * views and fills the final fields once, through the protected constructor. bind serves a view
 * that already exists, casting what ViewDataBinding.bind returns for that layout id.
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
import android.widget.RatingBar;
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_activity_course_evaluate.
 */
public abstract class LiveActivityCourseEvaluateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView submitText;

  /**
   * A subclass calls this with views it has already found. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it must track.
   */
  protected LiveActivityCourseEvaluateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView closeImage, RatingBar ratingBar, TextView resultText, RecyclerView recycler, TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.ratingBar = ratingBar;
    this.resultText = resultText;
    this.recycler = recycler;
    this.submitText = submitText;
  }

  @NonNull
  public static LiveActivityCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivityCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters, and root may be null.
    return DataBindingUtil.<LiveActivityCourseEvaluateBinding>inflate(inflater, R.layout.live_activity_course_evaluate, root, attachToRoot, component);
  }

  @NonNull
  public static LiveActivityCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivityCourseEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the inflated root gets no layout parameters from a container until a
    // caller adds it somewhere.
    return DataBindingUtil.<LiveActivityCourseEvaluateBinding>inflate(inflater, R.layout.live_activity_course_evaluate, null, false, component);
  }

  public static LiveActivityCourseEvaluateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveActivityCourseEvaluateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Expects a view inflated from live_activity_course_evaluate, since the layout id passed here
    // must match the view for the cast to hold.
    return (LiveActivityCourseEvaluateBinding)bind(component, view, R.layout.live_activity_course_evaluate);
  }
}
