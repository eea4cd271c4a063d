/*
 * Embeds web content in a view whose height is capped at one third of the screen and which shares
 * vertical drags with its scrolling parent. Each down event claims the gesture by asking the
 * parent not to intercept. A move then hands the gesture back when it is mostly horizontal, or
 * when it would drag past the top or bottom of the page. The intercept flag carries that choice
 * across the moves of one gesture.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.elrira.framework.utils.ScreenUtils;

public class CustWebView extends WebView {
    Context context;
    float downY=0;
    float downX=0;

    /**
     * Cleared once a gesture is handed to the parent, and only set again by the next down event.
     */
    boolean intercept=true;

    public CustWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CustWebView(Context context) {
        this(context,null);
        this.context = context;
    }

    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the spec size whatever its mode; on a 1920 px tall screen, any measured height
        // above 640 px becomes 640.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 高度最多为屏幕高度的三分之一
        if (getMeasuredHeight() > ScreenUtils.getScreenHeight(context) / 3) {
            setMeasuredDimension(widthSize, ScreenUtils.getScreenHeight(context) / 3);
        } else {
            setMeasuredDimension(widthSize, getMeasuredHeight());
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            downY = event.getRawY();
            downX= event.getRawX();
            intercept = true;
        } else if(event.getAction()==MotionEvent.ACTION_MOVE){
            float moveX= event.getRawX();
            float moveY= event.getRawY();
            float changeX=moveX-downX;
            float changeY=downY-moveY;
            // 竖直方向滑动时由自身处理，否则交给父控件
            if (Math.abs(changeX)<=Math.abs(changeY)){
                // The bottom test below treats the scaled content height minus (view height +
                // scrollY) as the end when it is at most 2 px, e.g. 1000 × 2.0 − (640 + 1359) = 1.
                // Being at both top and bottom means the page fits, so every vertical drag goes to
                // the parent.
                if (intercept){
                    // 到顶继续下拉或到底继续上拉时交给父控件
                    if(this.isAtTop()&&this.getContentHeight()*this.getScale()-(this.getHeight()+this.getScrollY())<=2){
                        intercept=false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return  false;
                    }

                    if (this.isAtTop()){
                        float curY=event.getRawY();
                        if (curY-downY>2){
                            intercept=false;
                            getParent().requestDisallowInterceptTouchEvent(false);
                            return  false;
                        }
                    }else {
                        if (this.getContentHeight()*this.getScale()-(this.getHeight()+this.getScrollY())<=2){
                            float curY=event.getRawY();
                            if (downY-curY>2){
                                intercept=false;
                                getParent().requestDisallowInterceptTouchEvent(false);
                                return  false;
                            }
                        }
                    }

                }else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return  false;
                }
            }else {
                intercept=false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return  false;
            }
        }

        // Down, up and kept moves reach here and re-send intercept, so the parent stays blocked or
        // released for each event.
        getParent().requestDisallowInterceptTouchEvent(intercept);
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtTop(){
        return getScrollY() == 0;
    }
}
