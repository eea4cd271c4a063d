package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Butter Knife binding for the leaderboard screen. It fills the toolbar, the score and rank text
 * views and the rank list from the layout, and sets them back to null on unbind.
 */
public class ClassRankListActivity_ViewBinding implements Unbinder {
  private ClassRankListActivity target;

  @UiThread
  public ClassRankListActivity_ViewBinding(ClassRankListActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassRankListActivity_ViewBinding(ClassRankListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // error message names the field given here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.tv_classrank_score = Utils.findRequiredViewAsType(source, R.id.tv_classrank_score, "field 'tv_classrank_score'", TextView.class);
    target.tv_classrank_rank = Utils.findRequiredViewAsType(source, R.id.tv_classrank_rank, "field 'tv_classrank_rank'", TextView.class);
    target.lv_ranklist = Utils.findRequiredViewAsType(source, R.id.lv_ranklist, "field 'lv_ranklist'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassRankListActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_classrank_score = null;
    target.tv_classrank_rank = null;
    target.lv_ranklist = null;
  }
}
