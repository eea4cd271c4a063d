package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshListView;

/**
 * Butter Knife binding that fills the activity's toolbar and lv_record fields from the layout and
 * sets them back to null on unbind.
 */
public class ChallengeRecordActivity_ViewBinding implements Unbinder {
  private ChallengeRecordActivity target;

  @UiThread
  public ChallengeRecordActivity_ViewBinding(ChallengeRecordActivity target) {
    // When no root view is given, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChallengeRecordActivity_ViewBinding(ChallengeRecordActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.lv_record = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lv_record'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChallengeRecordActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of silently
    // clearing fields that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lv_record = null;
  }
}
