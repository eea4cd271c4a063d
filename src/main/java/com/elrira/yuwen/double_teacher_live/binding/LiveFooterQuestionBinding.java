/*
 * Exposes the single footer text view of the question-footer layout and offers static factories
 * that inflate or bind that layout. The overloads without a component use the default one, and
 * those without a parent pass null and false, so the view stays unattached.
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
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_footer_question.
 */
public abstract class LiveFooterQuestionBinding extends ViewDataBinding {
  /**
   * The only view this binding exposes, assigned once in the constructor from the view the
   * subclass found.
   */
  @NonNull
  public final TextView footerText;

  /**
   * _localFieldCount goes straight to the base class; only the footer view is stored here.
   */
  protected LiveFooterQuestionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerText = footerText;
  }

  @NonNull
  public static LiveFooterQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveFooterQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passes the layout id to DataBindingUtil, which inflates it and returns the binding created
    // for it.
    return DataBindingUtil.<LiveFooterQuestionBinding>inflate(inflater, R.layout.live_footer_question, root, attachToRoot, component);
  }

  @NonNull
  public static LiveFooterQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveFooterQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the returned binding's root view
    // itself.
    return DataBindingUtil.<LiveFooterQuestionBinding>inflate(inflater, R.layout.live_footer_question, null, false, component);
  }

  public static LiveFooterQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveFooterQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the base-class lookup for a view already inflated from this layout to this binding
    // type.
    return (LiveFooterQuestionBinding)bind(component, view, R.layout.live_footer_question);
  }
}
