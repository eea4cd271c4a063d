/*
 * ButterKnife view binding for ABIActionPage: the constructor looks up the required
 * PtrRecyclerView by id in the source view and stores it in the fragment's field.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class ABIActionPage_ViewBinding implements Unbinder {
  private ABIActionPage target;

  @UiThread
  public ABIActionPage_ViewBinding(ABIActionPage target, View source) {
    this.target = target;

    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", PtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ABIActionPage target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrRecyclerView = null;
  }
}
