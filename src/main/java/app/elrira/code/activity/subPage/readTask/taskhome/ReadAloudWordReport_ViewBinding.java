/*
 * Butterknife-style view binding for the ReadAloudWordReport screen. The constructor looks up
 * every annotated view in a source view and stores it on the activity's fields. It also wires the
 * back arrow and the share area to the activity's onClick. unbind reverses this by clearing the
 * fields and detaching both listeners, and it may run only once per binding.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.MyRecycleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class ReadAloudWordReport_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, and that null then marks
   * the binding as already cleared.
   */
  private ReadAloudWordReport target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View titleBarLeftView;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View shareReadView;

  @UiThread
  public ReadAloudWordReport_ViewBinding(ReadAloudWordReport target) {
    // Binds against the window's decor view, so each id is searched across the whole window; the
    // ids are found only if the content layout is already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadAloudWordReport_ViewBinding(final ReadAloudWordReport target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field when the id is
    // absent from source, so a layout missing any of these views fails here rather than later with
    // a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.share_rl = Utils.findRequiredView(source, R.id.share_rl, "field 'share_rl'");
    // This id comes from the framework module's R class, not the app's.
    target.root = Utils.findRequiredView(source, com.elrira.framework.R.id.root, "field 'root'");
    target.word_ll = Utils.findRequiredView(source, R.id.word_ll, "field 'word_ll'");
    target.text_ll = Utils.findRequiredView(source, R.id.text_ll, "field 'text_ll'");
    target.total_list_ll = Utils.findRequiredView(source, R.id.total_list_ll, "field 'total_list_ll'");
    target.question_ll = Utils.findRequiredView(source, R.id.question_ll, "field 'question_ll'");
    target.empty_rl = Utils.findRequiredView(source, R.id.empty_rl, "field 'empty_rl'");
    target.guoqi_tv = Utils.findRequiredView(source, R.id.guoqi_tv, "field 'guoqi_tv'");
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.text_rv = Utils.findRequiredViewAsType(source, R.id.text_rv, "field 'text_rv'", MyRecycleView.class);
    target.word_rv = Utils.findRequiredViewAsType(source, R.id.word_rv, "field 'word_rv'", MyRecycleView.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", MyRecycleView.class);
    target.word_title_tv = Utils.findRequiredViewAsType(source, R.id.word_title_tv, "field 'word_title_tv'", TextView.class);
    target.text_title_tv = Utils.findRequiredViewAsType(source, R.id.text_title_tv, "field 'text_title_tv'", TextView.class);
    target.honorCv = Utils.findRequiredViewAsType(source, R.id.honorCv, "field 'honorCv'", RelativeLayout.class);
    // The description names the method, so a missing view reports which click handler could not be
    // bound.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    titleBarLeftView = view;
    // The debouncing listener drops further clicks until the next main-loop pass after one is
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_read_rl, "method 'onClick'");
    shareReadView = view;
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
    ReadAloudWordReport target = this.target;
    // A second unbind throws instead of silently repeating, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.share_rl = null;
    target.root = null;
    target.word_ll = null;
    target.text_ll = null;
    target.total_list_ll = null;
    target.question_ll = null;
    target.empty_rl = null;
    target.guoqi_tv = null;
    target.empty_tv = null;
    target.text_rv = null;
    target.word_rv = null;
    target.ptrRecyclerView = null;
    target.word_title_tv = null;
    target.text_title_tv = null;
    target.honorCv = null;

    // Detaching the listeners means these views no longer hold the anonymous listeners, which
    // reference the activity.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    shareReadView.setOnClickListener(null);
    shareReadView = null;
  }
}
