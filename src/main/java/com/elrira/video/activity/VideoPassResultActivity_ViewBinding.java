/*
 * Binds the nine annotated view fields of VideoPassResultActivity to views looked up by id, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view;
 * the two-argument one searches any given root. Each lookup uses findRequiredViewAsType, which
 * throws with a message naming the field if the id is absent or the view is of another type.
 * Binding must happen before the activity's listener and logic methods touch these fields.
 */
package com.elrira.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.view.PassResultCommonView;

public class VideoPassResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the marker that the bindings are still
   * live.
   */
  private VideoPassResultActivity target;

  @UiThread
  public VideoPassResultActivity_ViewBinding(VideoPassResultActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPassResultActivity_ViewBinding(VideoPassResultActivity target, View source) {
    this.target = target;

    // The field name string is used only in the error message when the lookup fails.
    target.toolbarResult = Utils.findRequiredViewAsType(source, R.id.toolbar_result, "field 'toolbarResult'", YMLToolbar.class);
    target.ivResultBg = Utils.findRequiredViewAsType(source, R.id.iv_result_bg, "field 'ivResultBg'", ImageView.class);
    target.ivResultNotsurpass = Utils.findRequiredViewAsType(source, R.id.iv_result_notsurpass, "field 'ivResultNotsurpass'", ImageView.class);
    target.llNotSurpass = Utils.findRequiredViewAsType(source, R.id.ll_not_surpass, "field 'llNotSurpass'", LinearLayout.class);
    target.viewResultScore = Utils.findRequiredViewAsType(source, R.id.view_result_score, "field 'viewResultScore'", PassResultCommonView.class);
    target.viewResultTime = Utils.findRequiredViewAsType(source, R.id.view_result_time, "field 'viewResultTime'", PassResultCommonView.class);
    target.viewResultExperice = Utils.findRequiredViewAsType(source, R.id.view_result_experice, "field 'viewResultExperice'", PassResultCommonView.class);
    target.tvResultPass = Utils.findRequiredViewAsType(source, R.id.tv_result_pass, "field 'tvResultPass'", TextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPassResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later unbind call hits the check
    // above.
    this.target = null;

    // Nulling each field drops the activity's references to the views once they are released.
    target.toolbarResult = null;
    target.ivResultBg = null;
    target.ivResultNotsurpass = null;
    target.llNotSurpass = null;
    target.viewResultScore = null;
    target.viewResultTime = null;
    target.viewResultExperice = null;
    target.tvResultPass = null;
    target.frameLayout = null;
  }
}
