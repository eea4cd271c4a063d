/*
 * Binds the three views TaskHanjiaListActivity uses, through ButterKnife's Unbinder contract. The
 * constructors look up each view by id and cast it, and unbind clears them once.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class TaskHanjiaListActivity_ViewBinding implements Unbinder {
  private TaskHanjiaListActivity target;

  @UiThread
  public TaskHanjiaListActivity_ViewBinding(TaskHanjiaListActivity target) {
    // With no view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskHanjiaListActivity_ViewBinding(TaskHanjiaListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.task_list_rv = Utils.findRequiredViewAsType(source, R.id.task_list_rv, "field 'task_list_rv'", RecyclerView.class);
    target.ymltoolbar = Utils.findRequiredViewAsType(source, R.id.ymltoolbar, "field 'ymltoolbar'", YMLToolbar.class);
    target.next_time_tv = Utils.findRequiredViewAsType(source, R.id.next_time_tv, "field 'next_time_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHanjiaListActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_list_rv = null;
    target.ymltoolbar = null;
    target.next_time_tv = null;
  }
}
