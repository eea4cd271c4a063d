/*
 * Exposes the three text views of live_course_detail_item, the binding of its included menu layout
 * and two bindable variables, selected and courseDetail, and offers static factories that inflate
 * or bind the layout. Overloads without a component use DataBindingUtil.getDefaultComponent(). A
 * subclass implements both setters. The getters return whatever those setters last stored, which
 * is null until they run.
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
import android.widget.TextView;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseDetailChildEntity;

/**
 * Binding for live_course_detail_item.
 */
public abstract class LiveCourseDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView completedLabel;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  /**
   * Binding of an included layout rather than a view. Its views are reached through it, and the
   * subclass forwards invalidation and rebinds to it.
   */
  @NonNull
  public final LiveCourseDetailMenuLayoutBinding menuLayout;

  /**
   * Boxed, so it can be null before setSelected is called; unboxing it while null would throw
   * NullPointerException.
   */
  @Bindable
  protected Boolean mSelected;

  /**
   * The entity whose scheduleName and scheduleTime the subclass shows in nameText and timeText.
   */
  @Bindable
  protected LiveICourseDetailChildEntity mCourseDetail;

  /**
   * Receives the found views and the included binding in slot order. _localFieldCount goes to
   * ViewDataBinding.
   */
  protected LiveCourseDetailItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView completedLabel, TextView nameText, TextView timeText, LiveCourseDetailMenuLayoutBinding menuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completedLabel = completedLabel;
    this.nameText = nameText;
    this.timeText = timeText;
    this.menuLayout = menuLayout;
  }

  /**
   * Implementations store the value and request a rebind.
   */
  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  /**
   * Implementations store the entity and request a rebind. Null is accepted.
   */
  public abstract void setCourseDetail(@Nullable LiveICourseDetailChildEntity courseDetail);

  @Nullable
  public LiveICourseDetailChildEntity getCourseDetail() {
    return mCourseDetail;
  }

  @NonNull
  public static LiveCourseDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the view to root. False uses root only for layout parameters.
    return DataBindingUtil.<LiveCourseDetailItemBinding>inflate(inflater, R.layout.live_course_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static LiveCourseDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveCourseDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent, as a RecyclerView item would be, so the caller attaches the
    // returned root.
    return DataBindingUtil.<LiveCourseDetailItemBinding>inflate(inflater, R.layout.live_course_detail_item, null, false, component);
  }

  public static LiveCourseDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveCourseDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from live_course_detail_item for this layout id and the cast to match.
    return (LiveCourseDetailItemBinding)bind(component, view, R.layout.live_course_detail_item);
  }
}
