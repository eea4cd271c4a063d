package app.elrira.code.view.customerView;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * The verified badge placed after a teacher's name in text, aligned as the caller asks
 * (DynamicDrawableSpan.ALIGN_BOTTOM, ALIGN_BASELINE or ALIGN_CENTER).
 */
public class VerifiedIconSpan extends ImageSpan {

    public VerifiedIconSpan(Context context, int drawableRes, int verticalAlignment) {
        super(context, drawableRes, verticalAlignment);
    }
}
