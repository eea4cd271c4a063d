/*
 * Connects VideoPassActivity's annotated fields to views found by id in a source view, and clears
 * them again. The two-argument constructor does the lookups, casting the pass view and the toolbar
 * to their types. unbind nulls every field once.
 */
package com.elrira.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.view.VideoPassView;

public class VideoPassActivity_ViewBinding implements Unbinder {
    private VideoPassActivity target;

    @UiThread
    public VideoPassActivity_ViewBinding(VideoPassActivity target) {
        // The activity's decor view is used as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPassActivity_ViewBinding(VideoPassActivity target, View source) {
        this.target = target;

        // Each lookup is required and fails with an error naming the field when the view is
        // missing.
        target.viewPass = Utils.findRequiredViewAsType(source, R.id.view_pass, "field 'viewPass'", VideoPassView.class);
        target.toolbarPass = Utils.findRequiredViewAsType(source, R.id.toolbar_pass, "field 'toolbarPass'", YMLToolbar.class);
        target.viewNetError = Utils.findRequiredView(source, R.id.view_net_error, "field 'viewNetError'");
        target.viewServerError = Utils.findRequiredView(source, R.id.view_server_error, "field 'viewServerError'");
        target.tvLoadAgain = Utils.findRequiredView(source, R.id.tv_load_again, "field 'tvLoadAgain'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPassActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPass = null;
        target.toolbarPass = null;
        target.viewNetError = null;
        target.viewServerError = null;
        target.tvLoadAgain = null;
    }
}
