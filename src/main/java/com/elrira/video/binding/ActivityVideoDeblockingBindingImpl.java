/*
 * Completes the abstract activity_video_deblocking binding. It locates the layout's eight views in
 * one pass and hands the six typed ones to the superclass. The two LinearLayouts at indexes 0 and
 * 1 have no entry in the id map and are kept here. The binding has no variables and no observed
 * fields, so its dirty flags carry only the invalidate-all bit, and executeBindings only clears
 * it.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.video.R;

public class ActivityVideoDeblockingBindingImpl extends ActivityVideoDeblockingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its index in the bindings array. Indexes 0 and 1 are absent because those
   * views are located without an id entry.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.content_parent, 3);
    sViewsWithIds.put(R.id.stepView, 4);
    sViewsWithIds.put(R.id.roundImageView, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(R.id.view_count, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityVideoDeblockingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view tree once and returns an array of 8 slots, indexed as in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityVideoDeblockingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields: nothing in this layout is watched for changes.
    super(bindingComponent, root, 0
        , (android.widget.ScrollView) bindings[3]
        , (com.elrira.framework.view.customview.roundImage.RoundedImageView) bindings[5]
        , (com.elrira.framework.view.customview.RechargeSetpView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (com.elrira.framework.view.customview.YMLToolbar) bindings[2]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can return it for that
    // view.
    setRootTag(root);
    // Schedules the first pass of executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist here: nothing is stored, the id is not checked, and the method returns
    // true for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the pending bit is the whole pass, because no view value depends on a variable.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
