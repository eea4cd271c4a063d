/*
 * Fills the view fields of ReadEvaluationBeforeActivity by looking up each layout id in a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. Each lookup is required, so a missing id or a view of the wrong type fails at bind
 * time rather than later as a null field.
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

public class ReadEvaluationBeforeActivity_ViewBinding implements Unbinder {
  private ReadEvaluationBeforeActivity target;

  @UiThread
  public ReadEvaluationBeforeActivity_ViewBinding(ReadEvaluationBeforeActivity target) {
    // Delegates with the decor view, so the content layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEvaluationBeforeActivity_ViewBinding(ReadEvaluationBeforeActivity target,
      View source) {
    this.target = target;

    target.head_iv1 = Utils.findRequiredViewAsType(source, R.id.head_iv1, "field 'head_iv1'", CircleImageView.class);
    target.head_iv2 = Utils.findRequiredViewAsType(source, R.id.head_iv2, "field 'head_iv2'", CircleImageView.class);
    target.head_iv3 = Utils.findRequiredViewAsType(source, R.id.head_iv3, "field 'head_iv3'", CircleImageView.class);
    target.ceping_rult_tv = Utils.findRequiredViewAsType(source, R.id.ceping_rult_tv, "field 'ceping_rult_tv'", TextView.class);
    target.message_tv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'message_tv'", TextView.class);
    target.history_tv = Utils.findRequiredViewAsType(source, R.id.history_tv, "field 'history_tv'", TextView.class);
    target.student_name1 = Utils.findRequiredViewAsType(source, R.id.student_name1, "field 'student_name1'", TextView.class);
    target.student_name2 = Utils.findRequiredViewAsType(source, R.id.student_name2, "field 'student_name2'", TextView.class);
    target.student_name3 = Utils.findRequiredViewAsType(source, R.id.student_name3, "field 'student_name3'", TextView.class);
    target.done_button = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'done_button'", ImageView.class);
    // back_iv is bound as a plain View with no type check, because the field is declared as View.
    target.back_iv = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEvaluationBeforeActivity target = this.target;
    // A second unbind fails here, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.head_iv1 = null;
    target.head_iv2 = null;
    target.head_iv3 = null;
    target.ceping_rult_tv = null;
    target.message_tv = null;
    target.history_tv = null;
    target.student_name1 = null;
    target.student_name2 = null;
    target.student_name3 = null;
    target.done_button = null;
    target.back_iv = null;
  }
}
