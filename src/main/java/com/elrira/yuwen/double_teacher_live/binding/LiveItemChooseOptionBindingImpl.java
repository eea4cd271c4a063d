/*
 * Concrete binding for live_item_choose_option. mapBindings fills a five-slot array, with slot 0
 * holding the root RelativeLayout and slots 1 to 4 filled from the ids in sViewsWithIds. The
 * private constructor casts those slots into the parent's four fields and keeps the root in
 * rootLayout. It then clears the root's tag, records the binding on the root and requests a first
 * rebind. No variables or observable fields are handled, so mDirtyFlags only records whether a
 * rebind is pending.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public class LiveItemChooseOptionBindingImpl extends LiveItemChooseOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tv_content takes slot 4, after v_line, while the parent expects it second. The constructor's
    // casts pick each slot by number, not by position.
    sViewsWithIds.put(R.id.iv_result, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.v_line, 3);
    sViewsWithIds.put(R.id.tv_content, 4);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public LiveItemChooseOptionBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root) {
      // Five slots hold the root plus four ids.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private LiveItemChooseOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
          , (ImageView) bindings[1]
          , (TextView) bindings[4]
          , (TextView) bindings[2]
          , (View) bindings[3]
          );
      // Slot 0 is the root and is not listed in sViewsWithIds.
      this.rootLayout = (RelativeLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Bit 0 is the only pending flag.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Also returns true right after construction, since invalidateAll sets the flag.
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
      // Returns true for any variableId, and nothing is stored.
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Clearing under the lock ends the pending state that invalidateAll started.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
