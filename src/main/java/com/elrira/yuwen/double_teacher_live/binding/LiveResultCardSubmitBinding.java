/*
 * Exposes the submitText TextView of live_item_result_card_submit and static factories to inflate
 * that layout or bind one of its roots. Factories without a DataBindingComponent forward the
 * default component, so all of them end in DataBindingUtil with this layout id.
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
 * Binding for live_item_result_card_submit.
 */
public abstract class LiveResultCardSubmitBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from the view with id submit_text.
   */
  @NonNull
  public final TextView submitText;

  /**
   * Subclasses pass the located TextView; _localFieldCount is forwarded to ViewDataBinding as is.
   */
  protected LiveResultCardSubmitBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView submitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitText = submitText;
  }

  @NonNull
  public static LiveResultCardSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the new root is added to root and its binding is still returned.
   */
  @NonNull
  public static LiveResultCardSubmitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveResultCardSubmitBinding>inflate(inflater, R.layout.live_item_result_card_submit, root, attachToRoot, component);
  }

  @NonNull
  public static LiveResultCardSubmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is supplied, so the root's XML layout parameters are dropped until it is added to a
   * container.
   */
  @NonNull
  public static LiveResultCardSubmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LiveResultCardSubmitBinding>inflate(inflater, R.layout.live_item_result_card_submit, null, false, component);
  }

  public static LiveResultCardSubmitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view has to be the root of a live_item_result_card_submit inflation; the mapper rejects other
   * views before the cast.
   */
  public static LiveResultCardSubmitBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LiveResultCardSubmitBinding)bind(component, view, R.layout.live_item_result_card_submit);
  }
}
