/*
 * Assigns the seven @BindView fields of BookHighScoreActivity by view id, then nulls them on
 * unbind. The one-argument constructor searches from the window's decor view, so it must run after
 * the content view is set. findRequiredViewAsType throws if an id is missing or has the wrong
 * type, naming the field in its message.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class BookHighScoreActivity_ViewBinding implements Unbinder {
  private BookHighScoreActivity target;

  @UiThread
  public BookHighScoreActivity_ViewBinding(BookHighScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookHighScoreActivity_ViewBinding(BookHighScoreActivity target, View source) {
    // Kept so unbind can clear the same activity's fields.
    this.target = target;

    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    target.submit_time = Utils.findRequiredViewAsType(source, R.id.submit_time, "field 'submit_time'", TextView.class);
    target.get_mili = Utils.findRequiredViewAsType(source, R.id.get_mili, "field 'get_mili'", TextView.class);
    target.see_error = Utils.findRequiredViewAsType(source, R.id.see_error, "field 'see_error'", TextView.class);
    target.iv_title_bar_left = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left, "field 'iv_title_bar_left'", ImageView.class);
    target.success_rl = Utils.findRequiredViewAsType(source, R.id.success_rl, "field 'success_rl'", LinearLayout.class);
    target.time_des_tv = Utils.findRequiredViewAsType(source, R.id.time_des_tv, "field 'time_des_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHighScoreActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so an exception during clearing still counts as
    // unbound.
    this.target = null;

    target.score_tv = null;
    target.submit_time = null;
    target.get_mili = null;
    target.see_error = null;
    target.iv_title_bar_left = null;
    target.success_rl = null;
    target.time_des_tv = null;
  }
}
