/*
 * Butter Knife binding for EndTermTaskActivity. The constructor looks up each view in the given
 * root and assigns it to the matching activity field. unbind releases the activity and clears
 * those fields again.
 */
package app.elrira.code.activity.subPage.readTask.endterm;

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

public class EndTermTaskActivity_ViewBinding implements Unbinder {
  private EndTermTaskActivity target;

  @UiThread
  public EndTermTaskActivity_ViewBinding(EndTermTaskActivity target) {
    // With no root given, the window's decor view is used, so lookups search the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndTermTaskActivity_ViewBinding(EndTermTaskActivity target, View source) {
    this.target = target;

    // viewPager's id comes from the com.elrira.video R class while the others use the app's R
    // class. Each lookup throws if the view is absent from the layout or has another type.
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
    EndTermTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    this.target = null;

    // With the fields set back to null, the activity's timer callback sees a null tongbu_time and
    // skips updating it.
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
