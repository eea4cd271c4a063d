/*
 * Binds each view field of VipPayActivity to its layout view by id, and clears those fields again
 * when unbind is called. The constructor looks each view up with Butter Knife's
 * findRequiredViewAsType, which fails on a missing id or a wrong view type. unbind works once, and
 * calling it again throws.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;

public class VipPayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; unbind sets it to null, and a second unbind call detects that.
   */
  private VipPayActivity target;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Uses the window decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target, View source) {
    this.target = target;

    // The description string names the field in the error message Butter Knife throws when the
    // view is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.mMonthVip = Utils.findRequiredViewAsType(source, R.id.Vip_Month, "field 'mMonthVip'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.Vip_Price, "field 'mPrice'", TextView.class);
    target.mPriceUnit = Utils.findRequiredViewAsType(source, R.id.Vip_Price_unit, "field 'mPriceUnit'", TextView.class);
    target.knowledgeBalance = Utils.findRequiredViewAsType(source, R.id.knowledge_balance, "field 'knowledgeBalance'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.Total_Text, "field 'mTotal'", TextView.class);
    target.mPay = Utils.findRequiredViewAsType(source, R.id.Sure_Pay, "field 'mPay'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.cardIcon = Utils.findRequiredViewAsType(source, R.id.card_icon, "field 'cardIcon'", ImageView.class);
    target.knowlegeCardPay = Utils.findRequiredViewAsType(source, R.id.knowlege_card_pay, "field 'knowlegeCardPay'", TextView.class);
    target.cardRecharge = Utils.findRequiredViewAsType(source, R.id.card_recharge, "field 'cardRecharge'", TextView.class);
    target.cardParent = Utils.findRequiredViewAsType(source, R.id.card_parent, "field 'cardParent'", RelativeLayout.class);
    target.mibiIcon = Utils.findRequiredViewAsType(source, R.id.mibi_icon, "field 'mibiIcon'", ImageView.class);
    target.mibiPay = Utils.findRequiredViewAsType(source, R.id.mibi_pay, "field 'mibiPay'", TextView.class);
    target.mibiBalance = Utils.findRequiredViewAsType(source, R.id.mibi_balance, "field 'mibiBalance'", TextView.class);
    target.mibiParent = Utils.findRequiredViewAsType(source, R.id.mibi_parent, "field 'mibiParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayActivity target = this.target;
    // A second unbind call finds target null and throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null releases the activity's references to the views after
    // unbinding.
    target.toolbar = null;
    target.mMonthVip = null;
    target.mPrice = null;
    target.mPriceUnit = null;
    target.knowledgeBalance = null;
    target.mTotal = null;
    target.mPay = null;
    target.avatarIv = null;
    target.top = null;
    target.cardIcon = null;
    target.knowlegeCardPay = null;
    target.cardRecharge = null;
    target.cardParent = null;
    target.mibiIcon = null;
    target.mibiPay = null;
    target.mibiBalance = null;
    target.mibiParent = null;
  }
}
