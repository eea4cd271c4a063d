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

/**
 * Binding for live_my_course_header_table. It exposes the month label, the two date lists, the
 * table container and the filter radio views. It declares no variables.
 */
public abstract class LiveMyCourseHeaderTableBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTableContainer;

  @NonNull
  public final TextView lookClassTable;

  @NonNull
  public final RadioGroup rgParent;

  @NonNull
  public final RadioButton rbState;

  @NonNull
  public final RadioButton rbSubject;

  @NonNull
  public final RadioButton rbType;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvDateCourse;

  @NonNull
  public final TextView tvMonth;

  /**
   * Views must arrive in this fixed order. The subclass passes 0 observable slots because nothing
   * here is observed.
   */
  protected LiveMyCourseHeaderTableBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llTableContainer, TextView lookClassTable,
      RadioGroup rgParent, RadioButton rbState, RadioButton rbSubject, RadioButton rbType,
      RecyclerView rvDate, RecyclerView rvDateCourse, TextView tvMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTableContainer = llTableContainer;
    this.lookClassTable = lookClassTable;
    this.rgParent = rgParent;
    this.rbState = rbState;
    this.rbSubject = rbSubject;
    this.rbType = rbType;
    this.rvDate = rvDate;
    this.rvDateCourse = rvDateCourse;
    this.tvMonth = tvMonth;
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the view is added to root. root's layout params apply either
    // way.
    return (LiveMyCourseHeaderTableBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_header_table, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseHeaderTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the layout's root params are not applied and the caller must
    // attach the view.
    return (LiveMyCourseHeaderTableBinding)DataBindingUtil.inflate(inflater, R.layout.live_my_course_header_table, null, false, bindingComponent);
  }

  public static LiveMyCourseHeaderTableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveMyCourseHeaderTableBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of a live_my_course_header_table layout inflated with data
    // binding.
    return (LiveMyCourseHeaderTableBinding)bind(bindingComponent, view, R.layout.live_my_course_header_table);
  }
}
