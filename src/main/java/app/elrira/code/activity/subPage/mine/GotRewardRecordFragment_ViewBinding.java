/*
 * Butter Knife binding that assigns the fragment's list view from the inflated layout and clears
 * it again on unbind.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class GotRewardRecordFragment_ViewBinding implements Unbinder {
  private GotRewardRecordFragment fragment;

  @UiThread
  public GotRewardRecordFragment_ViewBinding(GotRewardRecordFragment fragment, View source) {
    this.fragment = fragment;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view is of another
    // type.
    fragment.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", PtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GotRewardRecordFragment target = this.fragment;
    // The reference is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recycleView = null;
  }
}
