/*
 * Binds the toolbar and list fields of MyActivitysActivity from a view tree and clears them again
 * on unbind.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshListView;

public class MyActivitysActivity_ViewBinding implements Unbinder {
    private MyActivitysActivity target;

    @UiThread
    public MyActivitysActivity_ViewBinding(MyActivitysActivity target) {
        // With no source view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyActivitysActivity_ViewBinding(MyActivitysActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or has another view type, naming the
        // field in the message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
        target.plistview = Utils.findRequiredViewAsType(source, R.id.plistview, "field 'plistview'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivitysActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.plistview = null;
    }
}
