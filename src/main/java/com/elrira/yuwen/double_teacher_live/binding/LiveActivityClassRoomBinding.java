/*
 * Gives typed access to the views of the live_activity_class_room layout. The abstract class holds
 * one final reference per view, and a concrete subclass passes each of them to the protected
 * constructor. The static inflate and bind overloads create or attach a binding for that layout id
 * through DataBindingUtil. The shorter overloads fill in DataBindingUtil.getDefaultComponent(), so
 * callers pass a component only when they need another one. No bindable variables are declared, so
 * the binding exposes views only.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.view.sign.SignView;

/**
 * Abstract, so the object returned by inflate or bind is always a concrete subclass, while callers
 * keep working with this type and its public view fields.
 */
public abstract class LiveActivityClassRoomBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout mainVideoContainer;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final FrameLayout secondVideoContainer;

  @NonNull
  public final ImageView teacherPhotoView;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final ConstraintLayout secondConstraintLayout;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final SignView signView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final View divider;

  /**
   * Receives views already located in the inflated tree. _localFieldCount goes to ViewDataBinding
   * and sets how many observable fields the subclass can track. Many parameters share one type,
   * such as the eight TextViews and six ImageViews, so passing them in the wrong order would still
   * compile and wire the wrong view to a field.
   */
  protected LiveActivityClassRoomBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox firstCheckBox, CheckBox secondCheckBox, TextView titleText,
      FrameLayout mainVideoContainer, RelativeLayout firstRelativeLayout, FrameLayout secondVideoContainer,
      ImageView teacherPhotoView, ImageView secondImage, ImageView thirdImage, ImageView fourthImage,
      ImageView fifthImage, ImageView sixthImage, ConstraintLayout optionsLayout,
      LinearLayout firstLinearLayout, LinearLayout secondLinearLayout,
      LinearLayout thirdLinearLayout, LinearLayout fourthLinearLayout,
      ConstraintLayout secondConstraintLayout, RecyclerView firstRecyclerView,
      RecyclerView secondRecyclerView, RecyclerView thirdRecyclerView, Button actionButton,
      SignView signView, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText,
      TextView eighthText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.titleText = titleText;
    this.mainVideoContainer = mainVideoContainer;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondVideoContainer = secondVideoContainer;
    this.teacherPhotoView = teacherPhotoView;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.optionsLayout = optionsLayout;
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.secondConstraintLayout = secondConstraintLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.actionButton = actionButton;
    this.signView = signView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.divider = divider;
  }

  /**
   * When attachToRoot is true the new view is added to root. When it is false, root only supplies
   * layout parameters and the caller attaches the view.
   */
  @NonNull
  public static LiveActivityClassRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivityClassRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The type argument makes DataBindingUtil return this binding type for
    // R.layout.live_activity_class_room. The annotation allows bindingComponent to be null.
    return DataBindingUtil.<LiveActivityClassRoomBinding>inflate(inflater, R.layout.live_activity_class_room, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LiveActivityClassRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout_ attributes on the layout's root element have no
    // parent to resolve against, and the caller must place the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveActivityClassRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes null and false so the inflated tree stays detached from any parent.
    return DataBindingUtil.<LiveActivityClassRoomBinding>inflate(inflater, R.layout.live_activity_class_room, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static LiveActivityClassRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveActivityClassRoomBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id passed alongside tells DataBindingUtil which binding class to build. The cast
    // relies on the view having come from live_activity_class_room.
    return (LiveActivityClassRoomBinding)bind(bindingComponent, view, R.layout.live_activity_class_room);
  }
}
