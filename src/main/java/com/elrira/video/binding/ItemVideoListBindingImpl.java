/*
 * Keeps two dirty bits: 0x1 for the chapter and 0x2 for the index. Each setter sets its bit and
 * asks for a rebind. executeBindings later takes and clears the bits under the lock and writes
 * only the views whose bit was set. So setting only the index recolours the name without rewriting
 * either text.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.elrira.video.R;
import com.elrira.video.entity.VideoDetailChapterEntity;

/**
 * Writes chapter.chapterName in the colour index to slot 1 and chapter.videoDurationFormat to
 * slot 2. The chapter is no observable, so the row changes only when it is set again.
 */
public class ItemVideoListBindingImpl extends ItemVideoListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the icon is found by id, and it goes into slot 3; slots 0 to 2 are found from layout
    // tags.
    sViewsWithIds.put(R.id.icon, 3);
  }
  @NonNull
  private final TextView nameText;
  @NonNull
  private final TextView durationText;
  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to the two bits in
   * use.
   */
  private long mDirtyFlags = -1L;

  public ItemVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, the name, the duration and the icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.durationText = (TextView) bindings[2];
    this.durationText.setTag(null);
    setRootTag(root);
    // Marks both bits, so the first pass writes the texts and the colour even if no setter has
    // run. An index that was never set stays 0, which gives the name a fully transparent colour.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x3 covers exactly the chapter bit (0x1) and the index bit (0x2).
        mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Refuses every variable id, so chapter and index can only be set through setChapter and
    // setIndex.
    return false;
  }

  @Override
  public void setChapter(@Nullable VideoDetailChapterEntity chapter) {
    this.mChapter = chapter;
    synchronized(this) {
        // Sets only the chapter bit, so the colour is left as it is.
        mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void setIndex(int index) {
    this.mIndex = index;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reads and clears the flags under the same lock the setters use. A setter that runs during
    // the writes therefore marks its bit again for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    VideoDetailChapterEntity chapter = mChapter;
    if ((dirtyFlags & 0x1L) != 0) {
        // A null chapter gives null text to both views.
        TextViewBindingAdapter.setText(this.nameText, chapter == null ? null : chapter.getChapterName());
        TextViewBindingAdapter.setText(this.durationText, chapter == null ? null : chapter.getVideoDurationFormat());
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // Example: setIndex(0xFF333333) turns the name dark grey, and the duration text keeps its
        // own colour.
        this.nameText.setTextColor(mIndex);
    }
  }
}
