/*
 * Binds GuideActivityV2's pager and indicator fields to views found under a root view, and clears
 * both fields on unbind.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.elrira.code.view.customerView.OvalPageIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.sticker.R;

public class GuideActivityV2_ViewBinding implements Unbinder {
  private GuideActivityV2 target;

  @UiThread
  public GuideActivityV2_ViewBinding(GuideActivityV2 target) {
    // Uses the window's decor view as the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivityV2_ViewBinding(GuideActivityV2 target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the view is missing or has a different type,
    // so a bad layout fails here and not later.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.indicator, "field 'indicator'", OvalPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivityV2 target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
  }
}
