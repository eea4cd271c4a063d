/*
 * Gives typed access to the views of the live_header_question layout: two linear layouts and five
 * text views. Inflate overloads build the layout through DataBindingUtil and cast the result,
 * while bind overloads wrap a view already inflated from that layout. Overloads without a
 * DataBindingComponent pass DataBindingUtil's default one along, and LiveHeaderQuestionBindingImpl
 * finds the views and hands them to the protected constructor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public abstract class LiveHeaderQuestionBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout llMyAnswer;

  @NonNull
  public final LinearLayout llRightAnswer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExerTitle;

  @NonNull
  public final TextView tvMyAnswer;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvRightAnswer;

  /**
   * Each view parameter is assigned to the field of the same name, and _localFieldCount is
   * forwarded to ViewDataBinding unchanged.
   */
  protected LiveHeaderQuestionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llMyAnswer, LinearLayout llRightAnswer,
      TextView tvContent, TextView tvExerTitle, TextView tvMyAnswer, TextView tvResult,
      TextView tvRightAnswer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMyAnswer = llMyAnswer;
    this.llRightAnswer = llRightAnswer;
    this.tvContent = tvContent;
    this.tvExerTitle = tvExerTitle;
    this.tvMyAnswer = tvMyAnswer;
    this.tvResult = tvResult;
    this.tvRightAnswer = tvRightAnswer;
  }

  @NonNull
  public static LiveHeaderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so a component set through
    // DataBindingUtil.setDefaultComponent applies here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveHeaderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if DataBindingUtil maps live_header_question to this binding type.
    return (LiveHeaderQuestionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_header_question, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveHeaderQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveHeaderQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned root view is detached and carries no parent-derived
    // layout params.
    return (LiveHeaderQuestionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_header_question, null, false, bindingComponent);
  }

  public static LiveHeaderQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveHeaderQuestionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an existing view rather than inflating, so the view must come from
    // live_header_question for the cast to hold.
    return (LiveHeaderQuestionBinding)bind(bindingComponent, view, R.layout.live_header_question);
  }
}
