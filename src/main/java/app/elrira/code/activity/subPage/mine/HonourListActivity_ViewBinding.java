/*
 * Butter Knife binding that finds the activity's list, toolbar and certificate ViewStub in the
 * layout, assigns them to its fields and clears them on unbind.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class HonourListActivity_ViewBinding implements Unbinder {
  private HonourListActivity target;

  @UiThread
  public HonourListActivity_ViewBinding(HonourListActivity target) {
    // Binding against the window's decor view lets the ids be found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HonourListActivity_ViewBinding(HonourListActivity target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or a wrong view type throws while binding.
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", PtrRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.honor_viewsub = Utils.findRequiredViewAsType(source, R.id.honor_viewsub, "field 'honor_viewsub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HonourListActivity target = this.target;
    // The target is nulled on the first unbind, so unbinding twice throws instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
    target.toolbar = null;
    target.honor_viewsub = null;
  }
}
