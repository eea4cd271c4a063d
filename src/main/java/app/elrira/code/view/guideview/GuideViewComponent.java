package app.elrira.code.view.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * The explanation placed next to the highlighted view of a guide. getAnchor is the side of the
 * target it goes to (ANCHOR_*), getFitPosition how it lines up along that side (FIT_*), and the
 * offsets move it further, in pixels.
 */
public interface GuideViewComponent {

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_TOP = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
