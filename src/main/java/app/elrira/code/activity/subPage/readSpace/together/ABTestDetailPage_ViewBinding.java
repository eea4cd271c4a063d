/*
 * Binds the views of an ABTestDetailPage layout to the page's fields and routes clicks on four
 * image views to the page's onClick, using Butter Knife's Utils lookups. The constructor fills
 * every field from the given source view and keeps its own references to the four clickable views.
 * unbind later nulls the page fields, detaches those click listeners and marks the binding as
 * cleared. The constructor must run before unbind, and unbind may run only once.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.SkewTextView;
import app.elrira.code.view.customerView.card.CardSlidePanel;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class ABTestDetailPage_ViewBinding implements Unbinder {
  /**
   * The page being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ABTestDetailPage target;

  /**
   * backIvView and the three fields below keep the views that received click listeners, because
   * unbind needs them to detach the listeners after the page's own fields are nulled.
   */
  private View backIvView;

  private View treadIvView;

  private View praiseIvView;

  private View praise3IvView;

  /**
   * Must run on the UI thread. source has to contain every id looked up below, because each
   * findRequired call fails with the quoted field description when its id is missing, and the
   * typed lookups also fail when the view has another class.
   */
  @UiThread
  public ABTestDetailPage_ViewBinding(final ABTestDetailPage target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View and cast separately, so the same instance can be stored for
    // listener removal and also assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener filters a click that arrives before the previous one has been
    // handled. All four listeners forward to the same target.onClick, so that method must branch
    // on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageSlidePanel = Utils.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'imageSlidePanel'", CardSlidePanel.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.provice_class_tv = Utils.findRequiredViewAsType(source, R.id.provice_class_tv, "field 'provice_class_tv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", SkewTextView.class);
    view = Utils.findRequiredView(source, R.id.tread_iv, "field 'treadIv' and method 'onClick'");
    target.treadIv = Utils.castView(view, R.id.tread_iv, "field 'treadIv'", ImageView.class);
    treadIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise_iv, "field 'praiseIv' and method 'onClick'");
    target.praiseIv = Utils.castView(view, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    praiseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.praise3_iv, "field 'praise3Iv' and method 'onClick'");
    target.praise3Iv = Utils.castView(view, R.id.praise3_iv, "field 'praise3Iv'", ImageView.class);
    praise3IvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the fields are plain lookups with no click handling, so none of them needs to
    // be remembered for unbind.
    target.animation = Utils.findRequiredView(source, R.id.animation, "field 'animation'");
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.empty_fl = Utils.findRequiredView(source, R.id.empty_fl, "field 'empty_fl'");
    target.card_fl = Utils.findRequiredView(source, R.id.card_fl, "field 'card_fl'");
    target.praise_ll = Utils.findRequiredView(source, R.id.praise_ll, "field 'praise_ll'");
    target.name_level_ll = Utils.findRequiredView(source, R.id.name_level_ll, "field 'name_level_ll'");
    target.finger_iv1 = Utils.findRequiredView(source, R.id.finger_iv1, "field 'finger_iv1'");
    target.finger_iv2 = Utils.findRequiredView(source, R.id.finger_iv2, "field 'finger_iv2'");
    target.finger_iv3 = Utils.findRequiredView(source, R.id.finger_iv3, "field 'finger_iv3'");
    target.star1 = Utils.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star2 = Utils.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star3 = Utils.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star4 = Utils.findRequiredView(source, R.id.star4, "field 'star4'");
    target.leaf1 = Utils.findRequiredView(source, R.id.leaf1, "field 'leaf1'");
    target.leaf2 = Utils.findRequiredView(source, R.id.leaf2, "field 'leaf2'");
    target.leaf3 = Utils.findRequiredView(source, R.id.leaf3, "field 'leaf3'");
    target.leaf4 = Utils.findRequiredView(source, R.id.leaf4, "field 'leaf4'");
    target.tread_animation_iv = Utils.findRequiredView(source, R.id.tread_animation_iv, "field 'tread_animation_iv'");
  }

  /**
   * Throws IllegalStateException on a second call. The target reference is cleared before the
   * fields, so the binding counts as done even if a later step throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ABTestDetailPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.imageSlidePanel = null;
    target.name_tv = null;
    target.provice_class_tv = null;
    target.levelTv = null;
    target.treadIv = null;
    target.praiseIv = null;
    target.praise3Iv = null;
    target.animation = null;
    target.title_tv = null;
    target.empty_fl = null;
    target.card_fl = null;
    target.praise_ll = null;
    target.name_level_ll = null;
    target.finger_iv1 = null;
    target.finger_iv2 = null;
    target.finger_iv3 = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.leaf1 = null;
    target.leaf2 = null;
    target.leaf3 = null;
    target.leaf4 = null;
    target.tread_animation_iv = null;

    // Nulling the listeners drops the anonymous listeners that hold the page, so the views no
    // longer reach it after unbinding.
    backIvView.setOnClickListener(null);
    backIvView = null;
    treadIvView.setOnClickListener(null);
    treadIvView = null;
    praiseIvView.setOnClickListener(null);
    praiseIvView = null;
    praise3IvView.setOnClickListener(null);
    praise3IvView = null;
  }
}
