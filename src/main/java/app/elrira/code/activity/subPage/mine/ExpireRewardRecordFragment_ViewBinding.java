/*
 * Fills ExpireRewardRecordFragment's recycleView field from the layout and clears it on unbind.
 * ButterKnife finds this class by the fragment's name plus the _ViewBinding suffix.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class ExpireRewardRecordFragment_ViewBinding implements Unbinder {
  private ExpireRewardRecordFragment target;

  @UiThread
  public ExpireRewardRecordFragment_ViewBinding(ExpireRewardRecordFragment target, View source) {
    this.target = target;

    // Throws if R.id.recycle_view is missing or is not a PtrRecyclerView, naming the field in the
    // message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", PtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpireRewardRecordFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
