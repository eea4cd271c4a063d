/*
 * Clips its children to a shape with a straight top edge and a semi-elliptical bottom, rebuilt
 * whenever the size changes. It also stops its parent from intercepting any touch event that
 * passes through it.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BottomArcView extends FrameLayout{

    private Path path;
    private int width;
    private int height;
    private RectF rect;


    public BottomArcView(@NonNull Context context) {
        super(context);
        init();
    }

    public BottomArcView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomArcView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // reset leaves the path at the origin, so the next lineTo draws the top edge from (0,0) to
        // (width,0).
        path.reset();
        //画直线
        path.lineTo(width,0);
        //画弧
        rect = new RectF(0,0,width,height);

        // A 180-degree sweep from 0 on the full-size oval runs from (width,height/2) clockwise
        // through the bottom centre to (0,height/2); the path first joins (width,0) to the arc
        // start with a straight line.
        path.arcTo(rect,0,180);
        path.lineTo(0,0);
    }

    private void init() {
        // A FrameLayout skips onDraw unless this is cleared, so it is needed for the clip in
        // onDraw to take effect; the software layer makes clipPath render in software.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        path = new Path();//初始化path
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw calls dispatchDraw after onDraw on the same canvas, so this clip also bounds
        // the children.
        canvas.clipPath(path);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
