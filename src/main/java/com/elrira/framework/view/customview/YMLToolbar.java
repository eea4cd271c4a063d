/*
 * Inflates the yml_toolbar layout into this frame and keeps its five child views. Pages either
 * change those views directly through the getters or use the setters, which set a text or an image
 * and make that view visible. The title setters all end in setTitleText, and the chaining ones
 * return the toolbar. Nothing here hides a view or sets click listeners, so pages do that through
 * the getters.
 */
package com.elrira.framework.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrira.framework.R;

/**
 * The title bar of the pages: a back image on the left, a centred title, and an image or a text
 * on the right that pages show when they set them.
 */
public class YMLToolbar extends FrameLayout {
    private final ImageView leftImage;
    private final TextView tvLeft;
    private final TextView titleTextView;
    private final ImageView rightImage;
    private final TextView tvRight;

    public YMLToolbar(Context context) {
        this(context, null);
    }

    public YMLToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true adds the inflated views under this FrameLayout, so the findViewById calls
        // below search them; an id that is missing from the layout leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.yml_toolbar, this, true);
        leftImage = (ImageView) findViewById(R.id.iv_title_bar_left);
        tvLeft = (TextView) findViewById(R.id.tv_title_bar_left);
        titleTextView = (TextView) findViewById(R.id.tv_title_bar_title);
        rightImage = (ImageView) findViewById(R.id.iv_title_bar_right);
        tvRight = (TextView) findViewById(R.id.tv_title_bar_right);
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    /**
     * Another name for getRightImage; both return the same view.
     */
    public ImageView getRightButton() {
        return rightImage;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    /**
     * Returns the toolbar itself, so a background change made through it affects the whole bar.
     */
    public View getBackGround() {
        return this;
    }

    public String getTitle() {
        // Returns the shown text as a String, so any styling in the title is dropped.
        return titleTextView.getText().toString();
    }

    public YMLToolbar setTitleText(CharSequence title) {
        titleTextView.setText(title);
        return this;
    }

    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setCenterTitle(CharSequence title) {
        setTitleText(title);
    }

    public YMLToolbar withTitle(CharSequence title) {
        return setTitleText(title);
    }

    public void setTitleTvSingleLine(boolean singleLine) {
        titleTextView.setSingleLine(singleLine);
    }

    public void setLeftImage(int resId) {
        leftImage.setImageResource(resId);
        // Each image and text setter also makes its view visible; to hide a view again, use the
        // matching getter.
        leftImage.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setBgDrawable(Drawable drawable) {
        // setBackgroundDrawable is the older platform name for setBackground; passing null removes
        // the background.
        setBackgroundDrawable(drawable);
    }
}
