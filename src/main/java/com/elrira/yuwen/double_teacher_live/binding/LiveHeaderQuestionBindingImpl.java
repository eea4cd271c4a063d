/*
 * Concrete binding for live_header_question. mapBindings fills an eight-slot array, with slot 0
 * holding the root LinearLayout and slots 1 to 7 filled via sViewsWithIds. The private constructor
 * casts those slots into the parent's fields, clears the root tag, records the binding on the root
 * view and requests a first rebind. With no variables or observable fields handled, mDirtyFlags
 * only records whether a rebind is pending.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public class LiveHeaderQuestionBindingImpl extends LiveHeaderQuestionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the order below, not the parent's parameter order. For example,
    // ll_my_answer sits in slot 3 yet is the first view passed to super.
    sViewsWithIds.put(R.id.tv_exer_title, 1);
    sViewsWithIds.put(R.id.tv_content, 2);
    sViewsWithIds.put(R.id.ll_my_answer, 3);
    sViewsWithIds.put(R.id.tv_my_answer, 4);
    sViewsWithIds.put(R.id.ll_right_answer, 5);
    sViewsWithIds.put(R.id.tv_result, 6);
    sViewsWithIds.put(R.id.tv_right_answer, 7);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  public LiveHeaderQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root) {
      // The 8 is the slot count: the root plus the seven ids listed in sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private LiveHeaderQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (LinearLayout) bindings[3]
          , (LinearLayout) bindings[5]
          , (TextView) bindings[2]
          , (TextView) bindings[1]
          , (TextView) bindings[4]
          , (TextView) bindings[6]
          , (TextView) bindings[7]
          );
      // rootLayout keeps its own reference to slot 0 because the abstract class declares no field
      // for it.
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Bit 0 is the only flag, and the value is assigned, not ORed.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // The initial all-ones value also counts as pending before invalidateAll first runs.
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
      // Returns true whatever variableId is, and stores nothing.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Clearing under the lock means hasPendingBindings turns false once this runs.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
