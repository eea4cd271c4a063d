/*
 * Fills the result page's eight view fields from a root view and wires the back, continue and rank
 * views to the page's onClick. The constructor must run before the page uses those fields. unbind
 * then clears every field and listener, and a second call throws.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class GameGoThroughResultPage_ViewBinding implements Unbinder {
  private GameGoThroughResultPage target;

  /**
   * Kept so unbind can still detach listeners after the target's own fields are nulled.
   */
  private View goThroughViewRef;
  private View rankListViewRef;
  private View titleBarLeftRef;

  @UiThread
  public GameGoThroughResultPage_ViewBinding(final GameGoThroughResultPage target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, if the id is missing from the layout.
    target.see_error = Utils.findRequiredView(source, R.id.see_error, "field 'see_error'");
    View view;
    view = Utils.findRequiredView(source, R.id.go_through_view, "field 'go_through_view' and method 'onClick'");
    target.go_through_view = view;
    goThroughViewRef = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap cannot
    // start two test pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_list_view, "field 'rank_list_view' and method 'onClick'");
    target.rank_list_view = view;
    rankListViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Also checks that the found view is a TextView before assigning it.
    target.time_des_tv = Utils.findRequiredViewAsType(source, R.id.time_des_tv, "field 'time_des_tv'", TextView.class);
    target.submit_time = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'submit_time'", TextView.class);
    target.get_mili = Utils.findRequiredViewAsType(source, R.id.get_mili, "field 'get_mili'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left' and method 'onClick'");
    target.iv_title_bar_left = view;
    titleBarLeftRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGoThroughResultPage target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.see_error = null;
    target.go_through_view = null;
    target.rank_list_view = null;
    target.time_des_tv = null;
    target.submit_time = null;
    target.get_mili = null;
    target.score_tv = null;
    target.iv_title_bar_left = null;

    // Removes the listeners because each anonymous listener holds the page, and otherwise the
    // views would keep it reachable after unbind.
    goThroughViewRef.setOnClickListener(null);
    goThroughViewRef = null;
    rankListViewRef.setOnClickListener(null);
    rankListViewRef = null;
    titleBarLeftRef.setOnClickListener(null);
    titleBarLeftRef = null;
  }
}
