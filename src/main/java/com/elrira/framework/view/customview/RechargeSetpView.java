/*
 * Draws a three-step horizontal progress strip: an optional heading, three numbered circles joined
 * by bars, and an outlined rounded label bubble under each circle. The current StepState decides
 * which circles, bars and bubbles get the highlight color and which stay grey, and setStep stores
 * it and redraws. Each onDraw goes through drawContent, which recomputes every coordinate from dp
 * sizes and the screen width, draws the bars before the circles, and writes its own height back
 * into the layout params. The shared paint carries color, style and alignment between helper
 * calls, so each helper sets what it needs first.
 */
package com.elrira.framework.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrira.framework.R;
import com.elrira.framework.utils.ScreenUtils;

public class RechargeSetpView extends View{
    /**
     * Kept for the screen-width lookup and dp conversions done while drawing.
     */
    private Context context;
    //标题与步骤间距、圆圈半径、步骤宽度、标题字号、副标题字号
    private float titleMarginTop,circleRadius,stepWidth,titleTextSize,subTitleTextSize;
    //气泡高度、气泡文字内边距、文字字号、线条长度、小间距、圆角半径
    private float stepHeight,textPadding,textSize,lineLength,smallGap,cornerRadius;
    //marginLeft 距离左侧间距  lineHalfHeight 直线一半高度
    private int marginLeft=5,lineHalfHeight=4;
    /**
     * Only the heading text depends on this; the step row keeps the same y either way, because
     * titleY is set to titleTextSize in both cases.
     */
    private boolean showTitle=true;
    //绘制时使用的坐标
    private float startX,titleY,contentX,stepY,boxY;
    private Paint paint,textPaint;
    private StepState step=StepState.FIRST;
    /**
     * The step helpers read indexes 0, 1 and 2, so any replacement array needs at least three
     * entries.
     */
    private String[] titles={"发送充值请求", "等待家长确认", "查看请求结果"};

    /***步骤
     */
    public enum StepState{
        FIRST,SECOND,THIRD
    }

    public RechargeSetpView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The attribute is read only when it is set, so an absent value keeps the field's default of
     * true, as does the one-argument constructor.
     */
    public RechargeSetpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.rechargeStepView);
        if (a.hasValue(R.styleable.rechargeStepView_rsv_show_title)) {
            showTitle=a.getBoolean(R.styleable.rechargeStepView_rsv_show_title,true);
        }
        a.recycle();
        init(context);
    }

    public RechargeSetpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.rechargeStepView,defStyleAttr,0);
        if (a.hasValue(R.styleable.rechargeStepView_rsv_show_title)) {
            showTitle=a.getBoolean(R.styleable.rechargeStepView_rsv_show_title,true);
        }
        a.recycle();
        init(context);
    }

    /**
     * Converts the fixed dp sizes to pixels once; textPaint is a stroke paint, so the bubbles
     * drawn with it are outlines rather than filled shapes.
     */
    void init(Context context) {
        this.context=context;
        titleMarginTop= ScreenUtils.dp2px(context,18);
        titleTextSize= ScreenUtils.dp2px(context,14);
        subTitleTextSize= ScreenUtils.dp2px(context,13);
        textSize= ScreenUtils.dp2px(context,12);
        cornerRadius= ScreenUtils.dp2px(context,12);
        circleRadius= ScreenUtils.dp2px(context,10);
        stepWidth= ScreenUtils.dp2px(context,90);
        stepHeight= ScreenUtils.dp2px(getContext(),24);
        textPadding= ScreenUtils.dp2px(context,10);
        smallGap= ScreenUtils.dp2px(context,5);

        textPaint=new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    void drawContent(Canvas canvas) {
        // The cast requires the parent to be a LinearLayout; any other parent's params make this
        // throw ClassCastException.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) getLayoutParams();
        // A fresh paint per draw means alignment and color left by the previous frame's helpers do
        // not carry over.
        paint=new Paint();
        canvas.drawColor(Color.WHITE);

        // Screen width minus room for three circles and their margins, minus the view's side
        // margins, split across two bars. With circleRadius 30 px and no margins on a 1080 px
        // screen: (1080 - 35*6) / 2 = 435.
        lineLength= (ScreenUtils.getScreenWidth(context)
                -(circleRadius+marginLeft)*2*3 - params.leftMargin - params.rightMargin)/2;

        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.rsv_c333333));
        paint.setTextSize(titleTextSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);


        // The heading's baseline sits one title text size below the top edge.
        this.startX=marginLeft;this.titleY=titleTextSize;
        if (showTitle) {
            canvas.drawText("充值步骤", startX, titleY, paint);
            paint.setTextSize(subTitleTextSize);
        }
        // contentX is the center of the first circle and stepY the vertical center of the whole
        // row.
        this.contentX=startX+circleRadius;stepY=titleY+ titleMarginTop;

        paint.setTextSize(textSize);
        float leftStart0=startX;
        // boxY is the top of the bubbles, 21 dp below the circle centers.
        float leftEnd0=leftStart0+stepWidth;boxY=stepY+ScreenUtils.dpToPx(context, 21f);
        float lineStart1Tr=contentX+circleRadius+marginLeft;
        float lineEnd1=lineStart1Tr+lineLength;
        // Continuing the example with radius 30 and lineLength 435: contentX 35, first bar 70 to
        // 505, second circle center 540, second bar 570 to 1005, third circle center 1035.
        float lineStart2=circleRadius+lineEnd1+marginLeft;

        float lineStart2Tr=lineStart2+circleRadius;
        float lineEnd2=lineStart2Tr+lineLength;

        float circleThird=lineEnd2+circleRadius;

        // Bars are drawn first in every branch so the circles drawn after them cover the bar ends.
        if (step==StepState.FIRST){
            drawLine(canvas,R.color.rsv_ce5e5e5,lineStart1Tr,lineEnd1);
            drawLine(canvas,R.color.rsv_ce5e5e5,lineStart2Tr,lineEnd2);
            drawFirstStep(canvas, R.color.rsv_line_color,contentX,stepY,leftStart0,leftEnd0);
            drawSecondStep(canvas,R.color.rsv_ce5e5e5,lineStart2,stepY,leftEnd0);
            drawThirdStep(canvas,R.color.rsv_ce5e5e5,circleThird,stepY,leftEnd0);
        }else if (step==StepState.SECOND){
            drawLine(canvas,R.color.rsv_line_color,lineStart1Tr,lineEnd1);
            // The second bar is split so its first half shows progress toward step two; in the
            // example it is colored from 570 to 817.5 and grey from 817.5 to 1035.
            float lineMiddle2=circleRadius+lineStart2Tr+lineLength/2f;
            drawLine(canvas,R.color.rsv_line_color,lineStart2Tr,lineMiddle2);
            drawLine(canvas,R.color.rsv_ce5e5e5,lineMiddle2,lineLength/2f+lineMiddle2);
            drawFirstStep(canvas,R.color.rsv_line_color,contentX,stepY,leftStart0,leftEnd0);
            drawSecondStep(canvas,R.color.rsv_line_color,lineStart2,stepY,leftEnd0);
            drawThirdStep(canvas,R.color.rsv_ce5e5e5,circleThird,stepY,leftEnd0);
        }else if (step==StepState.THIRD){
            drawLine(canvas,R.color.rsv_line_color,lineStart1Tr,lineEnd1);
            drawLine(canvas,R.color.rsv_line_color,lineStart2Tr,lineEnd2);
            drawFirstStep(canvas,R.color.rsv_line_color,contentX,stepY,leftStart0,leftEnd0);
            drawSecondStep(canvas,R.color.rsv_line_color,lineStart2,stepY,leftEnd0);
            drawThirdStep(canvas,R.color.rsv_line_color,circleThird,stepY,leftEnd0);
        }

        //重新设定高度
        params.height=(int)(boxY+stepHeight+2);
        // Setting params here asks for a new layout on every draw; the height is boxY plus the
        // bubble height plus 2 px, so it grows with the title and text sizes.
        params.width=ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    /***绘出第一个步骤
     * @param color 色值
     * @param cx  圆心x轴位置
     * @param cy 圆心y轴位置
     * @param startBubbleX 气泡的起始x轴位置
     * @param endBubbleX 未使用
     */
    void drawFirstStep(Canvas c,int color,float cx,float cy,float startBubbleX,float endBubbleX){
        // The first bubble starts at the left edge rather than being centered on its circle, which
        // keeps it on screen.
        drawNumberCircle(c,"1",color,cx,cy);
        drawRightBubble(c,titles[0],color,startBubbleX,endBubbleX);
    }

    /***画出第三步
     * @param lineEndX 未使用
     */
    void drawThirdStep(Canvas c,int color,float cx,float cy,float lineEndX){
        drawNumberCircle(c,"3",color,cx,cy);
        drawAnchoredBubble(c,titles[2],color,cx,lineEndX);
    }

    void drawSecondStep(Canvas c,int color,float cx,float cy,float lineEndX){
        drawNumberCircle(c,"2",color,cx,cy);
        drawLeftBubble(c,titles[1],color,cx,lineEndX);
    }

    /***绘出步骤上带数字的圆圈
     * @param color 颜色（红色或灰色
     * @param cx 圆心x轴位置
     * @param cy 圆心y轴位置
     */
    void drawNumberCircle(Canvas c,String text,int color,float cx,float cy){
        // A white disc 5 px larger than the circle is drawn first, leaving a white ring between
        // the colored circle and the bars; both discs rely on the FILL style set before the
        // helpers run.
        paint.setColor(getResources().getColor(color));
        paint.setColor(getResources().getColor(R.color.white));
        c.drawCircle(cx,cy,circleRadius+5,paint);

        paint.setColor(getResources().getColor(color));
        c.drawCircle(cx,cy,circleRadius,paint);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setTextAlign(Paint.Align.CENTER);
        // The number's baseline is a fixed 10 px below the center, not derived from font metrics.
        c.drawText(text,cx,cy+10,paint);
    }

    /***绘出被圆圈截断的线条
     * @param c 画布
     * @param color 线条颜色
     * @param lineStartX 直线起始的x坐标
     * @param lineEndX 直线结束的x坐标
     */
    void drawLine(Canvas c,int color,float lineStartX,float lineEndX) {
        paint.setColor(getResources().getColor(color));
        paint.setStyle(Paint.Style.FILL);

        // The bar is 2 * lineHalfHeight thick and centered on stepY.
        c.drawRect(new RectF(lineStartX, stepY-lineHalfHeight, lineEndX, stepY+lineHalfHeight), paint);
    }

    /***从左端开始的气泡 “发送充值请求”
     * @param color 色值
     * @param startBubbleX 气泡的起始x轴坐标
     * @param endBubbleX 未使用
     */
    void drawRightBubble(Canvas c, String text, int color, float startBubbleX, float endBubbleX) {
        textPaint.setColor(getResources().getColor(color));

        Rect bound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        int textWidth = bound.width();int textHeight = bound.height();

        float startX=startBubbleX+1;
        // The bubble is the text width plus padding on both sides, shifted 1 px right; with text
        // 200 px and padding 30 px it is 260 px wide.
        float endX=startX+textPadding*2+textWidth;
        float endY=boxY+stepHeight;
        c.drawRoundRect(new RectF(startX, boxY, endX, endY)
                ,cornerRadius,cornerRadius, textPaint);

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(getResources().getColor(color));
        Paint.FontMetrics fontMetrics=textPaint.getFontMetrics();
        // The right-aligned text ends padding plus 1 px before the bubble's right edge; the
        // baseline formula places the midpoint between ascent and bottom at the bubble's vertical
        // center.
        c.drawText(text, startBubbleX+textPadding+textWidth
                , boxY+stepHeight/2 - fontMetrics.ascent / 2 - fontMetrics.bottom / 2, paint);
    }

    void drawLeftBubble(Canvas c,String text,int color,float centerX,float endX){
        textPaint.setColor(getResources().getColor(color));

        Rect bound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        int textWidth=bound.width();

        // The bubble is centered on the circle's x; textWidth / 2 is integer division, so odd
        // widths lose half a pixel.
        float startX=centerX-textPadding-textWidth/2;
        float endRX=centerX+textPadding+textWidth/2;
        float endY=boxY+stepHeight;

        c.drawRoundRect(new RectF(startX,boxY,endRX,endY)
                ,cornerRadius,cornerRadius, textPaint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(getResources().getColor(color));
        Paint.FontMetrics fontMetrics=textPaint.getFontMetrics();
        c.drawText(text,centerX-textWidth/2,boxY+stepHeight/2 - fontMetrics.ascent / 2 - fontMetrics.bottom / 2,paint);
    }

    /***居右的气泡，右端与圆圈右侧对齐
     * @param text 气泡文字 “查看请求结果”
     * @param color 气泡色值
     * @param lineEndX 未使用
     * @param textCenterX 圆心的x轴坐标
     */
    void drawAnchoredBubble(Canvas c,String text,int color,float textCenterX,float lineEndX) {
        textPaint.setColor(getResources().getColor(color));
        Rect bound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bound);
        int textWidth = bound.width();int textHeight = bound.height();

        //气泡右端为圆圈的右侧
        float startX=textCenterX+circleRadius - 2*textPadding - textWidth;
        float endX=textCenterX+circleRadius;
        float endY=boxY+stepHeight;

        c.drawRoundRect(new RectF(startX, boxY, endX, endY)
                ,cornerRadius,cornerRadius, textPaint);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(getResources().getColor(color));
        Paint.FontMetrics fontMetrics=textPaint.getFontMetrics();
        // Left-aligned text starts one padding inside the bubble's left edge.
        c.drawText(text, textCenterX
                +circleRadius-textPadding - textWidth, boxY+stepHeight/2 - fontMetrics.ascent / 2 - fontMetrics.bottom / 2, paint);
    }

    /*** 设置步骤
     * @param step 根据step确定着色位置
     */
    public void setStep(StepState step) {
        this.step = step;
        // The tag mirrors the step so other code can read it back with getTag.
        this.setTag(step);
        invalidate();
    }


    public void setTitle(String[] titles) {
        // No redraw is requested, so new titles appear on the next draw.
        this.titles = titles;
    }
}
