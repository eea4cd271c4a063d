/*
 * Declares typed view fields for the my-course layout: a loading container, a PtrRecyclerView, a
 * filter bar with three radio buttons, an anchor view and a proxy over the network-error stub.
 * Static factories inflate or bind that layout through DataBindingUtil; those without a component
 * use the default one, and those without a parent pass null and false. A subclass finds and casts
 * the views and passes them to the constructor, which stores each once in a public final field.
 */
package com.elrira.yuwen.double_teacher_live.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.elrira.yuwen.double_teacher_live.R;
import com.elrira.yuwen.livelibrary.view.PtrRecyclerView;

/**
 * Binding for live_fragment_my_course.
 */
public abstract class LiveMyCourseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final PtrRecyclerView ptrRecyclerView;

  @NonNull
  public final LinearLayout floatFilterBar;

  @NonNull
  public final RadioButton floatSubjectRadio;

  @NonNull
  public final RadioButton floatTypeRadio;

  @NonNull
  public final RadioButton floatStateRadio;

  @NonNull
  public final View filterAnchor;

  /**
   * Proxy over the network-error ViewStub; the error view is absent until the stub is inflated
   * through it.
   */
  @NonNull
  public final ViewStubProxy netErrorViewStub;

  /**
   * Stores the views in the order the subclass passes them; each one is set once here and never
   * replaced.
   */
  protected LiveMyCourseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout loadingContainer, PtrRecyclerView ptrRecyclerView, LinearLayout floatFilterBar, RadioButton floatSubjectRadio, RadioButton floatTypeRadio, RadioButton floatStateRadio, View filterAnchor, ViewStubProxy netErrorViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingContainer = loadingContainer;
    this.ptrRecyclerView = ptrRecyclerView;
    this.floatFilterBar = floatFilterBar;
    this.floatSubjectRadio = floatSubjectRadio;
    this.floatTypeRadio = floatTypeRadio;
    this.floatStateRadio = floatStateRadio;
    this.filterAnchor = filterAnchor;
    this.netErrorViewStub = netErrorViewStub;
  }

  @NonNull
  public static LiveMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the inflated view is added to root; either way the binding created
    // for the layout is returned.
    return DataBindingUtil.<LiveMyCourseBinding>inflate(inflater, R.layout.live_fragment_my_course, root, attachToRoot, component);
  }

  @NonNull
  public static LiveMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LiveMyCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must attach the returned binding's root view
    // itself.
    return DataBindingUtil.<LiveMyCourseBinding>inflate(inflater, R.layout.live_fragment_my_course, null, false, component);
  }

  public static LiveMyCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LiveMyCourseBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Casts the base-class lookup for a view already inflated from this layout to this binding
    // type.
    return (LiveMyCourseBinding)bind(component, view, R.layout.live_fragment_my_course);
  }
}
