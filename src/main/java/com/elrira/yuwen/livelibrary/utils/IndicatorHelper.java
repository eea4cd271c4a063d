/*
 * Static factories for MagicIndicator pieces used with a CommonNavigator: rounded line indicators,
 * title views that restyle themselves in overridden callbacks, spacer dividers between titles, and
 * a page-indicator binding. Colors come from a theme attribute through ThemeAttrs, from a fixed
 * hex value, or from caller hex strings parsed by Color.parseColor. MainSimplePagerTitleView alone
 * needs a call order: its factory fills its fields first and only then calls init, which inflates
 * the layout and installs a listener that reads those fields.
 */
package com.elrira.yuwen.livelibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrira.library.util.utils;
import com.elrira.yuwen.livelibrary.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class IndicatorHelper {

    /**
     * Builds a fixed-width (MODE_EXACTLY) bar 15 dp wide and 4 dp tall with 2 dp corners, using
     * accelerating start and decelerating end interpolators. A new indicator is made on each call.
     */
    public static LinePagerIndicator createLineIndicator(final Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 15.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
        // The color is the raw data of liveThemeColor, so the Context's theme must define it. If
        // it is missing, resolveAttrData returns 0, which is fully transparent.
        indicator.setColors(ThemeAttrs.resolveAttrData(context, R.attr.liveThemeColor));
        return indicator;
    }

    /**
     * Same geometry and motion as createLineIndicator. Only the color differs: a fixed hex value
     * that ignores the theme.
     */
    public static LinePagerIndicator createBlueLineIndicator(final Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 15.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
        indicator.setColors(Color.parseColor("#0DA8FF"));
        return indicator;
    }

    public static LinePagerIndicator createThinLineIndicator(final Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // The only difference from createLineIndicator is that the height given is 0 dp.
        indicator.setLineHeight(UIUtil.dip2px(context, 0));
        indicator.setLineWidth(UIUtil.dip2px(context, 15.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.0f));
        indicator.setColors(ThemeAttrs.resolveAttrData(context, R.attr.liveThemeColor));
        return indicator;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on malformed text, so both color strings
     * must be valid "#RRGGBB" or "#AARRGGBB" values or color names it accepts.
     */
    public static ColorTransitionPagerTitleView createColorTitleView(Context context, String normalColor, String selectedColor, float size,String text) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor(normalColor));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(selectedColor));
        colorTransitionPagerTitleView.setTextSize(size);
        colorTransitionPagerTitleView.setText(text);
        return colorTransitionPagerTitleView;
    }

    /**
     * Takes no size, because ChooseCoursePagerTitleView sets its paint size itself in its a and b
     * overrides.
     */
    public static ChooseCoursePagerTitleView createChooseCourseTitleView(Context context, String normalColor, String selectedColor,String text){
        ChooseCoursePagerTitleView colorTransitionPagerTitleView = new ChooseCoursePagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor(normalColor));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(selectedColor));
        colorTransitionPagerTitleView.setText(text);
        return colorTransitionPagerTitleView;
    }

    public static IntroduceActivityPagerTitleView createIntroduceTitleView(Context context, String normalColor, String selectedColor,String text){
        IntroduceActivityPagerTitleView colorTransitionPagerTitleView = new IntroduceActivityPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor(normalColor));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(selectedColor));
        colorTransitionPagerTitleView.setText(text);
        return colorTransitionPagerTitleView;
    }

    /**
     * Writes the inputs straight into the view's fields and only then calls init, because init
     * reads text and textSize once. Calling init first would leave the layout's default text and
     * apply size 0.
     */
    public static MainSimplePagerTitleView createMainTitleView(Context context, String normalColor, String selectedColor, float size, String text) {
        MainSimplePagerTitleView colorTransitionPagerTitleView = new MainSimplePagerTitleView(context);
        colorTransitionPagerTitleView.normalColor = Color.parseColor(normalColor);
        colorTransitionPagerTitleView.selectedColor = Color.parseColor(selectedColor);
        colorTransitionPagerTitleView.textSize = size;
        colorTransitionPagerTitleView.text = text;
        colorTransitionPagerTitleView.init();
        return colorTransitionPagerTitleView;
    }

    public static LinearLayout applyTitleDividers(final Context context, CommonNavigator commonNavigator, final float dividerWidth) {
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws dividers only between titles, never before the first or after
        // the last, so n titles get n-1 gaps.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Transparent divider whose width provides the spacing between titles
        ColorDrawable dividerDrawable = new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // The width is converted from dividerWidth each time the container asks, using the
                // Context captured when applyTitleDividers was called.
                return UIUtil.dip2px(context, dividerWidth);
            }
        };
        titleContainer.setDividerDrawable(dividerDrawable);
        return titleContainer;
    }

    public static void bindPageIndicator(MagicIndicator indicator, int currentPosition) {
        // Builds a new helper around the indicator on each call and passes it, in this order, an
        // OvershootInterpolator with tension 1.0, the value 300 and currentPosition. The helper is
        // not kept in any field here.
        net.lucode.hackware.magicindicator.b pageNavigator = new net.lucode.hackware.magicindicator.b(indicator);
        pageNavigator.a(new OvershootInterpolator(1.0f));
        pageNavigator.b(300);
        pageNavigator.a(currentPosition);
    }

    /**
     * After each superclass step, sets the paint size to 13 through utils.toPx, so the size is the
     * same whichever of a or b ran last.
     */
    public static class IntroduceActivityPagerTitleView extends SimplePagerTitleView {

        public IntroduceActivityPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void a(int index, int totalCount) {
            super.a(index, totalCount);
            getPaint().setTextSize(utils.toPx(getContext(),13.0F));
        }

        @Override
        public void b(int index, int totalCount) {
            super.b(index, totalCount);
            getPaint().setTextSize(utils.toPx(getContext(),13.0F));
        }
    }

    /**
     * After the superclass step, a turns fake bold on at size 14 and b turns it off at size 13,
     * with both sizes going through utils.toPx.
     */
    public static class ChooseCoursePagerTitleView extends SimplePagerTitleView {

        public ChooseCoursePagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void a(int index, int totalCount) {
            super.a(index, totalCount);
            getPaint().setFakeBoldText(true);
            getPaint().setTextSize(utils.toPx(getContext(),14.0F));
        }

        @Override
        public void b(int index, int totalCount) {
            super.b(index, totalCount);
            getPaint().setFakeBoldText(false);
            getPaint().setTextSize(utils.toPx(getContext(),13.0F));
        }
    }

    /**
     * Title view inflated from a layout that holds a text view and a red-point view. titleView and
     * redPointView stay null until init looks them up.
     */
    public static class MainSimplePagerTitleView extends CommonPagerTitleView {

        TextView titleView;
        View redPointView;
        boolean showRedPoint;
        /**
         * text, normalColor, selectedColor and textSize are inputs set by createMainTitleView.
         * showRedPoint only records the last setShowRedPoint value.
         */
        public String text;
        int normalColor;
        int selectedColor;
        float textSize;

        public MainSimplePagerTitleView(Context context) {
            super(context);
        }

        private void init(){
            setContentView(R.layout.item_live_main_pager_title);
            titleView = (TextView) findViewById(R.id.tv);
            redPointView = findViewById(R.id.red_point);

            // TextUtils.isEmpty treats null and "" alike, so either one leaves the layout's own
            // text in place.
            if(!TextUtils.isEmpty(text)){
                titleView.setText(text);
            }
            titleView.setTextSize(textSize);
            // The listener reads the fields each time it fires rather than copying them now, so
            // color changes made after init apply on the next callback. One pair sets
            // selectedColor with fake bold, the other sets normalColor without it.
            setOnPagerTitleChangeListener(new b() {
                @Override
                public void a(int pos, int totalCount) {
                    titleView.setTextColor(selectedColor);
                    titleView.getPaint().setFakeBoldText(true);
                }

                @Override
                public void b(int pos, int totalCount) {
                    titleView.setTextColor(normalColor);
                    titleView.getPaint().setFakeBoldText(false);
                }

                // Both four-argument callbacks are empty, so the view changes only through the
                // two-argument ones above.
                @Override
                public void a(int i, int i1, float v, boolean b) {

                }

                @Override
                public void b(int i, int i1, float v, boolean b) {

                }
            });
        }


        /**
         * Always stores the flag. Once init has found red_point, it also shows the view or hides
         * it with INVISIBLE, which keeps its space so the title does not move.
         */
        public void setShowRedPoint(boolean show){
            showRedPoint = show;
            if(redPointView != null){
                redPointView.setVisibility(show ? VISIBLE : INVISIBLE);
            }
        }
    }
}
