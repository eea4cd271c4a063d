/*
 * Draws a filled circle 50dp across and, on startAnimation, moves the view along a quadratic
 * Bezier curve from startPoint to endPoint over one second with deceleration. When the animation
 * ends it removes the view from its parent and notifies the listener. setStartPoint and
 * setEndPoint must both be called before startAnimation, and the view must sit in a ViewGroup when
 * the animation ends. BezierPointEvaluator turns each animation fraction into a point, and the
 * update listener copies that point into the view's x and y.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.elrira.video.R;

public class BezierEvlatorView extends View {
    Point startPoint;
    Point endPoint;
    Context context;
    int size;
    private Paint paint;
    private ValueAnimator animator;
    /**
     * Holds the last evaluated point; it is applied through setX and setY, so it places the view's
     * top-left corner, not the circle's centre.
     */
    Point currentPoint;
    private AnimationEndListener listener;

    private static class BezierPointEvaluator implements TypeEvaluator {
        Point control;

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return bezierPoint(fraction,(Point) startValue,(Point) endValue);
        }

        BezierPointEvaluator(Point control) {
            this.control=control;
        }

        public Point bezierPoint(float t, Point p0, Point p2) {
            // Quadratic Bezier (1-t)^2*p0 + 2t(1-t)*control + t^2*p2, truncated to int; at t=0.5
            // with p0.x=0, control.x=100 and p2.x=200 this gives 0.25*0 + 0.5*100 + 0.25*200 =
            // 100.
            int x=(int) (((1 - t) * (1 - t) * p0.x) + (2 * t * (1 - t) * control.x) + (t * t * p2.x));
            int y=(int) (((1 - t) * (1 - t) * p0.y) + (2 * t * (1 - t) * control.y) + (t * t * p2.y));
            return new Point(x,y);
        }
    };

    public BezierEvlatorView(Context context) {
        super(context);
        this.context = context;
        init();
    }
    public BezierEvlatorView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        init();
    }

    private void init() {
        size = (int) dpToPx(50,context);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.c35b9fe));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always size by size pixels, matching
        // the circle's diameter.
        setMeasuredDimension(size, size);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth()/2, getHeight()/2, size/2, paint);
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }
    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    public interface AnimationEndListener {
        void onEnd();
    }


    public void startAnimation() {
        Point control = new Point();
        // The control point sits halfway between the endpoints horizontally and 50dp below the
        // start, since screen y grows downward, pulling the curve toward that point.
        control.set((startPoint.x + endPoint.x) / 2, (int) (startPoint.y + dpToPx(50, context)));
        animator = ValueAnimator.ofObject(new BezierPointEvaluator(control), startPoint, endPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPoint = (Point) animation.getAnimatedValue();
                setX(currentPoint.x);
                setY(currentPoint.y);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((ViewGroup)getParent()).removeView(BezierEvlatorView.this);
                if (listener!=null) {
                    listener.onEnd();
                }
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * dp转像素
     * @param dp 需要转换的dp数值
     * @param context 上下文
     * @return 转换结果
     */
    public float dpToPx(float dp, Context context) {
        // Scales by densityDpi/160: at 480 dpi the factor is 3.0, so 50dp becomes 150px.
        float density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;        return dp * density;
    }

    public void cancelAnimation() {
        if (isAnimating()) {
            animator.cancel();
        }
    }

    public boolean isAnimating() {
        // Stays false before the first startAnimation, because animator is still null then.
        if (animator!=null&&animator.isRunning()) {
            return true;
        }
        return false;
    }
}
