/*
 * Moves a view along a quadratic Bezier curve from start to end, bent toward a control point. It
 * animates Point values and copies each one into the view's absolute x and y.
 */
package app.elrira.code.utils;

import android.graphics.Point;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class PointAnimationUtils {

    /**
     * 抛物线动画
     */
    public static void animateAlongCurve(final View view, Point start, Point end, Point controller, long duration, long startDelay, AnimatorListenerAdapter listener){
        // On each frame the evaluator turns the interpolated fraction into a Point.
        // DecelerateInterpolator makes the view slow down as it nears end.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierPointEvaluator(controller), start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                view.setX(point.x);
                view.setY(point.y);
                view.invalidate();
            }
        });
        // The caller's listener is attached as given and is how the caller learns the move has
        // finished. startDelay holds back the first frame.
        valueAnimator.addListener(listener);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.start();
    }

    /**
     * Holds only the control point; the animator supplies start and end on each call.
     */
    static class BezierPointEvaluator implements TypeEvaluator {
        Point controller;
        BezierPointEvaluator(Point controller){
            this.controller = controller;
        }
        public Object evaluate(float t, Object startValue, Object endValue) {
            return evaluateBezier(t, (Point) startValue, (Point) endValue);
        }

        /**
         * Computes (1-t)^2·A + 2t(1-t)·C + t^2·B per axis and truncates the result to int. For
         * example, A=(0,0), C=(100,0) and B=(100,100) at t=0.5 give x=0+50+25=75 and y=0+0+25=25.
         */
        public Point evaluateBezier(float t ,Point linePointA, Point linePointB) {
            int x = (int) ((1 - t) * (1 - t) * linePointA.x + 2 * t * (1 - t)
                    * controller.x + t * t * linePointB.x);
            int y = (int) ((1 - t) * (1 - t) * linePointA.y + 2 * t * (1 - t)
                    * controller.y + t * t * linePointB.y);
            return new Point(x, y);
        }
    }

}
