/*
 * Concrete binding for live_item_one_day_course. mapBindings fills a nine-slot array, with slot 0
 * holding the root ConstraintLayout and slots 1 to 8 filled from the ids in sViewsWithIds. The
 * private constructor casts each slot into the parent's fields and keeps the root in rootLayout.
 * It then clears the root's tag, records the binding on the root and requests a first rebind. No
 * variables or observable fields are handled, so mDirtyFlags only records whether a rebind is
 * pending.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public class LiveItemOneDayCourseBindingImpl extends LiveItemOneDayCourseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl, 1);
    sViewsWithIds.put(R.id.iv_bg, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_time, 4);
    sViewsWithIds.put(R.id.ll_bt, 5);
    sViewsWithIds.put(R.id.iv_living, 6);
    // R.id.bt goes to slot 7, which the constructor passes as btn.
    sViewsWithIds.put(R.id.bt, 7);
    sViewsWithIds.put(R.id.tv_end, 8);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public LiveItemOneDayCourseBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root) {
      // Nine slots hold the root plus the eight ids above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LiveItemOneDayCourseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are passed in the parent's parameter order; for example, slot 7 goes first as btn
      // and slot 1 goes fifth as rl.
      super(bindingComponent, root, 0
          , (TextView) bindings[7]
          , (ImageView) bindings[2]
          , (ImageView) bindings[6]
          , (LinearLayout) bindings[5]
          , (RelativeLayout) bindings[1]
          , (TextView) bindings[8]
          , (TextView) bindings[4]
          , (TextView) bindings[3]
          );
      // Slot 0 holds the layout root, which is cast to ConstraintLayout.
      this.rootLayout = (ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Assigns bit 0, the only pending flag.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Any nonzero value counts as pending.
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
      // Returns true for every variableId without storing anything.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Takes and clears the flags under the lock. After this, hasPendingBindings is false
          // until the next invalidateAll.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
