/*
 * Finds ScavengingActivity's five bound views in a source view, assigns them to its fields, and
 * sets them back to null on unbind.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ScavengingActivity_ViewBinding implements Unbinder {
  private ScavengingActivity target;

  /**
   * The window's decor view is used as the source, so the ids are searched in the whole window.
   */
  @UiThread
  public ScavengingActivity_ViewBinding(ScavengingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScavengingActivity_ViewBinding(ScavengingActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws an error. The quoted text names the field in
    // that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.mStartScavenging = Utils.findRequiredViewAsType(source, R.id.Start_Scavengin, "field 'mStartScavenging'", LinearLayout.class);
    target.mGoLogin = Utils.findRequiredViewAsType(source, R.id.Start_Go_Login, "field 'mGoLogin'", TextView.class);
    target.tv_book_name = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tv_book_name'", TextView.class);
    target.iv_book_img = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'iv_book_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScavengingActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mStartScavenging = null;
    target.mGoLogin = null;
    target.tv_book_name = null;
    target.iv_book_img = null;
  }
}
