/*
 * Holds typed references to the views of the live_my_course_header_table layout: a table
 * container, an entry text, a month text, a RadioGroup of three filter buttons, and two
 * RecyclerViews. It declares no bindable variables, so callers only use the view fields. Every
 * instance comes from the static inflate or bind methods, which pass the layout id to
 * DataBindingUtil and use the default component when none is given.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public abstract class LiveMyCourseHeaderTableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTableContainer;

  @NonNull
  public final TextView courseTableEntry;

  /**
   * Parent of stateRadio, subjectRadio and typeRadio, so a checked change in any of them is seen
   * here.
   */
  @NonNull
  public final RadioGroup filterBar;

  @NonNull
  public final RadioButton stateRadio;

  @NonNull
  public final RadioButton subjectRadio;

  @NonNull
  public final RadioButton typeRadio;

  @NonNull
  public final RecyclerView weekRecyclerView;

  @NonNull
  public final RecyclerView dayCourseRecyclerView;

  @NonNull
  public final TextView monthText;

  protected LiveMyCourseHeaderTableBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTableContainer, TextView courseTableEntry,
      RadioGroup filterBar, RadioButton stateRadio, RadioButton subjectRadio, RadioButton typeRadio,
      RecyclerView weekRecyclerView, RecyclerView dayCourseRecyclerView, TextView monthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTableContainer = llTableContainer;
    this.courseTableEntry = courseTableEntry;
    this.filterBar = filterBar;
    this.stateRadio = stateRadio;
    this.subjectRadio = subjectRadio;
    this.typeRadio = typeRadio;
    this.weekRecyclerView = weekRecyclerView;
    this.dayCourseRecyclerView = dayCourseRecyclerView;
    this.monthText = monthText;
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LiveMyCourseHeaderTableBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_header_table, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // parameters from a parent.
    return (LiveMyCourseHeaderTableBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_header_table, null, false, bindingComponent);
  }

  public static LiveMyCourseHeaderTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveMyCourseHeaderTableBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // holds because the layout id selects this binding type.
    return (LiveMyCourseHeaderTableBinding)bind(bindingComponent, view, R.layout.live_my_course_header_table);
  }
}
