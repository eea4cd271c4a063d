/*
 * Draws a colored indicator under the selected tab among this layout's child views, and a
 * full-width border along the bottom edge. Callers push the scroll state with setScrollPosition
 * and choose colors with either a custom colorizer or the built-in repeating color scheme; each
 * setter invalidates the view so onDraw repaints with the new state. While the offset is above
 * zero, the indicator's edges and color are interpolated toward the next tab.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    /**
     * 0x26 is 38 of 255, so the border uses the theme foreground color at roughly 15% opacity.
     */
    private static final byte DEFAULT_ALPHA = (byte) 0x26;
    private static final int DEFAULT_SELECTED_COLOR = 0xff33b5e5;
    private static final int INITIAL_POSITION = 0;

    private static final int INDICATOR_HEIGHT = 3;

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int bottomBorderColor;

    private final int indicatorThickness;
    private final Paint indicatorPaint;

    private final TabColorScheme tabColorScheme;

    private int selectedPosition;
    private float positionOffset;

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * ratio weights color1 and 1 - ratio weights color2, e.g. red 200 and 100 at ratio 0.25 gives
     * 200*0.25 + 100*0.75 = 125; alpha is dropped, so the result is opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    private SlidingTabLayout.TabColorizer customTabColorizer;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout normally skips its own drawing, so without this onDraw would never run and
        // neither the indicator nor the border would appear.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, typedValue, true);
        bottomBorderColor = withAlpha(typedValue.data, DEFAULT_ALPHA);

        tabColorScheme = new TabColorScheme();
        tabColorScheme.setColors(DEFAULT_SELECTED_COLOR);
        // Multiplying by 0 makes the border 0 px thick at any density, so the border rectangle
        // drawn in onDraw has no height.
        bottomBorderThickness = ((int) (density * 0));//设置tab下划线高度
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor); //下划线

        indicatorThickness = (int) (INDICATOR_HEIGHT * density);
        indicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Clearing the custom colorizer is required because onDraw prefers it whenever it is set,
     * which would hide these colors.
     */
    void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        tabColorScheme.setColors(colors);
        invalidate();
    }

    /**
     * position is the tab the indicator starts from and positionOffset is the fraction of the way
     * toward tab position + 1, e.g. 0.5 puts the indicator halfway between the two.
     */
    void setScrollPosition(int position, float positionOffset) {
        selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer;
        if (customTabColorizer != null) {
            tabColorizer = customTabColorizer;
        } else {
            tabColorizer = tabColorScheme;
        }
        if (tabCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getColorForPosition(selectedPosition);

            // Interpolation example: the current tab's left is 0, the next tab's left is 100 and
            // the offset is 0.3, giving left = 0.3*100 + 0.7*0 = 30; the last tab has no
            // neighbour, so it never interpolates.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getColorForPosition(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor is passed as color1, so the offset's weight goes to the next tab's
                    // color as the scroll moves toward it.
                    color = blendColors(nextColor, color, positionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
            }
            indicatorPaint.setColor(color);
            canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
        }
        // The border is drawn after the indicator, so where they overlap it paints over the
        // indicator.
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

    }

    private static class TabColorScheme implements SlidingTabLayout.TabColorizer {
        private int[] colors;

        @Override
        public final int getColorForPosition(int position) {
            // Colors repeat across tabs, e.g. with 3 colors tab 4 uses colors[1]; the array must
            // hold at least one color or the modulo fails.
            return colors[position % colors.length];
        }

        void setColors(int... colors) {
            this.colors = colors;
        }
    }

}
