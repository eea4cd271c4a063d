/*
 * Finds the required grid view with id gv in the inflated layout and assigns it to the fragment's
 * plistview; unbind clears that field and the target.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.refresh.PullToRefreshGridView;

public class ReadingBookPage_ViewBinding implements Unbinder {
  private ReadingBookPage target;

  @UiThread
  public ReadingBookPage_ViewBinding(ReadingBookPage target, View source) {
    this.target = target;

    target.plistview = Utils.findRequiredViewAsType(source, R.id.gv, "field 'plistview'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadingBookPage target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plistview = null;
  }
}
