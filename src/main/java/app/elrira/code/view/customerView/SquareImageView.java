/*
 * An ImageView that passes its width spec as both measure specs, so a fixed width gives a square.
 * On detach it lets go of its drawable and keeps it aside, then restores it on reattach.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    private Drawable mDetachedDrawable;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // e.g. an exact 120 px width spec measures the view at 120 by 120, whatever height was
        // asked for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The kept drawable comes back only if no image was set while detached; it is cleared
        // either way, so it is never restored twice.
        if (mDetachedDrawable != null && getDrawable() == null) {
            setImageDrawable(mDetachedDrawable);
        }
        mDetachedDrawable = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the drawable when detached; it is restored on reattach unless another image was set
        // meanwhile.
        mDetachedDrawable = getDrawable();
        setImageDrawable(null);
    }
}
