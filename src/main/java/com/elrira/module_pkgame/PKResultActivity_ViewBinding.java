/*
 * Connects PKResultActivity's view fields to the views in its layout: each field is looked up by
 * id under the source view, which is the window's decor view by default, and cast to its declared
 * type. unbind clears the target reference and every field, so the activity's later null checks on
 * views such as ivRice and parent see null instead of detached views.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.module_pkgame.view.PkGameButtonView;

public class PKResultActivity_ViewBinding implements Unbinder {
  private PKResultActivity target;

  @UiThread
  public PKResultActivity_ViewBinding(PKResultActivity target) {
    // Looks up views under the whole window, so this can only run after the content view has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PKResultActivity_ViewBinding(PKResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view has another type, naming
    // the field in the message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvMibiTotal = Utils.findRequiredViewAsType(source, R.id.tv_mibi_total, "field 'tvMibiTotal'", TextView.class);
    target.leftHead = Utils.findRequiredViewAsType(source, R.id.left_head, "field 'leftHead'", RoundedImageView.class);
    target.leftCrown = Utils.findRequiredViewAsType(source, R.id.left_crown, "field 'leftCrown'", ImageView.class);
    target.leftScore = Utils.findRequiredViewAsType(source, R.id.left_score, "field 'leftScore'", TextView.class);
    target.leftName = Utils.findRequiredViewAsType(source, R.id.left_name, "field 'leftName'", TextView.class);
    target.rightHead = Utils.findRequiredViewAsType(source, R.id.right_head, "field 'rightHead'", RoundedImageView.class);
    target.rightCrown = Utils.findRequiredViewAsType(source, R.id.right_crown, "field 'rightCrown'", ImageView.class);
    target.rightScore = Utils.findRequiredViewAsType(source, R.id.right_score, "field 'rightScore'", TextView.class);
    target.rightName = Utils.findRequiredViewAsType(source, R.id.right_name, "field 'rightName'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", ImageView.class);
    target.progressLeft = Utils.findRequiredViewAsType(source, R.id.progress_left, "field 'progressLeft'", ImageView.class);
    target.progressRight = Utils.findRequiredViewAsType(source, R.id.progress_right, "field 'progressRight'", ImageView.class);
    target.hintTxtStart = Utils.findRequiredViewAsType(source, R.id.hint_txt_start, "field 'hintTxtStart'", TextView.class);
    target.hintTxtMid = Utils.findRequiredViewAsType(source, R.id.hint_txt_mid, "field 'hintTxtMid'", TextView.class);
    target.hintTxtEnd = Utils.findRequiredViewAsType(source, R.id.hint_txt_end, "field 'hintTxtEnd'", TextView.class);
    target.tvKnowledgePage = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_page, "field 'tvKnowledgePage'", ImageView.class);
    target.tvWrongBook = Utils.findRequiredViewAsType(source, R.id.tv_wrong_book, "field 'tvWrongBook'", ImageView.class);
    target.resultBg = Utils.findRequiredViewAsType(source, R.id.result_bg, "field 'resultBg'", LinearLayout.class);
    // The ivRice field is bound to the layout id imageView9.
    target.ivRice = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'ivRice'", ImageView.class);
    target.pkGameButtonView = Utils.findRequiredViewAsType(source, R.id.pk_button, "field 'pkGameButtonView'", PkGameButtonView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", ConstraintLayout.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    // viewStatus is declared as a plain View, so it is looked up without a cast.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PKResultActivity target = this.target;
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference to the activity before nulling its fields, so this object no longer
    // holds the activity.
    this.target = null;

    target.back = null;
    target.tvMibiTotal = null;
    target.leftHead = null;
    target.leftCrown = null;
    target.leftScore = null;
    target.leftName = null;
    target.rightHead = null;
    target.rightCrown = null;
    target.rightScore = null;
    target.rightName = null;
    target.vs = null;
    target.progressLeft = null;
    target.progressRight = null;
    target.hintTxtStart = null;
    target.hintTxtMid = null;
    target.hintTxtEnd = null;
    target.tvKnowledgePage = null;
    target.tvWrongBook = null;
    target.resultBg = null;
    target.ivRice = null;
    target.pkGameButtonView = null;
    target.parent = null;
    target.ivLight = null;
    target.viewStatus = null;
  }
}
