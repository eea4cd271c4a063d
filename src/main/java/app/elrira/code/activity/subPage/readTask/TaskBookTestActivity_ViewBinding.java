/*
 * Binds the activity's nine view fields from a root view and later clears them. The one-argument
 * constructor uses the window's decor view as that root, and findRequiredViewAsType looks up each
 * id and casts it to the field's type. unbind sets every field back to null and throws if it is
 * called a second time.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class TaskBookTestActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private TaskBookTestActivity activity;

  @UiThread
  public TaskBookTestActivity_ViewBinding(TaskBookTestActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TaskBookTestActivity_ViewBinding(TaskBookTestActivity activity, View source) {
    this.activity = activity;

    activity.tongbu_back = Utils.findRequiredViewAsType(source, R.id.tongbu_back, "field 'tongbu_back'", ImageView.class);
    activity.tongbu_time = Utils.findRequiredViewAsType(source, R.id.tongbu_time, "field 'tongbu_time'", TextView.class);
    // These ids come from a different R class than the rest, matching the activity's @BindView
    // annotations.
    activity.viewPager = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    activity.last_question = Utils.findRequiredViewAsType(source, R.id.last_question, "field 'last_question'", TextView.class);
    activity.next_question = Utils.findRequiredViewAsType(source, R.id.next_question, "field 'next_question'", TextView.class);
    activity.chapter_name = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.chapter_name, "field 'chapter_name'", TextView.class);
    activity.current_page_tv = Utils.findRequiredViewAsType(source, R.id.current_page_tv, "field 'current_page_tv'", TextView.class);
    activity.total_page_tv = Utils.findRequiredViewAsType(source, R.id.total_page_tv, "field 'total_page_tv'", TextView.class);
    activity.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskBookTestActivity activity = this.activity;
    // A second unbind throws IllegalStateException instead of silently doing nothing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tongbu_back = null;
    activity.tongbu_time = null;
    activity.viewPager = null;
    activity.last_question = null;
    activity.next_question = null;
    activity.chapter_name = null;
    activity.current_page_tv = null;
    activity.total_page_tv = null;
    activity.title_tv = null;
  }
}
