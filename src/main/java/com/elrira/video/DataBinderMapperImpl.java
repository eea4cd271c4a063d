/*
 * Turns a layout resource id plus its inflated root into the matching generated binding, for the
 * video module's five data-binding layouts. getDataBinder first maps the resource id to a small
 * local constant, then checks the root's tag against the one string that layout's root carries
 * before it builds the binding. getLayoutId goes the other way, from tag string to resource id,
 * through a map held in a nested class. Unknown ids and tags give null or 0 rather than throwing.
 */
package com.elrira.video;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.video.binding.ActivityVideoDeblockingBindingImpl;
import com.elrira.video.binding.ItemVideoHomeContentBindingImpl;
import com.elrira.video.binding.ItemVideoHomeImgBindingImpl;
import com.elrira.video.binding.ItemVideoHomeTitleBindingImpl;
import com.elrira.video.binding.ItemVideoListBindingImpl;

import java.util.HashMap;

/**
 * The video module's data-binding layouts, each mapped to its Binding class by the root's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYVIDEODEBLOCKING = 1;

  private static final int LAYOUT_ITEMVIDEOHOMECONTENT = 2;

  private static final int LAYOUT_ITEMVIDEOHOMEIMG = 3;

  private static final int LAYOUT_ITEMVIDEOHOMETITLE = 4;

  private static final int LAYOUT_ITEMVIDEOLIST = 5;

  /**
   * Keys are R.layout ids and values are the constants 1 to 5. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, which the > 0 test below reads as a layout not
   * handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_deblocking, LAYOUT_ACTIVITYVIDEODEBLOCKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_home_content, LAYOUT_ITEMVIDEOHOMECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_home_img, LAYOUT_ITEMVIDEOHOMEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_home_title, LAYOUT_ITEMVIDEOHOMETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_list, LAYOUT_ITEMVIDEOLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.item_video_list maps to 5, the tag must then be
    // "layout/item_video_list_0", and an ItemVideoListBindingImpl is returned. An id not in the
    // table gives 0, skips this block and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root has no tag cannot be matched, so it is treated as an error
      // rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYVIDEODEBLOCKING: {
          if ("layout/activity_video_deblocking_0".equals(tag)) {
            return new ActivityVideoDeblockingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_deblocking is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMVIDEOHOMECONTENT: {
          if ("layout/item_video_home_content_0".equals(tag)) {
            return new ItemVideoHomeContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_home_content is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMVIDEOHOMEIMG: {
          if ("layout/item_video_home_img_0".equals(tag)) {
            return new ItemVideoHomeImgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_home_img is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMVIDEOHOMETITLE: {
          if ("layout/item_video_home_title_0".equals(tag)) {
            return new ItemVideoHomeTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_home_title is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMVIDEOLIST: {
          if ("layout/item_video_list_0".equals(tag)) {
            return new ItemVideoListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Returns null for every layout id; none of the five layouts is handled in this multi-view
    // form.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag returns 0 before the lookup. An unknown tag also gives 0, because HashMap.get
    // returns null for it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Keeps the tag table in its own class, so the HashMap is filled only when getLayoutId first
   * runs, not when the mapper class is loaded.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_video_deblocking_0", R.layout.activity_video_deblocking);
      sKeys.put("layout/item_video_home_content_0", R.layout.item_video_home_content);
      sKeys.put("layout/item_video_home_img_0", R.layout.item_video_home_img);
      sKeys.put("layout/item_video_home_title_0", R.layout.item_video_home_title);
      sKeys.put("layout/item_video_list_0", R.layout.item_video_list);
    }
  }
}
