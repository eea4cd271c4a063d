/*
 * Declares the row binding of item_video_list. It exposes the icon view, keeps the last chapter
 * and index that were set, and leaves the writing of both to the generated subclass.
 */
package com.elrira.video.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.elrira.video.R;
import com.elrira.video.entity.VideoDetailChapterEntity;

/**
 * Binding for item_video_list: one chapter row of the play list, its name in the colour given as
 * index and its duration.
 */
public abstract class ItemVideoListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Holds the last chapter passed to setChapter. It may be null, in which case the subclass clears
   * both texts.
   */
  protected VideoDetailChapterEntity mChapter;

  /**
   * Passed unchanged to setTextColor by the subclass.
   */
  protected int mIndex;

  protected ItemVideoListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setChapter(@Nullable VideoDetailChapterEntity chapter);

  public abstract void setIndex(int index);

  /**
   * Casts the result of bind, so the view must be the root of an item_video_list layout.
   */
  public static ItemVideoListBinding bindView(@NonNull View view) {
    return (ItemVideoListBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_video_list);
  }
}
