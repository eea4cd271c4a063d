/*
 * Positions the view in units of scale: with scale 200, setNormalizedX(0.5f) puts it at x 100;
 * scale starts at 0, so call setScale first.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.view.View;

class AnimatedView extends View{

    private int scale;

    public AnimatedView(Context context) {
        super(context);
    }

    public float getNormalizedX() {
        return getX() / scale;
    }

    public void setNormalizedX(float x) {
        setX(scale * x);
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getScale() {
        return scale;
    }
}
