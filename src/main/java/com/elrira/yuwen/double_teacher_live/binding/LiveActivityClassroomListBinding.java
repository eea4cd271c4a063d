/*
 * Holds typed references to the views of the live_activity_classroom_list layout: three
 * RecyclerViews, three included card bindings and a bindable title string. Every instance comes
 * from the static inflate or bind methods, which pass the layout id to DataBindingUtil; the
 * overloads without a DataBindingComponent use the default component. A concrete subclass
 * implements setTitle, and getTitle returns what that subclass stored.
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

import com.elrira.yuwen.double_teacher_live.R;

public abstract class LiveActivityClassroomListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSubjects;

  @NonNull
  public final RecyclerView rvCourses;

  @NonNull
  public final LiveResultCardImgBinding includedTableBinding;

  @NonNull
  public final LiveResultCardSubmitBinding includedHeaderBinding;

  @NonNull
  public final LiveResultCardSubmitBinding includedFooterBinding;

  @NonNull
  public final RecyclerView rvRecords;

  /**
   * Stays null until setTitle is called; getTitle returns it exactly as stored.
   */
  @Bindable
  protected String mTitle;

  protected LiveActivityClassroomListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvSubjects, RecyclerView rvCourses,
      LiveResultCardImgBinding includedTableBinding, LiveResultCardSubmitBinding includedHeaderBinding,
      LiveResultCardSubmitBinding includedFooterBinding, RecyclerView rvRecords) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSubjects = rvSubjects;
    this.rvCourses = rvCourses;
    this.includedTableBinding = includedTableBinding;
    // setContainedBinding links the included binding to this one, so its pending changes run
    // together with this binding's; each call follows its field assignment because it passes the
    // field, which would still be null before.
    setContainedBinding(this.includedTableBinding);;
    this.includedHeaderBinding = includedHeaderBinding;
    setContainedBinding(this.includedHeaderBinding);;
    this.includedFooterBinding = includedFooterBinding;
    setContainedBinding(this.includedFooterBinding);;
    this.rvRecords = rvRecords;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LiveActivityClassroomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivityClassroomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LiveActivityClassroomListBinding)DataBindingUtil.inflate(inflater, R.layout.live_activity_classroom_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveActivityClassroomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivityClassroomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // parameters from a parent.
    return (LiveActivityClassroomListBinding)DataBindingUtil.inflate(inflater, R.layout.live_activity_classroom_list, null, false, bindingComponent);
  }

  public static LiveActivityClassroomListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveActivityClassroomListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // holds because the layout id selects this binding type.
    return (LiveActivityClassroomListBinding)bind(bindingComponent, view, R.layout.live_activity_classroom_list);
  }
}
