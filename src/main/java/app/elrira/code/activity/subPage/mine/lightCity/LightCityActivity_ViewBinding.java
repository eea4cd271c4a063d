/*
 * Connects LightCityActivity's view fields to its layout. The constructor finds each of the
 * sixteen views by id under the given root and stores it in the matching activity field. unbind
 * later clears the same fields. The binding must be created after the layout is set and before the
 * activity uses the fields. It can be unbound only once.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.widget.RoundAngleImageView;
import com.student.yuwen.yimilan.R;

public class LightCityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity. unbind sets it to null, which marks the binding as cleared.
   */
  private LightCityActivity activity;

  @UiThread
  public LightCityActivity_ViewBinding(LightCityActivity activity) {
    // Uses the window's decor view as the search root, so it must be called after the content view
    // is set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LightCityActivity_ViewBinding(LightCityActivity activity, View source) {
    this.activity = activity;

    // Each lookup fails at once if the view is missing or has another type. The field name text is
    // used in the error message.
    activity.light_city_fast_click = Utils.findRequiredViewAsType(source, R.id.light_city_fast_click, "field 'light_city_fast_click'", TextView.class);
    activity.citylight_city = Utils.findRequiredViewAsType(source, R.id.citylight_city, "field 'citylight_city'", ImageView.class);
    activity.light_iv = Utils.findRequiredViewAsType(source, R.id.light_iv, "field 'light_iv'", ImageView.class);
    activity.light_background_iv = Utils.findRequiredViewAsType(source, R.id.light_background_iv, "field 'light_background_iv'", ImageView.class);
    activity.success_light_image = Utils.findRequiredViewAsType(source, R.id.success_light_image, "field 'success_light_image'", ImageView.class);
    activity.city_name = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'city_name'", TextView.class);
    activity.success_city_name = Utils.findRequiredViewAsType(source, R.id.success_city_name, "field 'success_city_name'", TextView.class);
    activity.city_card_image = Utils.findRequiredViewAsType(source, R.id.city_card_image, "field 'city_card_image'", RoundAngleImageView.class);
    activity.goto_ditu = Utils.findRequiredViewAsType(source, R.id.goto_ditu, "field 'goto_ditu'", Button.class);
    activity.goto_again = Utils.findRequiredViewAsType(source, R.id.goto_again, "field 'goto_again'", Button.class);
    activity.goto_michengditu = Utils.findRequiredViewAsType(source, R.id.goto_michengditu, "field 'goto_michengditu'", Button.class);
    activity.light_success_rl = Utils.findRequiredViewAsType(source, R.id.light_success_rl, "field 'light_success_rl'", RelativeLayout.class);
    activity.light_faild_rl = Utils.findRequiredViewAsType(source, R.id.light_faild_rl, "field 'light_faild_rl'", RelativeLayout.class);
    activity.light_city_rl = Utils.findRequiredViewAsType(source, R.id.light_city_rl, "field 'light_city_rl'", RelativeLayout.class);
    activity.light_city_back = Utils.findRequiredViewAsType(source, R.id.light_city_back, "field 'light_city_back'", ImageView.class);
    activity.light_faild_message = Utils.findRequiredViewAsType(source, R.id.light_faild_message, "field 'light_faild_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the activity already null and throws, so each binding can be cleared
    // only once.
    LightCityActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clears every bound field, so the activity no longer holds these views after unbinding.
    activity.light_city_fast_click = null;
    activity.citylight_city = null;
    activity.light_iv = null;
    activity.light_background_iv = null;
    activity.success_light_image = null;
    activity.city_name = null;
    activity.success_city_name = null;
    activity.city_card_image = null;
    activity.goto_ditu = null;
    activity.goto_again = null;
    activity.goto_michengditu = null;
    activity.light_success_rl = null;
    activity.light_faild_rl = null;
    activity.light_city_rl = null;
    activity.light_city_back = null;
    activity.light_faild_message = null;
  }
}
