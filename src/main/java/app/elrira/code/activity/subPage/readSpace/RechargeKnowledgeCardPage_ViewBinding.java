/*
 * Binds the views of the RechargeKnowledgeCardPage layout into that page's fields, and clears them
 * again. The constructor resolves every id against the given root view and writes each result
 * straight into the page's fields, so the page can use them only after this object exists. unbind
 * then nulls each of the same fields, so the page stops holding views after its layout is gone.
 * Both methods walk the same field list, so a field added to one must be added to the other.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.elrira.code.view.customerView.MyGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.HorizentalCenterListView;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.customview.RechargeSetpView;
import com.elrira.framework.view.customview.YMLToolbar;

public class RechargeKnowledgeCardPage_ViewBinding implements Unbinder {
  /**
   * Page receiving the views. It is non-null from construction until the first unbind call.
   */
  private RechargeKnowledgeCardPage target;

  /**
   * Lookups run in field order and stop at the first failure. A missing id, or a view of another
   * class, throws IllegalStateException naming the field from the quoted text, and any fields
   * before it stay assigned on the page.
   */
  @UiThread
  public RechargeKnowledgeCardPage_ViewBinding(RechargeKnowledgeCardPage target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.ymltoolbar_buy, "field 'mToolBar'", YMLToolbar.class);
    // This id is taken from a different R class than most of the others, but it still has to be
    // present in the same source layout.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    target.gridViewTitle = Utils.findRequiredViewAsType(source, R.id.grid_view_title, "field 'gridViewTitle'", TextView.class);
    // Like the scroll view id, this one is read from a separate R class and must still resolve
    // inside source.
    target.gridView = Utils.findRequiredViewAsType(source, io.rong.sticker.R.id.grid_view, "field 'gridView'", MyGridView.class);
    target.payTitle = Utils.findRequiredViewAsType(source, R.id.pay_title, "field 'payTitle'", TextView.class);
    target.payParent = Utils.findRequiredViewAsType(source, R.id.pay_parent, "field 'payParent'", RadioGroup.class);
    target.wxPay = Utils.findRequiredViewAsType(source, R.id.wx_pay, "field 'wxPay'", RadioButton.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", RadioButton.class);
    target.tvCofirmBuy = Utils.findRequiredViewAsType(source, R.id.tv_cofirm_buy, "field 'tvCofirmBuy'", TextView.class);
    target.balanceNum = Utils.findRequiredViewAsType(source, R.id.balance_num, "field 'balanceNum'", TextView.class);
    target.balanceDesc = Utils.findRequiredViewAsType(source, R.id.balance_desc, "field 'balanceDesc'", TextView.class);
    target.balanceParent = Utils.findRequiredViewAsType(source, R.id.balance_parent, "field 'balanceParent'", LinearLayout.class);
    target.rechargeParent = Utils.findRequiredViewAsType(source, R.id.vip_recharge_parent, "field 'rechargeParent'", LinearLayout.class);
    target.displayView = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'displayView'", LinearLayout.class);
    target.gridViewParent = Utils.findRequiredViewAsType(source, R.id.grid_view_parent, "field 'gridViewParent'", LinearLayout.class);
    target.mSetpView = Utils.findRequiredViewAsType(source, R.id.recharge_step_view, "field 'mSetpView'", RechargeSetpView.class);
    target.rechargeStepParent = Utils.findRequiredViewAsType(source, R.id.recharge_step_parent, "field 'rechargeStepParent'", LinearLayout.class);
    target.needRechargeMoney = Utils.findRequiredViewAsType(source, R.id.need_recharge_money, "field 'needRechargeMoney'", TextView.class);
    target.needRechargeNum = Utils.findRequiredViewAsType(source, R.id.need_recharge_num, "field 'needRechargeNum'", TextView.class);
    target.rechargeResult = Utils.findRequiredViewAsType(source, R.id.request_recharge_result, "field 'rechargeResult'", TextView.class);
    target.rechargeResultIcon = Utils.findRequiredViewAsType(source, R.id.request_recharge_result_icon, "field 'rechargeResultIcon'", ImageView.class);
    target.bottomLayoutParent = Utils.findRequiredViewAsType(source, R.id.bottom_layout_parent, "field 'bottomLayoutParent'", LinearLayout.class);
    target.talkParent = Utils.findRequiredViewAsType(source, R.id.talk_parent, "field 'talkParent'", TextView.class);
    target.cancelRechargeRequest = Utils.findRequiredViewAsType(source, R.id.cancel_recharge_request, "field 'cancelRechargeRequest'", TextView.class);
    target.bottomHint = Utils.findRequiredViewAsType(source, R.id.bottom_hint, "field 'bottomHint'", TextView.class);
    // The only plain lookup here: grayLine is kept as a generic View, so no class check applies to
    // it.
    target.grayLine = Utils.findRequiredView(source, R.id.gary_line, "field 'grayLine'");
    target.stepBack = Utils.findRequiredViewAsType(source, R.id.step_back, "field 'stepBack'", TextView.class);
    target.parentControl = Utils.findRequiredViewAsType(source, R.id.parent_control, "field 'parentControl'", TextView.class);
    target.parentControlV2 = Utils.findRequiredViewAsType(source, R.id.parent_control_v2, "field 'parentControlV2'", TextView.class);
    target.parentList = Utils.findRequiredViewAsType(source, R.id.bind_parent_list, "field 'parentList'", HorizentalCenterListView.class);
    target.parentListLl = Utils.findRequiredViewAsType(source, R.id.parent_list_ll, "field 'parentListLl'", LinearLayout.class);
  }

  /**
   * Reads the target into a local and clears the field first, so a second call throws
   * IllegalStateException rather than nulling fields on a page that was already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeKnowledgeCardPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the page holds no
    // view references after unbinding.
    target.mToolBar = null;
    target.mScrollView = null;
    target.gridViewTitle = null;
    target.gridView = null;
    target.payTitle = null;
    target.payParent = null;
    target.wxPay = null;
    target.aliPay = null;
    target.tvCofirmBuy = null;
    target.balanceNum = null;
    target.balanceDesc = null;
    target.balanceParent = null;
    target.rechargeParent = null;
    target.displayView = null;
    target.gridViewParent = null;
    target.mSetpView = null;
    target.rechargeStepParent = null;
    target.needRechargeMoney = null;
    target.needRechargeNum = null;
    target.rechargeResult = null;
    target.rechargeResultIcon = null;
    target.bottomLayoutParent = null;
    target.talkParent = null;
    target.cancelRechargeRequest = null;
    target.bottomHint = null;
    target.grayLine = null;
    target.stepBack = null;
    target.parentControl = null;
    target.parentControlV2 = null;
    target.parentList = null;
    target.parentListLl = null;
  }
}
