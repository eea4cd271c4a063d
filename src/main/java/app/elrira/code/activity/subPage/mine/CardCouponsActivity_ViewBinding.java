/*
 * Binds CardCouponsActivity's toolbar and ptrRecyclerView fields to views in its layout and clears
 * them again. The one-argument constructor binds from the window's decor view, and the
 * two-argument one looks each view up in the given source. unbind may be called only once; a
 * second call throws.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class CardCouponsActivity_ViewBinding implements Unbinder {
  private CardCouponsActivity target;

  @UiThread
  public CardCouponsActivity_ViewBinding(CardCouponsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCouponsActivity_ViewBinding(CardCouponsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the view by id and checks its type; the quoted name is used
    // in its error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.ptrRecyclerView=  Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", PtrRecyclerView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    CardCouponsActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.toolbar = null;
      target.ptrRecyclerView = null;
  }
}
