/*
 * Supplies a fixed GuideViewComponent with a constant anchor and fit position, zero offsets, and a
 * view inflated from component1.
 */
package app.elrira.code.utils;

import android.view.LayoutInflater;
import android.view.View;

import app.elrira.code.view.guideview.GuideViewComponent;

import com.student.yuwen.yimilan.R;

public class GuideComponent implements GuideViewComponent {

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent, the size attributes on the layout's root element are not applied to
        // the returned view.
        return inflater.inflate(R.layout.component1, null);
    }
}
