/*
 * A five-star rating control driven by touch. A touch's x position maps to a fractional
 * partialRating, and that value decides which stars are drawn filled. Down and move report a
 * preview whenever the rounded-up value changes, up commits the rounded-up value, and cancel
 * reverts the display to the committed rating. onMeasure sizes the view to five stars plus spacing
 * and padding; onSizeChanged computes the touch step width and the star centers that onDraw
 * translates to.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.student.yuwen.yimilan.R;

public class SmileBar extends View {
    private static final int MIN_RATING = 0;
    private static final int MAX_RATING = 5;
    private int starWidthPx;
    private int starHeightPx;
    private int starSpacing;
    private Drawable[] ratingDrawables;
    private Drawable emptyStarDrawable;
    private PointF[] starCenters;
    /**
     * Equals the view width divided by 5, so a touch anywhere across the full width maps to a
     * rating from 0 to 5.
     */
    private float starStepWidth; // See onSizeChanged() to see where this is computed.
    private boolean enabled;
    private int rating = MIN_RATING; // Rating in whole stars

    private OnRatingSliderChangeListener ratingListener;

    /**
     * Stops repeated previews for the same value during a drag; it is reset to 0 on up and cancel,
     * so the next drag reports its first value.
     */
    private int lastReportedRating;
    /**
     * setRating also sets this to true so that partialRating drives the drawing; while it is
     * false, every star draws empty.
     */
    private boolean isDragging; // Boolean to keep track of whether the user is dragging their finger across the stars
    /**
     * Always read rounded up (ceil), so any fraction counts as the next whole star.
     */
    private float partialRating; // Rating which may include a partial star, for previewing drag ui

    public SmileBar(Context context) {
        super(context);
        // With no attributes, the default drawables and their intrinsic sizes are loaded.
        init();
    }

    public SmileBar(Context context, AttributeSet set) {
        super(context, set);
        loadAttributes(set);
    }

    public SmileBar(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        loadAttributes(set);
    }

    private void init() {
        loadAttributes(null);
    }

    private void loadAttributes(AttributeSet attrs) {
        isDragging = false;

        if (attrs != null) {

            // The attribute values below are read by index, so the indexes 0 to 10 must follow the
            // attribute order of R.styleable.SmileBar.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SmileBar, 0, 0);

            try {
                starWidthPx = a.getDimensionPixelSize(0, 0);
                starHeightPx = a.getDimensionPixelSize(1, 0);
                starSpacing = a.getDimensionPixelSize(2, 0);
                enabled = a.getBoolean(3, true);
                rating = a.getInt(4, 0);

                int emptyStarResId = a.getResourceId(5, R.drawable.book_recconmend_judge_yellow_gery);
                int oneStarResId = a.getResourceId(6, R.drawable.book_recconmend_judge_yellow_star);
                int twoStarsResId = a.getResourceId(7, R.drawable.book_recconmend_judge_yellow_star);
                int threeStarsResId = a.getResourceId(8, R.drawable.book_recconmend_judge_yellow_star);
                int fourStarsResId = a.getResourceId(9, R.drawable.book_recconmend_judge_yellow_star);
                int fiveStarsResId = a.getResourceId(10, R.drawable.book_recconmend_judge_yellow_star);

                emptyStarDrawable = ResourcesCompat.getDrawable(getResources(), emptyStarResId, null);
                ratingDrawables = new Drawable[MAX_RATING];
                ratingDrawables[0] = ResourcesCompat.getDrawable(getResources(), oneStarResId, null);
                ratingDrawables[1] = ResourcesCompat.getDrawable(getResources(), twoStarsResId, null);
                ratingDrawables[2] = ResourcesCompat.getDrawable(getResources(), threeStarsResId, null);
                ratingDrawables[3] = ResourcesCompat.getDrawable(getResources(), fourStarsResId, null);
                ratingDrawables[4] = ResourcesCompat.getDrawable(getResources(), fiveStarsResId, null);

                // A size of 0 means the attribute was not given, so the empty star's intrinsic
                // size is used instead.
                if (starWidthPx == 0)
                    starWidthPx = emptyStarDrawable.getIntrinsicWidth();
                if (starHeightPx == 0)
                    starHeightPx = emptyStarDrawable.getIntrinsicHeight();

            } finally {
                // Recycling in finally returns the TypedArray even if loading a drawable throws.
                a.recycle();
            }
        } else {
            enabled = true;
            emptyStarDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.book_recconmend_judge_yellow_gery, null);
            ratingDrawables = new Drawable[MAX_RATING];
            for (int i = 0; i < MAX_RATING; ++i)
                ratingDrawables[i] = ResourcesCompat.getDrawable(getResources(), R.drawable.book_recconmend_judge_yellow_star, null);
            starWidthPx = emptyStarDrawable.getIntrinsicWidth();
            starHeightPx = emptyStarDrawable.getIntrinsicHeight();
        }

        starCenters = new PointF[MAX_RATING];
        for (int i = 0; i < MAX_RATING; ++i) {
            starCenters[i] = new PointF();
        }

        // During construction no listener is registered yet, so this only sets up the display; a
        // rating attribute outside 0 to 5 makes setRating throw.
        if (rating != MIN_RATING)
            setRating(rating);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setOnRatingSliderChangeListener(OnRatingSliderChangeListener listener) {
        this.ratingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false when disabled leaves the touch unconsumed, so no preview, commit or
        // redraw happens.
        if (!isEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isDragging = true;
                partialRating = ratingForX(event.getX());
                // e.g. partialRating 1.2 previews 2 stars, and x at 0 previews 0.
                int previewRating = (int) Math.ceil(partialRating);
                if (ratingListener != null && previewRating != lastReportedRating) {
                    lastReportedRating = previewRating;
                    ratingListener.onRatingPreview(previewRating);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastReportedRating = MIN_RATING;
                if (ratingListener != null)
                    ratingListener.onRatingChanged((int) Math.ceil(partialRating));
                // The committed value uses the same ceil as the last preview, so the user ends up
                // with the last rating shown.
                rating = (int) Math.ceil(partialRating);
                break;
            // The display returns to the last committed rating, which rating still holds.
            case MotionEvent.ACTION_CANCEL:
                lastReportedRating = MIN_RATING;
                if (ratingListener != null)
                    ratingListener.onRatingCancelled();
                // Subtracting 0.1 makes ceil give back the rating exactly, e.g. 3 becomes 2.9 and
                // fills stars at indexes 0 to 2 in drawStar; 0 becomes -0.1 and leaves all stars
                // empty.
                partialRating = (float) (rating - 0.1);
                break;
        }

        invalidate();
        return true;
    }

    private float ratingForX(float x) {
        // Clamped to 0 to 5; with a 500 px width the step is 100, so x = 250 gives 2.5 and x = 600
        // gives 5.
        return Math.min(Math.max(x / starStepWidth, MIN_RATING), MAX_RATING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        starStepWidth = ((float) w) / MAX_RATING;
        layoutStars();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; e.g. 40 px stars, 8 px spacing and no padding give a
        // width of 5*40 + 4*8 = 232.
        setMeasuredDimension(
                starWidthPx * MAX_RATING + starSpacing * (MAX_RATING - 1) + getPaddingLeft() + getPaddingRight(),
                starHeightPx + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < MAX_RATING; ++i) {

            PointF center = starCenters[i];

            canvas.save();
            canvas.translate(center.x, center.y);

            drawStar(canvas, i);

            canvas.restore();
        }
    }

    private void drawStar(Canvas canvas, int index) {
        // A star is filled when its index is at most partialRating, and every filled star uses the
        // drawable for the rounded-up rating, e.g. 2.5 fills indexes 0 to 2 with
        // ratingDrawables[2].
        if (!isDragging || index > partialRating)
            drawStarDrawable(canvas, emptyStarDrawable);
        else {
            int i = (int) Math.ceil(partialRating) - 1;
            if (i > -1)
                drawStarDrawable(canvas, ratingDrawables[i]);
            else
                drawStarDrawable(canvas, emptyStarDrawable);
        }
    }

    private void drawStarDrawable(Canvas canvas, Drawable drawable) {
        canvas.save();
        // Shifting by half the size centers the drawable on the translated origin, which is the
        // star center.
        canvas.translate(-starWidthPx / 2, -starHeightPx / 2);
        drawable.setBounds(0, 0, starWidthPx, starHeightPx);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Example with 40 px stars, 8 px spacing and 10 px left padding: star 0 is centered at 20+10 =
     * 30 and x moves to 50; star 1 is centered at 50+20+8 = 78, leaving an 8 px gap. Touch mapping
     * uses width/5 rather than these centers.
     */
    private void layoutStars() {
        float x = 0;
        for (int i = 0; i < MAX_RATING; ++i) {
            // Vertical padding is not used, so stars are centered on the full height.
            float y = getHeight() / 2;
            PointF center = starCenters[i];
            center.set(x + starWidthPx / 2, y);
            x += starWidthPx;

            if (i > 0) {
                center.x += starSpacing;
                x += starSpacing;
            } else {
                center.x += getPaddingLeft();
                x += getPaddingLeft();
            }
        }
    }

    public void setRating(int rating) {
        // Any value outside 0 to 5 throws before any state changes.
        if (rating < MIN_RATING || rating > MAX_RATING)
            throw new IndexOutOfBoundsException("Rating must be between " + MIN_RATING + " and " + MAX_RATING);

        this.rating = rating;
        partialRating = (float) (rating - 0.1);
        // Setting isDragging lets onDraw show the new rating; the listener is told through
        // onRatingChanged just as when a touch is committed.
        isDragging = true;
        invalidate();
        if (ratingListener != null) {
            ratingListener.onRatingChanged(rating);
        }
    }

    public int getRating() {
        return rating;
    }

    /**
     * onRatingPreview fires during a drag, onRatingChanged on touch-up and on setRating, and
     * onRatingCancelled when a touch is cancelled.
     */
    public interface OnRatingSliderChangeListener {
        void onRatingCancelled();

        void onRatingPreview(int rating);

        void onRatingChanged(int finalRating);
    }
}
