/*
 * Binds the ten annotated view fields of VideoPassTestActivity, covering both the question view
 * and the history view, to views looked up by id, and clears them on unbind. The one-argument
 * constructor searches the activity's decor view; the two-argument one searches any given root.
 * Each lookup uses findRequiredViewAsType, which throws with a message naming the field if the id
 * is absent or the view is of another type. The activity's listeners and logic read these fields,
 * so binding must come first.
 */
package com.elrira.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import app.elrira.code.view.customerView.CustomViewPager;
import com.elrira.video.view.PassResultCommonView;

public class VideoPassTestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it marks that the bindings are still live.
   */
  private VideoPassTestActivity target;

  @UiThread
  public VideoPassTestActivity_ViewBinding(VideoPassTestActivity target) {
    // The decor view is the window's root, so both the question and the history containers in the
    // layout are reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPassTestActivity_ViewBinding(VideoPassTestActivity target, View source) {
    this.target = target;

    target.toolbarTest = Utils.findRequiredViewAsType(source, R.id.toolbar_test, "field 'toolbarTest'", YMLToolbar.class);
    // The pager is bound as CustomViewPager so initData can turn off paging on it.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.llQuestionParent = Utils.findRequiredViewAsType(source, R.id.ll_question_parent, "field 'llQuestionParent'", LinearLayout.class);
    target.toolbarResultHistory = Utils.findRequiredViewAsType(source, R.id.toolbar_result_history, "field 'toolbarResultHistory'", YMLToolbar.class);
    target.ivHistoryBg = Utils.findRequiredViewAsType(source, R.id.iv_history_bg, "field 'ivHistoryBg'", ImageView.class);
    target.tvHistoryScore = Utils.findRequiredViewAsType(source, R.id.tv_history_score, "field 'tvHistoryScore'", TextView.class);
    target.viewExperice = Utils.findRequiredViewAsType(source, R.id.view_experice, "field 'viewExperice'", PassResultCommonView.class);
    target.viewPassDate = Utils.findRequiredViewAsType(source, R.id.view_pass_date, "field 'viewPassDate'", PassResultCommonView.class);
    target.tvGotoPass = Utils.findRequiredViewAsType(source, R.id.tv_goto_pass, "field 'tvGotoPass'", TextView.class);
    target.llHistoryParent = Utils.findRequiredViewAsType(source, R.id.ll_history_parent, "field 'llHistoryParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPassTestActivity target = this.target;
    // Calling unbind twice throws rather than clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.toolbarTest = null;
    target.viewPager = null;
    target.llQuestionParent = null;
    target.toolbarResultHistory = null;
    target.ivHistoryBg = null;
    target.tvHistoryScore = null;
    target.viewExperice = null;
    target.viewPassDate = null;
    target.tvGotoPass = null;
    target.llHistoryParent = null;
  }
}
