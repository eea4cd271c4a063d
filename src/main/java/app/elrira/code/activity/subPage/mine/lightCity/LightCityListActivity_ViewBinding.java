/*
 * Connects LightCityListActivity to the views it uses: the constructor finds each bound view by id
 * under a root view and stores it in the activity's package-visible fields. unbind sets those
 * fields back to null and can run only once per binder.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class LightCityListActivity_ViewBinding implements Unbinder {
  private LightCityListActivity target;

  @UiThread
  public LightCityListActivity_ViewBinding(LightCityListActivity target) {
    // The root for the lookups is the window's decor view, so any view in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightCityListActivity_ViewBinding(LightCityListActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field, when the id is missing or
    // the view has the wrong type. The quoted text serves only as that name.
    target.city_list_search_et = Utils.findRequiredViewAsType(source, R.id.city_list_search_et, "field 'city_list_search_et'", EditText.class);
    target.ptrRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerView, "field 'ptrRecyclerView'", RecyclerView.class);
    target.ptrRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.ptrRecyclerViewAll, "field 'ptrRecyclerViewAll'", RecyclerView.class);
    target.search_clear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'search_clear'", ImageView.class);
    target.citylight_ll = Utils.findRequiredViewAsType(source, R.id.citylight_ll, "field 'citylight_ll'", LinearLayout.class);
    target.citylight_back = Utils.findRequiredViewAsType(source, R.id.citylight_back, "field 'citylight_back'", ImageView.class);
    target.citylight_search_im = Utils.findRequiredViewAsType(source, R.id.citylight_search_im, "field 'citylight_search_im'", ImageView.class);
    target.light_title_tv = Utils.findRequiredViewAsType(source, R.id.light_title_tv, "field 'light_title_tv'", TextView.class);
    // These four fields are plain View, so no type check is needed and findRequiredView is enough.
    target.light_title_ll = Utils.findRequiredView(source, R.id.light_title_ll, "field 'light_title_ll'");
    target.search_title_ll = Utils.findRequiredView(source, R.id.search_title_ll, "field 'search_title_ll'");
    target.search_cancle = Utils.findRequiredView(source, R.id.search_cancle, "field 'search_cancle'");
    // This id comes from a different R class than the others, matching the @BindView annotation on
    // the field.
    target.emptyView = Utils.findRequiredView(source, com.elrira.video.R.id.emptyView, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LightCityListActivity target = this.target;
    // A second call to unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference before nulling the activity's fields, so afterwards it holds
    // no views and no activity.
    this.target = null;

    target.city_list_search_et = null;
    target.ptrRecyclerView = null;
    target.ptrRecyclerViewAll = null;
    target.search_clear = null;
    target.citylight_ll = null;
    target.citylight_back = null;
    target.citylight_search_im = null;
    target.light_title_tv = null;
    target.light_title_ll = null;
    target.search_title_ll = null;
    target.search_cancle = null;
    target.emptyView = null;
  }
}
