/*
 * Binds the view fields of VideoDetailActivity to views from its layout and later releases them.
 * The one-argument constructor looks the views up under the activity window's decor view and
 * passes that root to the two-argument constructor, which fills each field by resource id.
 * unbind() nulls the same fields and clears the stored target, so it can run only once per binding
 * object; a second call throws.
 */
package com.elrira.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, which is how a repeated unbind
   * is detected.
   */
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing under source or the view is not of
    // the given class; the quoted string names the field in that message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.toolbarScroll = Utils.findRequiredViewAsType(source, R.id.toolbar_scroll, "field 'toolbarScroll'", YMLToolbar.class);
    target.tvSubIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_sub_introduce, "field 'tvSubIntroduce'", TextView.class);
    // Plain View fields such as this one use findRequiredView, which checks only that the view is
    // present and does no type cast.
    target.viewSubIntroduce = Utils.findRequiredView(source, R.id.view_sub_introduce, "field 'viewSubIntroduce'");
    target.tvSubCatalog = Utils.findRequiredViewAsType(source, R.id.tv_sub_catalog, "field 'tvSubCatalog'", TextView.class);
    target.viewSubCatalog = Utils.findRequiredView(source, R.id.view_sub_catalog, "field 'viewSubCatalog'");
    target.tvSubComment = Utils.findRequiredViewAsType(source, R.id.tv_sub_comment, "field 'tvSubComment'", TextView.class);
    target.viewSubComment = Utils.findRequiredView(source, R.id.view_sub_comment, "field 'viewSubComment'");
    target.llSubTitle = Utils.findRequiredViewAsType(source, R.id.ll_sub_title, "field 'llSubTitle'", LinearLayout.class);
    target.viewSubTitleSelector = Utils.findRequiredView(source, R.id.view_sub_title_selector, "field 'viewSubTitleSelector'");
    target.tvGotoTrial = Utils.findRequiredViewAsType(source, R.id.tv_goto_trial, "field 'tvGotoTrial'", TextView.class);
    target.tvGotoUnlock = Utils.findRequiredViewAsType(source, R.id.tv_goto_unlock, "field 'tvGotoUnlock'", TextView.class);
    target.toolbarOrignal = Utils.findRequiredViewAsType(source, R.id.toolbar_orignal, "field 'toolbarOrignal'", YMLToolbar.class);
    target.viewFakeStatus = Utils.findRequiredView(source, R.id.view_fake_status, "field 'viewFakeStatus'");
    target.llScrollTitle = Utils.findRequiredViewAsType(source, R.id.ll_scroll_title, "field 'llScrollTitle'", LinearLayout.class);
    target.viewOriginStatus = Utils.findRequiredView(source, R.id.view_origin_status, "field 'viewOriginStatus'");
    target.llOriginTitle = Utils.findRequiredViewAsType(source, R.id.ll_origin_title, "field 'llOriginTitle'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.viewNetErrorStatus = Utils.findRequiredView(source, R.id.view_net_error_status, "field 'viewNetErrorStatus'");
    target.toolbarNetError = Utils.findRequiredViewAsType(source, R.id.toolbar_net_error, "field 'toolbarNetError'", YMLToolbar.class);
    target.tvLoadAgain = Utils.findRequiredViewAsType(source, R.id.tv_load_again, "field 'tvLoadAgain'", TextView.class);
    target.llNetError = Utils.findRequiredViewAsType(source, R.id.ll_net_error, "field 'llNetError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // Guards against double unbinding: the first call nulls this.target, so any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding drops its reference to the activity even while the
    // activity object still exists.
    this.target = null;

    // Nulling every bound field lets the views be collected while the activity object is still
    // referenced.
    target.recycleView = null;
    target.toolbarScroll = null;
    target.tvSubIntroduce = null;
    target.viewSubIntroduce = null;
    target.tvSubCatalog = null;
    target.viewSubCatalog = null;
    target.tvSubComment = null;
    target.viewSubComment = null;
    target.llSubTitle = null;
    target.viewSubTitleSelector = null;
    target.tvGotoTrial = null;
    target.tvGotoUnlock = null;
    target.toolbarOrignal = null;
    target.viewFakeStatus = null;
    target.llScrollTitle = null;
    target.viewOriginStatus = null;
    target.llOriginTitle = null;
    target.rlRoot = null;
    target.viewNetErrorStatus = null;
    target.toolbarNetError = null;
    target.tvLoadAgain = null;
    target.llNetError = null;
  }
}
