/*
 * Abstract binding for the act_through_home layout that exposes its views as public final fields,
 * all assigned once in the constructor and annotated non-null. The static inflate overloads
 * inflate R.layout.act_through_home through DataBindingUtil and cast the result to this type,
 * while the bind overloads attach to a view that is already inflated. Overloads without a
 * DataBindingComponent fill in DataBindingUtil.getDefaultComponent(). The concrete class returned
 * is chosen by the module's mapper, so the cast throws ClassCastException if that mapper yields a
 * binding of another type.
 */
package com.elrira.module_themethrough.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.framework.view.customview.MyRecycleView;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.customview.DaysPunchView;

public abstract class ActThroughHomeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final DaysPunchView daysPunchView;
  @NonNull
  public final ImageView bgImage;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final View divider;
  @NonNull
  public final YMLToolbar toolbar;
  @NonNull
  public final Group contentGroup;
  @NonNull
  public final ImageView imageOne;
  @NonNull
  public final ImageView imageTwo;
  @NonNull
  public final ImageView imageThree;
  @NonNull
  public final ImageView imageFour;
  @NonNull
  public final ImageView imageFive;
  @NonNull
  public final ImageView imageSix;
  @NonNull
  public final LinearLayout linearLayout;
  @NonNull
  public final TextView textFirst;
  @NonNull
  public final TextView textSecond;
  @NonNull
  public final MyRecycleView recycleView;
  @NonNull
  public final MyScrollView scrollView;
  @NonNull
  public final TextView textThird;
  @NonNull
  public final YMLToolbar toolbarSecond;
  @NonNull
  public final TextView textFourth;
  @NonNull
  public final TextView textFifth;
  @NonNull
  public final TextView textSixth;
  @NonNull
  public final View viewFirst;
  @NonNull
  public final View viewSecond;
  @NonNull
  public final View viewThird;

  /**
   * Only subclasses call this. They pass the views they located in the inflated tree and the count
   * of observable fields they track. Each view reference is stored exactly as passed, so the
   * parameter order decides which field receives which view.
   */
  protected ActThroughHomeBinding(DataBindingComponent _bindingComponent, View _root,
                                  int _localFieldCount, ConstraintLayout rootLayout, DaysPunchView daysPunchView,
                                  ImageView bgImage, ConstraintLayout contentLayout, View divider,
                                  YMLToolbar toolbar, Group contentGroup, ImageView imageOne, ImageView imageTwo,
                                  ImageView imageThree, ImageView imageFour, ImageView imageFive,
                                  ImageView imageSix, LinearLayout linearLayout, TextView textFirst,
                                  TextView textSecond, MyRecycleView recycleView, MyScrollView scrollView,
                                  TextView textThird, YMLToolbar toolbarSecond, TextView textFourth,
                                  TextView textFifth, TextView textSixth, View viewFirst, View viewSecond,
                                  View viewThird) {
    // The superclass is set up with the root view and field count first; the view fields are
    // assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.daysPunchView = daysPunchView;
    this.bgImage = bgImage;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.toolbar = toolbar;
    this.contentGroup = contentGroup;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.linearLayout = linearLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.recycleView = recycleView;
    this.scrollView = scrollView;
    this.textThird = textThird;
    this.toolbarSecond = toolbarSecond;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.viewThird = viewThird;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters for the new view.
   */
  @NonNull
  public static ActThroughHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here or in the two-argument form below, and both hand the fixed
   * layout id to DataBindingUtil.
   */
  @NonNull
  public static ActThroughHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActThroughHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.act_through_home, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates without a parent, so the new root gets no layout parameters from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ActThroughHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActThroughHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActThroughHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.act_through_home, null, false, bindingComponent);
  }

  /**
   * Binds to a view already inflated from act_through_home. The mapper throws RuntimeException if
   * the view has no tag and IllegalArgumentException if the tag is not
   * "layout/act_through_home_0".
   */
  public static ActThroughHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Goes through the inherited static ViewDataBinding.bind, which resolves the binding for
   * R.layout.act_through_home before the cast.
   */
  public static ActThroughHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActThroughHomeBinding)bind(bindingComponent, view, R.layout.act_through_home);
  }
}
