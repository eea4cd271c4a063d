/*
 * Builds a centred 13 sp grey text label with 12 dp by 5 dp padding and a light, round-cornered
 * background made in code.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

/**
 * One tag of a TagContainerLayout: its text in a rounded frame.
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context, String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setTextSize(13);
        setTextColor(Color.parseColor("#666666"));
        setGravity(Gravity.CENTER);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.parseColor("#F5F5F5"));
        // A 14 dp corner radius rounds the ends of a single-line tag into a pill shape.
        frame.setCornerRadius(14 * density);
        setBackgroundDrawable(frame);
    }

    /**
     * The callbacks that TagContainerLayout makes for a tap and a long press on a tag, each with
     * the tag's position among its siblings.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position);

        void onTagCrossClick(int position, String text);
    }
}
