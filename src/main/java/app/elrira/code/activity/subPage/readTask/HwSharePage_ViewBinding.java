/*
 * Binds HwSharePage to its layout. It finds each view field in the source view, failing fast when
 * an id is missing or has the wrong type. It routes the download and share buttons to
 * target.onClick through debouncing listeners. unbind reverses this once: it clears every field
 * and detaches both listeners. A second call throws.
 */
package app.elrira.code.activity.subPage.readTask;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;

public class HwSharePage_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null marks bindings as already cleared.
     */
    private HwSharePage target;

    /**
     * Kept separately so unbind can still detach the click listeners after the target's own fields
     * are nulled.
     */
    private View downLoadTvView;
    private View shareTvView;

    @UiThread
    public HwSharePage_ViewBinding(final HwSharePage target, View source) {
        this.target = target;

        View view;
        // Throws an IllegalStateException naming the field when the id is absent or the view is
        // not a YMLToolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
        target.circleIv = Utils.findRequiredViewAsType(source, R.id.circleIv, "field 'circleIv'", CircleImageView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        // The lookup and cast are split so the untyped view can be stored and given a listener.
        // The description names both the field and the click method it feeds.
        view = Utils.findRequiredView(source, R.id.downLoadTv, "field 'downLoadTv' and method 'onClick'");
        target.downLoadTv = Utils.castView(view, R.id.downLoadTv, "field 'downLoadTv'", TextView.class);
        downLoadTvView = view;
        // The debouncing listener filters rapid repeat clicks before calling onClick, so a quick
        // double tap does not trigger two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareTv, "field 'shareTv' and method 'onClick'");
        target.shareTv = Utils.castView(view, R.id.shareTv, "field 'shareTv'", TextView.class);
        shareTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.shareLl = Utils.findRequiredView(source, R.id.shareLl, "field 'shareLl'");
        // This id comes from the framework module's R, not the app's, because the root view
        // belongs to a shared layout resource.
        target.root = Utils.findRequiredView(source, com.elrira.framework.R.id.root, "field 'root'");
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.rankTV = Utils.findRequiredViewAsType(source, R.id.rankTV, "field 'rankTV'", TextView.class);
        target.excellentTv = Utils.findRequiredViewAsType(source, R.id.excellentTv, "field 'excellentTv'", ImageView.class);
        target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positiveTv, "field 'positiveTv'", ImageView.class);
        target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", ImageView.class);
        target.honorLl = Utils.findRequiredView(source, R.id.honorLl, "field 'honorLl'");
        target.honorLineView = Utils.findRequiredView(source, R.id.honorLineView, "field 'honorLineView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HwSharePage target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.circleIv = null;
        target.timeTv = null;
        target.downLoadTv = null;
        target.shareTv = null;
        target.shareLl = null;
        target.root = null;
        target.nameTv = null;
        target.rankTV = null;
        target.excellentTv = null;
        target.positiveTv = null;
        target.progressTv = null;
        target.honorLl = null;
        target.honorLineView = null;
        // Listeners are removed through the stored views because target.downLoadTv and
        // target.shareTv are already null at this point.
        downLoadTvView.setOnClickListener(null);
        downLoadTvView = null;
        shareTvView.setOnClickListener(null);
        shareTvView = null;
    }
}
