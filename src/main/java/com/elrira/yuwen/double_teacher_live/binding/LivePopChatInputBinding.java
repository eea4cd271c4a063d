/*
 * Holds typed references to the chat input layout live_pop_chatinput: a send image, a KeyEditText
 * for input and the root LinearLayout. It declares no bindable variables, so callers use the view
 * fields directly. Every instance comes from the static inflate or bind methods, which pass the
 * layout id to DataBindingUtil and use the default component when none is given.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.view.KeyEditText;

public abstract class LivePopChatInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btSend;

  @NonNull
  public final KeyEditText etInput;

  /**
   * The layout's root view, exposed as a field unlike the private roots of the other bindings.
   */
  @NonNull
  public final LinearLayout llRoot;

  protected LivePopChatInputBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView btSend, KeyEditText etInput, LinearLayout llRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSend = btSend;
    this.etInput = etInput;
    this.llRoot = llRoot;
  }

  @NonNull
  public static LivePopChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LivePopChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (LivePopChatInputBinding)DataBindingUtil.inflate(inflater, R.layout.live_pop_chatinput, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LivePopChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LivePopChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is detached and gets no layout
    // parameters from a parent.
    return (LivePopChatInputBinding)DataBindingUtil.inflate(inflater, R.layout.live_pop_chatinput, null, false, bindingComponent);
  }

  public static LivePopChatInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LivePopChatInputBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from this layout instead of inflating a new one; the cast
    // holds because the layout id selects this binding type.
    return (LivePopChatInputBinding)bind(bindingComponent, view, R.layout.live_pop_chatinput);
  }
}
