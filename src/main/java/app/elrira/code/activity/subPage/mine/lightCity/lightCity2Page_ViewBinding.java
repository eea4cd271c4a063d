/*
 * Connects a lightCity2Page to its inflated layout: the constructor copies the toolbar,
 * choose-card container and card view into the page's fields and routes clicks on the root view to
 * the page's onClick, while unbind undoes all of it and may run only once.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class lightCity2Page_ViewBinding implements Unbinder {

  private lightCity2Page target;

  private View sourceView;

  @UiThread
  public lightCity2Page_ViewBinding(final lightCity2Page target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.chooseCardLl = Utils.findRequiredView(source, R.id.choose_card_ll, "field 'chooseCardLl'");
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    sourceView = source;
    // DebouncingOnClickListener collapses rapid repeated taps, so a burst of taps on the root view
    // reaches target.onClick once.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    lightCity2Page target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any second unbind fail on the check above.
    this.target = null;

    target.toolbar = null;
    target.chooseCardLl = null;
    target.cardView = null;

    // Dropping the listener removes the anonymous class's reference to the page, so the root view
    // stops keeping the page reachable.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
