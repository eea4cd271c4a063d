/*
 * Binds an activity's task RecyclerView and back button from its view tree into the activity's
 * fields, and unbind sets those fields back to null.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class TaskListPlanActivity_ViewBinding implements Unbinder {
  private TaskListPlanActivity target;

  @UiThread
  public TaskListPlanActivity_ViewBinding(TaskListPlanActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListPlanActivity_ViewBinding(TaskListPlanActivity target, View source) {
    this.target = target;

    // Throws if the id is missing, with a message that names the field.
    target.task_rv = Utils.findRequiredViewAsType(source, R.id.task_rv, "field 'task_rv'", RecyclerView.class);
    target.back_iv = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListPlanActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.task_rv = null;
    target.back_iv = null;
  }
}
