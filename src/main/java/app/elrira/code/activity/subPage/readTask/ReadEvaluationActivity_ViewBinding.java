/*
 * Looks up the evaluation activity's progress bar, navigation texts, tip views, timer, back icon
 * and custom view pager in the given source view and stores them in the activity's fields; no
 * click listeners are attached here. The single-argument constructor searches the window's decor
 * view, so it must run after the activity's content view is set. unbind nulls every field it set
 * and throws IllegalStateException if it is called again after the bindings were cleared.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.CustomViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class ReadEvaluationActivity_ViewBinding implements Unbinder {
  private ReadEvaluationActivity target;

  @UiThread
  public ReadEvaluationActivity_ViewBinding(ReadEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEvaluationActivity_ViewBinding(ReadEvaluationActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws and stops the binding, so the layout must
    // contain all twelve views.
    target.progress_ll = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progress_ll'", LinearLayout.class);
    target.next_tv = Utils.findRequiredViewAsType(source, R.id.next_tv, "field 'next_tv'", TextView.class);
    target.last_tv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
    // Bound as a plain View, with no type cast.
    target.last_weight_view = Utils.findRequiredView(source, R.id.last_weight_view, "field 'last_weight_view'");
    target.get_gold_tips = Utils.findRequiredView(source, R.id.get_gold_tips, "field 'get_gold_tips'");
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.progress_icon = Utils.findRequiredViewAsType(source, R.id.progress_icon, "field 'progress_icon'", ImageView.class);
    target.back_iv = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.tip_rl = Utils.findRequiredView(source, R.id.tip_rl, "field 'tip_rl'");
    target.last_text = Utils.findRequiredViewAsType(source, R.id.last_text, "field 'last_text'", TextView.class);
    target.show_tips_image = Utils.findRequiredView(source, R.id.show_tips_image, "field 'show_tips_image'");
    target.mcustom_viewpager = Utils.findRequiredViewAsType(source, R.id.mcustom_viewpager, "field 'mcustom_viewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadEvaluationActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.progress_ll = null;
    target.next_tv = null;
    target.last_tv = null;
    target.last_weight_view = null;
    target.get_gold_tips = null;
    target.time_tv = null;
    target.progress_icon = null;
    target.back_iv = null;
    target.tip_rl = null;
    target.last_text = null;
    target.show_tips_image = null;
    target.mcustom_viewpager = null;
  }
}
