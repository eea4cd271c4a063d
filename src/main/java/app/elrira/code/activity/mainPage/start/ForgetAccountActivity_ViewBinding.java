/*
 * Binds the activity's toolbar field to the R.id.toolbar view found under a source view, and
 * clears it again on unbind.
 */
package app.elrira.code.activity.mainPage.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ForgetAccountActivity_ViewBinding implements Unbinder {
  private ForgetAccountActivity target;

  @UiThread
  public ForgetAccountActivity_ViewBinding(ForgetAccountActivity target) {
    // Uses the window's decor view as the source, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetAccountActivity_ViewBinding(ForgetAccountActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetAccountActivity target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
