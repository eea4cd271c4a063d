/*
 * Assigns CityDetailActivity's annotated view fields from a root view and sends clicks on five of
 * those views to its onClick; unbind reverses both steps. Every lookup is required, so binding
 * must happen after the content view exists. The single-argument constructor searches the window's
 * decor view. Each clickable view is also kept in a field of its own, so unbind can detach its
 * listener after the activity's references are cleared.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.ObserableScrollView;
import app.elrira.code.view.customerView.card.CardSlidePanel;
import app.elrira.code.view.customerView.morphingbutton.MorphingButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class CityDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which also marks this binding as used up.
   */
  private CityDetailActivity target;

  /**
   * This field and the four below hold the clickable views so unbind can remove their listeners.
   */
  private View floatCardItemView;

  private View emitPostcardLayoutView;

  private View emitPostcardButtonView;

  private View circleButtonView;

  private View backButtonView;

  @UiThread
  public CityDetailActivity_ViewBinding(CityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityDetailActivity_ViewBinding(final CityDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the field, if the id is missing from source or the
    // view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.image_slide_panel = Utils.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'image_slide_panel'", CardSlidePanel.class);
    target.current_index_tv = Utils.findRequiredViewAsType(source, R.id.current_index_tv, "field 'current_index_tv'", TextView.class);
    target.float_card_image_view = Utils.findRequiredViewAsType(source, R.id.float_card_image_view, "field 'float_card_image_view'", ImageView.class);
    // Each clickable view is found, cast and stored, then given a DebouncingOnClickListener that
    // passes the view to onClick, where the view's id picks the action.
    view = Utils.findRequiredView(source, R.id.float_card_item_content, "field 'float_card_item_content' and method 'onClick'");
    target.float_card_item_content = Utils.castView(view, R.id.float_card_item_content, "field 'float_card_item_content'", ObserableScrollView.class);
    floatCardItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.float_city_name_tv = Utils.findRequiredViewAsType(source, R.id.float_city_name_tv, "field 'float_city_name_tv'", TextView.class);
    target.float_city_describe_tv = Utils.findRequiredViewAsType(source, R.id.float_city_describe_tv, "field 'float_city_describe_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emit_postcard_ll, "field 'emit_postcard_ll' and method 'onClick'");
    target.emit_postcard_ll = view;
    emitPostcardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.emit_postcard_view, "field 'emit_postcard_view' and method 'onClick'");
    target.emit_postcard_view = Utils.castView(view, R.id.emit_postcard_view, "field 'emit_postcard_view'", MorphingButton.class);
    emitPostcardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_btn, "field 'circle_btn' and method 'onClick'");
    target.circle_btn = view;
    circleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // root_rl and tool_rl are bound as plain Views with no listener.
    target.root_rl = Utils.findRequiredView(source, R.id.root_rl, "field 'root_rl'");
    target.tool_rl = Utils.findRequiredView(source, R.id.tool_rl, "field 'tool_rl'");
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick'");
    target.back_iv = view;
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityDetailActivity target = this.target;
    // A second call throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the activity's null checks in its delayed runnables and animation
    // callbacks skip their work.
    target.toolbar = null;
    target.image_slide_panel = null;
    target.current_index_tv = null;
    target.float_card_image_view = null;
    target.float_card_item_content = null;
    target.float_city_name_tv = null;
    target.float_city_describe_tv = null;
    target.emit_postcard_ll = null;
    target.emit_postcard_view = null;
    target.circle_btn = null;
    target.root_rl = null;
    target.tool_rl = null;
    target.back_iv = null;

    // Detaching the listeners stops the views from holding the anonymous listeners that reference
    // the activity.
    floatCardItemView.setOnClickListener(null);
    floatCardItemView = null;
    emitPostcardLayoutView.setOnClickListener(null);
    emitPostcardLayoutView = null;
    emitPostcardButtonView.setOnClickListener(null);
    emitPostcardButtonView = null;
    circleButtonView.setOnClickListener(null);
    circleButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
