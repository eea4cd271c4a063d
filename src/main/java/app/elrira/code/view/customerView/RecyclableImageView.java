/*
 * Image view that drops its drawable each time it leaves the window.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class RecyclableImageView extends AppCompatImageView {

    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing after super drops this view's reference to the drawable; a reattached view
        // shows nothing until an image is set again.
        setImageDrawable(null);
    }

}
