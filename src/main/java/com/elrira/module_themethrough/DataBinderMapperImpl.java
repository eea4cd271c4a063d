/*
 * Resolves data binding objects for this module's layouts. A layout resource id is first
 * translated into a small local index, the root view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding implementation is constructed. A reverse
 * table turns such a tag string back into a layout id, and a second table turns binding-variable
 * ids into their names. Layouts this module does not know yield null or 0, and collectDependencies
 * lists the mappers of other modules. All three lookup tables are filled in static initializers
 * when their classes load and are only read afterwards.
 */
package com.elrira.module_themethrough;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.module_themethrough.binding.ActivityThemeIntroduceBindingImpl;
import com.elrira.module_themethrough.binding.ActivityThemeThroughMainBindingImpl;
import com.elrira.module_themethrough.binding.ChuangguanQuestionBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeAnswerExitBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeChapterIntroduceBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeGameHintBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeOpenBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeSuccessBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeThroughAlertBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeThroughBookBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeThroughFailBindingImpl;
import com.elrira.module_themethrough.binding.DialogThemeThroughSuccessBindingImpl;
import com.elrira.module_themethrough.binding.ThemeLayoutShareViewBindingImpl;
import com.elrira.module_themethrough.binding.ThemeReadMedalBindingImpl;
import com.elrira.module_themethrough.binding.ThemeThroughAnswerBindingImpl;
import com.elrira.module_themethrough.binding.ThemeThroughGameBindingImpl;
import com.elrira.module_themethrough.binding.ThemeThroughScGameBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left
   * to mean "not a layout of this module". Each of the 17 constants must stay unique and must
   * match exactly one case in getDataBinder.
   */
  private static final int LAYOUT_ACT_THROUGH_HOME = 1;

  private static final int LAYOUT_ACTIVITY_THEME_INTRODUCE = 2;

  private static final int LAYOUT_ACTIVITY_THEME_READ_MEDAL = 3;

  private static final int LAYOUT_ACTIVITY_THEME_THROUGH_ANSWER = 4;

  private static final int LAYOUT_ACTIVITY_THEME_THROUGH_GAME = 5;

  private static final int LAYOUT_ACTIVITY_THEME_THROUGH_SC_GAME = 6;

  private static final int LAYOUT_CHUANGGUAN_QUESTION_LAYOUT = 7;

  private static final int LAYOUT_DIALOGTHEMEANSWEREXIT = 8;

  private static final int LAYOUT_DIALOGTHEMECHAPTERINTRODUCE = 9;

  private static final int LAYOUT_DIALOGTHEMEGAMEHINT = 10;

  private static final int LAYOUT_DIALOGTHEMEGETMIBI = 11;

  private static final int LAYOUT_DIALOGTHEMEOPEN = 12;

  private static final int LAYOUT_DIALOGTHEMETHROUGHBOOK = 13;

  private static final int LAYOUT_DIALOGTHEMETHROUGHFAIL = 14;

  private static final int LAYOUT_DIALOGTHEMETHROUGHSUBJECT = 15;

  private static final int LAYOUT_DIALOGTHEMETHROUGHSUCCESS = 16;

  private static final int LAYOUT_THEMELAYOUTSHAREVIEW = 17;

  /**
   * Maps R.layout ids to the local indices above; it is sized for its 17 entries and filled once
   * when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each put pairs one layout with its index. A layout added to this module needs an entry here,
    // a case in getDataBinder and a tag entry in InnerLayoutIdLookup; without the entry here it
    // silently falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.act_through_home, LAYOUT_ACT_THROUGH_HOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.activity_theme_introduce, LAYOUT_ACTIVITY_THEME_INTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.activity_theme_read_medal, LAYOUT_ACTIVITY_THEME_READ_MEDAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.activity_theme_through_answer, LAYOUT_ACTIVITY_THEME_THROUGH_ANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.activity_theme_through_game, LAYOUT_ACTIVITY_THEME_THROUGH_GAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.activity_theme_through_sc_game, LAYOUT_ACTIVITY_THEME_THROUGH_SC_GAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.chuangguan_question_layout, LAYOUT_CHUANGGUAN_QUESTION_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_answer_exit, LAYOUT_DIALOGTHEMEANSWEREXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_chapter_introduce, LAYOUT_DIALOGTHEMECHAPTERINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_game_hint, LAYOUT_DIALOGTHEMEGAMEHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_get_mibi, LAYOUT_DIALOGTHEMEGETMIBI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_open, LAYOUT_DIALOGTHEMEOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_through_book, LAYOUT_DIALOGTHEMETHROUGHBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_through_fail, LAYOUT_DIALOGTHEMETHROUGHFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_through_subject, LAYOUT_DIALOGTHEMETHROUGHSUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.dialog_theme_through_success, LAYOUT_DIALOGTHEMETHROUGHSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrira.module_themethrough.R.layout.theme_layout_share_view, LAYOUT_THEMELAYOUTSHAREVIEW);
  }

  /**
   * Builds the binding for one inflated root view. Example: for R.layout.act_through_home the
   * lookup gives 1, the view's tag must equal "layout/act_through_home_0", and an
   * ActivityThemeThroughMainBindingImpl is returned. Any other tag throws IllegalArgumentException
   * with the received tag in the message.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the id is none of this module's layouts; the method then returns null
    // without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root carries no tag cannot be matched to a binding, so this is an
      // error rather than a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The lookup only ever yields 1 to 17, and each of those cases either returns a binding or
      // throws. Control therefore reaches the final return only for unknown layouts.
      switch(localizedLayoutId) {
        case  LAYOUT_ACT_THROUGH_HOME: {
          if ("layout/act_through_home_0".equals(tag)) {
            return new ActivityThemeThroughMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_through_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_THEME_INTRODUCE: {
          if ("layout/activity_theme_introduce_0".equals(tag)) {
            return new ActivityThemeIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_THEME_READ_MEDAL: {
          if ("layout/activity_theme_read_medal_0".equals(tag)) {
            return new ThemeReadMedalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_read_medal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_THEME_THROUGH_ANSWER: {
          if ("layout/activity_theme_through_answer_0".equals(tag)) {
            return new ThemeThroughAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_through_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_THEME_THROUGH_GAME: {
          if ("layout/activity_theme_through_game_0".equals(tag)) {
            return new ThemeThroughGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_through_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_THEME_THROUGH_SC_GAME: {
          if ("layout/activity_theme_through_sc_game_0".equals(tag)) {
            return new ThemeThroughScGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theme_through_sc_game is invalid. Received: " + tag);
        }
        case  LAYOUT_CHUANGGUAN_QUESTION_LAYOUT: {
          if ("layout/chuangguan_question_layout_0".equals(tag)) {
            return new ChuangguanQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chuangguan_question_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMEANSWEREXIT: {
          if ("layout/dialog_theme_answer_exit_0".equals(tag)) {
            return new DialogThemeAnswerExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_answer_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMECHAPTERINTRODUCE: {
          if ("layout/dialog_theme_chapter_introduce_0".equals(tag)) {
            return new DialogThemeChapterIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_chapter_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMEGAMEHINT: {
          if ("layout/dialog_theme_game_hint_0".equals(tag)) {
            return new DialogThemeGameHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_game_hint is invalid. Received: " + tag);
        }
        // The tag string alone decides the match. dialog_theme_get_mibi is bound by
        // DialogThemeSuccessBindingImpl, and dialog_theme_through_subject further below by
        // DialogThemeThroughAlertBindingImpl.
        case  LAYOUT_DIALOGTHEMEGETMIBI: {
          if ("layout/dialog_theme_get_mibi_0".equals(tag)) {
            return new DialogThemeSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_get_mibi is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMEOPEN: {
          if ("layout/dialog_theme_open_0".equals(tag)) {
            return new DialogThemeOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_open is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMETHROUGHBOOK: {
          if ("layout/dialog_theme_through_book_0".equals(tag)) {
            return new DialogThemeThroughBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_through_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMETHROUGHFAIL: {
          if ("layout/dialog_theme_through_fail_0".equals(tag)) {
            return new DialogThemeThroughFailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_through_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMETHROUGHSUBJECT: {
          if ("layout/dialog_theme_through_subject_0".equals(tag)) {
            return new DialogThemeThroughAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_through_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEMETHROUGHSUCCESS: {
          if ("layout/dialog_theme_through_success_0".equals(tag)) {
            return new DialogThemeThroughSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theme_through_success is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMELAYOUTSHAREVIEW: {
          if ("layout/theme_layout_share_view_0".equals(tag)) {
            return new ThemeLayoutShareViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for theme_layout_share_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; null signals that this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null, and a known layout still requires a tag
   * on the first view. No case here builds a binding, so every call that does not throw returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. It turns a root tag such as
   * "layout/dialog_theme_open_0" into R.layout.dialog_theme_open; a null tag, or one not in the
   * table, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null and is turned into 0 here instead
    // of failing on unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding-variable id; for example, 3 gives "position". Ids
   * outside 0 to 8 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of five other modules. A new instance of each is created on every call,
   * and the list is presized for exactly those five.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrira.framework.DataBinderMapperImpl());
    result.add(new com.elrira.library.DataBinderMapperImpl());
    result.add(new com.elrira.yuwen.double_teacher_live.DataBinderMapperImpl());
    result.add(new com.elrira.yuwen.livelibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table read only by convertBrIdToString. Id 0 maps to "_all", and 1 to 8 map to
   * single variable names.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "name");
      sKeys.put(2, "model");
      sKeys.put(3, "position");
      sKeys.put(4, "isTable");
      sKeys.put(5, "value");
      sKeys.put(6, "myCourse");
      sKeys.put(7, "entity");
      sKeys.put(8, "showDesc");
    }
  }

  /**
   * Tag-to-layout table read only by getLayoutId. Its keys must be the same strings getDataBinder
   * compares against; otherwise a tag could resolve to a layout whose binding then rejects that
   * same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/act_through_home_0", com.elrira.module_themethrough.R.layout.act_through_home);
      sKeys.put("layout/activity_theme_introduce_0", com.elrira.module_themethrough.R.layout.activity_theme_introduce);
      sKeys.put("layout/activity_theme_read_medal_0", com.elrira.module_themethrough.R.layout.activity_theme_read_medal);
      sKeys.put("layout/activity_theme_through_answer_0", com.elrira.module_themethrough.R.layout.activity_theme_through_answer);
      sKeys.put("layout/activity_theme_through_game_0", com.elrira.module_themethrough.R.layout.activity_theme_through_game);
      sKeys.put("layout/activity_theme_through_sc_game_0", com.elrira.module_themethrough.R.layout.activity_theme_through_sc_game);
      sKeys.put("layout/chuangguan_question_layout_0", com.elrira.module_themethrough.R.layout.chuangguan_question_layout);
      sKeys.put("layout/dialog_theme_answer_exit_0", com.elrira.module_themethrough.R.layout.dialog_theme_answer_exit);
      sKeys.put("layout/dialog_theme_chapter_introduce_0", com.elrira.module_themethrough.R.layout.dialog_theme_chapter_introduce);
      sKeys.put("layout/dialog_theme_game_hint_0", com.elrira.module_themethrough.R.layout.dialog_theme_game_hint);
      sKeys.put("layout/dialog_theme_get_mibi_0", com.elrira.module_themethrough.R.layout.dialog_theme_get_mibi);
      sKeys.put("layout/dialog_theme_open_0", com.elrira.module_themethrough.R.layout.dialog_theme_open);
      sKeys.put("layout/dialog_theme_through_book_0", com.elrira.module_themethrough.R.layout.dialog_theme_through_book);
      sKeys.put("layout/dialog_theme_through_fail_0", com.elrira.module_themethrough.R.layout.dialog_theme_through_fail);
      sKeys.put("layout/dialog_theme_through_subject_0", com.elrira.module_themethrough.R.layout.dialog_theme_through_subject);
      sKeys.put("layout/dialog_theme_through_success_0", com.elrira.module_themethrough.R.layout.dialog_theme_through_success);
      sKeys.put("layout/theme_layout_share_view_0", com.elrira.module_themethrough.R.layout.theme_layout_share_view);
    }
  }
}
