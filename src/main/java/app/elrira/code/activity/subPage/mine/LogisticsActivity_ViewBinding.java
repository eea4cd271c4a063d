/*
 * Connects LogisticsActivity to its layout by looking up the list, the toolbar and the back icon,
 * and routing the icon's clicks to the activity's onClick. unbind reverses this by clearing the
 * fields and the listener, and it may run only once.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

/**
 * LogisticsActivity
 */

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    private View titleBarLeftView;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        // With no view given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
        this.target = target;

        View view;
        target.logisticsLv = Utils.findRequiredViewAsType(source, R.id.logistics_lv, "field 'logisticsLv'", RecyclerView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        // The view is kept in a field so unbind can remove its click listener later.
        view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
        titleBarLeftView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logisticsLv = null;
        target.rlToolbar = null;

        titleBarLeftView.setOnClickListener(null);
        titleBarLeftView = null;
    }
}
