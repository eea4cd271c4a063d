/*
 * Fills StartPracticeActivity's annotated view fields by looking up each id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * source. The ids come from two R classes, the imported video module's and the fully qualified app
 * one, matching the activity's annotations.
 */
package app.elrira.code.activity.subPage.readTask.tongbu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

public class StartPracticeActivity_ViewBinding implements Unbinder {
  private StartPracticeActivity target;

  @UiThread
  public StartPracticeActivity_ViewBinding(StartPracticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartPracticeActivity_ViewBinding(StartPracticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type, so layout changes must keep these ids and types.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'toolbar'", YMLToolbar.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_2, "field 'mTvTwo'", TextView.class);
    target.mAcceptTxt = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.accept_challenge_tv, "field 'mAcceptTxt'", TextView.class);
    target.mBookFrom = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.subject_num_tv, "field 'mBookFrom'", TextView.class);
    target.mQuestionCount = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.subject_time, "field 'mQuestionCount'", TextView.class);
    target.aleady_complete_sum = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.aleady_complete_sum, "field 'aleady_complete_sum'", TextView.class);
    target.max_score_tv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.max_score_tv, "field 'max_score_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartPracticeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call is detected here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mAcceptTxt = null;
    target.mBookFrom = null;
    target.mQuestionCount = null;
    target.aleady_complete_sum = null;
    target.max_score_tv = null;
  }
}
