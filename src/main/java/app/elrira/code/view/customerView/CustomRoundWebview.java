/*
 * Draws web content, then cuts rounded top corners out of an offscreen copy of it. Each draw
 * renders the page into a bitmap grown by the current scroll offsets. It erases the area between
 * each top corner and a quarter circle of cornerRadius with a DST_OUT paint, then paints the
 * bitmap back at the origin. The corner geometry uses viewWidth and viewHeight, which measurement
 * overwrites with any non-zero size, and the scroll positions captured at the start of each draw.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.elrira.framework.utils.ScreenUtils;

public class CustomRoundWebview extends WebView {
    private String tag = "CusWebView";
    /**
     * DST_OUT erases destination pixels wherever this paint draws, so its colour does not matter,
     * only its coverage.
     */
    private Paint clearPaint;
    private Paint drawPaint;
    /**
     * Defaults to 14 dp, e.g. 42 px at a density of 3.
     */
    private float cornerRadius;
    // 用于圆角的view宽高
    private int viewWidth;
    private int viewHeight;
    // 滚动的位置坐标
    private int scrollYPos;
    private int scrollXPos;

    public CustomRoundWebview(Context context) {
        super(context);
        cornerRadius = ScreenUtils.dp2px(getContext(), 14.0F);

        viewWidth = 100;
        viewHeight = 100;

        initPaints(context);
    }

    public CustomRoundWebview(Context context, AttributeSet attrs){
        super(context, attrs);
        cornerRadius = ScreenUtils.dp2px(getContext(), 14.0F);

        viewWidth = 100;
        viewHeight = 100;

        initPaints(context);
    }
    public CustomRoundWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = ScreenUtils.dp2px(getContext(), 14.0F);

        viewWidth = 100;
        viewHeight = 100;

        initPaints(context);
    }

    private void initPaints(Context mContext) {
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setAntiAlias(true);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        drawPaint = new Paint();
        drawPaint.setColor(Color.WHITE);
        drawPaint.setAntiAlias(true);
        drawPaint.setXfermode(null);
    }


    /**
     * Values set here last only until the next measure pass yields a non-zero width or height,
     * which replaces them.
     */
    public void setCornerParams(int w,int h,float radius){
        cornerRadius = radius;
        viewWidth = w;
        viewHeight = h;

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A zero dimension is skipped so the previous or default size still sizes the bitmap,
        // which cannot be created with a zero width or height.
        if (getMeasuredWidth()!=0){
            viewWidth = getMeasuredWidth();
        }
        if(getMeasuredHeight()!=0){
            viewHeight = getMeasuredHeight();
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        scrollXPos = getScrollX();
        // Captured once per draw so the bitmap size and every corner path use the same offsets.
        scrollYPos = getScrollY();
        // 创建一个包含滚动偏移的bitmap
        Bitmap bitmap = Bitmap.createBitmap(viewWidth + scrollXPos, viewHeight + scrollYPos, Bitmap.Config.ARGB_8888);
        // The corner paths place the visible area at (scrollXPos, scrollYPos) inside this bitmap,
        // which is why it is enlarged by the scroll offsets.
        Canvas bitmapCanvas = new Canvas(bitmap);
        // 调用父类的draw方法，把webview内容画出来
        super.draw(bitmapCanvas);
        // 然后画一下圆角
        drawTopLeftCorner(bitmapCanvas);
        drawTopRightCorner(bitmapCanvas);
        // 通过drawPaint画到屏幕上
        canvas.drawBitmap(bitmap, 0, 0, drawPaint);
        bitmap.recycle();
    }
    // 画左上角的四分之一圆弧
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // The path runs from the left edge r below the top, to the corner, then along the top
        // edge, and returns along the arc, so closing it fills only the sliver outside the quarter
        // circle.
        path.moveTo(scrollXPos, cornerRadius);
        path.lineTo(scrollXPos, scrollYPos);
        path.lineTo(cornerRadius, scrollYPos);
        RectF oval = new RectF(scrollXPos, scrollYPos,
                scrollXPos + cornerRadius * 2, scrollYPos + cornerRadius * 2);
        // Starting at -90 (the oval's top point) and sweeping -90 moves counter-clockwise to its
        // leftmost point, which matches the path start.
        path.arcTo(oval, -90, -90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    // 画左下角的四分之一圆弧
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollXPos, viewHeight + scrollYPos - cornerRadius);
        path.lineTo(scrollXPos, viewHeight + scrollYPos);
        path.lineTo(scrollXPos + cornerRadius, viewHeight + scrollYPos);
        RectF oval = new RectF(scrollXPos, viewHeight + scrollYPos - 2 * cornerRadius,
                scrollXPos + 2 * cornerRadius, viewHeight + scrollYPos);
        path.arcTo(oval, 90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    // 画右下角的四分之一圆弧
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollXPos + viewWidth - cornerRadius, viewHeight + scrollYPos);
        path.lineTo(scrollXPos + viewWidth, viewHeight + scrollYPos);
        path.lineTo(scrollXPos + viewWidth, scrollYPos - cornerRadius + viewHeight);
        RectF oval = new RectF(scrollXPos - 2 * cornerRadius + viewWidth,
                scrollYPos - 2 * cornerRadius + viewHeight,
                scrollXPos + viewWidth, viewHeight + scrollYPos);
        path.arcTo(oval, 0, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }

    // 画右上角的四分之一圆弧
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(scrollXPos + viewWidth,  scrollYPos + cornerRadius);
        path.lineTo(scrollXPos + viewWidth, scrollYPos);
        path.lineTo(scrollXPos + viewWidth - cornerRadius, scrollYPos);
        RectF oval = new RectF(scrollXPos + viewWidth - 2 * cornerRadius,
                scrollYPos,
                scrollXPos + viewWidth, scrollYPos +  2 * cornerRadius);
        // Runs from the oval's top point clockwise to its rightmost point, (right, top + r), which
        // close() joins back to the start.
        path.arcTo(oval, -90, 90);
        path.close();
        canvas.drawPath(path, clearPaint);
    }



}
