/*
 * Connects the activity's layout to its fields: the constructor looks up five required views and
 * keeps the three clickable ones, which get debounced listeners that forward to onClick. unbind
 * clears those fields and listeners, and it may run only once.
 */
package app.elrira.code.activity.subPage.readSpace.goThrough;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import app.elrira.code.view.customerView.GameGoThroughView2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class GameGoThroughActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  private GameGoThroughActivity target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View rankListView;

  private View myBagView;

  private View returnView;

  @UiThread
  public GameGoThroughActivity_ViewBinding(GameGoThroughActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameGoThroughActivity_ViewBinding(final GameGoThroughActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing, using the quoted text to name the
    // field.
    target.game_view = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'game_view'", GameGoThroughView2.class);
    view = Utils.findRequiredView(source, R.id.rank_list_ll, "field 'rank_list_ll' and method 'onClick'");
    target.rank_list_ll = view;
    rankListView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_bag_ll, "field 'my_bag_ll' and method 'onClick'");
    target.my_bag_ll = view;
    myBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'onClick'");
    target.return_iv = view;
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.share_viewStub = Utils.findRequiredViewAsType(source, R.id.share_viewStub, "field 'share_viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameGoThroughActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.game_view = null;
    target.rank_list_ll = null;
    target.my_bag_ll = null;
    target.return_iv = null;
    target.share_viewStub = null;

    // Clearing the listeners stops these views from holding a reference to the target.
    rankListView.setOnClickListener(null);
    rankListView = null;
    myBagView.setOnClickListener(null);
    myBagView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
