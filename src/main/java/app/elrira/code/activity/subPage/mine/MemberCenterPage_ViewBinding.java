/*
 * Looks up the views of a MemberCenterPage layout, stores them in that page's fields, and sends
 * clicks on four of them to the page's onClick method. The constructor resolves each view by
 * resource id under a root view. A missing view or one of the wrong type throws, and the quoted
 * text names the field involved. The four clickable views are also kept here so that unbind can
 * remove their listeners. Construct once, after the layout is in place, and call unbind at most
 * once.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.ObserableScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widget.CircleImageView;
import com.common.widget.GridViewForScrollView;
import com.common.widget.LinearLayoutForListView;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;

public class MemberCenterPage_ViewBinding implements Unbinder {
  /**
   * Holds the bound page until unbind runs. After that it is null, which marks the bindings as
   * cleared.
   */
  private MemberCenterPage target;

  /**
   * This field and the next three keep the clickable views so that unbind can detach their
   * listeners, even after the page's own fields are nulled.
   */
  private View bottomOpenMembershipServiceView;

  private View topOpenMembershipView;

  private View bannerView;

  private View moreLessView;

  @UiThread
  public MemberCenterPage_ViewBinding(MemberCenterPage target) {
    // Searches from the window's decor view, so the page must have set its content view before
    // this runs. Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterPage_ViewBinding(final MemberCenterPage target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.member_avatar_gv = Utils.findRequiredViewAsType(source, R.id.member_avatar_gv, "field 'member_avatar_gv'", GridViewForScrollView.class);
    target.member_right_ll = Utils.findRequiredViewAsType(source, R.id.member_right_ll, "field 'member_right_ll'", LinearLayoutForListView.class);
    target.member_package_gv = Utils.findRequiredViewAsType(source, R.id.member_package_gv, "field 'member_package_gv'", LinearLayoutForListView.class);
    target.purchase_note_wv = Utils.findRequiredViewAsType(source, R.id.purchase_note_wv, "field 'purchase_note_wv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.top_open_membership_rl = Utils.findRequiredViewAsType(source, R.id.top_open_membership_rl, "field 'top_open_membership_rl'", RelativeLayout.class);
    // This id comes from a library's R class rather than the app's. The layout must still contain
    // a view with that id.
    target.scrollView = Utils.findRequiredViewAsType(source, com.uuzuche.lib_zxing.R.id.scrollView, "field 'scrollView'", ObserableScrollView.class);
    // The raw view is fetched first and cast separately because the uncast View also receives the
    // listener. The message names both the field and the method, so a failure reports both.
    view = Utils.findRequiredView(source, R.id.bottom_open_membership_service_tv, "field 'bottom_open_membership_service_tv' and method 'onClick'");
    target.bottom_open_membership_service_tv = Utils.castView(view, R.id.bottom_open_membership_service_tv, "field 'bottom_open_membership_service_tv'", TextView.class);
    bottomOpenMembershipServiceView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners call the same onClick, so the page must tell the sources apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_open_membership_tv, "field 'top_open_membership_tv' and method 'onClick'");
    target.top_open_membership_tv = Utils.castView(view, R.id.top_open_membership_tv, "field 'top_open_membership_tv'", TextView.class);
    topOpenMembershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.member_state_tv = Utils.findRequiredViewAsType(source, R.id.member_state_tv, "field 'member_state_tv'", TextView.class);
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.banner_iv, "field 'banner_iv' and method 'onClick'");
    target.banner_iv = Utils.castView(view, R.id.banner_iv, "field 'banner_iv'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", CircleImageView.class);
    // The id more_less_ll is bound to the field more_ll. The field holds a plain View, so no cast
    // is done.
    view = Utils.findRequiredView(source, R.id.more_less_ll, "field 'more_ll' and method 'onClick'");
    target.more_ll = view;
    moreLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.more_less_tv = Utils.findRequiredViewAsType(source, R.id.more_less_tv, "field 'more_less_tv'", TextView.class);
    target.more_less_iv = Utils.findRequiredViewAsType(source, R.id.more_less_iv, "field 'more_less_iv'", ImageView.class);
    target.hd_iv = Utils.findRequiredViewAsType(source, R.id.hd_iv, "field 'hd_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterPage target = this.target;
    // Makes unbind single-use. A second call finds target null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the page's fields, so the binding stops referring to the page even if a later
    // step fails.
    this.target = null;

    target.toolbar = null;
    target.member_avatar_gv = null;
    target.member_right_ll = null;
    target.member_package_gv = null;
    target.purchase_note_wv = null;
    target.root = null;
    target.top_open_membership_rl = null;
    target.scrollView = null;
    target.bottom_open_membership_service_tv = null;
    target.top_open_membership_tv = null;
    target.name_tv = null;
    target.member_state_tv = null;
    target.viewStub = null;
    target.banner_iv = null;
    target.avatar_iv = null;
    target.more_ll = null;
    target.more_less_tv = null;
    target.more_less_iv = null;
    target.hd_iv = null;

    // Each anonymous listener captures the final target, so detaching them keeps the views from
    // holding the page after unbind.
    bottomOpenMembershipServiceView.setOnClickListener(null);
    bottomOpenMembershipServiceView = null;
    topOpenMembershipView.setOnClickListener(null);
    topOpenMembershipView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
    moreLessView.setOnClickListener(null);
    moreLessView = null;
  }
}
