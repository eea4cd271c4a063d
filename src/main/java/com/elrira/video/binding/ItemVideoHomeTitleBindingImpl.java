/*
 * Keeps titleText in step with the ObservableField item.title of the bound VideoDetailObservable.
 * setItem and the slot-0 listener only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock and re-registers the listener on the
 * current item's title. It then writes the title's value into the view, or null when the item or
 * field is missing.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.video.BR;
import com.elrira.video.model.VideoDetailObservable;

/**
 * Shows item.title in titleText and keeps following changes to that observable.
 */
public class ItemVideoHomeTitleBindingImpl extends ItemVideoHomeTitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  /**
   * Bits follow the flag mapping at the end of the class. The value -1 counts as pending until the
   * constructor's invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemVideoHomeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: the title view is the root at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemVideoHomeTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: slot 0 is item.title.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[0]
        );
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies inside the 0x7 mask, so the first pass reads the title even before any item is
        // set.
        mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // The item is set through the BR.item id, matching the setter setItem. The same id
    // is announced in notifyPropertyChanged.
    if (BR.item == variableId) {
      setItem((VideoDetailObservable) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable VideoDetailObservable Item) {
    this.mItem = Item;
    synchronized(this) {
        // 0x2 falls inside the 0x7 mask, so the next pass reads the new item's title and moves the
        // listener to it.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the item.title field registered in executeBindings; other slots are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeItemSubtitle((android.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemSubtitle(android.databinding.ObservableField<java.lang.String> ItemSubtitle, int fieldId) {
    // ObservableField.set notifies with BR._all, so a new title sets 0x1 and returns true, which
    // makes the framework schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Swapping and clearing under the lock lets a title change during the pass set fresh bits
        // for another pass.
        mDirtyFlags = 0;
    }
    VideoDetailObservable item = mItem;
    java.lang.String itemSubtitleToString = null;
    android.databinding.ObservableField<java.lang.String> itemSubtitle = null;

    // Any of the three bits (title change, item change or invalidate-all) repeats the whole read,
    // since the text depends on both the item and its field.
    if ((dirtyFlags & 0x7L) != 0) {



        if (item != null) {
            // read item.title
            itemSubtitle = item.title;
        }
        // Re-registers slot 0 on every pass. With a null item or field, any listener on a previous
        // title is dropped.
        updateRegistration(0, itemSubtitle);


        if (itemSubtitle != null) {
            // read item.title.get()
            itemSubtitleToString = itemSubtitle.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // For example, an item whose title holds "News" puts that text in the view, while a null
        // item or title passes null to the adapter.
        TextViewBindingAdapter.setText(this.titleText, itemSubtitleToString);
    }
}
    /* flag mapping
        flag 0 (0x1L): item.title
        flag 1 (0x2L): item
        flag 2 (0x4L): all bindings invalidated
    flag mapping end*/
}
