/*
 * Declares the binding of the exercise screen. It exposes an inner layout root2, a back button,
 * the index and total texts of the title, the pager and three buttons as public final views. Every
 * inflate and bind factory resolves live_activity_exercise through DataBindingUtil. The generated
 * subclass supplies the views.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_activity_exercise.
 */
public abstract class ExerciseBinding extends ViewDataBinding {
  /**
   * This is not the binding's root: getRoot returns the outer layout, which is slot 0 in the
   * subclass.
   */
  @NonNull
  public final LinearLayout root2;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleIndex;

  @NonNull
  public final TextView titleTotal;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView lastButton;

  @NonNull
  public final TextView nextButton1;

  @NonNull
  public final TextView nextButton2;

  /**
   * Each view is stored once in a final field, so callers may keep these references for as long as
   * the binding lives.
   */
  protected ExerciseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, LinearLayout root2, ImageView backButton, TextView titleIndex, TextView titleTotal, ViewPager pager, TextView lastButton, TextView nextButton1, TextView nextButton2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root2 = root2;
    this.backButton = backButton;
    this.titleIndex = titleIndex;
    this.titleTotal = titleTotal;
    this.pager = pager;
    this.lastButton = lastButton;
    this.nextButton1 = nextButton1;
    this.nextButton2 = nextButton2;
  }

  /**
   * Fills in the default component from DataBindingUtil.
   */
  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When root is given, it supplies layout params for the top view. With attachToRoot true, the
   * view is also added to root.
   */
  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ExerciseBinding>inflate(inflater, R.layout.live_activity_exercise, root, attachToRoot, component);
  }

  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the view is neither attached nor given parent layout
   * params.
   */
  @NonNull
  public static ExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ExerciseBinding>inflate(inflater, R.layout.live_activity_exercise, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout.
   */
  public static ExerciseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so the view must come from live_activity_exercise.
   */
  public static ExerciseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ExerciseBinding)bind(component, view, R.layout.live_activity_exercise);
  }
}
