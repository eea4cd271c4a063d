/*
 * Binds the five views TaskListActivity uses. The constructors look up each view by id and cast it
 * to the field's type, and unbind releases them once.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class TaskListActivity_ViewBinding implements Unbinder {
  private TaskListActivity target;

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target) {
    // Without a view argument, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
    this.target = target;

    // If an id is missing or the view has the wrong type, findRequiredViewAsType throws an
    // exception naming the field.
    target.task_rv = Utils.findRequiredViewAsType(source, R.id.task_rv, "field 'task_rv'", RecyclerView.class);
    target.work_back = Utils.findRequiredViewAsType(source, R.id.work_back, "field 'work_back'", ImageView.class);
    // tv_des is looked up with the other module's id, matching the field's annotation.
    target.tv_des = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.tv_des, "field 'tv_des'", TextView.class);
    target.empty_list_root = Utils.findRequiredViewAsType(source, R.id.empty_list_root, "field 'empty_list_root'", ViewGroup.class);
    target.attention_task_tv = Utils.findRequiredViewAsType(source, R.id.attention_task_tv, "field 'attention_task_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListActivity target = this.target;
    // Clearing target on the first call makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_rv = null;
    target.work_back = null;
    target.tv_des = null;
    target.empty_list_root = null;
    target.attention_task_tv = null;
  }
}
