/*
 * Gives typed access to live_item_chat_room, whose only view held here is the TextView chatText.
 * Inflate overloads build the layout through DataBindingUtil and cast the result, and bind
 * overloads wrap an existing view. Overloads without a component use DataBindingUtil's default
 * one, and LiveItemChatRoomBindingImpl passes the root view in as chatText.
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

public abstract class LiveItemChatRoomBinding extends ViewDataBinding {

  @NonNull
  public final TextView chatText;

  /**
   * chatText is stored as given. The subclass passes the layout's root here, so chatText and the
   * binding's root are the same view.
   */
  protected LiveItemChatRoomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView chatText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatText = chatText;
  }

  @NonNull
  public static LiveItemChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is taken from DataBindingUtil at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveItemChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new TextView is added to root. The cast relies on DataBindingUtil
    // mapping live_item_chat_room to this binding type.
    return (LiveItemChatRoomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_item_chat_room, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveItemChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveItemChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and false leave the view detached for the caller to place.
    return (LiveItemChatRoomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_item_chat_room, null, false, bindingComponent);
  }

  public static LiveItemChatRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveItemChatRoomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from live_item_chat_room for the cast to succeed.
    return (LiveItemChatRoomBinding)bind(bindingComponent, view, R.layout.live_item_chat_room);
  }
}
