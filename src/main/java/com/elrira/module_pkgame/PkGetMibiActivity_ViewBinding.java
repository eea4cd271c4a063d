/*
 * Binds PkGetMibiActivity's toolbar, status spacer and RecyclerView by id, and clears them on
 * unbind. The one-argument constructor searches from the window's decor view. ButterKnife's
 * required lookups throw if an id is missing or the view has another type, and unbind throws if
 * the bindings were already cleared.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;

public class PkGetMibiActivity_ViewBinding implements Unbinder {
  private PkGetMibiActivity target;

  @UiThread
  public PkGetMibiActivity_ViewBinding(PkGetMibiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PkGetMibiActivity_ViewBinding(PkGetMibiActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    // viewStatus stays a plain View, so no type check is made for it.
    target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkGetMibiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.viewStatus = null;
    target.recyclerView = null;
  }
}
