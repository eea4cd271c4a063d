/*
 * Adds a full-screen MaskView to the activity's decor view, then in a Runnable posted to the
 * target computes the target's centre relative to that decor, cuts a circular hole there and
 * places each builder component around the circle. The mask is both the dimming layer and the
 * container of the components, so removing it in dismiss also removes them. The builder's fields
 * are read at the time show and layout run, so later builder changes can affect a guide that has
 * not laid out yet.
 */
package app.elrira.code.view.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide built by GuideBuilder, shown over an activity's content until dismissed.
 */
public class Guide {

    private final GuideBuilder builder;
    /**
     * Set by show; while it is null, dismiss does nothing.
     */
    private MaskView mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        final View target = builder.targetView;
        mask = new MaskView(activity);
        // Added straight away, so the screen dims at once and the hole and components follow when
        // the posted layout runs.
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target.post(new Runnable() {
            @Override
            public void run() {
                layout(content, target);
            }
        });
    }

    public void dismiss() {
        if (mask != null && mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
    }

    private void layout(ViewGroup content, View target) {
        int[] origin = new int[2];
        int[] location = new int[2];
        content.getLocationInWindow(origin);
        target.getLocationInWindow(location);
        // Centre of the target in mask coordinates: with the decor at (0,0) and an 80x40 target at
        // (100,300), the centre is (140,320).
        float cx = location[0] - origin[0] + target.getWidth() / 2f;
        float cy = location[1] - origin[1] + target.getHeight() / 2f;
        // A radius of 0 or less uses half the target's longer side: 80x40 gives 40, and padding is
        // then added.
        float holeRadius = builder.radius > 0 ? builder.radius : Math.max(target.getWidth(), target.getHeight()) / 2f;
        mask.setHole(cx, cy, holeRadius + builder.padding);
        LayoutInflater inflater = LayoutInflater.from(content.getContext());
        for (GuideViewComponent component : builder.components) {
            final View view = component.getView(inflater);
            // Measured with no size limit, so each component takes its natural size.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = view.getMeasuredWidth(), h = view.getMeasuredHeight();
            float r = holeRadius + builder.padding;
            float x, y;
            switch (component.getAnchor()) {
                case GuideViewComponent.ANCHOR_LEFT:
                    // The component's right edge meets the left side of the circle's bounding
                    // square, and fit aligns it vertically along that side.
                    x = cx - r - w;
                    y = fit(component, cy - r, cy + r, h);
                    break;
                case GuideViewComponent.ANCHOR_RIGHT:
                    x = cx + r;
                    y = fit(component, cy - r, cy + r, h);
                    break;
                case GuideViewComponent.ANCHOR_TOP:
                    x = fit(component, cx - r, cx + r, w);
                    y = cy - r - h;
                    break;
                case GuideViewComponent.ANCHOR_BOTTOM:
                    x = fit(component, cx - r, cx + r, w);
                    y = cy + r;
                    break;
                default:
                    // Any other anchor centres the component over the hole.
                    x = cx - w / 2f;
                    y = cy - h / 2f;
                    break;
            }
            view.setX(x + component.getXOffset());
            view.setY(y + component.getYOffset());
            // Tapping a component closes the guide, and this replaces any click listener the
            // component's view already had.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mask.addView(view, new FrameLayout.LayoutParams(w, h));
        }
    }

    /**
     * Places a length of size along the span start..end: for the span 100..180 and size 40,
     * FIT_START gives 100, FIT_END 140 and the default centring 120.
     */
    private static float fit(GuideViewComponent component, float start, float end, int size) {
        switch (component.getFitPosition()) {
            case GuideViewComponent.FIT_START:
                return start;
            case GuideViewComponent.FIT_END:
                return end - size;
            default:
                return (start + end - size) / 2f;
        }
    }

    private class MaskView extends FrameLayout {

        private final Paint maskPaint = new Paint();
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float holeX, holeY, holeRadius;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            // A software layer gives the mask its own buffer, so the CLEAR paint erases mask
            // pixels to transparency and the screen shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            maskPaint.setColor(Color.parseColor("#B3000000"));
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void setHole(float x, float y, float radius) {
            holeX = x;
            holeY = y;
            holeRadius = radius;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            canvas.drawCircle(holeX, holeY, holeRadius, holePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // With dismissOnTouch, any touch that is lifted on the mask closes the guide,
            // including one inside the hole.
            if (builder.dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            // Returning false lets the touch reach the views beneath the mask; returning true
            // swallows it.
            return !builder.outsideTouchable;
        }
    }
}
