/*
 * Abstract binding for the dialog_theme_through_subject layout. It exposes four images, three text
 * views and two containers as public final fields, assigned once in the constructor. The inflate
 * and bind overloads route through DataBindingUtil with R.layout.dialog_theme_through_subject and
 * cast the result to this type. For this layout the mapper builds a
 * DialogThemeThroughAlertBindingImpl when the root tag is "layout/dialog_theme_through_subject_0",
 * so that class must extend this one for the cast to succeed.
 */
package com.elrira.module_themethrough.binding;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.module_themethrough.R;

public abstract class DialogThemeThroughSubjectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFirst;
  @NonNull
  public final ImageView imageSecond;
  @NonNull
  public final ImageView imageThird;
  @NonNull
  public final ImageView imageFourth;
  @NonNull
  public final LinearLayout llContent;
  @NonNull
  public final RelativeLayout rlSubject;
  @NonNull
  public final TextView textFirst;
  @NonNull
  public final TextView textSecond;
  @NonNull
  public final TextView textThird;

  /**
   * Stores each passed view unchanged. A subclass must keep exactly this parameter order, because
   * several parameters share a type and a swap would still compile but wire the wrong view to a
   * field.
   */
  protected DialogThemeThroughSubjectBinding(DataBindingComponent _bindingComponent, View _root,
                                             int _localFieldCount, ImageView imageFirst, ImageView imageSecond,
                                             ImageView imageThird, ImageView imageFourth, LinearLayout llContent,
                                             RelativeLayout rlSubject, TextView textFirst, TextView textSecond,
                                             TextView textThird) {
    // The superclass receives the root and field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.llContent = llContent;
    this.rlSubject = rlSubject;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  /**
   * Inflates with a parent and attach flag and fills in the default component.
   */
  @NonNull
  public static DialogThemeThroughSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogThemeThroughSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogThemeThroughSubjectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_theme_through_subject, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogThemeThroughSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, whatever component is given.
   */
  @NonNull
  public static DialogThemeThroughSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogThemeThroughSubjectBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.dialog_theme_through_subject, null, false, bindingComponent);
  }

  /**
   * Uses the default component for a view that is already inflated.
   */
  public static DialogThemeThroughSubjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Resolves through the mapper, which throws IllegalArgumentException if the view's tag does not
   * match this layout and RuntimeException if the view has no tag.
   */
  public static DialogThemeThroughSubjectBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogThemeThroughSubjectBinding)bind(bindingComponent, view, R.layout.dialog_theme_through_subject);
  }
}
