/*
 * Butter Knife view binding for SearchAllBooksActivity. The constructor looks up each bound view
 * by id in the source view, casting where a concrete type is needed, and stores it in the matching
 * activity field. The one-argument constructor uses the window's decor view as the source. unbind
 * nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.refresh.PullToRefreshListView;

public class SearchAllBooksActivity_ViewBinding implements Unbinder {
  private SearchAllBooksActivity target;

  @UiThread
  public SearchAllBooksActivity_ViewBinding(SearchAllBooksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAllBooksActivity_ViewBinding(SearchAllBooksActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when an id is missing from the layout, naming the quoted
    // field in the message, so the layout must contain all seven ids.
    target.idiom_search_et = Utils.findRequiredViewAsType(source, R.id.idiom_search_et, "field 'idiom_search_et'", EditText.class);
    target.idiom_cancle = Utils.findRequiredView(source, R.id.idiom_cancle, "field 'idiom_cancle'");
    target.search_clear = Utils.findRequiredView(source, R.id.search_clear, "field 'search_clear'");
    target.tuijian_recycleview = Utils.findRequiredViewAsType(source, R.id.tuijian_recycleview, "field 'tuijian_recycleview'", RecyclerView.class);
    target.plistview = Utils.findRequiredViewAsType(source, R.id.plistview, "field 'plistview'", PullToRefreshListView.class);
    target.tuijian_tv = Utils.findRequiredView(source, R.id.tuijian_tv, "field 'tuijian_tv'");
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllBooksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idiom_search_et = null;
    target.idiom_cancle = null;
    target.search_clear = null;
    target.tuijian_recycleview = null;
    target.plistview = null;
    target.tuijian_tv = null;
    target.ll_result = null;
  }
}
