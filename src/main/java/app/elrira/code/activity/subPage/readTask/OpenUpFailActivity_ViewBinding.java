/*
 * Binds the four view fields of OpenUpFailActivity, failing fast if any id is missing or has the
 * wrong type. unbind nulls them again and may run only once.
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

public class OpenUpFailActivity_ViewBinding implements Unbinder {
  private OpenUpFailActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity has set its
   * content view.
   */
  @UiThread
  public OpenUpFailActivity_ViewBinding(OpenUpFailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenUpFailActivity_ViewBinding(OpenUpFailActivity target, View view) {
    this.target = target;

      // Each lookup throws with the field name in its message if the id is absent or the class
      // does not match.
      target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.mOpenFialText = Utils.findRequiredViewAsType(view, R.id.OpenUp_Text, "field 'mOpenFialText'", TextView.class);
    target.mFail_Msg = Utils.findRequiredViewAsType(view, R.id.Fail_message_Text, "field 'mFail_Msg'", TextView.class);
      target.mClose = Utils.findRequiredViewAsType(view, R.id.Scaven_Fail_Two_Close, "field 'mClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenUpFailActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.toolbar = null;
      target.mOpenFialText = null;
    target.mFail_Msg = null;
    target.mClose = null;
  }
}
