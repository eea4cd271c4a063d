/*
 * Binds MemberCenterPage's view fields to the views of an inflated layout, and routes clicks on
 * four of those views to the page's single onClick handler. bind finds each id on source with
 * finder.findRequiredView, casts it to the field's type with castView and stores it on target.
 * unbind later sets the same nineteen fields back to null. Each quoted string names the field, and
 * the method when one is attached, so a failed lookup can report which binding was missing. bind
 * must run before the page reads any bound field, and the fields hold null after unbind.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.student.yuwen.yimilan.R;

/**
 * T is generic so this binder serves MemberCenterPage and any subclass. The binder assigns the
 * target's fields directly, so those fields must be visible from this package, which is why the
 * page declares them without private.
 */
public class MemberCenterPage$$ViewBinder<T extends app.elrira.code.activity.subPage.MySelf.MemberCenterPage> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each looked-up view in turn. Every castView or setOnClickListener call reads
    // it before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.member_avatar_gv, "field 'member_avatar_gv'");
    target.member_avatar_gv = finder.castView(view, R.id.member_avatar_gv, "field 'member_avatar_gv'");
    view = finder.findRequiredView(source, R.id.member_right_ll, "field 'member_right_ll'");
    target.member_right_ll = finder.castView(view, R.id.member_right_ll, "field 'member_right_ll'");
    view = finder.findRequiredView(source, R.id.member_package_gv, "field 'member_package_gv'");
    target.member_package_gv = finder.castView(view, R.id.member_package_gv, "field 'member_package_gv'");
    view = finder.findRequiredView(source, R.id.purchase_note_wv, "field 'purchase_note_wv'");
    target.purchase_note_wv = finder.castView(view, R.id.purchase_note_wv, "field 'purchase_note_wv'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.top_open_membership_rl, "field 'top_open_membership_rl'");
    target.top_open_membership_rl = finder.castView(view, R.id.top_open_membership_rl, "field 'top_open_membership_rl'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.bottom_open_membership_service_tv, "field 'bottom_open_membership_service_tv' and method 'onClick'");
    target.bottom_open_membership_service_tv = finder.castView(view, R.id.bottom_open_membership_service_tv, "field 'bottom_open_membership_service_tv'");
    // The listener calls doClick, and doClick passes the clicked view to target.onClick, whose
    // switch on the view id picks the action. target is final so these anonymous listeners can
    // capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_open_membership_tv, "field 'top_open_membership_tv' and method 'onClick'");
    target.top_open_membership_tv = finder.castView(view, R.id.top_open_membership_tv, "field 'top_open_membership_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.member_state_tv, "field 'member_state_tv'");
    target.member_state_tv = finder.castView(view, R.id.member_state_tv, "field 'member_state_tv'");
    view = finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.viewStub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.banner_iv, "field 'banner_iv' and method 'onClick'");
    target.banner_iv = finder.castView(view, R.id.banner_iv, "field 'banner_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv'");
    target.avatar_iv = finder.castView(view, R.id.avatar_iv, "field 'avatar_iv'");
    // The layout id more_less_ll is stored in the field more_ll. That field is typed View, so no
    // castView step is needed.
    view = finder.findRequiredView(source, R.id.more_less_ll, "field 'more_ll' and method 'onClick'");
    target.more_ll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_less_tv, "field 'more_less_tv'");
    target.more_less_tv = finder.castView(view, R.id.more_less_tv, "field 'more_less_tv'");
    view = finder.findRequiredView(source, R.id.more_less_iv, "field 'more_less_iv'");
    target.more_less_iv = finder.castView(view, R.id.more_less_iv, "field 'more_less_iv'");
    view = finder.findRequiredView(source, R.id.hd_iv, "field 'hd_iv'");
    target.hd_iv = finder.castView(view, R.id.hd_iv, "field 'hd_iv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the page's references to the old view tree. Any code that runs
    // after this and reads a bound field sees null.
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
  }
}
