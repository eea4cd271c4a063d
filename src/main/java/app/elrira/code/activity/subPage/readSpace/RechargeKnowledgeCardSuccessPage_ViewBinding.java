/*
 * Connects the four views of the recharge success layout to RechargeKnowledgeCardSuccessPage
 * fields, and nulls them on unbind. The page keeps the returned binding until onDestroyView.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class RechargeKnowledgeCardSuccessPage_ViewBinding implements Unbinder {
  private RechargeKnowledgeCardSuccessPage target;

  /**
   * Each lookup throws IllegalStateException if its id is absent from source or holds a view of
   * another class.
   */
  @UiThread
  public RechargeKnowledgeCardSuccessPage_ViewBinding(RechargeKnowledgeCardSuccessPage target,
      View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.ymltoolbar_buy, "field 'mToolBar'", YMLToolbar.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.rechargeBalance = Utils.findRequiredViewAsType(source, R.id.recharge_balance, "field 'rechargeBalance'", TextView.class);
    target.totalBalance = Utils.findRequiredViewAsType(source, R.id.total_balance, "field 'totalBalance'", TextView.class);
  }

  /**
   * Nulls the target before the fields, so a second call throws. The page calls this once, from
   * onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeKnowledgeCardSuccessPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.balance = null;
    target.rechargeBalance = null;
    target.totalBalance = null;
  }
}
