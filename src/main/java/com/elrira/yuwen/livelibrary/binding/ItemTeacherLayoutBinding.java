/*
 * Typed binding for c_item_teacher_layout that exposes the teacher description and name text views
 * and the rounded head image as final fields. It also holds two bindable variables, visible and
 * teacher. The getters return the stored values, and ItemTeacherLayoutBindingImpl implements the
 * abstract setters so they record each value and schedule a rebind. The static inflate and
 * bindView overloads work like those of ActivityWebviewBinding and substitute the default
 * DataBindingComponent when none is passed.
 */
package com.elrira.yuwen.livelibrary.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.yuwen.livelibrary.R;
import com.elrira.yuwen.livelibrary.entity.LiveTeacherEntity;

public abstract class ItemTeacherLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView teacherDesc;

  @NonNull
  public final RoundedImageView teacherHead;

  @NonNull
  public final TextView teacherName;

  /**
   * A nullable Boolean. The subclass unboxes null to false, so the description stays hidden until
   * this is set to true.
   */
  @Bindable
  protected Boolean visible;

  /**
   * When this is null, the text views receive null text and loadImage receives a null url.
   */
  @Bindable
  protected LiveTeacherEntity teacher;

  protected ItemTeacherLayoutBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView teacherDesc, RoundedImageView teacherHead, TextView teacherName) {
    super(bindingComponent, root_, localFieldCount);
    this.teacherDesc = teacherDesc;
    this.teacherHead = teacherHead;
    this.teacherName = teacherName;
  }

  /**
   * Callers must use the setters rather than assign the fields, because only the setters mark the
   * binding dirty.
   */
  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  public abstract void setTeacher(@Nullable LiveTeacherEntity teacher);

  @Nullable
  public LiveTeacherEntity getTeacher() {
    return teacher;
  }

  @NonNull
  public static ItemTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemTeacherLayoutBinding)DataBindingUtil.<ItemTeacherLayoutBinding>inflate(inflater, R.layout.c_item_teacher_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTeacherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the caller must attach the returned root view itself.
    return (ItemTeacherLayoutBinding)DataBindingUtil.<ItemTeacherLayoutBinding>inflate(inflater, R.layout.c_item_teacher_layout, null, false, bindingComponent);
  }

  public static ItemTeacherLayoutBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemTeacherLayoutBinding bindView(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ItemTeacherLayoutBinding)bind(bindingComponent, view, R.layout.c_item_teacher_layout);
  }
}
