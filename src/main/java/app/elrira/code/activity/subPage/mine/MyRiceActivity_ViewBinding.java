/*
 * Binds the three view fields of MyRiceActivity by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class MyRiceActivity_ViewBinding implements Unbinder {
  private MyRiceActivity target;

  @UiThread
  public MyRiceActivity_ViewBinding(MyRiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRiceActivity_ViewBinding(MyRiceActivity target, View source) {
    this.target = target;

    // state needs no cast because its field type is View.
    target.state = Utils.findRequiredView(source, R.id.state, "field 'state'");
    target.recyclerView = Utils.findRequiredViewAsType(source, com.elrira.framework.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRiceActivity target = this.target;
    // Because target is set to null below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.recyclerView = null;
    target.toolbar = null;
  }
}
