/*
 * Finds the six text views of a CovertSchoolActivity layout by id, assigns them to its @BindView
 * fields, and nulls them again on unbind. A missing id, or a view that is not a TextView, makes
 * the lookup throw with the field's name in the message.
 */
package app.elrira.code.activity.mainPage.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class CovertSchoolActivity_ViewBinding implements Unbinder {
  private CovertSchoolActivity target;

  @UiThread
  public CovertSchoolActivity_ViewBinding(CovertSchoolActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CovertSchoolActivity_ViewBinding(CovertSchoolActivity target, View source) {
    this.target = target;

    target.tvNameStart = Utils.findRequiredViewAsType(source, R.id.tv_name_start, "field 'tvNameStart'", TextView.class);
    target.tvNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_name_end, "field 'tvNameEnd'", TextView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvCovert = Utils.findRequiredViewAsType(source, R.id.tv_covert, "field 'tvCovert'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before nulling the fields makes any later unbind throw.
    CovertSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameStart = null;
    target.tvNameEnd = null;
    target.tvExit = null;
    target.tvCovert = null;
    target.tvKefu = null;
    target.tvMsg = null;
  }
}
