/*
 * Binds the views of PkGameAnswerActivity's layout to its fields and later clears them. The
 * two-argument constructor looks up each id under a root view and assigns the result to the
 * matching target field. The one-argument form uses the activity window's decor view as that root,
 * so it can only find views once the content view is set. unbind drops the stored target first and
 * then nulls every field the constructor assigned, so each binding is made once and cleared at
 * most once.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.module_pkgame.view.TimeCountDownView;

public class PkGameAnswerActivity_ViewBinding implements Unbinder {
  private PkGameAnswerActivity target;

  @UiThread
  public PkGameAnswerActivity_ViewBinding(PkGameAnswerActivity target) {
    // Delegates with the decor view, which holds the whole window hierarchy, so the lookups below
    // reach every view from the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkGameAnswerActivity_ViewBinding(PkGameAnswerActivity target, View source) {
    this.target = target;

    // viewStatus is kept as a plain View with no cast, while the lookups below also check the
    // type. ButterKnife's required lookups throw IllegalStateException naming the field when an id
    // is absent, so a layout missing any of these ids fails here at bind time rather than later
    // through a null field.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.tvLeftScore = Utils.findRequiredViewAsType(source, R.id.tv_left_score, "field 'tvLeftScore'", TextView.class);
    target.constrainLeft = Utils.findRequiredViewAsType(source, R.id.constrain_left, "field 'constrainLeft'", ConstraintLayout.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.tvRightScore = Utils.findRequiredViewAsType(source, R.id.tv_right_score, "field 'tvRightScore'", TextView.class);
    target.constrainRight = Utils.findRequiredViewAsType(source, R.id.constrain_right, "field 'constrainRight'", ConstraintLayout.class);
    target.progressTime = Utils.findRequiredViewAsType(source, R.id.progress_time, "field 'progressTime'", TimeCountDownView.class);
    target.constrainCenter = Utils.findRequiredViewAsType(source, R.id.constrain_center, "field 'constrainCenter'", ConstraintLayout.class);
    target.constrainAnswerParent = Utils.findRequiredViewAsType(source, R.id.constrain_answer_parent, "field 'constrainAnswerParent'", ConstraintLayout.class);
    target.ivLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'ivLeftAvatar'", CircleImageView.class);
    target.ivRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'ivRightAvatar'", CircleImageView.class);
    target.ivLeftResult = Utils.findRequiredViewAsType(source, R.id.iv_left_result, "field 'ivLeftResult'", ImageView.class);
    target.ivRightResult = Utils.findRequiredViewAsType(source, R.id.iv_right_result, "field 'ivRightResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkGameAnswerActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The assignments in the constructor and these nulling steps form matched lists, so a field
    // added there must also be cleared here or the activity keeps that view reference.
    target.viewStatus = null;
    target.ivReturn = null;
    target.tvLeftName = null;
    target.tvLeftScore = null;
    target.constrainLeft = null;
    target.tvRightName = null;
    target.tvRightScore = null;
    target.constrainRight = null;
    target.progressTime = null;
    target.constrainCenter = null;
    target.constrainAnswerParent = null;
    target.ivLeftAvatar = null;
    target.ivRightAvatar = null;
    target.ivLeftResult = null;
    target.ivRightResult = null;
  }
}
