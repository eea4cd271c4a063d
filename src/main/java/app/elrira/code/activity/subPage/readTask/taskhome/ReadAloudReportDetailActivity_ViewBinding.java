/*
 * Butter Knife binding for ReadAloudReportDetailActivity: looks up the four annotated views in a
 * source view and assigns them to the activity's fields, and unbind clears them again.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class ReadAloudReportDetailActivity_ViewBinding implements Unbinder {
  private ReadAloudReportDetailActivity activity;

  @UiThread
  public ReadAloudReportDetailActivity_ViewBinding(ReadAloudReportDetailActivity activity) {
    // With no explicit source, views are searched from the window's decor view, so the content
    // layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReadAloudReportDetailActivity_ViewBinding(ReadAloudReportDetailActivity activity,
      View source) {
    this.activity = activity;

    // findRequiredView throws if the id is absent from the layout, naming the field in its
    // message.
    activity.read_back = Utils.findRequiredView(source, R.id.read_back, "field 'read_back'");
    activity.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    activity.page_count_tv = Utils.findRequiredViewAsType(source, R.id.page_count_tv, "field 'page_count_tv'", TextView.class);
    activity.mviewpager = Utils.findRequiredViewAsType(source, R.id.mviewpager, "field 'mviewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAloudReportDetailActivity activity = this.activity;
    // A second unbind is rejected because the first one already cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.read_back = null;
    activity.title_tv = null;
    activity.page_count_tv = null;
    activity.mviewpager = null;
  }
}
