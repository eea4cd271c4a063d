/*
 * Concrete binding for live_fragment_sub_question that locates its views and hands them to the
 * abstract parent. mapBindings walks the root view and fills a ten-slot array, with index 0
 * holding the root NestedScrollView and sViewsWithIds placing each other view at a fixed index.
 * The private constructor casts each slot to the type the parent expects, then tags the root and
 * schedules a first rebind. setVariable and onFieldChange keep no state, so mDirtyFlags only
 * records whether a rebind is pending.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;

public class FragmentSubQuestionBindingImpl extends FragmentSubQuestionBinding {

  /**
   * No included layouts are used, so sIncludes stays null and mapBindings has nothing to expand.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings fills. Slot 0 is reserved for the
    // root, so the ids take slots 1 to 9 and the array size passed below is 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_exer_title, 1);
    sViewsWithIds.put(R.id.tv_content, 2);
    sViewsWithIds.put(R.id.iv_content, 3);
    sViewsWithIds.put(R.id.tv_subtitle_comment, 4);
    sViewsWithIds.put(R.id.tv_comment, 5);
    sViewsWithIds.put(R.id.rv_comment_img, 6);
    sViewsWithIds.put(R.id.tv_subtitle_my, 7);
    sViewsWithIds.put(R.id.rv_my_img, 8);
    sViewsWithIds.put(R.id.ll_upload, 9);
  }
  // views
  @NonNull
  private final NestedScrollView rootScrollView;

  public FragmentSubQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent,@NonNull View root) {
      // mapBindings must finish before the parent constructor runs, which is why it is evaluated
      // as an argument of this(...).
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentSubQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 0 declares no observable local fields, which matches onFieldChange having no cases.
      // Each cast must match the view at that slot; for example, slot 3 is the ImageView stored as
      // ivContent.
      super(bindingComponent, root, 0
          , (ImageView) bindings[3]
          , (LinearLayout) bindings[9]
          , (RecyclerView) bindings[6]
          , (RecyclerView) bindings[8]
          , (TextView) bindings[5]
          , (TextView) bindings[2]
          , (TextView) bindings[1]
          , (TextView) bindings[4]
          , (TextView) bindings[7]
          );
      this.rootScrollView = (NestedScrollView) bindings[0];
      this.rootScrollView.setTag(null);
      setRootTag(root);
      // Sets the pending flag and asks for a rebind, so hasPendingBindings reports true until
      // executeBindings clears it.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          // Assigns rather than ORs, because bit 0 is the only flag this class uses.
          mDirtyFlags = 0x1L;
      }
      requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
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

  /**
   * Accepts no variables yet returns true for every variableId, leaving the value unused.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Reads and clears the flags under the same lock as invalidateAll, so a racing call is
          // either consumed now or left pending. Nothing is bound from the value read.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
