package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a layout to its binding class for DataBindingUtil, which creates one instance of this
 * class. Each module holds its own mapper, {@code <module package>.DataBinderMapperImpl}, a
 * subclass that answers for its layouts and names the mappers of the modules it depends on; this
 * instance asks each of them in turn.
 */
public class DataBinderMapper {
  /** The app's minSdkVersion, which ViewDataBinding reads. */
  public static final int TARGET_MIN_SDK = 19;

  /** The packages of the program's modules, as the build's R classes name them. */
  private static final String[] MODULES = {
      "com.student.yuwen.yimilan", "com.student.yuwen.elrira", "com.elrira.video",
      "com.elrira.yuwen.double_teacher_live", "com.elrira.module_themethrough",
      "com.elrira.module_pkgame", "com.elrira.yuwen.livelibrary", "com.elrira.framework",
      "com.elrira.library", "com.android.databinding.library.baseAdapters"};

  private List<DataBinderMapper> mappers;

  private synchronized List<DataBinderMapper> mappers() {
    if (mappers == null) {
      Map<Class<?>, DataBinderMapper> found = new LinkedHashMap<>();
      for (String module : MODULES) {
        try {
          add(found, (DataBinderMapper) Class.forName(module + ".DataBinderMapperImpl").newInstance());
        } catch (ClassNotFoundException absent) {
          // a module without layouts of its own has no mapper
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
      mappers = new ArrayList<>(found.values());
    }
    return mappers;
  }

  private static void add(Map<Class<?>, DataBinderMapper> found, DataBinderMapper mapper) {
    if (found.containsKey(mapper.getClass())) return;
    found.put(mapper.getClass(), mapper);
    for (DataBinderMapper dependency : mapper.collectDependencies()) add(found, dependency);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    for (DataBinderMapper mapper : mappers()) {
      ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
      if (binding != null) return binding;
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    for (DataBinderMapper mapper : mappers()) {
      ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
      if (binding != null) return binding;
    }
    return null;
  }

  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mappers()) {
      int layoutId = mapper.getLayoutId(tag);
      if (layoutId != 0) return layoutId;
    }
    return 0;
  }

  public String convertBrIdToString(int id) {
    for (DataBinderMapper mapper : mappers()) {
      String name = mapper.convertBrIdToString(id);
      if (name != null) return name;
    }
    return null;
  }

  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<>();
  }
}
