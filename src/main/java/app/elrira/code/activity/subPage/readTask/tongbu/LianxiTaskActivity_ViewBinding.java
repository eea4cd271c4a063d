/*
 * Connects the nine view fields of a LianxiTaskActivity to views in a layout, and later clears
 * them. Each constructor looks up every required view by id and casts it to the field's type.
 * unbind() sets those fields and the stored target to null so the views can be released. A second
 * unbind() call throws, so it must run at most once per binding.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.CustomViewPager;
import app.elrira.code.view.customerView.MyHorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.video.R;

public class LianxiTaskActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind(); a null value here means the bindings are already
   * cleared.
   */
  private LianxiTaskActivity target;

  @UiThread
  public LianxiTaskActivity_ViewBinding(LianxiTaskActivity target) {
    // Searches from the window's decor view, so any id in the activity's whole window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LianxiTaskActivity_ViewBinding(LianxiTaskActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is absent or the view has another class. The
    // quoted field name is only used in that failure message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.tongbu_back = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tongbu_back, "field 'tongbu_back'", ImageView.class);
    target.tongbu_time = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tongbu_time, "field 'tongbu_time'", TextView.class);
    target.question_keyword = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_keyword, "field 'question_keyword'", TextView.class);
    target.question_count_curr = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_count_curr, "field 'question_count_curr'", TextView.class);
    target.question_count_all = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_count_all, "field 'question_count_all'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.title_tv, "field 'title_tv'", TextView.class);
    target.dot_indicator = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.dot_indicator, "field 'dot_indicator'", MyHorizontalScrollView.class);
    target.question_count_ll = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_count_ll, "field 'question_count_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LianxiTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a later unbind() reaches
    // the guard above and throws.
    this.target = null;

    target.viewPager = null;
    target.tongbu_back = null;
    target.tongbu_time = null;
    target.question_keyword = null;
    target.question_count_curr = null;
    target.question_count_all = null;
    target.title_tv = null;
    target.dot_indicator = null;
    target.question_count_ll = null;
  }
}
