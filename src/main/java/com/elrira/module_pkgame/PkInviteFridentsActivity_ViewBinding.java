/*
 * Binds the views of PkInviteFridentsActivity's layout to the activity's fields through
 * ButterKnife, and clears them again. The two-argument constructor finds each id under a source
 * view and assigns the typed view to the matching field. The one-argument constructor uses the
 * window's decor view as the source. unbind nulls the same fields and the target, so it can run
 * only once per instance.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.CircleImageView;

public class PkInviteFridentsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null on unbind, which is how a repeated unbind is
   * detected.
   */
  private PkInviteFridentsActivity target;

  @UiThread
  public PkInviteFridentsActivity_ViewBinding(PkInviteFridentsActivity target) {
    // Every id in the content layout lies under the decor view, so the content view must be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkInviteFridentsActivity_ViewBinding(PkInviteFridentsActivity target, View source) {
    this.target = target;

    // viewStatus needs no cast. Each required lookup throws IllegalStateException, naming the
    // quoted field, when the id is missing or the view has the wrong class.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.ivLeftReturn = Utils.findRequiredViewAsType(source, R.id.iv_left_return, "field 'ivLeftReturn'", ImageView.class);
    target.tvInviteFriends = Utils.findRequiredViewAsType(source, R.id.tv_invite_friends, "field 'tvInviteFriends'", TextView.class);
    target.ivInviteWenhao = Utils.findRequiredViewAsType(source, R.id.iv_invite_wenhao, "field 'ivInviteWenhao'", ImageView.class);
    target.tvInviteGetMibi = Utils.findRequiredViewAsType(source, R.id.tv_invite_get_mibi, "field 'tvInviteGetMibi'", TextView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tv_invite_title, "field 'tvInviteTitle'", TextView.class);
    target.ivSelfAvatar = Utils.findRequiredViewAsType(source, R.id.iv_self_avatar, "field 'ivSelfAvatar'", CircleImageView.class);
    target.tvSelfLevel = Utils.findRequiredViewAsType(source, R.id.tv_self_level, "field 'tvSelfLevel'", TextView.class);
    target.tvSelfName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'tvSelfName'", TextView.class);
    target.tvSelfNotes = Utils.findRequiredViewAsType(source, R.id.tv_self_notes, "field 'tvSelfNotes'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    // The two share groups are bound as ConstraintLayout Group objects. The activity shown here
    // does not use them beyond holding them.
    target.groupWeichat = Utils.findRequiredViewAsType(source, R.id.group_weichat, "field 'groupWeichat'", Group.class);
    target.ivShareWechat = Utils.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'ivShareWechat'", ImageView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.ivShareFriends = Utils.findRequiredViewAsType(source, R.id.iv_share_friends, "field 'ivShareFriends'", ImageView.class);
    target.tvFriends = Utils.findRequiredViewAsType(source, R.id.tv_friends, "field 'tvFriends'", TextView.class);
    target.groupQq = Utils.findRequiredViewAsType(source, R.id.group_qq, "field 'groupQq'", Group.class);
    target.ivShareQq = Utils.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'ivShareQq'", ImageView.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    target.ivShareKongjian = Utils.findRequiredViewAsType(source, R.id.iv_share_kongjian, "field 'ivShareKongjian'", ImageView.class);
    target.tvKognjian = Utils.findRequiredViewAsType(source, R.id.tv_kognjian, "field 'tvKognjian'", TextView.class);
    // shareParent is the view that printView renders into the bitmap it shares, so this id marks
    // the area that appears in the shared picture.
    target.shareParent = Utils.findRequiredViewAsType(source, R.id.share_parent, "field 'shareParent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the clearing below after the binding's own
    // reference is dropped.
    PkInviteFridentsActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 fields assigned in the constructor are nulled, so the activity stops referencing its
    // old views.
    target.viewStatus = null;
    target.ivLeftReturn = null;
    target.tvInviteFriends = null;
    target.ivInviteWenhao = null;
    target.tvInviteGetMibi = null;
    target.tvInviteTitle = null;
    target.ivSelfAvatar = null;
    target.tvSelfLevel = null;
    target.tvSelfName = null;
    target.tvSelfNotes = null;
    target.ivCode = null;
    target.groupWeichat = null;
    target.ivShareWechat = null;
    target.tvWechat = null;
    target.ivShareFriends = null;
    target.tvFriends = null;
    target.groupQq = null;
    target.ivShareQq = null;
    target.tvQq = null;
    target.ivShareKongjian = null;
    target.tvKognjian = null;
    target.shareParent = null;
  }
}
