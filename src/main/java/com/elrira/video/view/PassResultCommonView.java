/*
 * Draws one horizontal row of an optional icon, a label, a dashed-line image and a value text,
 * styled from the passResultCommonView XML attributes. The constructors that take attributes call
 * readAttributes before setView, because setView builds the four children from the icon, label,
 * colours and sizes that readAttributes stores in fields. After that, only the value text changes,
 * through setValue writing into the retained valueView.
 */
package com.elrira.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.framework.utils.ScreenUtils;
import com.elrira.video.R;

public class PassResultCommonView extends LinearLayout {
    private Drawable firstIcon;
    private CharSequence itemName;
    private float itemNameSize;
    private int itemNameColor;
    private int valueColor;
    private float valueSize;

    private TextView valueView;
    private CharSequence valueText;

    /**
     * Field initializers run after super(...) returns and before the constructor body, so these
     * resource colours are ready as fallbacks when readAttributes runs.
     */
    private int defaultItemNameColor= getResources().getColor(R.color.c666666);
    private int defaultValueColor = getResources().getColor(R.color.cff905f);

    /**
     * In sp; readAttributes turns it into pixels, so 16 at a scaled density of 2 gives 32px.
     */
    private float defaultSize = 16f;

    /**
     * Only the constructors taking attributes read them and build the children; this one leaves
     * the row empty.
     */
    public PassResultCommonView(Context context) {
        super(context);
    }

    public PassResultCommonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
        setView(context);
    }

    public PassResultCommonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        setView(context);
    }


    private void setView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView iconView = new ImageView(context);
        // firstIcon is null when icon_first is not set, which leaves the icon view without a
        // background.
        iconView.setBackgroundDrawable(firstIcon);
        TextView nameView = new TextView(context);
        nameView.setPadding(ScreenUtils.dpToPx(context,4f),0,0,0);
        nameView.setText(itemName);
        nameView.setTextColor(itemNameColor);
        // The sizes are already in pixels from readAttributes, so PX keeps them as they are; the
        // default sp unit would scale 32px again, giving 64px at density 2.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemNameSize);
        ImageView lineIcon = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 12dp gap before the dashed line and 7dp after it, between the label and the
        // value.
        layoutParams.setMargins(ScreenUtils.dpToPx(context,12f),0,ScreenUtils.dpToPx(context,7f),0);
        lineIcon.setLayoutParams(layoutParams);
        lineIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.video_icon_dash_line));
        // Kept as a field so setValue can rewrite the text after construction.
        valueView = new TextView(context);
        valueView.setTextColor(valueColor);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
        addView(iconView);
        addView(nameView);
        addView(lineIcon);
        addView(valueView);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.passResultCommonView);
        firstIcon = typedArray.getDrawable(R.styleable.passResultCommonView_icon_first);
        itemName = typedArray.getText(R.styleable.passResultCommonView_item_name);
        itemNameColor = typedArray.getColor(R.styleable.passResultCommonView_item_name_color,defaultItemNameColor);
        // A size set in XML comes back from getDimension in pixels; an unset one falls back to
        // defaultSize, 16sp, converted to pixels.
        float defaultSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultSize, context.getResources().getDisplayMetrics());
        itemNameSize = typedArray.getDimension(R.styleable.passResultCommonView_item_name_size,defaultSizePx);
        valueColor = typedArray.getColor(R.styleable.passResultCommonView_value_color,defaultValueColor);
        valueSize = typedArray.getDimension(R.styleable.passResultCommonView_value_size,defaultSizePx);
        // Recycled only after every read, since the TypedArray is handed back for reuse.
        typedArray.recycle();
    }

    public void setValue(String text){
        valueView.setText(text);
    }
}
