/*
 * Binds the history activity's six annotated view fields to views found under a root view, and
 * clears them again on unbind.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class ReadEvaluationHistoryActivity_ViewBinding implements Unbinder {
  private ReadEvaluationHistoryActivity target;

  @UiThread
  public ReadEvaluationHistoryActivity_ViewBinding(ReadEvaluationHistoryActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEvaluationHistoryActivity_ViewBinding(ReadEvaluationHistoryActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent, naming the field in the message. The AsType
    // lookups also throw if the view has the wrong class.
    target.history_list_rv = Utils.findRequiredViewAsType(source, R.id.history_list_rv, "field 'history_list_rv'", RecyclerView.class);
    target.curr_list_rv = Utils.findRequiredViewAsType(source, R.id.curr_list_rv, "field 'curr_list_rv'", RecyclerView.class);
    target.back_iv = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.curr_empty_view = Utils.findRequiredView(source, R.id.curr_empty_view, "field 'curr_empty_view'");
    target.history_ll = Utils.findRequiredView(source, R.id.history_ll, "field 'history_ll'");
    // emptyView's id comes from the com.elrira.video R class rather than the app's own.
    target.emptyView = Utils.findRequiredView(source, com.elrira.video.R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEvaluationHistoryActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_list_rv = null;
    target.curr_list_rv = null;
    target.back_iv = null;
    target.curr_empty_view = null;
    target.history_ll = null;
    target.emptyView = null;
  }
}
