/*
 * Binds the nine view fields of YuwenTaskActivity to views found by id, and releases them again.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * searches the given root. Each lookup casts to the field's type and throws IllegalStateException
 * when the id is missing. unbind drops the activity reference and nulls every field.
 */
package app.elrira.code.activity.subPage.readTask.yuwentask;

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

public class YuwenTaskActivity_ViewBinding implements Unbinder {
  private YuwenTaskActivity target;

  @UiThread
  public YuwenTaskActivity_ViewBinding(YuwenTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuwenTaskActivity_ViewBinding(YuwenTaskActivity target, View source) {
    this.target = target;

    // The pager id comes from com.elrira.video.R, imported here as R, while every other id is
    // qualified with the app's com.student.yuwen.yimilan.R.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.tongbu_back = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tongbu_back, "field 'tongbu_back'", ImageView.class);
    target.tongbu_time = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tongbu_time, "field 'tongbu_time'", TextView.class);
    target.question_count_curr = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_count_curr, "field 'question_count_curr'", TextView.class);
    target.question_count_all = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_count_all, "field 'question_count_all'", TextView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.title_tv, "field 'title_tv'", TextView.class);
    target.question_keyword = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_keyword, "field 'question_keyword'", TextView.class);
    target.dot_indicator = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.dot_indicator, "field 'dot_indicator'", MyHorizontalScrollView.class);
    target.question_count_ll = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.question_count_ll, "field 'question_count_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuwenTaskActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding these views after unbinding.
    target.viewPager = null;
    target.tongbu_back = null;
    target.tongbu_time = null;
    target.question_count_curr = null;
    target.question_count_all = null;
    target.title_tv = null;
    target.question_keyword = null;
    target.dot_indicator = null;
    target.question_count_ll = null;
  }
}
