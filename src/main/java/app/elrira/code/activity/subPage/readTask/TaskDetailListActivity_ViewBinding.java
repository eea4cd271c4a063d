/*
 * Binds the view fields of TaskDetailListActivity to views found by id under a root view, using
 * ButterKnife's Utils lookups, and clears them again in unbind. The constructor that takes only
 * the activity uses its window's decor view as the root. Each lookup is required, so a missing id
 * or a view of another type fails during construction, with the field name in the message.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class TaskDetailListActivity_ViewBinding implements Unbinder {
  private TaskDetailListActivity target;

  @UiThread
  public TaskDetailListActivity_ViewBinding(TaskDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailListActivity_ViewBinding(TaskDetailListActivity target, View source) {
    this.target = target;

    target.task_list_rv = Utils.findRequiredViewAsType(source, R.id.task_list_rv, "field 'task_list_rv'", RecyclerView.class);
    target.ymltoolbar = Utils.findRequiredViewAsType(source, R.id.ymltoolbar, "field 'ymltoolbar'", YMLToolbar.class);
    target.congshu_rl = Utils.findRequiredViewAsType(source, R.id.congshu_rl, "field 'congshu_rl'", RelativeLayout.class);
    // reword_ll and qm_rl are bound as plain View, without a type cast.
    target.reword_ll = Utils.findRequiredView(source, R.id.reword_ll, "field 'reword_ll'");
    target.jiangli_title = Utils.findRequiredViewAsType(source, R.id.jiangli_title, "field 'jiangli_title'", TextView.class);
    target.rewardDescription_tv = Utils.findRequiredViewAsType(source, R.id.rewardDescription_tv, "field 'rewardDescription_tv'", TextView.class);
    target.congshu_tv1 = Utils.findRequiredViewAsType(source, R.id.congshu_tv1, "field 'congshu_tv1'", TextView.class);
    target.qm_rl = Utils.findRequiredView(source, R.id.qm_rl, "field 'qm_rl'");
    target.zhongjiang_iv = Utils.findRequiredViewAsType(source, R.id.zhongjiang_iv, "field 'zhongjiang_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailListActivity target = this.target;
    // The target is cleared first, so a second call finds null and throws instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views after unbinding.
    target.task_list_rv = null;
    target.ymltoolbar = null;
    target.congshu_rl = null;
    target.reword_ll = null;
    target.jiangli_title = null;
    target.rewardDescription_tv = null;
    target.congshu_tv1 = null;
    target.qm_rl = null;
    target.zhongjiang_iv = null;
  }
}
