/*
 * Assigns TreasureBoxActivity's toolbar, tab layout and view pager fields from its view tree, and
 * nulls them again on unbind.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.smart.SmartTabLayout;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class TreasureBoxActivity_ViewBinding implements Unbinder {
  private TreasureBoxActivity target;

  @UiThread
  public TreasureBoxActivity_ViewBinding(TreasureBoxActivity target) {
    // The one-argument form looks up the views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreasureBoxActivity_ViewBinding(TreasureBoxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the view is missing or has a different
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, io.rong.sticker.R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureBoxActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
