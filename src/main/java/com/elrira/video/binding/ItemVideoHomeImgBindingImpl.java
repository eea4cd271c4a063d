/*
 * Supplies the concrete binding for item_video_home_img, whose one view, the cover image, is the
 * root at index 0. It holds no variables and watches no fields. Its dirty flags therefore track
 * only the invalidate-all bit, and executeBindings merely clears them without touching the view.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class ItemVideoHomeImgBindingImpl extends ItemVideoHomeImgBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id map is needed, because the image is the root and fills the only slot of the one-element
   * bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * The value -1 reports pending work from construction until the first pass clears it.
   */
  private long mDirtyFlags = -1L;

  public ItemVideoHomeImgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemVideoHomeImgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.elrira.framework.view.customview.roundImage.RoundedImageView) bindings[0]
        );
    this.coverImage.setTag(null);
    setRootTag(root);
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
    // Stores nothing and returns true for any id.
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
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing the flags is the whole pass, since no view value depends on a variable.
        mDirtyFlags = 0;
    }
  }
}
