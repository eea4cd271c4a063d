/*
 * Turns a layout resource id plus an inflated root view into the binding object for that layout,
 * covering 35 layouts. getDataBinder converts the resource id through INTERNAL_LAYOUT_ID_LOOKUP
 * into a local number from 1 to 35. It then checks the view's tag against the exact string that
 * layout expects and constructs the matching binding class. getLayoutId runs the reverse
 * direction, from tag string to resource id, through InnerLayoutIdLookup. convertBrIdToString maps
 * small integer ids to property names, and collectDependencies returns three more mappers. All
 * lookup tables are static, filled once in static initializers and only read afterwards.
 */
package com.elrira.yuwen.double_teacher_live;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.elrira.yuwen.double_teacher_live.binding.LiveActivitySubmitOkBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveAdapterEvaluateItemBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveAnalysisBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveConstraintBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveCorrectionEntranceBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailChildBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailItemBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailMenuLayoutBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseDetailTableItemBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseEvaluateBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveCourseListBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.CourseTableBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.ExerciseBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.FragmentSubQuestionBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveDoubleTeacherBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveHeaderQuestionBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveItemChatRoomBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveItemChooseOptionBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveItemOneDayCourseBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveMainViewPagerBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseContentBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseHeaderBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseHeaderTableBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveMyCourseListBinding;
import com.elrira.yuwen.double_teacher_live.binding.LivePickPhotoBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LivePopChatInputBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveRecyclerBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardAbBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardImgBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardSubmitBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.LiveResultCardsBinding;
import com.elrira.yuwen.double_teacher_live.binding.LiveWeekdayBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.MyCourseBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.PicPictureBindingImpl;
import com.elrira.yuwen.double_teacher_live.binding.ReplayBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means keeping four places in step: a LAYOUT_ constant, its put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and its tag entry in
 * InnerLayoutIdLookup. If the case is missing, a recognised layout falls through the switch and
 * returns null. If the tag entry is missing, getLayoutId returns 0 for that layout.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 and run without gaps to 35, because 0 is what SparseIntArray.get
   * returns for an absent key, and getDataBinder reads 0 as "not one of these layouts". A constant
   * of 0 would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITY_CLASS_ROOM = 1;

  private static final int LAYOUT_ACTIVITY_CLASSROOM_LIST = 2;

  private static final int LAYOUT_ACTIVITY_CORRECTION_ENTRANCE = 3;

  private static final int LAYOUT_ACTIVITY_COURSE_EVALUATE = 4;

  private static final int LAYOUT_ACTIVITY_COURSE_LIST = 5;

  private static final int LAYOUT_ACTIVITY_COURSE_TABLE = 6;

  private static final int LAYOUT_ACTIVITY_EXERCISE = 7;

  private static final int LAYOUT_ACTIVITY_MY_COURSE = 8;

  private static final int LAYOUT_ACTIVITY_PIC_PICTURE = 9;

  private static final int LAYOUT_ACTIVITY_REPLAY = 10;

  private static final int LAYOUT_ACTIVITY_SUBMIT_OK = 11;

  private static final int LAYOUT_ADAPTER_EVALUATE_ITEM = 12;

  private static final int LAYOUT_COURSE_DETAIL_ITEM = 13;

  private static final int LAYOUT_COURSE_DETAIL_MENU_LAYOUT = 14;

  private static final int LAYOUT_COURSE_DETAIL_TABLE_ITEM = 15;

  private static final int LAYOUT_COURSE_DETAIL_TABLE_MENU_LAYOUT = 16;

  private static final int LAYOUT_FOOTER_QUESTION = 17;

  private static final int LAYOUT_FRAGMENT_MAINPLAYER = 18;

  private static final int LAYOUT_FRAGMENT_MY_COURSE = 19;

  private static final int LAYOUT_FRAGMENT_MY_COURSE_MENU = 20;

  private static final int LAYOUT_FRAGMENT_OBJ_QUESTION = 21;

  private static final int LAYOUT_FRAGMENT_SUB_QUESTION = 22;

  private static final int LAYOUT_HEADER_QUESTION = 23;

  private static final int LAYOUT_ITEM_CHAT_ROOM = 24;

  private static final int LAYOUT_ITEM_CHOOSE_OPTION = 25;

  private static final int LAYOUT_ITEM_ONE_DAY_COURSE = 26;

  private static final int LAYOUT_ITEM_PICK_PHOTO = 27;

  private static final int LAYOUT_ITEM_RESULT_CARD_AB = 28;

  private static final int LAYOUT_ITEM_RESULT_CARD_IMG = 29;

  private static final int LAYOUT_ITEM_RESULT_CARD_SUBMIT = 30;

  private static final int LAYOUT_ITEM_WEEKDAY = 31;

  private static final int LAYOUT_MY_COURSE_CONTENT = 32;

  private static final int LAYOUT_MY_COURSE_HEADER = 33;

  private static final int LAYOUT_MY_COURSE_HEADER_TABLE = 34;

  /**
   * Last local number; the lookup below is created with room for exactly these 35 entries, though
   * further puts would still work because the array grows.
   */
  private static final int LAYOUT_POP_CHATINPUT = 35;

  /**
   * Maps each R.layout resource id to its local number. A sparse array suits resource ids, which
   * are large and scattered ints; lookups are binary searches over the sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // Runs once when the class is initialised, before any method can read the table. The order of
    // the puts does not matter, since SparseIntArray keeps its keys sorted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_class_room, LAYOUT_ACTIVITY_CLASS_ROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_classroom_list, LAYOUT_ACTIVITY_CLASSROOM_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_correction_entrance, LAYOUT_ACTIVITY_CORRECTION_ENTRANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_course_evaluate, LAYOUT_ACTIVITY_COURSE_EVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_course_list, LAYOUT_ACTIVITY_COURSE_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_course_table, LAYOUT_ACTIVITY_COURSE_TABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_exercise, LAYOUT_ACTIVITY_EXERCISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_my_course, LAYOUT_ACTIVITY_MY_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_pic_picture, LAYOUT_ACTIVITY_PIC_PICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_replay, LAYOUT_ACTIVITY_REPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_activity_submit_ok, LAYOUT_ACTIVITY_SUBMIT_OK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_adapter_evaluate_item, LAYOUT_ADAPTER_EVALUATE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_course_detail_item, LAYOUT_COURSE_DETAIL_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_course_detail_menu_layout, LAYOUT_COURSE_DETAIL_MENU_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_course_detail_table_item, LAYOUT_COURSE_DETAIL_TABLE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_course_detail_table_menu_layout, LAYOUT_COURSE_DETAIL_TABLE_MENU_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_footer_question, LAYOUT_FOOTER_QUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment_mainplayer, LAYOUT_FRAGMENT_MAINPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment_my_course, LAYOUT_FRAGMENT_MY_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment_my_course_menu, LAYOUT_FRAGMENT_MY_COURSE_MENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment_obj_question, LAYOUT_FRAGMENT_OBJ_QUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_fragment_sub_question, LAYOUT_FRAGMENT_SUB_QUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_header_question, LAYOUT_HEADER_QUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_chat_room, LAYOUT_ITEM_CHAT_ROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_choose_option, LAYOUT_ITEM_CHOOSE_OPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_one_day_course, LAYOUT_ITEM_ONE_DAY_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_pick_photo, LAYOUT_ITEM_PICK_PHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_result_card_ab, LAYOUT_ITEM_RESULT_CARD_AB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_result_card_img, LAYOUT_ITEM_RESULT_CARD_IMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_result_card_submit, LAYOUT_ITEM_RESULT_CARD_SUBMIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_item_weekday, LAYOUT_ITEM_WEEKDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_my_course_content, LAYOUT_MY_COURSE_CONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_my_course_header, LAYOUT_MY_COURSE_HEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_my_course_header_table, LAYOUT_MY_COURSE_HEADER_TABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_pop_chatinput, LAYOUT_POP_CHATINPUT);
  }

  /**
   * Example: for R.layout.live_item_weekday the lookup gives 31, and a view tagged
   * "layout/live_item_weekday_0" yields a new LiveWeekdayBindingImpl. Any other tag on that view
   * throws IllegalArgumentException. A layoutId absent from the table gives 0, skips the tag check
   * entirely and returns null, so untagged views of unrelated layouts do not throw here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that was never put into the table, such as one from another package's
    // mapper, this yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be registered, so it is required just for
      // these 35 layouts.
      final Object tag = view.getTag();
      // A registered layout whose root carries no tag is an error rather than a null result,
      // because every case below decides solely by comparing the tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and builds exactly one binding class; there is no
      // fallback from one case to another.
      switch(localizedLayoutId) {
        // The class constructed need not share the layout's name: live_activity_class_room
        // produces LiveDoubleTeacherBindingImpl. To find a layout's binding, look at its case, not
        // at the names.
        case  LAYOUT_ACTIVITY_CLASS_ROOM: {
          // The string literal is the receiver of equals, so a tag that is not a String simply
          // compares false and reaches the throw below instead of failing with a
          // ClassCastException.
          if("layout/live_activity_class_room_0".equals(tag)) {
            return new LiveDoubleTeacherBindingImpl(component, view);
          }
          // Reached when the layout id is recognised but the tag differs, for instance a view
          // inflated from a different layout passed with this id. The message embeds the received
          // tag to show which one arrived.
          throw new IllegalArgumentException("The tag for live_activity_class_room is invalid. Received: " + tag);
        }
        // Another name that differs from its layout: live_activity_classroom_list builds
        // LiveResultCardsBinding.
        case  LAYOUT_ACTIVITY_CLASSROOM_LIST: {
          if("layout/live_activity_classroom_list_0".equals(tag)) {
            return new LiveResultCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_classroom_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_CORRECTION_ENTRANCE: {
          if("layout/live_activity_correction_entrance_0".equals(tag)) {
            return new LiveCorrectionEntranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_correction_entrance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_COURSE_EVALUATE: {
          if("layout/live_activity_course_evaluate_0".equals(tag)) {
            return new LiveCourseEvaluateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_course_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_COURSE_LIST: {
          if("layout/live_activity_course_list_0".equals(tag)) {
            return new LiveCourseListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_course_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_COURSE_TABLE: {
          if("layout/live_activity_course_table_0".equals(tag)) {
            return new CourseTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_course_table is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_EXERCISE: {
          if("layout/live_activity_exercise_0".equals(tag)) {
            return new ExerciseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_exercise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MY_COURSE: {
          if("layout/live_activity_my_course_0".equals(tag)) {
            return new MyCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_my_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_PIC_PICTURE: {
          if("layout/live_activity_pic_picture_0".equals(tag)) {
            return new PicPictureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_pic_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_REPLAY: {
          if("layout/live_activity_replay_0".equals(tag)) {
            return new ReplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_replay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_SUBMIT_OK: {
          if("layout/live_activity_submit_ok_0".equals(tag)) {
            return new LiveActivitySubmitOkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_activity_submit_ok is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTER_EVALUATE_ITEM: {
          if("layout/live_adapter_evaluate_item_0".equals(tag)) {
            return new LiveAdapterEvaluateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_adapter_evaluate_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSE_DETAIL_ITEM: {
          if("layout/live_course_detail_item_0".equals(tag)) {
            return new LiveCourseDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_course_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSE_DETAIL_MENU_LAYOUT: {
          if("layout/live_course_detail_menu_layout_0".equals(tag)) {
            return new LiveCourseDetailMenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_course_detail_menu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COURSE_DETAIL_TABLE_ITEM: {
          if("layout/live_course_detail_table_item_0".equals(tag)) {
            return new LiveCourseDetailTableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_course_detail_table_item is invalid. Received: " + tag);
        }
        // The table menu layout builds LiveCourseDetailChildBinding, whose name does not follow
        // the layout's.
        case  LAYOUT_COURSE_DETAIL_TABLE_MENU_LAYOUT: {
          if("layout/live_course_detail_table_menu_layout_0".equals(tag)) {
            return new LiveCourseDetailChildBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_course_detail_table_menu_layout is invalid. Received: " + tag);
        }
        // This case and the four after it each build a class named differently from its layout and
        // without the Impl suffix: LiveAnalysisBinding, LiveConstraintBinding,
        // LiveMyCourseListBinding, LiveMainViewPagerBinding and LiveRecyclerBinding.
        case  LAYOUT_FOOTER_QUESTION: {
          if("layout/live_footer_question_0".equals(tag)) {
            return new LiveAnalysisBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_footer_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_MAINPLAYER: {
          if("layout/live_fragment_mainplayer_0".equals(tag)) {
            return new LiveConstraintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment_mainplayer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_MY_COURSE: {
          if("layout/live_fragment_my_course_0".equals(tag)) {
            return new LiveMyCourseListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment_my_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_MY_COURSE_MENU: {
          if("layout/live_fragment_my_course_menu_0".equals(tag)) {
            return new LiveMainViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment_my_course_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_OBJ_QUESTION: {
          if("layout/live_fragment_obj_question_0".equals(tag)) {
            return new LiveRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment_obj_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_SUB_QUESTION: {
          if("layout/live_fragment_sub_question_0".equals(tag)) {
            return new FragmentSubQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment_sub_question is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADER_QUESTION: {
          if("layout/live_header_question_0".equals(tag)) {
            return new LiveHeaderQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_header_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_CHAT_ROOM: {
          if("layout/live_item_chat_room_0".equals(tag)) {
            return new LiveItemChatRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_chat_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_CHOOSE_OPTION: {
          if("layout/live_item_choose_option_0".equals(tag)) {
            return new LiveItemChooseOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_choose_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_ONE_DAY_COURSE: {
          if("layout/live_item_one_day_course_0".equals(tag)) {
            return new LiveItemOneDayCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_one_day_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_PICK_PHOTO: {
          if("layout/live_item_pick_photo_0".equals(tag)) {
            return new LivePickPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_pick_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_RESULT_CARD_AB: {
          if("layout/live_item_result_card_ab_0".equals(tag)) {
            return new LiveResultCardAbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_result_card_ab is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_RESULT_CARD_IMG: {
          if("layout/live_item_result_card_img_0".equals(tag)) {
            return new LiveResultCardImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_result_card_img is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_RESULT_CARD_SUBMIT: {
          if("layout/live_item_result_card_submit_0".equals(tag)) {
            return new LiveResultCardSubmitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_result_card_submit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_WEEKDAY: {
          if("layout/live_item_weekday_0".equals(tag)) {
            return new LiveWeekdayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_item_weekday is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_COURSE_CONTENT: {
          if("layout/live_my_course_content_0".equals(tag)) {
            return new LiveMyCourseContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_my_course_content is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_COURSE_HEADER: {
          if("layout/live_my_course_header_0".equals(tag)) {
            return new LiveMyCourseHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_my_course_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MY_COURSE_HEADER_TABLE: {
          if("layout/live_my_course_header_table_0".equals(tag)) {
            return new LiveMyCourseHeaderTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_my_course_header_table is invalid. Received: " + tag);
        }
        case  LAYOUT_POP_CHATINPUT: {
          if("layout/live_pop_chatinput_0".equals(tag)) {
            return new LivePopChatInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_pop_chatinput is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids unknown to this mapper. All 35 local numbers have a case, so a
    // registered id either returns a binding or throws above.
    return null;
  }

  /**
   * Handles a layout whose root is made of several views. Null or empty input returns null before
   * any lookup. For a registered layout, views[0] must carry a tag or a RuntimeException is
   * thrown; once that check passes, the method builds no binding and returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other array elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Exact-match reverse of the tag check in getDataBinder: "layout/live_pop_chatinput_0" gives
   * R.layout.live_pop_chatinput. A null tag or any unknown string gives 0, the same "absent" value
   * that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This is the first read of InnerLayoutIdLookup, and it triggers that class's initialisation.
    // The HashMap is therefore built on the first getLayoutId call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 to 8 return a property name; for example, 2 gives "model". SparseArray.get returns null
   * for any other id, including 9 and negatives, and that null is passed straight back to the
   * caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds three fresh mapper instances on every call, in a list sized to exactly three. The list
   * keeps the order in which they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elrira.library.DataBinderMapperImpl());
    result.add(new com.elrira.yuwen.livelibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * The property-name table lives in its own nested class, so it is built only when
   * convertBrIdToString first reads it. A capacity of 10 leaves one spare slot over the nine
   * entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      // Id 0 maps to "_all", and ids 1 to 8 each name one property. Putting the same key twice
      // would silently replace the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "showDesc");
      sKeys.put(2, "model");
      sKeys.put(3, "name");
      sKeys.put(4, "position");
      sKeys.put(5, "isTable");
      sKeys.put(6, "value");
      sKeys.put(7, "myCourse");
      sKeys.put(8, "entity");
    }
  }

  /**
   * Tag-to-resource table. Its keys must be exactly the strings compared in getDataBinder, or
   * getLayoutId and getDataBinder will disagree about a layout. An initial capacity of 35 makes
   * HashMap allocate 64 buckets with a resize threshold of 48 at load factor 0.75, so the 35 puts
   * never cause a rehash.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each value is the same R.layout constant that INTERNAL_LAYOUT_ID_LOOKUP uses as its key. A
      // result from getLayoutId can therefore be passed straight into getDataBinder and map to the
      // same layout.
      sKeys.put("layout/live_activity_class_room_0", R.layout.live_activity_class_room);
      sKeys.put("layout/live_activity_classroom_list_0", R.layout.live_activity_classroom_list);
      sKeys.put("layout/live_activity_correction_entrance_0", R.layout.live_activity_correction_entrance);
      sKeys.put("layout/live_activity_course_evaluate_0", R.layout.live_activity_course_evaluate);
      sKeys.put("layout/live_activity_course_list_0", R.layout.live_activity_course_list);
      sKeys.put("layout/live_activity_course_table_0", R.layout.live_activity_course_table);
      sKeys.put("layout/live_activity_exercise_0", R.layout.live_activity_exercise);
      sKeys.put("layout/live_activity_my_course_0", R.layout.live_activity_my_course);
      sKeys.put("layout/live_activity_pic_picture_0", R.layout.live_activity_pic_picture);
      sKeys.put("layout/live_activity_replay_0", R.layout.live_activity_replay);
      sKeys.put("layout/live_activity_submit_ok_0", R.layout.live_activity_submit_ok);
      sKeys.put("layout/live_adapter_evaluate_item_0", R.layout.live_adapter_evaluate_item);
      sKeys.put("layout/live_course_detail_item_0", R.layout.live_course_detail_item);
      sKeys.put("layout/live_course_detail_menu_layout_0", R.layout.live_course_detail_menu_layout);
      sKeys.put("layout/live_course_detail_table_item_0", R.layout.live_course_detail_table_item);
      sKeys.put("layout/live_course_detail_table_menu_layout_0", R.layout.live_course_detail_table_menu_layout);
      sKeys.put("layout/live_footer_question_0", R.layout.live_footer_question);
      sKeys.put("layout/live_fragment_mainplayer_0", R.layout.live_fragment_mainplayer);
      sKeys.put("layout/live_fragment_my_course_0", R.layout.live_fragment_my_course);
      sKeys.put("layout/live_fragment_my_course_menu_0", R.layout.live_fragment_my_course_menu);
      sKeys.put("layout/live_fragment_obj_question_0", R.layout.live_fragment_obj_question);
      sKeys.put("layout/live_fragment_sub_question_0", R.layout.live_fragment_sub_question);
      sKeys.put("layout/live_header_question_0", R.layout.live_header_question);
      sKeys.put("layout/live_item_chat_room_0", R.layout.live_item_chat_room);
      sKeys.put("layout/live_item_choose_option_0", R.layout.live_item_choose_option);
      sKeys.put("layout/live_item_one_day_course_0", R.layout.live_item_one_day_course);
      sKeys.put("layout/live_item_pick_photo_0", R.layout.live_item_pick_photo);
      sKeys.put("layout/live_item_result_card_ab_0", R.layout.live_item_result_card_ab);
      sKeys.put("layout/live_item_result_card_img_0", R.layout.live_item_result_card_img);
      sKeys.put("layout/live_item_result_card_submit_0", R.layout.live_item_result_card_submit);
      sKeys.put("layout/live_item_weekday_0", R.layout.live_item_weekday);
      sKeys.put("layout/live_my_course_content_0", R.layout.live_my_course_content);
      sKeys.put("layout/live_my_course_header_0", R.layout.live_my_course_header);
      sKeys.put("layout/live_my_course_header_table_0", R.layout.live_my_course_header_table);
      sKeys.put("layout/live_pop_chatinput_0", R.layout.live_pop_chatinput);
    }
  }
}
