/*
 * Binds and releases the four view fields of PkInviteRecordActivity: the constructor looks each
 * one up by id in a source view and assigns it, and unbind clears them once.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;

public class PkInviteRecordActivity_ViewBinding implements Unbinder {
  private PkInviteRecordActivity target;

  @UiThread
  public PkInviteRecordActivity_ViewBinding(PkInviteRecordActivity target) {
    // Without an explicit source, the activity window's decor view is searched, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkInviteRecordActivity_ViewBinding(PkInviteRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the string names the
    // field in that error.
    target.recordToolbar = Utils.findRequiredViewAsType(source, R.id.record_toolbar, "field 'recordToolbar'", YMLToolbar.class);
    target.tvRecordTotal = Utils.findRequiredViewAsType(source, R.id.tv_record_total, "field 'tvRecordTotal'", TextView.class);
    target.pkgamePtrRecycle = Utils.findRequiredViewAsType(source, R.id.pkgame_ptr_recycle, "field 'pkgamePtrRecycle'", PtrRecyclerView.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PkInviteRecordActivity target = this.target;
    // A second unbind fails here; target is cleared before the fields, so the binding keeps no
    // reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordToolbar = null;
    target.tvRecordTotal = null;
    target.pkgamePtrRecycle = null;
    target.viewStatus = null;
  }
}
