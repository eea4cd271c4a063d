/*
 * Holds typed references to the views of the live_my_course_header layout: a text entry and a
 * RadioGroup with three RadioButtons. It declares no bindable variables, so a caller only reads
 * the view fields, for example to attach listeners. Every instance comes from the static inflate
 * or bind methods, which pass the layout id to DataBindingUtil and use the default component when
 * none is given.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public abstract class LiveMyCourseHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView lookClassTable;

  @NonNull
  public final RadioButton rbClass;

  /**
   * Parent of the three radio buttons, so a checked change in any of them is seen here.
   */
  @NonNull
  public final RadioGroup rgParent;

  @NonNull
  public final RadioButton rbState;

  @NonNull
  public final RadioButton rbType;

  protected LiveMyCourseHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView lookClassTable, RadioButton rbClass, RadioGroup rgParent,
      RadioButton rbState, RadioButton rbType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lookClassTable = lookClassTable;
    this.rbClass = rbClass;
    this.rgParent = rgParent;
    this.rbState = rbState;
    this.rbType = rbType;
  }

  @NonNull
  public static LiveMyCourseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LiveMyCourseHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_header, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveMyCourseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // parameters from a parent.
    return (LiveMyCourseHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_header, null, false, bindingComponent);
  }

  public static LiveMyCourseHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveMyCourseHeaderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // holds because the layout id selects this binding type.
    return (LiveMyCourseHeaderBinding)bind(bindingComponent, view, R.layout.live_my_course_header);
  }
}
