package app.elrira.code.view.customerView;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.emojicon.EmojiUtils;
import com.student.yuwen.yimilan.R;

/**
 * 支持展开收起文字的TextView
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ExpandableTextView";

    /**
     * The default number of lines to show when the content is collapsed
     */
    private static final int DEFAULT_MAX_LINES = 8;
    /**
     * The default duration of the expand and collapse animations in milliseconds
     */
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * The default alpha value when the animation starts
     */
    private static final float DEFAULT_ALPHA = 0.7f;

    /**
     * The TextView which will contain the content of this ExpandableTextView
     */
    protected TextView contentView;

    /**
     * The expand/collapse toggle (TextView or ImageButton)
     */
    protected View toggleView;

    private boolean needMeasure;

    /**
     * The height of the TextView with the complete content
     */
    private int textHeight;
    /**
     * The number of lines to show when the content is collapsed
     */
    private int maxLines;

    /**
     * The height of the component when the content is collapsed
     */
    private int collapsedHeight;

    /**
     * Difference between the height of this view and the height of the contentView
     */
    private int extraHeight;

    /**
     * Current expanded/collapsed state
     */
    private boolean collapsed = true;

    /**
     * The duration of the expand/collapse animation in milliseconds
     */
    private int animDuration;

    /**
     * Listener for changes in the expand/collapse state
     */
    private ExpandableTextView.OnExpandStateChangeListener expandListener;

    /**
     * Alpha level of the view when the animation starts
     */
    private float collapsedAlpha;

    /**
     * The drawables shown in the expand/collapse button
     */
    private Drawable expandIcon;
    private Drawable collapseIcon;

    /**
     * Whether an expand/collapse animation is running
     */
    private boolean animating;

    /**
     * Holds the expand/collapse state of all the elements of an adapter.
     * The elements are identified by the corresponding item position in the adapter.
     */
    private SparseBooleanArray expandStates;

    /**
     * Position of the item which holds the current ExpandableTextView if the case.
     */
    private int position;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    private void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Attributes are read by index, so 0..4 must follow the attribute order of the
        // ExpandableTextView styleable.
        maxLines = typedArray.getInt(0, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(1, DEFAULT_ANIM_DURATION);
        collapsedAlpha = typedArray.getFloat(2, DEFAULT_ALPHA);
        expandIcon = typedArray.getDrawable(3);
        collapseIcon = typedArray.getDrawable(4);
        typedArray.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until setText gets non-empty text.
        setVisibility(GONE);
    }

    @Override
    public void setOrientation(int orientation) {
        // The toggle sits under the content, and extraHeight is a vertical difference, so only
        // vertical layout is allowed.
        if (LinearLayout.HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    @Override
    protected void onFinishInflate() {
        /**
         * 初始化View
         */
        findViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) { //调用setText后会进入该方法
        // 不需要测量或者已隐藏时直接测量
        if (!needMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Line counting runs once per setText. Later passes measure normally and reuse textHeight
        // and collapsedHeight from this pass.
        needMeasure = false;//测量一次就好

        // 先隐藏切换按钮
        toggleView.setVisibility(View.GONE);

        // Measure with all lines
        contentView.setMaxLines(Integer.MAX_VALUE);
        // Measures with the toggle hidden and no line limit, so text of maxLines lines or fewer
        // shows without a toggle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This early return keeps textHeight and collapsedHeight from the previous text.
        if (contentView.getLineCount() <= maxLines) {
            return;
        }
        textHeight = getTextHeight(contentView);//文字完整高度,包含上下padding
        // 如果是收缩状态则需要限制其最大行数
        if (collapsed) {
            // When expanded, the full text is kept and only the toggle is added.
            contentView.setMaxLines(maxLines);
        }

        toggleView.setVisibility(View.VISIBLE);

        // Re-measure with new setup
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // 记录控件高度与文字高度之差
            contentView.post(new Runnable() {
                // Posted because getHeight() is only valid after layout, not during measure.
                @Override
                public void run() {
                    extraHeight = getHeight() - contentView.getHeight();
                }
            });
            collapsedHeight = getMeasuredHeight();
        } else {
            // Measure the collapsed height once, then restore the full text.
            contentView.setMaxLines(maxLines);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            collapsedHeight = getMeasuredHeight();
            contentView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    extraHeight = getHeight() - contentView.getHeight();
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks do nothing for short text, whose toggle stays hidden.
        if (toggleView.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        // 更新展开或者收起图标
        updateToggleView(toggleView);
        if (expandStates != null) {
            // Stores the collapsed flag, so true means collapsed.
            expandStates.put(position, collapsed);
        }

        animating = true;
        Animation animation;
        if (collapsed) {
            // Targets the height measured while collapsed.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // 当前高度，加上文字完整高度，减去文字当前高度
            animation = new ExpandAnimation(this, getHeight(), getHeight() + textHeight - contentView.getHeight());
        }
        // applyTransformation also sets the layout height, so the final height holds after
        // clearAnimation at the end.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(contentView, collapsedAlpha);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandListener != null) {
                    // Receives "expanded" (!collapsed), and only after the animation ends.
                    expandListener.onExpandStateChanged(contentView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Stops a running animation first, so quick taps restart from the current getHeight().
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * 设置展开状态改变的监听
     *
     * @param listener
     */
    public void setOnExpandStateChangeListener(@Nullable ExpandableTextView.OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    /***
     * 设置文本内容
     */
    public void setText(@Nullable CharSequence text) {
        needMeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * @param text
     * @param expandState 此 item 展开或者回收状态
     * @param position    item 位置信息，用于更新展开状态
     */
    public void setTextWithState(@Nullable CharSequence text, @NonNull SparseBooleanArray expandState, int position) {
        this.expandStates = expandState;
        // expandState holds collapsed flags. An unknown position defaults to true, which means
        // collapsed.
        this.position = position;
        // 默认是收缩状态
        boolean isExpand = expandState.get(position, true);
        // 清除动画对设置标记的影响
        clearAnimation();
        //将状态赋给collapsed设置视图状态
        collapsed = isExpand;
        // refresh toggle view
        updateToggleView(toggleView);
        // null text is passed through as null.
        setText(text == null ? null : EmojiUtils.parseEmoji(text.toString()));
        // reclaim the proper layout params
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        // An earlier animation may have pinned a pixel height. With it reset to wrap content, this
        // pass measures the new text.
        requestLayout();
    }

    /**
     * @return 文本内容
     */
    @Nullable
    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }

    private void findViews() {

        // The layout must provide these two ids. Both lookups run before any setText.
        contentView = findViewById(com.elrira.video.R.id.expandable_text);
        toggleView = findViewById(com.elrira.video.R.id.expand_collapse);

        updateToggleView(toggleView);
        toggleView.setOnClickListener(this);
    }

    private void updateToggleView(View view) {
        // A TextView toggle shows 全文 while collapsed and 收起 while expanded. An ImageButton toggle
        // gets the expand or collapse icon.
        if (view instanceof TextView){
            ((TextView)toggleView).setText(collapsed?"全文":"收起");
        }else if(view instanceof ImageButton){
            ((ImageButton) toggleView).setImageDrawable(collapsed ? expandIcon : collapseIcon);
        }
    }

    private static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        // Older platforms fall back to a zero-length, fill-after alpha animation.
        if (hasHoneycomb()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            v.startAnimation(alphaAnimation);
        }
    }

    /**
     * 消除过期api
     *
     * @param context
     * @param id
     * @return
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int id) {
        final Resources resources = context.getResources();
        if (hasLollipop()) {
            return resources.getDrawable(id, context.getTheme());
        } else {
            return resources.getDrawable(id);
        }
    }

    /**
     * 获取textview的实际高度
     *
     * @param textView
     * @return
     */
    private static int getTextHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        // getLineTop(lineCount) is the bottom of the last line. For example, 10 lines of 48px plus
        // 16 + 16 compound padding gives 512. This needs a layout, so it must run after measuring.
        int desired = layout.getLineTop(textView.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();

        return desired + padding;
    }

    /**
     * 展开收起动画
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        /**
         * scale 时间：0.0-1.0 高度增长比例
         *
         * @param interpolatedTime The value of the normalized time (0.0 to 1.0) after it has been processed by the interpolator
         * @param t                current Transformation information about the current frame in the animation
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // 当前view高度
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // For example, frame height 600 with extraHeight 60 caps the text at 540.
            contentView.setMaxHeight(newHeight - extraHeight);

            // alpha 变化
            if (Float.compare(collapsedAlpha, 1f) != 0) {
                // Alpha rises from collapsedAlpha to 1, e.g. 0.7 → 0.85 at half time → 1.0. It is
                // skipped when collapsedAlpha is already 1.
                setViewAlpha(contentView, collapsedAlpha + interpolatedTime * (1f - collapsedAlpha));
            }
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * 用于监听收缩或者展开状态改变
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView   - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }



}
