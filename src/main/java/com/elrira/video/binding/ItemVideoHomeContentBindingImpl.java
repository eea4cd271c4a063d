/*
 * Drives one row of a video list from a VideoDetailObservable. item.showMore switches four plain
 * views between VISIBLE and GONE. item.selectedVideo supplies the title, episode subtitle,
 * view-count text, cover image, free label and new tag. setItem and the two field listeners only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, re-reads whichever half of the item they mark and pushes the values to the
 * views. Each pass re-registers listeners on the current item's observables, so replacing the item
 * moves the listening to the new fields.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.framework.utils.ViewCountFormatter;
import com.elrira.video.BR;
import com.elrira.video.R;
import com.elrira.video.entity.VideoListEntity;
import com.elrira.video.model.RoundedCoverBinding;
import com.elrira.video.model.VideoDetailObservable;

/**
 * Binds VideoDetailObservable.show and .video to this row. show toggles four plain views; video fills
 * the texts, cover and labels.
 */
public class ItemVideoHomeContentBindingImpl extends ItemVideoHomeContentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids are needed only for the two containers at indexes 11 and 12; every other index in the
   * bindings array is filled without an entry here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.item_video_home_parent, 11);
    sViewsWithIds.put(R.id.item_video_home_img_title_parent, 12);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.view.View mboundView1;
  @NonNull
  private final android.view.View mboundView10;
  @NonNull
  private final android.view.View mboundView2;
  @NonNull
  private final android.widget.TextView newTag;
  @NonNull
  private final android.view.View mboundView9;
  /**
   * Bits 0x1 to 0x8 follow the flag mapping at the end of the class. The starting value -1 marks
   * everything as pending until the constructor's invalidateAll sets 0x8.
   */
  private long mDirtyFlags = -1L;

  public ItemVideoHomeContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots, covering indexes 0 to 12 of the views this row holds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ItemVideoHomeContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields. Slot 0 is item.showMore and slot 1 is item.selectedVideo, matching the ids passed
    // to updateRegistration in executeBindings.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[12]
        , (com.elrira.framework.view.customview.roundImage.RoundedImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.TextView) bindings[4]
        );
    this.tvLabel.setTag(null);
    this.tvCount.setTag(null);
    this.tvTitle.setTag(null);
    this.imageCover.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView10 = (android.view.View) bindings[10];
    this.mboundView10.setTag(null);
    this.mboundView2 = (android.view.View) bindings[2];
    this.mboundView2.setTag(null);
    this.newTag = (android.widget.TextView) bindings[7];
    this.newTag.setTag(null);
    this.mboundView9 = (android.view.View) bindings[9];
    this.mboundView9.setTag(null);
    this.tvSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the pending bits rather than adding to them. 0x8 alone already passes both the
        // 0xd and the 0xe tests in executeBindings, so the whole row is refreshed.
        mDirtyFlags = 0x8L;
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
        // 0x4 marks the whole item as replaced. It falls inside both 0xd and 0xe, so every view is
        // refreshed from the new item.
        mDirtyFlags |= 0x4L;
    }
    // Tells listeners on this binding that the item property changed, then schedules the rebind.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for item.showMore and 1 for
    // item.selectedVideo. Any other slot is ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeItemShow((android.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeItemVideo((android.databinding.ObservableField<com.elrira.video.entity.VideoListEntity>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemShow(android.databinding.ObservableBoolean ItemShow, int fieldId) {
    // ObservableBoolean.set and ObservableField.set notify with BR._all, so a value change takes
    // this branch. Returning true makes the framework schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemVideo(android.databinding.ObservableField<com.elrira.video.entity.VideoListEntity> ItemVideo, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
              // 0x2 is inside 0xe but not 0xd, so a new selected video recomputes only the text,
              // cover and label half of the row.
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and zeroing the field in one locked step means a change that arrives during the
        // pass sets fresh bits and triggers another pass, so it is not lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    VideoDetailObservable item = mItem;
    int itemVideoIsNews = 0;
    java.lang.String itemVideoEpisodeText;
    java.lang.String itemVideoCountText;
    java.lang.String itemNewTagText;
    int itemShowViewGONEViewVISIBLE;
    int itemShowViewVISIBLEViewGONE;
    java.lang.String itemVideoCoverImage;
    int itemVideoFreeViewVISIBLEViewGONE;
    int itemVideoIsNewsViewVISIBLEViewGONE;
    int itemNotShowViewVISIBLEViewGONE;
    java.lang.String itemVideoTitle;

    // 0xf covers every change bit. If none is set, all values stay at 0 or null and the guarded
    // setters below touch no view.
    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is show | item | all: the visibilities are recomputed from item.showMore.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableBoolean itemShow = null;
            boolean itemShowGet = false;

            if (item != null) {
                // read item.showMore
                itemShow = item.showMore;
            }
            // Registers the slot-0 listener on the current showMore. Passing null when the item is
            // absent drops any listener left from an earlier item.
            updateRegistration(0, itemShow);

            // A missing item or field reads as false. With item null, views 1 and 10 go GONE while
            // views 2 and 9 become VISIBLE.
            if (itemShow != null) {
                itemShowGet = itemShow.get();
            }
            // Bits above 0x8 record which branch each condition took. They are set on the local
            // copy only and never reach mDirtyFlags.
            if ((dirtyFlags & 0xdL) != 0) {
                if(itemShowGet) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
            }

            // read item.showMore? View.GONE : View.VISIBLE
            itemShowViewGONEViewVISIBLE = ((itemShowGet) ? (View.GONE) : (View.VISIBLE));
            // read !item.showMore
            boolean itemNotShow = !itemShowGet;
            // read item.showMore? View.VISIBLE : View.GONE
            itemShowViewVISIBLEViewGONE = ((itemShowGet) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0xdL) != 0) {
                if(itemNotShow) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read !item.showMore? View.VISIBLE : View.GONE
            itemNotShowViewVISIBLEViewGONE = ((itemNotShow) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            // These zeros are never applied, because the visibility setters below run only under
            // the same 0xd test.
            itemShowViewGONEViewVISIBLE = 0;
            itemNotShowViewVISIBLEViewGONE = 0;
            itemShowViewVISIBLEViewGONE = 0;
        }

        // 0xe is video | item | all: the texts, cover and labels are recomputed from item.selectedVideo.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<VideoListEntity> itemVideo = null;
            VideoListEntity itemVideoGet = null;
            long itemVideoTotalViewCount = 0;
            java.lang.String itemVideoPageCount = null;
            int itemVideoFreeStatus = 0;

            if (item != null) {
                // read item.selectedVideo
                itemVideo = item.selectedVideo;
            }
            // Slot 1 follows the selectedVideo field. As with slot 0, the old listener is dropped
            // when the item or field is null.
            updateRegistration(1, itemVideo);

            if (itemVideo != null) {
                itemVideoGet = itemVideo.get();
            }

            // With no video, every numeric property keeps its default of 0: freeStatus and isNews
            // then differ from 1, the label and new tag are GONE, and the count text is built from
            // 0. For a video whose pageCount is "12", the subtitle is "12" followed by the fixed
            // episode suffix.
            if (itemVideoGet != null) {
                itemVideoFreeStatus = itemVideoGet.getFreeStatus();
                itemVideoCoverImage = itemVideoGet.getCoverImage();
                itemVideoTotalViewCount = itemVideoGet.getTotalViewCount();
                itemVideoIsNews = itemVideoGet.getIsNews();
                itemVideoPageCount = itemVideoGet.getPageCount();
                itemVideoTitle = itemVideoGet.getTitle();
            }
            else {
                // pageCount also stays null on this path, and Java string concatenation turns it
                // into the text null ahead of the episode suffix.
                itemVideoTitle = null;
                itemVideoCoverImage = null;
            }

            // read item.selectedVideo.freeStatus == 1
            boolean itemVideoFreeStatusEqOne = (itemVideoFreeStatus) == (1);
            // read ViewCountFormatter.format(item.selectedVideo.totalViewCount)
            java.lang.String itemVideoTotalViewCountText = ViewCountFormatter.format(itemVideoTotalViewCount);
            // read item.selectedVideo.isNews == 1
            boolean itemVideoIsNewsEqOne = (itemVideoIsNews) == (1);
            // read item.selectedVideo.pageCount + "集系列"
            itemVideoEpisodeText = itemVideoPageCount + "集系列";
            // read item.selectedVideo.title == null
            boolean itemVideoTitleIsNull = (itemVideoTitle) == (null);
            if ((dirtyFlags & 0xeL) != 0) {
                if(itemVideoFreeStatusEqOne) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if(itemVideoIsNewsEqOne) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if(itemVideoTitleIsNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

            // read item.selectedVideo.freeStatus == 1? View.VISIBLE : View.GONE
            itemVideoFreeViewVISIBLEViewGONE = ((itemVideoFreeStatusEqOne) ? (View.VISIBLE) : (View.GONE));
            // read ViewCountFormatter.format(item.selectedVideo.totalViewCount) + "人观看"
            itemVideoCountText = itemVideoTotalViewCountText + "人观看";
            // read item.selectedVideo.isNews == 1? "上新" : ""
            itemNewTagText = ((itemVideoIsNewsEqOne) ? ("上新") : (""));
            // read item.selectedVideo.isNews == 1? View.VISIBLE : View.GONE
            itemVideoIsNewsViewVISIBLEViewGONE = ((itemVideoIsNewsEqOne) ? (View.VISIBLE) : (View.GONE));
        }
        else {
            // Placeholders for when only showMore changed; the setters that would use them are
            // skipped by the 0xe test below.
            itemVideoIsNewsViewVISIBLEViewGONE = 0;
            itemVideoCoverImage = null;
            itemVideoCountText = null;
            itemNewTagText = null;
            itemVideoEpisodeText = null;
            itemVideoTitle = null;
            itemVideoFreeViewVISIBLEViewGONE = 0;
        }
    }
    else {
        itemVideoIsNewsViewVISIBLEViewGONE = 0;
        itemVideoCoverImage = null;
        itemVideoFreeViewVISIBLEViewGONE = 0;
        itemVideoCountText = null;
        itemNewTagText = null;
        itemNotShowViewVISIBLEViewGONE = 0;
        itemVideoEpisodeText = null;
        itemShowViewVISIBLEViewGONE = 0;
        itemShowViewGONEViewVISIBLE = 0;
        itemVideoTitle = null;
    }
    if ((dirtyFlags & 0xeL) == 0) {
        itemVideoTitle = null;
    }

    // Video-derived views are written only when 0x2, 0x4 or 0x8 is pending. A showMore toggle
    // therefore leaves the texts untouched and does not call loadImage again.
    if ((dirtyFlags & 0xeL) != 0) {
        this.tvLabel.setVisibility(itemVideoFreeViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.tvCount, itemVideoCountText);
        TextViewBindingAdapter.setText(this.tvTitle, itemVideoTitle);
        // The cover URL goes to RoundedCoverBinding.loadImage, and it is null when no video is
        // selected.
        RoundedCoverBinding.loadImage(this.imageCover, itemVideoCoverImage);
        TextViewBindingAdapter.setText(this.newTag, itemNewTagText);
        this.newTag.setVisibility(itemVideoIsNewsViewVISIBLEViewGONE);
        TextViewBindingAdapter.setText(this.tvSubtitle, itemVideoEpisodeText);
    }
    // Visibility views are written for 0x1, 0x4 or 0x8. With showMore true, views 1 and 10 show
    // and views 2 and 9 hide; with false it is the reverse.
    if ((dirtyFlags & 0xdL) != 0) {
        this.mboundView1.setVisibility(itemShowViewVISIBLEViewGONE);
        this.mboundView10.setVisibility(itemShowViewVISIBLEViewGONE);
        this.mboundView2.setVisibility(itemShowViewGONEViewVISIBLE);
        this.mboundView9.setVisibility(itemNotShowViewVISIBLEViewGONE);
    }
}
    /* flag mapping
        flag 0 (0x1L): item.showMore
        flag 1 (0x2L): item.selectedVideo
        flag 2 (0x4L): item
        flag 3 (0x8L): all bindings invalidated
    flag mapping end*/
}
