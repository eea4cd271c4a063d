/*
 * Binds CountryUnlockPage's pull-to-refresh list from its root view and releases it on unbind; the
 * lookup fails when the layout lacks that id, and unbind throws if called a second time.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class CountryUnlockPage_ViewBinding implements Unbinder {
  private CountryUnlockPage target;

  @UiThread
  public CountryUnlockPage_ViewBinding(CountryUnlockPage target, View source) {
    this.target = target;

    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", PtrRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryUnlockPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the fragment stop holding the view hierarchy after unbind.
    target.ptrRecyclerView = null;
  }
}
