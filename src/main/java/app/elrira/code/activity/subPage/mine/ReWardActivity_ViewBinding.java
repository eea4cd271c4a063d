/*
 * Looks up each view field of ReWardActivity in a given root view and stores it on the activity;
 * unbind sets the same fields back to null. The one-argument constructor uses the window's decor
 * view as the root. The lookups are the required kind, so a missing id or a wrong view type fails
 * at bind time.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ReWardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared.
   */
  private ReWardActivity target;

  @UiThread
  public ReWardActivity_ViewBinding(ReWardActivity target) {
    // The content view must already be set, since every lookup searches the decor view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReWardActivity_ViewBinding(ReWardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.ivAwardGrass = Utils.findRequiredViewAsType(source, R.id.iv_award_grass, "field 'ivAwardGrass'", ImageView.class);
    target.rlStarParent = Utils.findRequiredViewAsType(source, R.id.rl_star_parent, "field 'rlStarParent'", RelativeLayout.class);
    target.tvAlertParents = Utils.findRequiredViewAsType(source, R.id.tv_alert_parents, "field 'tvAlertParents'", TextView.class);
    target.llAlertParents = Utils.findRequiredViewAsType(source, R.id.ll_alert_parents, "field 'llAlertParents'", LinearLayout.class);
    target.ivGetMibi = Utils.findRequiredViewAsType(source, R.id.iv_get_mibi, "field 'ivGetMibi'", ImageView.class);
    target.tvToComplete = Utils.findRequiredViewAsType(source, R.id.tv_to_complete, "field 'tvToComplete'", TextView.class);
    target.tvGotoParentApp = Utils.findRequiredViewAsType(source, R.id.tv_goto_parent_app, "field 'tvGotoParentApp'", TextView.class);
    target.llAwardNum = Utils.findRequiredViewAsType(source, R.id.ll_award_num, "field 'llAwardNum'", LinearLayout.class);
    target.tvNeedParentJiangli = Utils.findRequiredViewAsType(source, R.id.tv_need_parent_jiangli, "field 'tvNeedParentJiangli'", TextView.class);
    // viewStatus is typed as a plain View, so no type check applies, and its id comes from another
    // module's R class.
    target.viewStatus = Utils.findRequiredView(source, com.elrira.video.R.id.view_status, "field 'viewStatus'");
    target.tvNoStar = Utils.findRequiredViewAsType(source, R.id.tv_no_star, "field 'tvNoStar'", TextView.class);
    target.tvHasGold = Utils.findRequiredViewAsType(source, R.id.tv_has_gold, "field 'tvHasGold'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReWardActivity target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    target.toolbar = null;
    target.ivAwardGrass = null;
    target.rlStarParent = null;
    target.tvAlertParents = null;
    target.llAlertParents = null;
    target.ivGetMibi = null;
    target.tvToComplete = null;
    target.tvGotoParentApp = null;
    target.llAwardNum = null;
    target.tvNeedParentJiangli = null;
    target.viewStatus = null;
    target.tvNoStar = null;
    target.tvHasGold = null;
  }
}
