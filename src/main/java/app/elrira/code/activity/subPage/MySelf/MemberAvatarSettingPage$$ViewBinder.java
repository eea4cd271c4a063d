/*
 * Binds MemberAvatarSettingPage's annotated view fields to the views found by id, and routes
 * clicks from three of them to the page's onClick; unbind clears the fields again.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.common.widget.CircleImageView;
import com.common.widget.YMLToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.student.yuwen.yimilan.R;

public class MemberAvatarSettingPage$$ViewBinder<T extends MemberAvatarSettingPage> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, so every bound view must exist
    // in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.member_avatar_gv, "field 'member_avatar_gv'");
    target.member_avatar_gv = finder.castView(view, R.id.member_avatar_gv, "field 'member_avatar_gv'");
    view = finder.findRequiredView(source, R.id.setting_avatar_iv, "field 'setting_avatar_iv' and method 'onClick'");
    target.setting_avatar_iv = finder.castView(view, R.id.setting_avatar_iv, "field 'setting_avatar_iv'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.open_member_rl, "field 'open_member_rl'");
    // open_member_rl and open_member_tv are declared as plain View, so the found view is assigned
    // without a cast.
    target.open_member_rl = view;
    view = finder.findRequiredView(source, R.id.open_member_tv, "field 'open_member_tv' and method 'onClick'");
    target.open_member_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.immediately_setting_tv, "field 'immediately_setting_tv' and method 'onClick'");
    target.immediately_setting_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hd_iv, "field 'hd_iv'");
    target.hd_iv = finder.castView(view, R.id.hd_iv, "field 'hd_iv'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listeners set in bind stay on the views.
    target.toolbar = null;
    target.member_avatar_gv = null;
    target.setting_avatar_iv = null;
    target.open_member_rl = null;
    target.open_member_tv = null;
    target.immediately_setting_tv = null;
    target.hd_iv = null;
  }
}
