/*
 * Maps layout resource ids and layout tags to data-binding classes for two layouts. getDataBinder
 * turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the
 * root view's tag before it builds the matching binding. getLayoutId and convertBrIdToString read
 * the two nested lookup tables. collectDependencies returns two further mapper instances.
 */
package com.elrira.yuwen.livelibrary;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.yuwen.livelibrary.binding.ItemTeacherLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_WEBVIEW = 1;

  private static final int LAYOUT_TEACHERITEM = 2;

  /**
   * SparseIntArray.get returns 0 for ids that are not mapped, which is why callers test for > 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c_activity_webview, LAYOUT_WEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c_item_teacher_layout, LAYOUT_TEACHERITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(
      DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, the id of c_activity_webview gives 1 and reaches the LAYOUT_WEBVIEW case; any
    // other id gives 0 and falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_WEBVIEW: {
          // The tag must equal this string exactly, including the "_0" suffix; any other non-null
          // tag throws IllegalArgumentException.
          if ("layout/c_activity_webview_0".equals(tag)) {
            return new com.elrira.yuwen.livelibrary.binding.ActivityWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for c_activity_webview is invalid. Received: " + tag);
        }
        case LAYOUT_TEACHERITEM: {
          if ("layout/c_item_teacher_layout_0".equals(tag)) {
            return new ItemTeacherLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for c_item_teacher_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only views[0] is checked for a tag; no case builds a binding here, so once the check passes
    // the method returns null for every layoutId.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrira.library.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Id 0 maps to "_all"; ids 1 and 2 map to the variable names used in the bindings.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "showDesc");
      sKeys.put(2, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/c_activity_webview_0", com.elrira.yuwen.double_teacher_live.R.layout.c_activity_webview);
      sKeys.put("layout/c_item_teacher_layout_0", com.elrira.yuwen.double_teacher_live.R.layout.c_item_teacher_layout);
    }
  }
}
