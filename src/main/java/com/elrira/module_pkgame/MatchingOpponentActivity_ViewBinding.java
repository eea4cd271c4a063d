/*
 * Binds the matchmaking activity's views by id. The constructor looks up each id in a source view,
 * by default the window's decor view, and assigns the result to the activity's package-visible
 * fields. unbind sets the same fields back to null. An id missing from the layout fails at bind
 * time, and the quoted field text identifies it.
 */
package com.elrira.module_pkgame;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.CircleImageView;

public class MatchingOpponentActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from binding until unbind; null afterwards marks the bindings as cleared.
     */
    private MatchingOpponentActivity target;

    @UiThread
    public MatchingOpponentActivity_ViewBinding(MatchingOpponentActivity target) {
        // Defaults the lookup root to the decor view, so the content layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchingOpponentActivity_ViewBinding(MatchingOpponentActivity target, View source) {
        this.target = target;

        // The status spacer is bound as a plain View, so no type check is made; every other field
        // is checked against its declared class.
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.ivLeftReturn = Utils.findRequiredViewAsType(source, R.id.iv_left_return, "field 'ivLeftReturn'", ImageView.class);
        target.ivFlagLeft = Utils.findRequiredViewAsType(source, R.id.iv_flag_left, "field 'ivFlagLeft'", ImageView.class);
        target.ivFlagRight = Utils.findRequiredViewAsType(source, R.id.iv_flag_right, "field 'ivFlagRight'", ImageView.class);
        target.ivAvatarRing = Utils.findRequiredViewAsType(source, R.id.iv_avatar_ring, "field 'ivAvatarRing'", ImageView.class);
        target.guideline1 = Utils.findRequiredViewAsType(source, R.id.guideline1, "field 'guideline1'", Guideline.class);
        target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
        target.ivSelfBg = Utils.findRequiredViewAsType(source, R.id.iv_self_bg, "field 'ivSelfBg'", ImageView.class);
        target.ivAvatarSelf = Utils.findRequiredViewAsType(source, R.id.iv_avatar_self, "field 'ivAvatarSelf'", CircleImageView.class);
        target.rlSelfBg = Utils.findRequiredViewAsType(source, R.id.rl_self_bg, "field 'rlSelfBg'", RelativeLayout.class);
        target.tvSelfName = Utils.findRequiredViewAsType(source, R.id.tv_self_name, "field 'tvSelfName'", TextView.class);
        target.tvSelfLevel = Utils.findRequiredViewAsType(source, R.id.tv_self_level, "field 'tvSelfLevel'", TextView.class);
        target.rlAvatarSelf = Utils.findRequiredViewAsType(source, R.id.rl_avatar_self, "field 'rlAvatarSelf'", RelativeLayout.class);
        target.ivAvatarBg = Utils.findRequiredViewAsType(source, R.id.iv_avatar_bg, "field 'ivAvatarBg'", ImageView.class);
        target.ivAvatarOpponent = Utils.findRequiredViewAsType(source, R.id.iv_avatar_opponent, "field 'ivAvatarOpponent'", CircleImageView.class);
        target.rlAvatarBg = Utils.findRequiredViewAsType(source, R.id.rl_avatar_bg, "field 'rlAvatarBg'", RelativeLayout.class);
        target.tvOpponentName = Utils.findRequiredViewAsType(source, R.id.tv_opponent_name, "field 'tvOpponentName'", TextView.class);
        target.tvOpponentLevel = Utils.findRequiredViewAsType(source, R.id.tv_opponent_level, "field 'tvOpponentLevel'", TextView.class);
        target.rlAvatarOpponent = Utils.findRequiredViewAsType(source, R.id.rl_avatar_opponent, "field 'rlAvatarOpponent'", RelativeLayout.class);
        target.tvMatchCountdown = Utils.findRequiredViewAsType(source, R.id.tv_match_countdown, "field 'tvMatchCountdown'", TextView.class);
        target.ivVsIcon = Utils.findRequiredViewAsType(source, R.id.iv_vs_icon, "field 'ivVsIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the field be cleared first, so a second unbind fails at the null check
        // instead of running twice.
        MatchingOpponentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, activity callbacks that run later must check views before use, as
        // the VS and slide listeners do.
        target.viewStatus = null;
        target.ivLeftReturn = null;
        target.ivFlagLeft = null;
        target.ivFlagRight = null;
        target.ivAvatarRing = null;
        target.guideline1 = null;
        target.guideline2 = null;
        target.ivSelfBg = null;
        target.ivAvatarSelf = null;
        target.rlSelfBg = null;
        target.tvSelfName = null;
        target.tvSelfLevel = null;
        target.rlAvatarSelf = null;
        target.ivAvatarBg = null;
        target.ivAvatarOpponent = null;
        target.rlAvatarBg = null;
        target.tvOpponentName = null;
        target.tvOpponentLevel = null;
        target.rlAvatarOpponent = null;
        target.tvMatchCountdown = null;
        target.ivVsIcon = null;
    }
}
