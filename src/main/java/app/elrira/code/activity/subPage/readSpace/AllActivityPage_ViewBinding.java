/*
 * Binds the views of AllActivityPage's layout into that page's fields and releases them again. The
 * constructor looks up each view by id in the given root and assigns it to the matching field on
 * the target. book_category_fl also gets a click listener that forwards to target.onClick.
 * unbind() sets every bound field to null and removes that listener. It must be called only once,
 * because the first call clears the target.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.refresh.PullToRefreshListView;

public class AllActivityPage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which also marks the binding as already cleared.
   */
  private AllActivityPage target;

  /**
   * Held here separately so unbind() can still detach the click listener after
   * target.book_category_fl has been set to null.
   */
  private View viewBookCategoryFl;

  @UiThread
  public AllActivityPage_ViewBinding(AllActivityPage target, View source) {
    this.target = target;

    View view;
    // Each findRequired* lookup fails with an exception naming the quoted field if the id is not
    // in the layout, so a layout missing any of these views breaks at bind time rather than later.
    target.plistview = Utils.findRequiredViewAsType(source, R.id.plistview, "field 'plistview'", PullToRefreshListView.class);
    target.grade_fl = Utils.findRequiredView(source, R.id.grade_fl, "field 'grade_fl'");
    target.allbook_back = Utils.findRequiredView(source, R.id.allbook_back, "field 'allbook_back'");
    target.goto_search = Utils.findRequiredView(source, R.id.goto_search, "field 'goto_search'");
    view = Utils.findRequiredView(source, R.id.book_category_fl, "field 'book_category_fl' and method 'onClick'");
    target.book_category_fl = view;
    viewBookCategoryFl = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.suitgrade_tv = Utils.findRequiredViewAsType(source, R.id.suitgrade_tv, "field 'suitgrade_tv'", TextView.class);
    target.book_type_tv = Utils.findRequiredViewAsType(source, R.id.book_type_tv, "field 'book_type_tv'", TextView.class);
    target.transparent_view = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparent_view'");
    target.book_ziyuan_fl = Utils.findRequiredView(source, R.id.book_ziyuan_fl, "field 'book_ziyuan_fl'");
    target.book_ziyuan_tv = Utils.findRequiredViewAsType(source, R.id.book_ziyuan_tv, "field 'book_ziyuan_tv'", TextView.class);
    target.all_book_stub = Utils.findRequiredViewAsType(source, R.id.all_book_stub, "field 'all_book_stub'", ViewStub.class);
    // This id comes from a different R class than the other views, so the view must exist under
    // that resource id in the inflated layout.
    target.title = Utils.findRequiredViewAsType(source, com.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllActivityPage target = this.target;
    // A second unbind() ends here, after the fields were already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plistview = null;
    target.grade_fl = null;
    target.allbook_back = null;
    target.goto_search = null;
    target.book_category_fl = null;
    target.suitgrade_tv = null;
    target.book_type_tv = null;
    target.transparent_view = null;
    target.book_ziyuan_fl = null;
    target.book_ziyuan_tv = null;
    target.all_book_stub = null;
    target.title = null;

    // Uses the saved reference because target.book_category_fl was nulled just above.
    viewBookCategoryFl.setOnClickListener(null);
    viewBookCategoryFl = null;
  }
}
