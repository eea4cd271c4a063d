/*
 * Draws a vertical column of index letters, highlights the chosen one, and reports the letter
 * under the finger to a listener while dragging. setSideStr fills the static letters list, onDraw
 * lays the letters out in sideNumber equal rows, and dispatchTouchEvent maps the touch y to a row,
 * updating chosenIndex, lastLetter and an optional TextView preview. On lift the highlight returns
 * to lastLetter and the preview hides.
 */
package com.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.util.DensityUtil;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边右滑指示条
 */
public class SideBar extends View {
    /**
     * Static, so every SideBar instance shares and redraws from the same list; setSideStr on one
     * bar changes what all of them show.
     */
    public static List<String> letters = new ArrayList<>();
    private OnLetterChangedListener listener;
    /**
     * Number of equal rows the view height is split into; at most this many letters are drawn, and
     * touch mapping uses the same row height.
     */
    private int sideNumber = 27;
    private Context context;
    private int chosenIndex = 0;
    private boolean isRefresh = true;
    private TextView textView;
    private Paint textPaint = new Paint();
    private Paint circlePaint = new Paint();
    private int circleRadius;
    private boolean isLast = false;
    String defaultLetter = "A";
    String lastLetter = "A";

    public void setTextColor(int i){
        this.textColor = i;
    }
    public int getTextColor(){
        return textColor;
    }
    /**
     * -1 selects the black_l1 text colour in onDraw; any other value selects white, not the given
     * colour.
     */
    int textColor = -1;

    public String getLast() {
        return lastLetter;
    }

    public void setTextView(TextView view) {

        this.textView = view;

    }

    public Boolean getIsRefresh() {
        return isRefresh;
    }

    public void setSideNumber(int number) {
        this.sideNumber = number;
        invalidate();
    }

    /**
     * A null list leaves the current letters untouched; otherwise the first entry becomes both
     * defaultLetter and lastLetter, so a lift right after resets to it.
     */
    public void setSideStr(List<String> list) {

        if (list != null) {

            letters.clear();
            letters.addAll(list);
            if (!letters.isEmpty() && letters.get(0) != null)
                lastLetter=defaultLetter = list.get(0);

            invalidate();
        }

    }

    public Boolean getIsLast() {
        return isLast;
    }

    public void setIsLast(Boolean flag) {
        this.isLast = flag;

    }

    /**
     * Stops at the first matching letter and redraws; an unmatched letter leaves the highlight
     * unchanged.
     */
    public void setNowChoose(String letter) {
        int len = letters.size();
        for (int i = 0; i < len; i++) {
            if (letters.get(i).equals(letter)) {

                chosenIndex = i;
                invalidate();
                break;
            }
        }
    }

    /**
     * Unlike setNowChoose it keeps scanning, so with duplicates the last match wins, and it does
     * not redraw; the return value is always 0.
     */
    public int selectLetter(String letter) {
        int len = letters.size();
        for (int i = 0; i < len; i++) {
            if (letters.get(i).equals(letter)) {

                chosenIndex = i;
            }
        }
        return 0;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circleRadius = DensityUtil.dpToPx(context, 3.0F) / 2;
    }

    public void setLastItem(String letter) {
        defaultLetter = letter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        int singleHeight = height / sideNumber;
        int len;
        // Caps the drawn count at sideNumber so letters beyond the row count are not drawn below
        // the view.
        if (letters.size() < sideNumber) {
            len = letters.size();
        } else {
            len = sideNumber;
        }


        for (int i = 0; i < len; i++) {



            if(textColor==-1){
                textPaint.setColor(context.getResources().getColor(R.color.black_l1));
            }else {
                textPaint.setColor(context.getResources().getColor(R.color.white));
            }
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(context.getResources().getDimension(R.dimen.font_size_24));
            if (i == chosenIndex) {
                textPaint.setColor(context.getResources().getColor(R.color.blue));
                textPaint.setFakeBoldText(true);
            }
            float xPos = width / 2 - textPaint.measureText(letters.get(i)) / 2;
            // Centers the block vertically: with height 540 and sideNumber 27, singleHeight is 20;
            // 20 letters give an offset of (27-20)/2 = 3 rows, so the first baseline is at 20 +
            // 3*20 = 80.
            float yPos = singleHeight + ((sideNumber - len) / 2 + i) * singleHeight;
            canvas.drawText(letters.get(i), xPos, yPos, textPaint);
            // Reset clears colour, size and bold, which is why every letter sets its paint again
            // at the top of the loop.
            textPaint.reset();
        }
        // 因为单词和偏旁部首的个数不一致 所以要通过判断未用-控件高/2 来进行判断是需要高一个位置 还是不用高

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int oldChoose = chosenIndex;
        OnLetterChangedListener listener = this.listener;
        int singleHeight = getHeight() / sideNumber;
        int lettersHeight = letters.size() * singleHeight;
        // For example, height 540 and 20 letters give lettersHeight 400 and a top margin of 70,
        // so y = 95 maps to (95 - 70) / 20 = 1. The cast truncates toward zero, so up to a row
        // above the first letter still maps to 0.
        int j = (int) ((y - (getHeight() - lettersHeight) / 2) / singleHeight);
        switch (action) {
            // Covers down, move, cancel and any other action; the listener, preview and redraw
            // fire only when the row changes and falls inside the list.
            default:
                isRefresh = false;
                if (oldChoose != j && j >= 0 && j < letters.size()) {

                    if (listener != null) {
                        listener.onLetterChanged(letters.get(j));
                        // lastLetter advances only when a listener is set, so without one a lift
                        // restores the earlier letter.
                        lastLetter = letters.get(j);
                    }

                    if (textView != null) {
                        textView.setText(letters.get(j));
                        textView.setVisibility(View.VISIBLE);
                    }
                    chosenIndex = j;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                isRefresh = true;
                // Moves the highlight back to lastLetter, which may differ from the row last
                // dragged over if no listener was set.
                selectLetter(lastLetter);
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Consuming every event keeps later move and up events coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnLetterChangedListener {
        public void onLetterChanged(String s);
    }
}
