/*
 * Text view with two helpers that show a string entirely in italics, coloured either with the
 * feb473 resource or with white. Drawing is left to the superclass.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.elrira.video.R;

public class SkewTextView extends AppCompatTextView {
    public SkewTextView(Context context) {
        super(context);
    }

    public SkewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkewTextView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    /**
     * Overloads TextView.setText rather than overriding it; the inner call passes a
     * SpannableString, which resolves to setText(CharSequence), so it does not call itself again.
     */
    public void setText(String text){
        SpannableString msp = new SpannableString(text);
        // Both spans cover the whole string, from index 0 to its length.
        msp.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feb473)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(msp);
    }

    /**
     * Same as setText(String), except the colour is the white resource from the other R class.
     */
    public void setTextWhite(String text){
        SpannableString msp = new SpannableString(text);
        msp.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(com.student.yuwen.yimilan.R.color.white)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(msp);
    }
}
