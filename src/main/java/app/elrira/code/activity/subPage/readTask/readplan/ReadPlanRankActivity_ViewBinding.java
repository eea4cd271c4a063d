/*
 * Binds the rank activity's list and toolbar fields to their views, and clears them again on
 * unbind.
 */
package app.elrira.code.activity.subPage.readTask.readplan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ReadPlanRankActivity_ViewBinding implements Unbinder {
  private ReadPlanRankActivity target;

  @UiThread
  public ReadPlanRankActivity_ViewBinding(ReadPlanRankActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPlanRankActivity_ViewBinding(ReadPlanRankActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPlanRankActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.toolbar = null;
  }
}
