/*
 * Binds DisCussActivity's toolbar, ViewPager, two tab labels and their indicator views, and routes
 * clicks on the two labels and the left title-bar image to the activity's onClick. unbind nulls
 * the fields, detaches the three listeners and refuses a second call.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class DisCussActivity_ViewBinding implements Unbinder {
  private DisCussActivity target;

  private View thinkTvView;

  private View actionTvView;

  private View titleBarLeftView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public DisCussActivity_ViewBinding(DisCussActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisCussActivity_ViewBinding(final DisCussActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.think_tv, "field 'thinkTv' and method 'onClick'");
    target.thinkTv = Utils.castView(view, R.id.think_tv, "field 'thinkTv'", TextView.class);
    thinkTvView = view;
    // Clicks go through DebouncingOnClickListener to the activity's single onClick, which tells
    // the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.thinkV = Utils.findRequiredView(source, R.id.thinkV, "field 'thinkV'");
    view = Utils.findRequiredView(source, R.id.action_tv, "field 'actionTv' and method 'onClick'");
    target.actionTv = Utils.castView(view, R.id.action_tv, "field 'actionTv'", TextView.class);
    actionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actionV = Utils.findRequiredView(source, R.id.actionV, "field 'actionV'");
    // This id has no field in the activity, only a click route, so the view is kept solely in
    // titleBarLeftView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears target first, so a repeat call throws IllegalStateException. Then the six fields are
   * nulled and the three stored views lose their listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    DisCussActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager = null;
    target.thinkTv = null;
    target.thinkV = null;
    target.actionTv = null;
    target.actionV = null;

    thinkTvView.setOnClickListener(null);
    thinkTvView = null;
    actionTvView.setOnClickListener(null);
    actionTvView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
