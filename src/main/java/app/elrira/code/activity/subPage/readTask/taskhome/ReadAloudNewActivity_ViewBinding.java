/*
 * Binds the read-aloud activity's six view fields to views in its layout, and clears them on
 * unbind.
 */
package app.elrira.code.activity.subPage.readTask.taskhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.video.R;

public class ReadAloudNewActivity_ViewBinding implements Unbinder {
  private ReadAloudNewActivity target;

  @UiThread
  public ReadAloudNewActivity_ViewBinding(ReadAloudNewActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadAloudNewActivity_ViewBinding(ReadAloudNewActivity target, View source) {
    this.target = target;

    // The view pager id comes from the imported resource class. The other five ids are taken from
    // the app's own resource class by full name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    // help_tv, read_back and progress_view are bound as plain View, so no type check is made. Each
    // lookup still throws if the id is missing from the layout.
    target.help_tv = Utils.findRequiredView(source, com.student.yuwen.yimilan.R.id.help_tv, "field 'help_tv'");
    target.guide_iv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.guide_iv, "field 'guide_iv'", ImageView.class);
    target.read_back = Utils.findRequiredView(source, com.student.yuwen.yimilan.R.id.read_back, "field 'read_back'");
    target.title_tv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.title_tv, "field 'title_tv'", TextView.class);
    target.progress_view = Utils.findRequiredView(source, com.student.yuwen.yimilan.R.id.progress_view, "field 'progress_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadAloudNewActivity target = this.target;
    // Calling unbind a second time throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.help_tv = null;
    target.guide_iv = null;
    target.read_back = null;
    target.title_tv = null;
    target.progress_view = null;
  }
}
