/*
 * Gives typed access to the checkedText view of live_adapter_evaluate_item, together with a
 * bindable text value, and supplies static factories that inflate that layout or bind to an
 * existing view of it. Overloads without a component use DataBindingUtil.getDefaultComponent(). A
 * subclass implements setText, and getText reads back what that setter stored.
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
import android.widget.CheckedTextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_adapter_evaluate_item.
 */
public abstract class LiveAdapterEvaluateItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView checkedText;

  /**
   * Holds the value returned by getText. It stays null until setText runs, and only the subclass's
   * setText writes it.
   */
  @Bindable
  protected String mText;

  /**
   * Called by a subclass after it has found checkedText. _localFieldCount is passed to
   * ViewDataBinding as the count of observable fields.
   */
  protected LiveAdapterEvaluateItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckedTextView checkedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedText = checkedText;
  }

  /**
   * Implementations store the value in mText and schedule the rebind that shows it in checkedText.
   * Null is allowed.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static LiveAdapterEvaluateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveAdapterEvaluateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot decides whether the new view is added to root (true) or root only lends layout
    // parameters (false).
    return DataBindingUtil.<LiveAdapterEvaluateItemBinding>inflate(inflater, R.layout.live_adapter_evaluate_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiveAdapterEvaluateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveAdapterEvaluateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so the caller places the returned root itself, for example in a
    // RecyclerView item.
    return DataBindingUtil.<LiveAdapterEvaluateItemBinding>inflate(inflater, R.layout.live_adapter_evaluate_item, null, false, component);
  }

  public static LiveAdapterEvaluateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveAdapterEvaluateItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Meant for a view inflated from live_adapter_evaluate_item, since this layout id selects the
    // class that the cast expects.
    return (LiveAdapterEvaluateItemBinding)bind(component, view, R.layout.live_adapter_evaluate_item);
  }
}
