/*
 * Binds the activity's annotated view fields to views found by id, and clears those fields again
 * on unbind.
 */
package app.elrira.code.activity.subPage.readTask.readplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class ReadPlanActivity_ViewBinding implements Unbinder {
  private ReadPlanActivity target;

  @UiThread
  public ReadPlanActivity_ViewBinding(ReadPlanActivity target) {
    // Views are looked up from the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPlanActivity_ViewBinding(ReadPlanActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has a
    // different type.
    target.mviewpager = Utils.findRequiredViewAsType(source, R.id.mviewpager, "field 'mviewpager'", ViewPager.class);
    target.page_tv = Utils.findRequiredViewAsType(source, R.id.page_tv, "field 'page_tv'", TextView.class);
    target.readplan_back = Utils.findRequiredViewAsType(source, R.id.readplan_back, "field 'readplan_back'", ImageView.class);
    target.readplan_empty_back = Utils.findRequiredViewAsType(source, R.id.readplan_empty_back, "field 'readplan_empty_back'", ImageView.class);
    target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPlanActivity target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mviewpager = null;
    target.page_tv = null;
    target.readplan_back = null;
    target.readplan_empty_back = null;
    target.empty_ll = null;
  }
}
