/*
 * Binds the page's four views: the constructor finds each one by id in the inflated layout and
 * stores it in the matching VideoPassTestPage field, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if an id is missing or the view has another type, naming the field
 * in its message.
 */
package com.elrira.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.framework.view.customview.MyListview;
import com.elrira.video.R;

public class VideoPassTestPage_ViewBinding implements Unbinder {
    private VideoPassTestPage target;

    @UiThread
    public VideoPassTestPage_ViewBinding(VideoPassTestPage target, View source) {
        this.target = target;

        target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tv_test_title, "field 'tvTestTitle'", TextView.class);
        target.tvTestNumber = Utils.findRequiredViewAsType(source, R.id.tv_test_number, "field 'tvTestNumber'", TextView.class);
        target.tvQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_question_content, "field 'tvQuestionContent'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", MyListview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPassTestPage target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTestTitle = null;
        target.tvTestNumber = null;
        target.tvQuestionContent = null;
        target.listview = null;
    }
}
