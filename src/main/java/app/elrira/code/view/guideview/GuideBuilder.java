package app.elrira.code.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a guide: a dark mask over the screen with a round hole around the target view, and the
 * components placed beside it.
 */
public class GuideBuilder {

    View targetView;
    int radius;
    int padding;
    boolean outsideTouchable = true;
    boolean dismissOnTouch = true;
    final List<GuideViewComponent> components = new ArrayList<GuideViewComponent>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public GuideBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** Whether touches outside the hole pass through to the screen. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** Whether any touch closes the guide; otherwise a tap on a component does. */
    public GuideBuilder setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public GuideBuilder addComponent(GuideViewComponent component) {
        components.add(component);
        return this;
    }

    public Guide build() {
        return new Guide(this);
    }
}
