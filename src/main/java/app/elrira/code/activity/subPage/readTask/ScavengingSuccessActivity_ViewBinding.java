/*
 * Connects the four @BindView fields of ScavengingSuccessActivity to views found by id under a
 * source view. unbind() sets those fields to null again. The one-argument constructor takes the
 * activity's window decor view as the source, so the layout must already be set on the window.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ScavengingSuccessActivity_ViewBinding implements Unbinder {
  private ScavengingSuccessActivity target;

  @UiThread
  public ScavengingSuccessActivity_ViewBinding(ScavengingSuccessActivity target) {
    // Searches the whole window, so it works only after the activity's content view is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScavengingSuccessActivity_ViewBinding(ScavengingSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.mSuccessOne = Utils.findRequiredView(source, R.id.Scavenging_Success_One, "field 'mSuccessOne'");
    target.mSuccessDetermine = Utils.findRequiredViewAsType(source, R.id.Scaven_Success_Determine, "field 'mSuccessDetermine'", TextView.class);
    target.mSuccessCancle = Utils.findRequiredViewAsType(source, R.id.Scaven_Success_Cancle, "field 'mSuccessCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScavengingSuccessActivity target = this.target;
    // A second unbind throws; target is cleared first so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSuccessOne = null;
    target.mSuccessDetermine = null;
    target.mSuccessCancle = null;
  }
}
