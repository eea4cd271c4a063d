/*
 * Stand-in for MagicIndicator's CommonPagerTitleView (net.lucode.hackware.magicindicator), which
 * no registry serves: a title built from any layout, whose listener (named b by its callers) gets
 * the title callbacks.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonPagerTitleView extends FrameLayout implements IPagerTitleView {
    public interface b extends IPagerTitleView {
    }

    private b listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        // Inflates into this view, so the layout keeps its own root size; MagicIndicator inflates
        // it without a parent and adds it at match_parent.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setOnPagerTitleChangeListener(b listener) {
        this.listener = listener;
    }

    @Override
    public void a(int index, int totalCount) {
        if (listener != null) listener.a(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount) {
        if (listener != null) listener.b(index, totalCount);
    }

    @Override
    public void a(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.a(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.b(index, totalCount, enterPercent, leftToRight);
    }
}
