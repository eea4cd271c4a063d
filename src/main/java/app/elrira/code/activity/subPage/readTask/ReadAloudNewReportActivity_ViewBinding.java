/*
 * Binds the report activity's views: the constructor looks up each required view in the source, by
 * default the window's decor view, and assigns it to the activity, and unbind clears those fields
 * again. Two views forward taps to the activity's onClick through a debouncing listener, and their
 * references are kept so unbind can detach the listeners. Calling unbind a second time throws
 * IllegalStateException.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class ReadAloudNewReportActivity_ViewBinding implements Unbinder {
  private ReadAloudNewReportActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View shareReadView;

  private View titleBarLeftView;

  @UiThread
  public ReadAloudNewReportActivity_ViewBinding(ReadAloudNewReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadAloudNewReportActivity_ViewBinding(final ReadAloudNewReportActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing, with the quoted description in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", PtrRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_read_rl, "field 'share_read_rl' and method 'onClick'");
    target.share_read_rl = view;
    shareReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.share_rl = Utils.findRequiredView(source, R.id.share_rl, "field 'share_rl'");
    // The root id comes from the framework's own R class, not the app's.
    target.root =Utils.findRequiredView(source,com.elrira.framework.R.id.root,"field 'root'");
    view = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.vStatus = view;
    // The left title-bar icon is not stored on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAloudNewReportActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ptrRecyclerView = null;
    target.share_read_rl = null;
    target.share_rl = null;
    target.root = null;
    target.vStatus = null;

    // Listeners are detached so the views no longer hold a reference to the activity.
    shareReadView.setOnClickListener(null);
    shareReadView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
