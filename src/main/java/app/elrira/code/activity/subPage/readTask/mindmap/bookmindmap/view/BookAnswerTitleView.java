/*
 * Shows a passage with blanks and overlays one square TextView per blank onto a CEditViewGroup.
 * setData stores the text, separator and answer, then initViews finds the children, builds the
 * BlankLayoutCalculator, sets the display text and registers for size callbacks. When CTextView
 * reports its size, onSizeReady sizes the overlay to match and fillBlanks adds a view per blank
 * and pre-fills answer characters. A click on a blank clears it and passes it to the registered
 * listener. findFirstEmptyBlank moves currTextView to the first empty blank.
 */
package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readTask.mindmap.model.layout.BlankLayoutCalculator;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CEditViewGroup;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CTextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

import java.util.Map;

public class BookAnswerTitleView extends FrameLayout implements CTextView.SizeChangedListener{
    private Context context;
    private CTextView completionBlank;  //可填空答案的读原文文本

    /**
     * 完形填空的容器
     */
    private CEditViewGroup editBlankArray;
    /**
     * 填空标记
     */
    private TextView currTextView;

    /**
     * 根据原文计算填空位置
     */
    private BlankLayoutCalculator blankHelper;

    /**
     * Defaults, replaced by setData before initViews runs.
     */
    private String text = "空气由炎热到⊰哈⊱⊰哈⊱⊰哈⊱⊰哈⊱⊰哈⊱，睡莲上坐满了呱呱叫的青蛙";
    private String separator = "⊰哈⊱";
    public BookAnswerTitleView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edittext_layout, this);
    }

    public BookAnswerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.edittext_layout, this);
    }

    /**
     * Makes the overlay fill run once; without it, a repeated size callback would add a second set
     * of blank views.
     */
    private boolean layoutDone = false;

    @Override
    public void onSizeReady(int width, int height) {
        if (layoutDone)
            return;

        // Gives the overlay the same width and height the text view reported.
        LayoutParams rlp = new LayoutParams(width, height);
        editBlankArray.setLayoutParams(rlp);
        fillBlanks();
        layoutDone = true;
    }

    /**
     * 初始化View
     */
    public void initViews() {
        // The children exist only after the constructor has inflated the layout.
        completionBlank = (CTextView) findViewById(R.id.completionBlank);
        editBlankArray = (CEditViewGroup) findViewById(R.id.editBlankArray);
        editBlankArray.setFromTitleView(true);
        // Set before the calculator is built, since the paint passed to it carries this text size.
        completionBlank.setTextSize(16.0f);
        blankHelper = new BlankLayoutCalculator(text, separator, completionBlank.getPaint(), 220);
        blankHelper.setCalculateBlanks(true);
        completionBlank.setText(blankHelper.getDisplayText());
        completionBlank.setLisener(this);
        completionBlank.setLineSpacing(DensityUtils.dpToPx(getContext(),7), 1);
    }


    private String answer;
    /**
     * 子View显示到现存缺口处
     */
    public void fillBlanks() {
        // The loop calls rect.get(i) for i from 0 to size - 1, so keys must be 0..n-1; child
        // index, view id and blank index then match.
        Map<Integer, RectF> rect = blankHelper.getBlankRects();
        TextView textView;
        for (int i = 0; i < rect.keySet().size(); i++) {
            textView = createBlankView(i, rect.get(i));
            editBlankArray.addView(textView);
        }
        editBlankArray.requestLayout();
        // The first blank starts as current; getChildAt returns null if there are no blanks.
        currTextView = ((TextView) editBlankArray.getChildAt(0));
        // answer is set by setData, which must run before the size callback reaches here.
        if (answer.length() <= 0) {
            return;
        }
        // len is the smaller of blank count and answer length: 5 blanks with "ab" gives 2, and 5
        // blanks with a 7-character answer gives 5.
        int len;
        if (editBlankArray.getChildCount() <= answer.length()) {
            len = editBlankArray.getChildCount();
        } else {
            len = answer.length();
        }
        for (int j = 0; j < len; j++) {

            String text = ""+answer.charAt(j);
            // A space leaves its blank empty, so "a b" fills blanks 0 and 2 and leaves blank 1
            // open.
            if(" ".equals(text) || TextUtils.isEmpty(text) ){
                continue;
            }
            TextView text_blank = ((TextView) (editBlankArray.getChildAt(j)));
            text_blank.setText(""+answer.charAt(j));
        }
    }

    /**
     * The view id is the blank index, and the tag keeps the blank's rectangle so it can be read
     * back from the view. Width is used for both dimensions, making each blank square.
     */
    public TextView createBlankView(final int id, RectF blank) {
        final TextView v;

        v = new TextView(context);
        v.setId(id);

        v.setTextSize(16f);
        v.setSingleLine(true);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setPadding(0,0,0,0);
        LayoutParams lp = new LayoutParams(Math.round(blank.width()),
                Math.round(blank.width()));
        v.setLayoutParams(lp);
        v.setTag(blank);

        v.setBackgroundResource(R.drawable.keyboard_frame);

        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // Cleared before the listener runs, so the listener always receives an empty
                // blank.
                v.setText("");
                if (clickListener != null) {
                    clickListener.onBlankClick(v);
                }
            }
        });

        return v;
    }

    /**
     * Each filled blank sets currTextView to null, so it ends as the first empty blank, or null
     * when every blank is filled. With no children it is left unchanged.
     */
    public void findFirstEmptyBlank() {
        int count = editBlankArray.getChildCount();
        TextView v;
        for (int i = 0; i < count; i++) {
            v = (TextView) editBlankArray.getChildAt(i);
            if (!TextUtils.isEmpty(v.getText())) {
                currTextView = null;
                continue;
            } else {
                currTextView = v;
                break;
            }
        }
    }
    /**
     * 获取文本
     * @return
     */
    public TextView getCurrTextView() {
        return currTextView;
    }


    /**
     * 获取填空的View Group容器
     * @return
     */
    public CEditViewGroup getCompletionEditViewGroup() {
        return this.editBlankArray;
    }

    /**
     * Entry point: all three values must be set here before initViews builds the calculator from
     * them.
     */
    public void setData(String text, String separator, String ans) {
        answer = ans;
        this.text = text;
        this.separator = separator;
        initViews();
    }


    private BookAnswerTitleView.OnBlankClickListener clickListener;
    /**
     * 外部绑定点击事件
     * @param _listener
     */
    public void setCurrTextViewClickListener(final OnBlankClickListener _listener) {
        this.clickListener = _listener;
    }
    /**
     * Implemented by the host to react when a blank is tapped.
     */
    public interface OnBlankClickListener {
        /**
         * 子View被点击
         */
        void onBlankClick(TextView view);
    }
}
