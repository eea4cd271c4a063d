/*
 * Binds the views of a RechargeKnowledgeCardPageO layout into that page's fields, and later clears
 * them. The constructor looks up each view by id in the given root and assigns it to the matching
 * field on the target. unbind drops every one of those references again. The constructor must run
 * before the page reads any of these fields, and unbind may be called only once per binding.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.MyGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.MyScrollView;
import com.elrira.framework.view.customview.YMLToolbar;

public class RechargeKnowledgeCardPageO_ViewBinding implements Unbinder {
  /**
   * Page whose fields are filled in. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private RechargeKnowledgeCardPageO target;

  /**
   * Each lookup throws IllegalStateException when the id is absent from source or the view is not
   * of the requested class; the quoted field name only feeds that error message. The ids are read
   * from several R classes, and every one of them must still resolve inside the same source
   * layout.
   */
  @UiThread
  public RechargeKnowledgeCardPageO_ViewBinding(RechargeKnowledgeCardPageO target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.ymltoolbar_buy, "field 'mToolBar'", YMLToolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.scroll_view, "field 'mScrollView'", MyScrollView.class);
    target.toChangeCard = Utils.findRequiredViewAsType(source, R.id.to_exchange_card, "field 'toChangeCard'", LinearLayout.class);
    target.exchangeTip = Utils.findRequiredViewAsType(source, R.id.exchange_tip, "field 'exchangeTip'", TextView.class);
    target.gridViewTitle = Utils.findRequiredViewAsType(source, R.id.grid_view_title, "field 'gridViewTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, io.rong.sticker.R.id.grid_view, "field 'gridView'", MyGridView.class);
    target.payParent = Utils.findRequiredViewAsType(source, R.id.pay_parent, "field 'payParent'", RadioGroup.class);
    target.wxPay = Utils.findRequiredViewAsType(source, R.id.wx_pay, "field 'wxPay'", RadioButton.class);
    target.aliPay = Utils.findRequiredViewAsType(source, R.id.ali_pay, "field 'aliPay'", RadioButton.class);
    target.tvCofirmBuy = Utils.findRequiredViewAsType(source, R.id.tv_cofirm_buy, "field 'tvCofirmBuy'", TextView.class);
    target.balanceNum = Utils.findRequiredViewAsType(source, R.id.balance_num, "field 'balanceNum'", TextView.class);
    target.balanceDesc = Utils.findRequiredViewAsType(source, R.id.balance_desc, "field 'balanceDesc'", TextView.class);
    target.balanceParent = Utils.findRequiredViewAsType(source, R.id.balance_parent, "field 'balanceParent'", RelativeLayout.class);
    target.rechargeParent = Utils.findRequiredViewAsType(source, R.id.vip_recharge_parent, "field 'rechargeParent'", LinearLayout.class);
    target.displayView = Utils.findRequiredViewAsType(source, R.id.display_view, "field 'displayView'", LinearLayout.class);
  }

  /**
   * Clears the target reference before nulling the fields, so a second call finds null and throws
   * instead of running again. A subclass that overrides this must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeKnowledgeCardPageO target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mScrollView = null;
    target.toChangeCard = null;
    target.exchangeTip = null;
    target.gridViewTitle = null;
    target.gridView = null;
    target.payParent = null;
    target.wxPay = null;
    target.aliPay = null;
    target.tvCofirmBuy = null;
    target.balanceNum = null;
    target.balanceDesc = null;
    target.balanceParent = null;
    target.rechargeParent = null;
    target.displayView = null;
  }
}
