/*
 * Holds a typed reference to the single RecyclerView of the live_fragment_obj_question layout and
 * provides static inflate and bind factories for that layout. Overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent() and delegate. Every path therefore ends in
 * DataBindingUtil with R.layout.live_fragment_obj_question, which selects the concrete binding by
 * that id.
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
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_fragment_obj_question.
 */
public abstract class LiveObjQuestionBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view a subclass found in the inflated tree.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected LiveObjQuestionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LiveObjQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root may be null; attachToRoot then has no effect and the inflated view comes back detached.
   */
  @NonNull
  public static LiveObjQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveObjQuestionBinding>inflate(inflater, R.layout.live_fragment_obj_question, root, attachToRoot, component);
  }

  @NonNull
  public static LiveObjQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as calling the four-argument overload with a null root and attachToRoot false.
   */
  @NonNull
  public static LiveObjQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveObjQuestionBinding>inflate(inflater, R.layout.live_fragment_obj_question, null, false, component);
  }

  public static LiveObjQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If view was not inflated from this layout, the data binding mapper rejects it before the cast
   * is reached.
   */
  public static LiveObjQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LiveObjQuestionBinding)bind(component, view, R.layout.live_fragment_obj_question);
  }
}
