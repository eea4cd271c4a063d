/*
 * Draws matching lines between a left column and a right column of points. Even point indices sit
 * on the left edge and odd ones on the right edge, and each pair shares a row of height
 * itemHeight. Each GridLine holds both indices and the coordinates computed when it is built.
 * toggleLine edits the user's answer lines, setAnswerLineList and setWrongList replace whole sets
 * parsed from "left-right" strings, and onDraw paints wrong lines first and answer lines over
 * them. Coordinates are fixed when a line is built, so a line built before measuring puts
 * right-side points at x 0.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.elrira.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 连线的view
 */

public class BaseLineView extends View {


    /**
     * Filled with the first rowCount points on every measure pass.
     */
    List<Point> gridPoints;

    /**
     * The user's current lines, painted over wrongLines.
     */
    List<GridLine> answerLines;


    /**
     * Null until setWrongList is first called.
     */
    List<GridLine> wrongLines;
    private int rowCount;//行数
    private Rect bounds;
    private Context context;
    private int cellWidth;
    private int cellHeight;
    private int itemHeight;



    /**
     * Shared by every line; onDraw sets its color before each group.
     */
    Paint paint = new Paint();

    private void initPaint() {
        paint.setColor(Color.RED);// 设置画笔颜色
        paint.setStrokeWidth(5.0f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);// 画笔笔触类型
    }

    /**
     * Chains to the three-argument constructor, which sets up the paint and an empty answer list.
     */
    public BaseLineView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BaseLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public BaseLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initState();
        bounds = new Rect();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Returns the live answer list itself, not a copy.
     */
    public List<GridLine> getmList() {
        return answerLines;
    }

    private void initState() {
        initPaint();
        answerLines = new ArrayList<GridLine>();

    }

    /**
     * EXACTLY uses the given size. AT_MOST uses padding plus bounds, which stays an
     * empty Rect, so wrap_content yields only padding. Other modes leave 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int w=0,h=0;
        int specSizew = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModeW) {
            case MeasureSpec.EXACTLY://match_parent模式以及固定值如100dp都为精确模式
                w = specSizew;
                break;
            case MeasureSpec.AT_MOST://wrap_cotent为最大模式
                w = (getPaddingLeft() + getPaddingRight() +
                        bounds.width());
                break;
        }

        int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        switch (specModeH) {
            case MeasureSpec.EXACTLY:
                h = specSizeH;
                break;
            case MeasureSpec.AT_MOST:
                h = (getPaddingTop() + getPaddingBottom() +
                        bounds.height());
                break;
        }




        // Points are rebuilt after the size is set, because a right-side x is the measured width.
        setMeasuredDimension(w, h);
        // 计算所有点的位置
        buildGridPoints();
    }


    private void buildGridPoints() {
        gridPoints = new ArrayList<Point>();
        for (int i = 0; i < rowCount ; i++) {
            Point point = gridPoint(i);
            gridPoints.add(point);
        }
    }

    /***
     * dp转px的算法
     * @param dp
     * @return
     */
    public static int dpToPx(Context context,float dp) {
        // 首先获取系统分辨率
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. E.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dp * scale + 0.5f);
    }

    /***
     * 设置line
     * @param rowCount
     */
    public void setSize(int rowCount) {
        // Needs existing layout params and itemHeight set beforehand. The height becomes rowCount
        // times itemHeight, e.g. 4 rows of 100 px give 400.
        this.rowCount = rowCount;
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = rowCount*itemHeight;
        this.setLayoutParams(params);
    }

    /**
     * 点的位置：偶数在左边，奇数在右边，每两个点占一行
     */
    private Point gridPoint(int index) {
            // E.g. with itemHeight 100 and index 3: column 1 puts x at the measured width, and row
            // 1 puts y at 50 + 100 = 150, the vertical centre of the second row.
            int cellRadius = itemHeight / 2;
            int col = index % 2;
            int View_CellX = 0 + col * getMeasuredWidth();
            int row = (index / 2);
            int View_CellY = cellRadius + row * (2* cellRadius);
        return new Point(View_CellX, View_CellY);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        post(new Runnable() {
            @Override
            public void run() {

            }
        });
        // Wrong lines go first, so answer lines sharing their ends are drawn on top.
        if (wrongLines != null&&wrongLines.size()>0) {
            paint.setColor(Color.parseColor("#fe8e73"));
            for (int i = 0; i < wrongLines.size(); i++) {
                drawGridLine(wrongLines.get(i),canvas);
            }
        }

        if (answerLines != null&&answerLines.size()>0) {
            paint.setColor(Color.parseColor("#35b9ff"));
            for (int i = 0; i < answerLines.size(); i++) {
                drawGridLine(answerLines.get(i),canvas);
            }
        }
    }

    /**
     * 连线，已有同起点或同终点的线时替换掉
     */
    public void toggleLine(int startIndex,int endIndex){
        // True when some answer line already starts at startIndex or ends at endIndex; this picks
        // between a plain add and a replacement.
        boolean contain = containsRowOrCol(startIndex,endIndex);
        if (!contain) {
            // Two points on the same side never connect, so the call returns without a change or
            // redraw.
            boolean isIntersection= isIntersection(startIndex,endIndex);
            if (isIntersection) {
                return;
            }
            String time = String.valueOf(startIndex)+String.valueOf(endIndex);
            GridLine mLine = new GridLine(startIndex,endIndex);
            answerLines.add(mLine);
        }else {
            boolean isIntersection= isIntersection(startIndex,endIndex);
            if (isIntersection) {
                return;
            }
            // Removes every line with the same start or the same end before adding the new one.
            // E.g. with 0–3 present, toggling 0–5 removes 0–3 and adds 0–5.
            Iterator iterator = answerLines.iterator();
            GridLine mLine = null;
            while (iterator.hasNext()){
                mLine = (GridLine) iterator.next();

                if (mLine.getStartIndex()==startIndex|| mLine.getEndIndex()==endIndex) {
                    //相交了，将原有的去掉
                    iterator.remove();
                }
            }
            mLine = new GridLine(startIndex,endIndex);
            answerLines.add(mLine);
        }
        invalidate();
    }


    /**
     * 是否在同一行或同一列相交 偶数和偶数，奇数和奇数不能连
     * @param startIndex
     * @param endIndex
     * @return
     */
    private boolean isIntersection(int startIndex, int endIndex) {
        // Returns true, blocking the line, when both indices are even or both are odd, that is, on
        // the same side.
        if (startIndex%2==0&&endIndex%2==0) return true;
        if (startIndex%2!=0&&endIndex%2!=0) return true;
        return false;
    }



    /**
     * 第一次点击，验证要绘制的线是否与已经绘制的线在同一行或者同一列
     * @param startIndex
     * @param endIndex
     * @return
     */
    private boolean containsRowOrCol(int startIndex, int endIndex) {
        if (answerLines.size() > 0) {
            for (int i = 0; i < answerLines.size(); i++) {
                GridLine mLine = answerLines.get(i);
                if (mLine.getStartIndex()==startIndex|| mLine.getEndIndex()==endIndex) {
                    //相交了，可以擦除
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 画线
     * @param mLine
     * @param canvas
     */
    private void drawGridLine(GridLine mLine, Canvas canvas) {
        canvas.drawLine(mLine.getStartX(), mLine.getStartY(), mLine.getEndX(), mLine.getEndY(), paint);
    }

    /**
     * 答案绘制
     * @param answerList
     */
    public void setAnswerLineList(List<String> answerList) {
        // Clears in place, so a list returned earlier by getmList sees the new contents.
        if (answerLines != null) {
            answerLines.clear();
        }else {
            answerLines = new ArrayList<>();
        }


        if(!ListUtils.isEmpty(answerList)){
            for (int i=0;i<answerList.size();i++){
                String pairs = answerList.get(i);
                String[] items = pairs.split("-");
                // Each entry is "left-right" with zero-based row numbers: left row r is point 2r
                // and right row r is point 2r+1. E.g. "0-2" joins point 0 to point 5. An entry
                // without a dash, or with a non-numeric part, throws.
                GridLine mLine = new GridLine(Integer.parseInt(items[0])*2,Integer.parseInt(items[1])*2+1);
                answerLines.add(mLine);
            }
        }
        invalidate();
    }

    /**
     * 错误答案线绘制
     * @param wrongLines
     */
    public void setWrongList(List<String> wrongLines) {
        if (this.wrongLines != null) {
            this.wrongLines.clear();
        }else {
           this.wrongLines = new ArrayList<>();
        }

        if(!ListUtils.isEmpty(wrongLines)){
            for (int i=0;i<wrongLines.size();i++){
                String pairs = wrongLines.get(i);
                String[] items = pairs.split("-");
                // Parsed the same way as the answer list.
                GridLine mLine = new GridLine(Integer.parseInt(items[0])*2,Integer.parseInt(items[1])*2+1);
                this.wrongLines.add(mLine);
            }
        }
        invalidate();
    }

    /**
     * Stores the pixel coordinates of both end points at construction; each setter changes only
     * its own stored value.
     */
    public class GridLine{
        int startX;
        int startY;
        int endX;
        int endY;
        int startIndex;
        int endIndex;

        public GridLine( int startIndex,  int endIndex) {
            // Being an inner class, it uses the enclosing view's current itemHeight and measured
            // width through gridPoint.
            Point startPoint = gridPoint(startIndex);
            Point endPoint = gridPoint(endIndex);
            this.startX = startPoint.x ;
            this.startY = startPoint.y;
            this.endX = endPoint.x;
            this.endY = endPoint.y;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getStartX() {
            return startX;
        }

        public void setStartX(int startX) {
            this.startX = startX;
        }

        public int getStartY() {
            return startY;
        }

        public void setStartY(int startY) {
            this.startY = startY;
        }

        public int getEndX() {
            return endX;
        }

        public void setEndX(int endX) {
            this.endX = endX;
        }

        public int getEndY() {
            return endY;
        }

        public void setEndY(int endY) {
            this.endY = endY;
        }
    }
}
