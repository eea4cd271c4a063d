/*
 * Draws a row of star bitmaps as a rating control. One inner view paints every empty star, and a
 * second view stacked on top paints filled stars clipped to the current rating, so the empty stars
 * show past the cut. Star size and spacing come from this view's height, which is measured in a
 * task posted on attach, and both inner views read those shared outer fields when they draw. When
 * touch is enabled, a touch x position becomes a rating that the filled layer rounds to its step
 * before redrawing.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.student.yuwen.yimilan.R;

public class RatingBar extends FrameLayout {
    /**
     * Drawn above emptyLayer because it is added to the container second; it also holds the rating
     * value that getRating reads back.
     */
    private RatingBarSrc filledLayer;
    private RatingBarDst emptyLayer;

    private Bitmap filledBitmap;
    private Bitmap emptyBitmap;

    /**
     * Set in layoutRunnable from this view's height; until that runs they stay 0, so every star
     * rect is empty.
     */
    private int starHeight;
    private int starSpacing;
    private int totalWidth;
    private boolean attached;

    /**
     * Defaults used when the matching XML attributes are absent; step only seeds the filled
     * layer's step size at construction.
     */
    private int starCount = 5;
    private int emptyResId = R.drawable.book_pingfen_normal_icon;
    private int filledResId = R.drawable.book_pingfen_icon;
    private boolean touchable = false;
    private float overlapRatio = 0.4f;
    private float step = 1.0f;

    private final Runnable layoutRunnable;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Styleable entries are read by raw index, so these indices must follow the order of the
        // R.styleable.RatingBar declaration.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starCount = attributes.getInt(5, starCount);
        emptyResId = attributes.getResourceId(1, emptyResId);
        filledResId = attributes.getResourceId(0, filledResId);
        touchable = attributes.getBoolean(2, touchable);
        overlapRatio = attributes.getFloat(4, overlapRatio);
        step = attributes.getFloat(3, step);
        attributes.recycle();

        // Bitmaps are decoded here and again only in setIcons; both layers read these fields each
        // time they draw.
        emptyBitmap = BitmapFactory.decodeResource(context.getResources(), emptyResId);
        filledBitmap = BitmapFactory.decodeResource(context.getResources(), filledResId);

        filledLayer = new RatingBarSrc(context, step);
        emptyLayer = new RatingBarDst(context);

        // The order of addView sets the stacking: the empty row goes first and the filled row is
        // painted over it.
        FrameLayout container = new FrameLayout(context);
        container.addView(emptyLayer);
        container.addView(filledLayer);

        addView(container);

        // Runs after attach, when the height is known. Example: height 40 and overlapRatio 0.4
        // give starSpacing 56, and 5 stars give width 56*5 - 40*0.4 = 264. The ratio is the gap
        // between stars as a fraction of their height, and the trailing gap is dropped.
        layoutRunnable = new Runnable() {
            @Override
            public void run() {
                starHeight = RatingBar.this.getHeight();
                starSpacing = (int) (starHeight * (overlapRatio + 1));
                totalWidth = (int) (starSpacing * starCount - starHeight * overlapRatio);
                LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
                layoutParams.width = totalWidth;
                container.setLayoutParams(layoutParams);
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Posting defers sizing until the pending layout pass is done, so getHeight() returns the
        // laid-out height.
        post(layoutRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (touchable) {
                float ratingValue;
                float touchPosition;
                float touchX = event.getX();

                // Xác định vị trí ngôi sao được nhấn
                touchPosition = touchX / starSpacing;
                // Example with starSpacing 56 and starHeight 40: x = 70 gives index 1 and an
                // offset of 14/40 = 0.35, so a rating of 1.35. x = 100 gives an offset of 1.1,
                // which falls in the gap and counts as a full star, so 2.0.
                int starIndex = (int) touchPosition;

                // Xác định vị trí trong ngôi sao được nhấn
                touchPosition = (touchX - starSpacing * starIndex) / starHeight;

                // Xác định tỷ lệ của ngôi sao được nhấn
                if (touchPosition < 1) {
                    ratingValue = touchPosition;
                } else {
                    ratingValue = 1.0f;
                }

                // Cập nhật giá trị RatingBar
                ratingValue += starIndex;
                // Clamping keeps touches left of the row or past its end within 0..starCount
                // before the filled layer applies step rounding.
                ratingValue = Math.max(0f, Math.min(ratingValue, (float) starCount));

                // Cập nhật ngôi sao
                filledLayer.setRatingValue(ratingValue);
            }
        }
        return true;
    }

    /**
     * Thiết lập icon
     */
    public void setIcons(Integer filledResId, Integer emptyResId) {
        // A null id keeps the current icon, so one icon can be swapped alone; both bitmaps are
        // still decoded again.
        if (filledResId != null) this.filledResId = filledResId;
        if (emptyResId != null) this.emptyResId = emptyResId;
        filledBitmap = BitmapFactory.decodeResource(getResources(), this.filledResId);
        emptyBitmap = BitmapFactory.decodeResource(getResources(), this.emptyResId);
        // Both layers must redraw, because their onDraw reads the outer bitmap fields.
        filledLayer.invalidate();
        emptyLayer.invalidate();
    }

    /**
     * Cho phép chọn số sao.
     */
    @Override
    public void setClickable(boolean touchable) {
        // Only toggles touch rating; the superclass clickable state is left unchanged.
        this.touchable = touchable;
    }

    /**
     * Thiết lập bước làm tròn phần sao lẻ.
     * 0.1f - 1f, giá trị ngoài khoảng này được thay bằng 1f
     */
    public void setStep(float step){
        // The filled layer applies the range check; the current rating is not rounded again until
        // the next setRatingValue.
        filledLayer.setStepSize(step);
    }
    /**
     * Sets the rating directly whatever touchable is; the value is not clamped here, only
     * truncated and rounded to the step.
     */
    public void setRating(float rat){
        filledLayer.setRatingValue(rat);
    }
    public float getRating(){
        // Returns the value as stored after rounding, e.g. 3.5 after setRating(3.76) with step
        // 0.5.
        return filledLayer.partialFraction+filledLayer.fullStars;
    }

    class RatingBarSrc extends View {

        int fullStars;
        float partialFraction;
        private float stepSize;

        public RatingBarSrc(Context context, float stepSize) {
            super(context);
            setStepSize(stepSize);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The clip ends after fullStars slots plus the fraction of one star's width. With 2
            // stars, fraction 0.5, spacing 56 and height 40 it is 132 px wide, so the third star
            // shows its left half.
            Rect clipBounds = new Rect(0, 0, (int) (fullStars * starSpacing + partialFraction * starHeight), starHeight);
            canvas.clipRect(clipBounds);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            // Vẽ ngôi sao
            for (int i = 0; i < (fullStars + 1); i++) {
                int left = i * starSpacing;
                int right = left + starHeight;
                Rect starRect = new Rect(left, 0, right, starHeight);
                canvas.drawBitmap(filledBitmap, null, starRect, null);
            }
        }

        // Cập nhật số sao
        public void setRatingValue(float value) {
            fullStars = (int) value;
            partialFraction = value - fullStars;
            // Integer division floors the tenths of the fraction to a multiple of the step.
            // Example: 3.76 with step 0.5 gives 7 / 5 = 1, so 0.5. With step 1 it gives 7 / 10 =
            // 0, so only whole stars remain.
            partialFraction = (int) (partialFraction * 10) / (int) (stepSize * 10) * stepSize;
            invalidate();
        }

        // Cập nhật bước làm tròn phần sao lẻ
        public void setStepSize(float stepSize) {
            // Steps outside 0.1..1 fall back to 1, which means whole stars only.
            if (stepSize >= 0.1 && stepSize <= 1) {
                this.stepSize = stepSize;
            } else {
                this.stepSize = 1;
            }
        }
    }

    /**
     * Draws starCount background stars, unclipped, at the same slots the filled layer uses.
     */
    class RatingBarDst extends View {

        public RatingBarDst(Context context) {
            super(context);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            for (int i = 0; i < starCount; i++) {
                int left = i * starSpacing;
                int right = left + starHeight;
                Rect ratingRect = new Rect(left, 0, right, starHeight);
                canvas.drawBitmap(emptyBitmap, null, ratingRect, null);
            }
        }
    }

}
