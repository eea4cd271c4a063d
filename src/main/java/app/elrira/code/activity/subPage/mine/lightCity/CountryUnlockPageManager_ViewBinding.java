/*
 * Binds CountryUnlockPageManager's views, back-button click and continent name strings from its
 * root view, and clears them on unbind. The constructor looks up each required view by id, sends
 * back-button clicks to the target's onClick through a debouncing listener, and reads the seven
 * continent strings from the source view's resources. unbind may run only once: it nulls the view
 * fields and removes the click listener, while the string fields keep their values.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.smart.SmartTabLayout;
import com.student.yuwen.yimilan.R;

public class CountryUnlockPageManager_ViewBinding implements Unbinder {
  private CountryUnlockPageManager target;

  /**
   * Kept separately so unbind can still remove the click listener after target.return_iv has been
   * nulled.
   */
  private View returnIvView;

  @UiThread
  public CountryUnlockPageManager_ViewBinding(final CountryUnlockPageManager target,
      View source) {
    this.target = target;

    View view;
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'onClick'");
    target.return_iv = view;
    returnIvView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.world_des_tv = Utils.findRequiredViewAsType(source, R.id.world_des_tv, "field 'world_des_tv'", TextView.class);

    Resources res = source.getContext().getResources();
    target.Asia = res.getString(com.elrira.video.R.string.Asia);
    target.Europe = res.getString(com.elrira.video.R.string.Europe);
    target.North_America = res.getString(com.elrira.video.R.string.North_America);
    target.South_America = res.getString(com.elrira.video.R.string.South_America);
    target.Africa = res.getString(com.elrira.video.R.string.Africa);
    target.Oceania = res.getString(com.elrira.video.R.string.Oceania);
    target.Antarctica = res.getString(com.elrira.video.R.string.Antarctica);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryUnlockPageManager target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.return_iv = null;
    target.world_des_tv = null;

    returnIvView.setOnClickListener(null);
    returnIvView = null;
  }
}
