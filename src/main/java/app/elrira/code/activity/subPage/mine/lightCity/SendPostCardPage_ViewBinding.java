/*
 * Binds SendPostCardPage's annotated fields to views found in the inflated layout and removes
 * those bindings again. The constructor looks up each required view under source, casting where a
 * concrete type is needed. It wires start_rl to target.onClick through a debouncing listener and
 * resolves the gray color from the view's context. unbind nulls every view field and detaches the
 * start_rl listener; it must run at most once, since a second call finds target null and throws
 * IllegalStateException.
 */
package app.elrira.code.activity.subPage.mine.lightCity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.RippleLayout;
import app.elrira.code.view.customerView.UPMarqueeView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class SendPostCardPage_ViewBinding implements Unbinder {
    private SendPostCardPage target;

    /**
     * Kept so unbind can still detach the click listener after target.start_rl has been cleared.
     */
    private View startRlView;

    @UiThread
    public SendPostCardPage_ViewBinding(final SendPostCardPage target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source, and the quoted text names
        // the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
        target.card_image_view = Utils.findRequiredViewAsType(source, R.id.card_image_view, "field 'card_image_view'", RoundedImageView.class);
        target.rippleLayout = Utils.findRequiredViewAsType(source, R.id.rippleLayout, "field 'rippleLayout'", RippleLayout.class);
        target.start_record_iv = Utils.findRequiredViewAsType(source, R.id.start_record_iv, "field 'start_record_iv'", ImageView.class);
        target.reRecord_tv = Utils.findRequiredView(source, R.id.reRecord_tv, "field 'reRecord_tv'");
        target.mail_tv = Utils.findRequiredView(source, R.id.mail_tv, "field 'mail_tv'");
        target.root = Utils.findRequiredView(source, com.elrira.framework.R.id.root, "field 'root'");
        target.city_name_tv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'city_name_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
        target.count_down_tv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'count_down_tv'", TextView.class);
        target.record_fl = Utils.findRequiredView(source, R.id.record_fl, "field 'record_fl'");
        target.mail_ll = Utils.findRequiredView(source, R.id.mail_ll, "field 'mail_ll'");
        target.record_start_ll = Utils.findRequiredView(source, R.id.record_start_ll, "field 'record_start_ll'");
        target.upMarquee = Utils.findRequiredViewAsType(source, R.id.upMarquee, "field 'upMarquee'", UPMarqueeView.class);
        target.record_finish_ll = Utils.findRequiredView(source, R.id.record_finish_ll, "field 'record_finish_ll'");
        target.record_anim_iv = Utils.findRequiredViewAsType(source, R.id.record_anim_iv, "field 'record_anim_iv'", ImageView.class);
        target.frame_iv = Utils.findRequiredViewAsType(source, R.id.frame_iv, "field 'frame_iv'", ImageView.class);
        // The description names both the field and the onClick method because this one view serves
        // both.
        View view = Utils.findRequiredView(source, R.id.start_rl, "field 'start_rl' and method 'onClick'");
        target.start_rl = view;
        startRlView = view;
        // Suppresses rapid repeat clicks, then forwards each accepted click to the page's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Resolved once, at bind time, from the source view's context.
        target.black = ContextCompat.getColor(source.getContext(), com.elrira.video.R.color.c999999);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendPostCardPage target = this.target;
        // Clearing target right after this check makes any repeated unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.card_image_view = null;
        target.rippleLayout = null;
        target.start_record_iv = null;
        target.reRecord_tv = null;
        target.mail_tv = null;
        target.root = null;
        target.city_name_tv = null;
        target.time_tv = null;
        target.name_tv = null;
        target.avatar_iv = null;
        target.count_down_tv = null;
        target.record_fl = null;
        target.mail_ll = null;
        target.record_start_ll = null;
        target.upMarquee = null;
        target.record_finish_ll = null;
        target.record_anim_iv = null;
        target.frame_iv = null;
        target.start_rl = null;

        // Detached through the saved reference because target.start_rl was nulled above.
        startRlView.setOnClickListener(null);
        startRlView = null;
    }
}
