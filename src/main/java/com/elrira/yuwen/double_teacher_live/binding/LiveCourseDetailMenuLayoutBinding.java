/*
 * Binds the live_course_detail_menu_layout views together with one bindable
 * LiveICourseDetailChildEntity variable. A concrete subclass supplies the eleven views to the
 * constructor and implements setChildEntity. getChildEntity reads back the protected field that
 * setter writes. The static inflate and bind overloads route through DataBindingUtil with this
 * layout id and use the default component when none is given.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

public abstract class LiveCourseDetailMenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView timeOutButton;

  @NonNull
  public final TextView practiceButton;

  @NonNull
  public final ImageView goingIcon;

  @NonNull
  public final TextView goingText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final RelativeLayout liveGoingLayout;

  @NonNull
  public final TextView replayButton;

  @NonNull
  public final LinearLayout goLayout;

  @NonNull
  public final TextView replayHint;

  @NonNull
  public final TextView enterRoomButton;

  @NonNull
  public final View actionLayout;

  @Bindable
  protected LiveICourseDetailChildEntity mChildEntity;

  /**
   * Stores the eleven views located in the inflated layout. Eight of them are TextViews, so a
   * subclass that passes them in the wrong order still compiles.
   */
  protected LiveCourseDetailMenuLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView timeOutButton, TextView practiceButton, ImageView goingIcon,
      TextView goingText, TextView statusText, RelativeLayout liveGoingLayout, TextView replayButton,
      LinearLayout goLayout, TextView replayHint, TextView enterRoomButton, View actionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeOutButton = timeOutButton;
    this.practiceButton = practiceButton;
    this.goingIcon = goingIcon;
    this.goingText = goingText;
    this.statusText = statusText;
    this.liveGoingLayout = liveGoingLayout;
    this.replayButton = replayButton;
    this.goLayout = goLayout;
    this.replayHint = replayHint;
    this.enterRoomButton = enterRoomButton;
    this.actionLayout = actionLayout;
  }

  /**
   * Left abstract so the subclass decides whether a new entity marks views dirty and requests a
   * rebind, or is only stored.
   */
  public abstract void setChildEntity(@Nullable LiveICourseDetailChildEntity childEntity);

  @Nullable
  public LiveICourseDetailChildEntity getChildEntity() {
    return mChildEntity;
  }

  @NonNull
  public static LiveCourseDetailMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil.getDefaultComponent(), which is null unless a default
    // component was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<LiveCourseDetailMenuLayoutBinding>inflate(inflater, R.layout.live_course_detail_menu_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveCourseDetailMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached from any parent, so the caller must add the returned root to a container.
    return DataBindingUtil.<LiveCourseDetailMenuLayoutBinding>inflate(inflater, R.layout.live_course_detail_menu_layout, null, false, bindingComponent);
  }

  public static LiveCourseDetailMenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveCourseDetailMenuLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Attaches to a view already inflated from live_course_detail_menu_layout rather than
    // inflating it again.
    return (LiveCourseDetailMenuLayoutBinding)bind(bindingComponent, view, R.layout.live_course_detail_menu_layout);
  }
}
