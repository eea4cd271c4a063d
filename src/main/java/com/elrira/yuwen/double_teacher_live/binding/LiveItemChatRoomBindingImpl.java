/*
 * Concrete binding for live_item_chat_room, whose root view is the TextView itself. Because no
 * other view needs locating, both static tables stay null and mapBindings returns a one-slot array
 * holding the root. The constructor hands that slot to the parent as chatText, clears its tag,
 * records the binding on the root and requests a first rebind. mDirtyFlags only tracks whether a
 * rebind is pending.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class LiveItemChatRoomBindingImpl extends LiveItemChatRoomBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Null here means no child view ids are looked up; only slot 0, the root, is filled.
    sViewsWithIds = null;
  }

  public LiveItemChatRoomBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root) {
      // An array size of 1 holds just the root.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private LiveItemChatRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (TextView) bindings[0]
          );
      // chatText is the root, so this clears the root's own tag before setRootTag runs.
      this.chatText.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Bit 0 marks a pending rebind, and assigning replaces any earlier value.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Returns true from construction until executeBindings clears the flags.
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
      }
      return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every variableId is reported as set, and the value is ignored.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Consumes the flags under the lock, and no view is changed afterwards.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
