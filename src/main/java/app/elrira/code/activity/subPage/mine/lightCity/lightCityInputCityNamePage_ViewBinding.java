/*
 * Generated view binding: the constructor looks up the fragment's four annotated views in the
 * inflated layout and assigns them, and unbind clears them.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class lightCityInputCityNamePage_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind, so a second unbind throws.
    */
   private lightCityInputCityNamePage target;

   @UiThread
   public lightCityInputCityNamePage_ViewBinding(lightCityInputCityNamePage target, View source) {
      this.target = target;

      // findRequiredViewAsType fails, naming the quoted field, if the id is absent or the view has
      // another type.
      target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
      target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
      target.choose_ok_tv = Utils.findRequiredViewAsType(source, R.id.choose_ok_tv, "field 'choose_ok_tv'", TextView.class);
      // This id comes from the framework's R class, not the app's.
      target.recyclerView = Utils.findRequiredViewAsType(source, com.elrira.framework.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // A local copy lets the fields be cleared after the stored target is nulled.
      lightCityInputCityNamePage target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.toolbar = null;
      target.city_et = null;
      target.choose_ok_tv = null;
      target.recyclerView = null;
   }
}
