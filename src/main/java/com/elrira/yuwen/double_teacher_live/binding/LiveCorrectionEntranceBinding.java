/*
 * Exposes the seven views of live_activity_correction_entrance as final fields and offers static
 * factories that inflate the layout or bind an existing view of it. Calls without a component take
 * DataBindingUtil.getDefaultComponent() and forward to the overload that calls
 * DataBindingUtil.inflate with this layout id. A subclass finds the views and passes them to the
 * protected constructor once. This class declares no bindable variables, so callers set the views
 * directly.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;

/**
 * Binding for live_activity_correction_entrance.
 */
public abstract class LiveCorrectionEntranceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  /**
   * A LinearLayout found by id inside the layout, separate from the binding's root view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView teacherImage;

  @NonNull
  public final ImageView bestStarImage;

  /**
   * Found as a plain view, with no adapter or layout manager; whoever uses the binding must attach
   * those before the list shows anything.
   */
  @NonNull
  public final RecyclerView starList;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView button;

  /**
   * The argument order must match the slot order the subclass uses when it casts its found views.
   * _localFieldCount is handed to ViewDataBinding.
   */
  protected LiveCorrectionEntranceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView backImage, LinearLayout rootLayout, ImageView teacherImage, ImageView bestStarImage, RecyclerView starList, TextView commentText, TextView button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.rootLayout = rootLayout;
    this.teacherImage = teacherImage;
    this.bestStarImage = bestStarImage;
    this.starList = starList;
    this.commentText = commentText;
    this.button = button;
  }

  @NonNull
  public static LiveCorrectionEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCorrectionEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the view to root. False only takes layout parameters from root, and
    // root may be null.
    return DataBindingUtil.<LiveCorrectionEntranceBinding>inflate(inflater, R.layout.live_activity_correction_entrance, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCorrectionEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCorrectionEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is used, so the returned root is not in any hierarchy until a caller adds it.
    return DataBindingUtil.<LiveCorrectionEntranceBinding>inflate(inflater, R.layout.live_activity_correction_entrance, null, false, component);
  }

  public static LiveCorrectionEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveCorrectionEntranceBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from live_activity_correction_entrance for the layout id and the cast to
    // agree.
    return (LiveCorrectionEntranceBinding)bind(component, view, R.layout.live_activity_correction_entrance);
  }
}
