/*
 * Binds live_course_detail_table_item, which embeds the table menu layout as a nested binding.
 * Three bindable variables are declared: childEntity, stringValue and booleanValue. The
 * constructor stores the views and the nested menuBinding, and the subclass implements the three
 * setters whose values the getters read back. Static inflate and bind overloads route through
 * DataBindingUtil with this layout id.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

public abstract class LiveCourseDetailTableItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the binding object of the included table menu layout, not a plain view. The concrete
   * subclass runs its pending work at the end of each of its own binding passes.
   */
  @NonNull
  public final LiveCourseDetailTableMenuLayoutBinding menuBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @Bindable
  protected LiveICourseDetailChildEntity mChildEntity;

  @Bindable
  protected String mStringValue;

  /**
   * A boxed Boolean, so it stays null until a value is stored.
   */
  @Bindable
  protected Boolean mBooleanValue;

  /**
   * Takes the nine view and binding arguments in field order. Several TextView parameters share
   * one type, so a wrong order would still compile.
   */
  protected LiveCourseDetailTableItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, TextView titleText,
      LiveCourseDetailTableMenuLayoutBinding menuBinding, LinearLayout contentLayout,
      TextView nameText, TextView timeText, TextView statusText, LinearLayout actionLayout,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.menuBinding = menuBinding;
    // Links the nested binding to this one, so its rebind requests are handled through this parent
    // instead of being scheduled separately.
    setContainedBinding(this.menuBinding);
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
  }

  /**
   * Each setter is abstract, so the subclass decides per variable whether storing a value also
   * schedules a rebind.
   */
  public abstract void setChildEntity(@Nullable LiveICourseDetailChildEntity childEntity);

  @Nullable
  public LiveICourseDetailChildEntity getChildEntity() {
    return mChildEntity;
  }

  public abstract void setStringValue(@Nullable String stringValue);

  @Nullable
  public String getStringValue() {
    return mStringValue;
  }

  public abstract void setBooleanValue(@Nullable Boolean booleanValue);

  @Nullable
  public Boolean getBooleanValue() {
    return mBooleanValue;
  }

  @NonNull
  public static LiveCourseDetailTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), which may be null if no default was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LiveCourseDetailTableItemBinding>inflate(inflater, R.layout.live_course_detail_table_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveCourseDetailTableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailTableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes null and false, leaving the inflated tree unattached for the caller to place.
    return DataBindingUtil.<LiveCourseDetailTableItemBinding>inflate(inflater, R.layout.live_course_detail_table_item, null, false, bindingComponent);
  }

  public static LiveCourseDetailTableItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveCourseDetailTableItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view inflated from live_course_detail_table_item. The layout id selects
    // the binding class.
    return (LiveCourseDetailTableItemBinding)bind(bindingComponent, view, R.layout.live_course_detail_table_item);
  }
}
