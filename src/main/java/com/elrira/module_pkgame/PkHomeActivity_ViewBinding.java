/*
 * Binds the views of PkHomeActivity's layout to the activity's fields through ButterKnife, and
 * clears them again. The two-argument constructor looks up each id under a source view and stores
 * the view, cast to the field's type, in the matching field. The one-argument constructor passes
 * the window's decor view as that source. unbind sets the same fields back to null and drops the
 * target, so each binding instance can be unbound only once.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.module_pkgame.view.PkGameButtonView;

public class PkHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private PkHomeActivity target;

  @UiThread
  public PkHomeActivity_ViewBinding(PkHomeActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout can be found
    // under it. The content view therefore has to be set before this runs, or the lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkHomeActivity_ViewBinding(PkHomeActivity target, View source) {
    this.target = target;

    // viewStatus is kept as a plain View with no cast. Each findRequired call throws
    // IllegalStateException when the id is absent under source, and the message names the quoted
    // field. The AsType variants also throw when the view found is not of the requested class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivLeftReturn = Utils.findRequiredViewAsType(source, R.id.iv_left_return, "field 'ivLeftReturn'", ImageView.class);
    target.tvMibiTotal = Utils.findRequiredViewAsType(source, R.id.tv_mibi_total, "field 'tvMibiTotal'", TextView.class);
    target.rlMibiTotal = Utils.findRequiredViewAsType(source, R.id.rl_mibi_total, "field 'rlMibiTotal'", RelativeLayout.class);
    target.ivHomeWenhao = Utils.findRequiredViewAsType(source, R.id.iv_home_wenhao, "field 'ivHomeWenhao'", ImageView.class);
    target.ivGameTitle = Utils.findRequiredViewAsType(source, R.id.iv_game_title, "field 'ivGameTitle'", ImageView.class);
    target.tvPkDate = Utils.findRequiredViewAsType(source, R.id.tv_pk_date, "field 'tvPkDate'", TextView.class);
    target.ivErrorCollection = Utils.findRequiredViewAsType(source, R.id.iv_error_collection, "field 'ivErrorCollection'", ImageView.class);
    target.ivInviteFriends = Utils.findRequiredViewAsType(source, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvUpGrade = Utils.findRequiredViewAsType(source, R.id.tv_up_grade, "field 'tvUpGrade'", TextView.class);
    target.tvAwardMibi = Utils.findRequiredViewAsType(source, R.id.tv_award_mibi, "field 'tvAwardMibi'", TextView.class);
    target.rbStarHave = Utils.findRequiredViewAsType(source, R.id.rb_star_have, "field 'rbStarHave'", RatingBar.class);
    target.ivZhishiku = Utils.findRequiredViewAsType(source, R.id.iv_zhishiku, "field 'ivZhishiku'", ImageView.class);
    target.ivMibiAnim = Utils.findRequiredViewAsType(source, R.id.iv_mibi_anim, "field 'ivMibiAnim'", ImageView.class);
    target.rlUseMibi = Utils.findRequiredViewAsType(source, R.id.rl_use_mibi, "field 'rlUseMibi'", RelativeLayout.class);
    target.constrainRoot = Utils.findRequiredViewAsType(source, R.id.constrain_root, "field 'constrainRoot'", ConstraintLayout.class);
    target.tvGameLevel = Utils.findRequiredViewAsType(source, R.id.tv_game_level, "field 'tvGameLevel'", TextView.class);
    // The view under this id must be the module's PkGameButtonView, not a plain widget, or the
    // typed lookup throws.
    target.pkgameBtn = Utils.findRequiredViewAsType(source, R.id.pkgame_btn, "field 'pkgameBtn'", PkGameButtonView.class);
    target.rlLeftDes = Utils.findRequiredViewAsType(source, R.id.rl_left_des, "field 'rlLeftDes'", RelativeLayout.class);
    target.tvInviteMibi = Utils.findRequiredViewAsType(source, R.id.tv_invite_mibi, "field 'tvInviteMibi'", TextView.class);
    target.iconLevelList = Utils.findRequiredViewAsType(source, R.id.icon_level_list, "field 'iconLevelList'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled. This lets the views below still
    // be cleared after the binding has dropped its own reference.
    PkHomeActivity target = this.target;
    // A second unbind throws here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, 23 in all. The activity then holds no
    // references into the old view tree.
    target.viewStatus = null;
    target.ivLeftReturn = null;
    target.tvMibiTotal = null;
    target.rlMibiTotal = null;
    target.ivHomeWenhao = null;
    target.ivGameTitle = null;
    target.tvPkDate = null;
    target.ivErrorCollection = null;
    target.ivInviteFriends = null;
    target.ivLevel = null;
    target.ivGift = null;
    target.tvUpGrade = null;
    target.tvAwardMibi = null;
    target.rbStarHave = null;
    target.ivZhishiku = null;
    target.ivMibiAnim = null;
    target.rlUseMibi = null;
    target.constrainRoot = null;
    target.tvGameLevel = null;
    target.pkgameBtn = null;
    target.rlLeftDes = null;
    target.tvInviteMibi = null;
    target.iconLevelList = null;
  }
}
