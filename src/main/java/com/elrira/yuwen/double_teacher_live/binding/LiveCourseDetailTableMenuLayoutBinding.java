/*
 * Binds live_course_detail_table_menu_layout, the layout that the table item binding includes,
 * with eight views and one bindable LiveICourseDetailChildEntity. A concrete subclass supplies the
 * views and implements setChildEntity, and getChildEntity reads the protected field back. The
 * static inflate and bind overloads route through DataBindingUtil with this layout id and
 * substitute the default component where none is passed.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

public abstract class LiveCourseDetailTableMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView practiceButton;

  @NonNull
  public final TextView playbackButton;

  @NonNull
  public final TextView timeoutPracticeButton;

  @NonNull
  public final RelativeLayout liveGoingLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView enterRoomButton;

  @NonNull
  public final TextView encodingText;

  /**
   * Null until a value is stored, so getChildEntity can return null.
   */
  @Bindable
  protected LiveICourseDetailChildEntity mChildEntity;

  /**
   * Stores the eight located views. Six of them are TextViews, so a subclass passing them in the
   * wrong order still compiles.
   */
  protected LiveCourseDetailTableMenuLayoutBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView practiceButton, TextView playbackButton, TextView timeoutPracticeButton,
      RelativeLayout liveGoingLayout, TextView statusText, LinearLayout actionLayout,
      TextView enterRoomButton, TextView encodingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.practiceButton = practiceButton;
    this.playbackButton = playbackButton;
    this.timeoutPracticeButton = timeoutPracticeButton;
    this.liveGoingLayout = liveGoingLayout;
    this.statusText = statusText;
    this.actionLayout = actionLayout;
    this.enterRoomButton = enterRoomButton;
    this.encodingText = encodingText;
  }

  /**
   * Abstract, so the subclass chooses whether a new entity schedules a rebind or is only kept.
   */
  public abstract void setChildEntity(@Nullable LiveICourseDetailChildEntity childEntity);

  @Nullable
  public LiveICourseDetailChildEntity getChildEntity() {
    return mChildEntity;
  }

  @NonNull
  public static LiveCourseDetailTableMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless a default was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailTableMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LiveCourseDetailTableMenuLayoutBinding>inflate(inflater, R.layout.live_course_detail_table_menu_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveCourseDetailTableMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailTableMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so layout_ attributes on the root element are not resolved and the
    // caller attaches the view.
    return DataBindingUtil.<LiveCourseDetailTableMenuLayoutBinding>inflate(inflater, R.layout.live_course_detail_table_menu_layout, null, false, bindingComponent);
  }

  public static LiveCourseDetailTableMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveCourseDetailTableMenuLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to an existing view from this layout. The layout id tells DataBindingUtil which
    // binding class to create.
    return (LiveCourseDetailTableMenuLayoutBinding)bind(bindingComponent, view, R.layout.live_course_detail_table_menu_layout);
  }
}
