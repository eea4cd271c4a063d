/*
 * Binds this page's views by id and sends clicks on three of them to the page's onClick. The
 * constructor must run before the page touches its bound fields, and unbind clears every field and
 * listener it set, which lets the page's null checks skip late callbacks. A second unbind throws.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshGridView;

public class MemberAvatarSettingPage_ViewBinding implements Unbinder {
  private MemberAvatarSettingPage target;

  private View viewSettingAvatar;

  private View viewOpenMember;

  private View viewImmediatelySetting;

  @UiThread
  public MemberAvatarSettingPage_ViewBinding(MemberAvatarSettingPage target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberAvatarSettingPage_ViewBinding(final MemberAvatarSettingPage target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the layout lacks the id or the view has another
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.member_avatar_gv = Utils.findRequiredViewAsType(source, R.id.member_avatar_gv, "field 'member_avatar_gv'", PullToRefreshGridView.class);
    view = Utils.findRequiredView(source, R.id.setting_avatar_iv, "field 'setting_avatar_iv' and method 'onClick'");
    target.setting_avatar_iv = Utils.castView(view, R.id.setting_avatar_iv, "field 'setting_avatar_iv'", CircleImageView.class);
    // Kept so unbind can remove the listener later.
    viewSettingAvatar = view;
    // The debouncing listener drops rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.open_member_rl = Utils.findRequiredView(source, R.id.open_member_rl, "field 'open_member_rl'");
    view = Utils.findRequiredView(source, R.id.open_member_tv, "field 'open_member_tv' and method 'onClick'");
    target.open_member_tv = view;
    viewOpenMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediately_setting_tv, "field 'immediately_setting_tv' and method 'onClick'");
    target.immediately_setting_tv = view;
    viewImmediatelySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hd_iv = Utils.findRequiredViewAsType(source, R.id.hd_iv, "field 'hd_iv'", ImageView.class);
    target.head_rl = Utils.findRequiredViewAsType(source, R.id.head_rl, "field 'head_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAvatarSettingPage target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled fields make the page's checks, such as the grid null check in showPage, skip work
    // after unbind.
    target.toolbar = null;
    target.member_avatar_gv = null;
    target.setting_avatar_iv = null;
    target.open_member_rl = null;
    target.open_member_tv = null;
    target.immediately_setting_tv = null;
    target.hd_iv = null;
    target.head_rl = null;

    // Removing the listeners stops them from holding the page once it is unbound.
    viewSettingAvatar.setOnClickListener(null);
    viewSettingAvatar = null;
    viewOpenMember.setOnClickListener(null);
    viewOpenMember = null;
    viewImmediatelySetting.setOnClickListener(null);
    viewImmediatelySetting = null;
  }
}
