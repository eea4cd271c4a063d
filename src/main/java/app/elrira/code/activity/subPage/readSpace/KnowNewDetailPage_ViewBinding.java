/*
 * Links KnowNewDetailPage's view fields to the views in its inflated layout, and undoes that link.
 * The constructor finds each required view by id and stores it in the fragment. It also gives the
 * title-bar back arrow a debouncing click listener that forwards to the fragment's onClick. unbind
 * nulls every field, removes that listener and works once per binding.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.ObserableScrollView;
import app.elrira.code.view.customerView.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class KnowNewDetailPage_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound. unbind clears it, so a second unbind call throws.
   */
  private KnowNewDetailPage target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field has been nulled.
   */
  private View titleBarLeftView;

  @UiThread
  public KnowNewDetailPage_ViewBinding(final KnowNewDetailPage target, View source) {
    this.target = target;

    View view;
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.picture_iv = Utils.findRequiredViewAsType(source, R.id.picture_iv, "field 'picture_iv'", ImageView.class);
    target.book_name_tv = Utils.findRequiredViewAsType(source, R.id.book_name_tv, "field 'book_name_tv'", TextView.class);
    target.author_name_tv = Utils.findRequiredViewAsType(source, R.id.author_name_tv, "field 'author_name_tv'", TextView.class);
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rateBar, "field 'rateBar'", RatingBar.class);
    target.evaluate_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_tv, "field 'evaluate_tv'", TextView.class);
    target.total_evaluate_tv = Utils.findRequiredViewAsType(source, R.id.total_evaluate_tv, "field 'total_evaluate_tv'", TextView.class);
    target.bookshelf_view = Utils.findRequiredViewAsType(source, R.id.bookshelf_view, "field 'bookshelf_view'", TextView.class);
    target.book_content_tv = Utils.findRequiredViewAsType(source, R.id.book_content_tv, "field 'book_content_tv'", TextView.class);
    target.go_to_buy = Utils.findRequiredViewAsType(source, R.id.go_to_buy, "field 'go_to_buy'", TextView.class);
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", ObserableScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left' and method 'onClick'");
    target.iv_title_bar_left = view;
    titleBarLeftView = view;
    // The debouncing listener drops rapid repeat taps, so one press pops the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.starttime_tv = Utils.findRequiredViewAsType(source, R.id.starttime_tv, "field 'starttime_tv'", TextView.class);
    target.endtime_tv = Utils.findRequiredViewAsType(source, R.id.endtime_tv, "field 'endtime_tv'", TextView.class);
    target.cover_fl = Utils.findRequiredView(source, R.id.cover_fl, "field 'cover_fl'");
    target.cover_view = Utils.findRequiredView(source, com.elrira.video.R.id.cover_view, "field 'cover_view'");
    target.tv_part_title_name = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.tv_part_title_name, "field 'tv_part_title_name'", TextView.class);
    target.root = Utils.findRequiredView(source, com.elrira.framework.R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowNewDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above fails on any later call.
    this.target = null;

    target.cover_iv = null;
    target.picture_iv = null;
    target.book_name_tv = null;
    target.author_name_tv = null;
    target.rateBar = null;
    target.evaluate_tv = null;
    target.total_evaluate_tv = null;
    target.bookshelf_view = null;
    target.book_content_tv = null;
    target.go_to_buy = null;
    target.myScrollView = null;
    target.iv_title_bar_left = null;
    target.starttime_tv = null;
    target.endtime_tv = null;
    target.cover_fl = null;
    target.cover_view = null;
    target.tv_part_title_name = null;
    target.root = null;

    // The listener is removed through the saved view, because the fragment's own field was already
    // nulled above.
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
