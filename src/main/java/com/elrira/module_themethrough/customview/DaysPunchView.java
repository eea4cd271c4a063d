/*
 * Draws a horizontal streak row of dotsNum day cards joined by lines. The first selectIndex+1
 * cards use the completed image and the rest use the default image. Each card is labelled "1天" to
 * "n天" below, and the row ends in a reward card captioned lastCardText. onDraw computes dotSpacing
 * from the free width, then drawCards fills rects, drawLines reads rects and sets lastCardLeft,
 * and drawLastCard uses that value, so these four calls must keep their order. A tap landing on
 * the reward card fires the click listener. The three drawn bitmaps are recycled on detach and
 * decoded again on attach.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.elrira.code.listener.NoDoubleListener;

import com.elrira.framework.utils.DensityUtils;
import com.elrira.module_themethrough.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 坚持n天 view
 */
public class DaysPunchView extends ViewGroup {
    //布局view resource
    private Bitmap defaultBitmap, completeBitmap,passBitmap,successBitmap;

    private Paint textPaint, linePaint, bitmapPaint;

    /**
     * Holds the canvas of the current onDraw call only so the draw helpers can reach it. It is
     * valid only during that call.
     */
    private Canvas canvas;

    //传入参数
    private int dotsNum;
    private int lineColor;
    private int textColor;
    private float textSize;
    private float lineHeight;
    private String[] dayLabels;
    /**
     * Gap from the bottom of the cards to the day labels. lastVerticalDistance plays the same role
     * for the reward card's caption.
     */
    private float verticalDistance;
    private float lastVerticalDistance;
    /**
     * Index of the last completed card. A value of -1 means none are completed, and the default of
     * 2 marks the first three. The spacing formula holds for values from -1 to dotsNum-1.
     */
    private int selectIndex = 2;
    private int defaultDotsNum = 5;
    private int defaultLineColor = Color.parseColor("#F3BF94");
    private int defaultTextColor = Color.BLACK;
    /**
     * Field initializers run after the ViewGroup constructor, so getContext() is already available
     * here.
     */
    private float defaultTextSize = DensityUtils.dpToPx(getContext(),10f);
    /**
     * Never assigned, so it stays 0f. Without the attribute, the line paint gets stroke width 0,
     * which Android draws as a hairline.
     */
    private float defaultLineHeight;
    private float defaultVerticalDistance = DensityUtils.dpToPx(getContext(), 10f);
    /**
     * The gap before the reward card is this many times the ordinary gap between day cards.
     */
    private float spacingRatio = 1.3f;
    private float dotSpacing;
    private int touchDownY;

    /**
     * Card bounds from the latest drawCards call, read by drawLines and drawDayLabels in the same
     * draw.
     */
    private List<Rect> rects = new ArrayList<>();
    //最后一个的位置信息
    private Rect cardRect;
    private float lastCardLeft;
    private String lastCardText = "今日领取";
    private NoDoubleListener cardClickListener;
    /**
     * The y position where every card starts. Its value is the height of the success bitmap.
     */
    private int cardTop=0;//图片顶上可能需要留空间放米币
    public DaysPunchView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }


    public DaysPunchView(Context context) {
        this(context,null);
    }

    public DaysPunchView(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    /**
     * 初始化数据
     *
     * @param attrs
     */
    private void initAttributes(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.days_punch_view);

        dotsNum = typedArray.getInt(R.styleable.days_punch_view_dots_num, defaultDotsNum);
        lineColor = typedArray.getColor(R.styleable.days_punch_view_line_color, defaultLineColor);
        textColor = typedArray.getColor(R.styleable.days_punch_view_text_color, defaultTextColor);
        textSize = typedArray.getDimension(R.styleable.days_punch_view_text_size, defaultTextSize);
        lineHeight = typedArray.getDimension(R.styleable.days_punch_view_line_height, defaultLineHeight);
        verticalDistance = typedArray.getDimension(R.styleable.days_punch_view_vertical_distance, defaultVerticalDistance);
        lastVerticalDistance = typedArray.getDimension(R.styleable.days_punch_view_last_vertical_distance, defaultVerticalDistance);

        defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.theme_home_default);
        completeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.theme_home_complete);
        passBitmap = BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.theme_home_pass_mibi);
        successBitmap = BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.theme_get_mibi_20_success);

        // Labels are built once from dotsNum. For example, 5 gives "1天" through "5天".
        dayLabels = new String[dotsNum];

        cardTop = successBitmap.getHeight();

        for (int i = 1; i <= dotsNum; i++) {
            dayLabels[i - 1] = (i) + "天";
        }

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.LEFT);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineHeight);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true); ///抗锯齿
        bitmapPaint.setDither(true);//防抖动
        bitmapPaint.setColor(getResources().getColor(R.color.white));
        bitmapPaint.setStyle(Paint.Style.STROKE);

        typedArray.recycle();

        // A ViewGroup skips onDraw by default, and without this call nothing would be drawn.
        setWillNotDraw(false);
    }

    public void setLastCardText(String lastCardText) {
        this.lastCardText = lastCardText;
        invalidate();
    }

    /**
     * Expected values run from -1 to dotsNum-1. invalidate redraws the row with the new split
     * between completed and default cards.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;

        // Total width of all day cards. For example, with dotsNum 5 and selectIndex 2, this is
        // three completed widths plus two default widths.
        int remainWidth = (selectIndex+1)*completeBitmap.getWidth()+(dotsNum-selectIndex-1)*defaultBitmap.getWidth();

        // The free width is split into dotsNum-1 ordinary gaps plus one gap of 1.3 units. Example:
        // width 1000, no padding, card total 500 and reward width 150 give 350 / 5.3 ≈ 66.0 px per
        // gap.
        dotSpacing = ((float) getWidth() - getPaddingLeft() - getPaddingRight() - remainWidth - passBitmap.getWidth())
                /(dotsNum-1+spacingRatio );

        drawCards();
        drawLines();
        drawDayLabels();
        drawLastCard();
    }



    private void drawCards() {

        rects.clear();

        for (int i = 0; i < dotsNum; i++) {
            Rect selectRect = new Rect();

            selectRect.top=cardTop;
            // With selectIndex -1, every card uses the default bitmap and they are spaced evenly.
            if(selectIndex==-1) {//全未点亮
                selectRect.left = (int) (defaultBitmap.getWidth() * (i) + i * dotSpacing) + getPaddingLeft();
                selectRect.right=selectRect.left+defaultBitmap.getWidth();
                selectRect.bottom = cardTop + defaultBitmap.getHeight();
                canvas.drawBitmap(defaultBitmap, null, selectRect, bitmapPaint);
            }
            else if (i <= selectIndex) {
                selectRect.left = (int) (completeBitmap.getWidth() * (i) + i * dotSpacing) + getPaddingLeft();
                selectRect.right=selectRect.left+completeBitmap.getWidth();
                selectRect.bottom = cardTop + completeBitmap.getHeight();
                canvas.drawBitmap(completeBitmap, null, selectRect, bitmapPaint);

            } else {
                // A card after the completed run starts after all completed cards and their gaps,
                // plus the earlier default cards. For example, with selectIndex 2, card 3 starts
                // at 3*(completeWidth+dotSpacing).
                selectRect.left = (int) ((selectIndex+1)*(completeBitmap.getWidth()+dotSpacing)
                        + (i-selectIndex-1) * (defaultBitmap.getWidth()+dotSpacing)) + getPaddingLeft();
                selectRect.top = cardTop;
                selectRect.right = selectRect.left + defaultBitmap.getWidth();
                selectRect.bottom = selectRect.top + defaultBitmap.getHeight();

                canvas.drawBitmap(defaultBitmap, null, selectRect, bitmapPaint);

            }

            rects.add(selectRect);
        }
    }

    /**
     * Draws one line to the right of each card. The line after the last card is 1.3 times longer
     * and ends where the reward card begins.
     */
    private void drawLines() {
        for (int i = 0; i < dotsNum; i++) {

            if (i != dotsNum - 1){
                // The line's y is half of each card's own height, so it shifts if the completed
                // and default bitmaps differ in height.
                canvas.drawLine(rects.get(i).right, cardTop + rects.get(i).height() / 2, rects.get(i).right + dotSpacing,
                        cardTop + rects.get(i).height() / 2, linePaint);

            } else {
                canvas.drawLine(rects.get(i).right, cardTop + rects.get(i).height() / 2, rects.get(i).right + dotSpacing * spacingRatio,
                        cardTop + rects.get(i).height() / 2, linePaint);
                lastCardLeft = rects.get(i).right + dotSpacing * spacingRatio;
            }

        }
    }

    private void drawDayLabels(){
        for (int i = 0; i < dotsNum; i++) {

            float textWidth = textPaint.measureText(String.valueOf(dayLabels[i]));

                // Centres the label horizontally under its card: left + width/2 - textWidth/2.
                canvas.drawText(String.valueOf(dayLabels[i]),
                        rects.get(i).left - (float) (textWidth / 2 - rects.get(i).width() / 2),
                        cardTop + (float) (rects.get(i).height()) + verticalDistance - getTextBaselineOffset(textPaint), textPaint);
        }
    }

    /**
     * Places the reward card at lastCardLeft, so drawLines must have run in the same draw.
     */
    private void drawLastCard() {
        cardRect = new Rect();
        cardRect.left = (int) lastCardLeft;
        cardRect.top = cardTop;
        cardRect.right = cardRect.left + passBitmap.getWidth();
        cardRect.bottom = cardTop + passBitmap.getHeight();
        canvas.drawBitmap(passBitmap,null,cardRect,bitmapPaint);

        float textWidth;
        textWidth = textPaint.measureText(lastCardText);

        float textLeft;
        // Both branches give the same position, left + passWidth/2 - textWidth/2, where
        // passWidth/2 uses integer division. A caption wider than the card starts to the left of
        // it.
        if (passBitmap.getWidth()/2 >= textWidth/2){
            textLeft = cardRect.left + (passBitmap.getWidth()/2 - textWidth/2);
        } else {
            textLeft = cardRect.left - (textWidth/2 - passBitmap.getWidth()/2);
        }

        canvas.drawText(lastCardText, textLeft,
                cardTop + cardRect.height() + lastVerticalDistance - getTextBaselineOffset(textPaint), textPaint);


    }

    /**
     * Left empty because the view has no child views; everything is drawn in onDraw.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }


    /**
     * Decodes any bitmap that onDetachedFromWindow recycled, so a view that is detached and
     * attached again can still draw.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (defaultBitmap == null || defaultBitmap.isRecycled()) {
            defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.theme_home_default);
        }
        if (completeBitmap == null || completeBitmap.isRecycled()) {
            completeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.theme_home_complete);
        }
        if (passBitmap == null || passBitmap.isRecycled()) {
            passBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.theme_home_pass_mibi);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        recycleBitmap(defaultBitmap);
        recycleBitmap(completeBitmap);
        recycleBitmap(passBitmap);

    }

    /**
     * Returns (descent + ascent)/2 - leading, and callers subtract it from a y value so the text
     * is vertically centred on that y. Example: ascent -10, descent 3, leading 0 gives -3.5, so
     * the baseline sits at y+3.5 and the glyphs span y-6.5 to y+6.5.
     */
    public float getTextBaselineOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.descent + fontMetrics.ascent) / 2f - fontMetrics.leading;
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * Consumes every event so the matching ACTION_UP arrives. Only vertical movement of 5 px or
     * less counts as a tap; horizontal movement is not checked. The hit test subtracts 20 px from
     * both coordinates, so the sensitive area is the reward card shifted 20 px right and down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = eventY;
                break;
            case MotionEvent.ACTION_UP:
                //Y方向移动不超过5像素时视为点击
                if (Math.abs(touchDownY - eventY) <= 5) {
                    if (cardRect != null && cardRect.contains((int)event.getX() - 20, (int)event.getY() - 20) ) {
                        if (cardClickListener != null) {
                            cardClickListener.onClick(this);
                        }
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 60dp. EXACTLY uses the given size, AT_MOST caps it at 60dp, and
        // UNSPECIFIED keeps 60dp. Width is always the spec's size, even under UNSPECIFIED.
        int defaultHeight = DensityUtils.dpToPx(getContext(),60f);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if(heightMode == MeasureSpec.EXACTLY) {
            defaultHeight = heightSize;
        }else if (heightMode == MeasureSpec.AT_MOST) {
            defaultHeight = Math.min(defaultHeight, heightSize);
        }
        setMeasuredDimension(width,defaultHeight);
    }

    public void setOnCardClickListener(NoDoubleListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }


}
