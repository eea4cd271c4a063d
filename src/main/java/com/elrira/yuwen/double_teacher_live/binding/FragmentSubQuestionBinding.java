/*
 * Gives typed access to the views of the live_fragment_sub_question layout: an image view, a
 * linear layout, two recycler views and five text views. The static inflate overloads create the
 * layout through DataBindingUtil and cast the result to this type. The bind overloads instead wrap
 * a view that was already inflated. Each overload that takes no DataBindingComponent fills in
 * DataBindingUtil's default component and delegates to the one that does, and
 * FragmentSubQuestionBindingImpl supplies the real view references through the protected
 * constructor.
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
 * Holds no binding variables of its own. Each view field is final and set once, so it keeps
 * pointing at the view found when the layout was bound.
 */
public abstract class FragmentSubQuestionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final RecyclerView rvCommentImg;

  @NonNull
  public final RecyclerView rvMyImg;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExerTitle;

  @NonNull
  public final TextView tvSubtitleComment;

  @NonNull
  public final TextView tvSubtitleMy;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument is stored in the
   * field of the same name without any check here.
   */
  protected FragmentSubQuestionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivContent, LinearLayout llUpload, RecyclerView rvCommentImg,
      RecyclerView rvMyImg, TextView tvComment, TextView tvContent, TextView tvExerTitle,
      TextView tvSubtitleComment, TextView tvSubtitleMy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivContent = ivContent;
    this.llUpload = llUpload;
    this.rvCommentImg = rvCommentImg;
    this.rvMyImg = rvMyImg;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvExerTitle = tvExerTitle;
    this.tvSubtitleComment = tvSubtitleComment;
    this.tvSubtitleMy = tvSubtitleMy;
  }

  /**
   * When root is non-null and attachToRoot is true, the new view is added to root. In both cases
   * the returned binding wraps the layout's own root view.
   */
  @NonNull
  public static FragmentSubQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil returning the binding class registered for this layout
    // id.
    return (FragmentSubQuestionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_fragment_sub_question, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSubQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSubQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false means the view gets no layout params from a parent and is left
    // detached, so the caller must add it to a hierarchy.
    return (FragmentSubQuestionBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.live_fragment_sub_question, null, false, bindingComponent);
  }

  public static FragmentSubQuestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSubQuestionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses the view as it is instead of inflating, and the cast relies on the view having come
    // from live_fragment_sub_question.
    return (FragmentSubQuestionBinding)bind(bindingComponent, view, R.layout.live_fragment_sub_question);
  }
}
