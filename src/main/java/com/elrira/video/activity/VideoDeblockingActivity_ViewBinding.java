/*
 * Binds VideoDeblockingActivity's view fields by looking up each id in a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root. The
 * two-argument one assigns every field through findRequiredViewAsType, which throws when a view is
 * missing or of the wrong type. unbind clears the stored target first, so a second call throws,
 * and then nulls every field. The field names and ids here must match the @BindView annotations in
 * the activity.
 */
package com.elrira.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.framework.view.customview.RechargeSetpView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

public class VideoDeblockingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private VideoDeblockingActivity target;

  @UiThread
  public VideoDeblockingActivity_ViewBinding(VideoDeblockingActivity target) {
    // Uses the decor view as root, so it has to run after the content view has been set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDeblockingActivity_ViewBinding(VideoDeblockingActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the exception message when the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", YMLToolbar.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.stepView, "field 'stepView'", RechargeSetpView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewCount = Utils.findRequiredViewAsType(source, R.id.view_count, "field 'viewCount'", TextView.class);
    target.unblockStep1Parent = Utils.findRequiredViewAsType(source, R.id.unblock_step_1_parent, "field 'unblockStep1Parent'", LinearLayout.class);
    target.bindTitle = Utils.findRequiredViewAsType(source, R.id.bindTitle, "field 'bindTitle'", TextView.class);
    target.centerListView = Utils.findRequiredViewAsType(source, R.id.centerListView, "field 'centerListView'", RecyclerView.class);
    target.sendUnblockRequest = Utils.findRequiredViewAsType(source, R.id.send_unblock_request, "field 'sendUnblockRequest'", TextView.class);
    target.bindNewParent = Utils.findRequiredViewAsType(source, R.id.bind_new_parent, "field 'bindNewParent'", TextView.class);
    target.bindSendTime = Utils.findRequiredViewAsType(source, R.id.bind_send_time, "field 'bindSendTime'", TextView.class);
    target.unblockStep2Parent = Utils.findRequiredViewAsType(source, R.id.unblock_step_2_parent, "field 'unblockStep2Parent'", LinearLayout.class);
    target.deblockRequestSuccess = Utils.findRequiredViewAsType(source, R.id.deblock_request_success, "field 'deblockRequestSuccess'", TextView.class);
    target.deblockingCancelRequest = Utils.findRequiredViewAsType(source, R.id.deblocking_cancel_request, "field 'deblockingCancelRequest'", TextView.class);
    target.requestAgain = Utils.findRequiredViewAsType(source, R.id.deblocking_request_again, "field 'requestAgain'", TextView.class);
    target.unblockStep3Parent = Utils.findRequiredViewAsType(source, R.id.unblock_step_3_parent, "field 'unblockStep3Parent'", LinearLayout.class);
    target.step3Content = Utils.findRequiredViewAsType(source, R.id.content3, "field 'step3Content'", TextView.class);
    target.unblockRequestResult = Utils.findRequiredViewAsType(source, R.id.unblock_request_result, "field 'unblockRequestResult'", TextView.class);
    target.step3Back = Utils.findRequiredViewAsType(source, R.id.step_3_back, "field 'step3Back'", TextView.class);
    target.rlNetError = Utils.findRequiredViewAsType(source, R.id.rl_net_break_root, "field 'rlNetError'", RelativeLayout.class);
    target.contentParent = Utils.findRequiredViewAsType(source, R.id.content_parent, "field 'contentParent'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDeblockingActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the old view hierarchy.
    target.mToolbar = null;
    target.roundedImageView = null;
    target.stepView = null;
    target.title = null;
    target.viewCount = null;
    target.unblockStep1Parent = null;
    target.bindTitle = null;
    target.centerListView = null;
    target.sendUnblockRequest = null;
    target.bindNewParent = null;
    target.bindSendTime = null;
    target.unblockStep2Parent = null;
    target.deblockRequestSuccess = null;
    target.deblockingCancelRequest = null;
    target.requestAgain = null;
    target.unblockStep3Parent = null;
    target.step3Content = null;
    target.unblockRequestResult = null;
    target.step3Back = null;
    target.rlNetError = null;
    target.contentParent = null;
  }
}
