/*
 * Binds ReadEvaluationReportActivity's nine annotated view fields to views found under a root
 * view, and nulls them again on unbind.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.CircleImageView;

public class ReadEvaluationReportActivity_ViewBinding implements Unbinder {
  private ReadEvaluationReportActivity target;

  @UiThread
  public ReadEvaluationReportActivity_ViewBinding(ReadEvaluationReportActivity target) {
    // Defaults the search root to the window's decor view, so the activity's content view must be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEvaluationReportActivity_ViewBinding(ReadEvaluationReportActivity target,
      View source) {
    this.target = target;

    // Lookups ending in AsType also check the view's class. They throw, naming the field, if the
    // id is missing or the class differs.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
    target.out_student_count = Utils.findRequiredViewAsType(source, R.id.out_student_count, "field 'out_student_count'", TextView.class);
    // back_iv and report_rl are plain View fields, so their lookups only require the id to be
    // present.
    target.back_iv = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.report_rl = Utils.findRequiredView(source, R.id.report_rl, "field 'report_rl'");
    target.qrcode_image = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'qrcode_image'", ImageView.class);
    target.seal_image = Utils.findRequiredViewAsType(source, R.id.seal_image, "field 'seal_image'", ImageView.class);
    target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
    // circleIv must be a CircleImageView from the framework module, or binding fails.
    target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEvaluationReportActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.nameTv = null;
    target.content_tv = null;
    target.out_student_count = null;
    target.back_iv = null;
    target.report_rl = null;
    target.qrcode_image = null;
    target.seal_image = null;
    target.share_image = null;
    target.circleIv = null;
  }
}
