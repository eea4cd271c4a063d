/*
 * Fill-in-the-blank view: a ThemeCTextView shows the passage with blanks reserved by
 * BlankTextBuilder, and an overlaid CEditViewGroup holds one TextView box per blank. initBlanks
 * builds the passage and spanned text and registers this view for size reports. When the text view
 * reports its size, onSizeMeasured sizes the overlay and addBlankViews creates boxes from the
 * positions the builder collected. currEditTextId tracks the highlighted box, which clicks and
 * selectNextBlank move. showAnswers and showAnswersMarked fill boxes with option text and switch
 * to show-only mode.
 */
package com.elrira.module_themethrough.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.entity.NodeModel;
import app.elrira.code.entity.TongBuTaskBaseBean;

import java.util.List;
import java.util.Map;

/**
 * 填空题控件
 * 涉及到文本的占位、【关键词】的提取
 */
public class TianKongView extends FrameLayout implements ThemeCTextView.OnSizeMeasuredListener {

    /**
     * Replaced by initBlanks and resetBlanks; its position map is where addBlankViews gets the
     * boxes.
     */
    private BlankTextBuilder blankBuilder;

    public NodeModel treeNode = null;
    private int lineSpacing;
    private String nodeText = "";/**原文：包含占位符*/
    private String replaceChar = "";/**用于替换【关键词】的文本*/
    private String fillText = "";/**非空时作为填空控件的固定文本*/

    private ThemeCTextView contentTextView;
    private CEditViewGroup blankContainer;
    /**
     * Guards onSizeMeasured so boxes are added once per build; resetBlanks clears it.
     */
    private boolean measured = false;

    /**
     * Index of the highlighted box; it equals the box's view id and child index because boxes are
     * added in id order.
     */
    private int currEditTextId = 0;

    /**
     * When true, box clicks only record the analytics event and change no highlight.
     */
    private boolean justShow = false;
    private Context context;

    public TianKongView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.theme_edittext_layout, this);
    }

    public TianKongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.theme_edittext_layout, this);
    }

    @Override
    public void onSizeMeasured(int width, int height) {
        // The text view may report its size more than once; only the first report after a build
        // adds boxes, so they are not added twice.
        if (measured) {
            return;
        }
        // The overlay takes the text view's size so the span bounds line up with the text under
        // it.
        blankContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        addBlankViews();
        measured = true;
    }

    public void initBlanks(String replace, List<TongBuTaskBaseBean> allOptions) {
        NodeModel nodeModel = new NodeModel("");
        // The value ends with a newline and spaces, so the replaced text never ends on a blank.
        nodeModel.setValue(replace + "\n   ");
        lineSpacing = DensityUtils.dip2px(context, 16.0F);

        // The longest option text, cut to 14 characters, sizes every blank so any box can hold it;
        // strict < keeps the first of equal lengths, e.g. options 'cat' and 'elephant' give
        // 'elephant'.
        String maxLenAnswer = "";
        for (int i = 0; i < allOptions.size(); i++) {
            TongBuTaskBaseBean option = allOptions.get(i);
            if (maxLenAnswer.length() < option.getCo().length()) {
                maxLenAnswer = option.getCo();
            }
        }
        if (maxLenAnswer.length() > 14) {
            maxLenAnswer = maxLenAnswer.substring(0, 14);
        }
        nodeModel.setAnswer(maxLenAnswer);//以最长选项作为答案占位

        // setTreeNode wraps the answer in the two marker characters and substitutes that for each
        // empty marker pair, so replaceChar is exactly the string the builder searches for.
        setTreeNode(nodeModel);
        contentTextView = (ThemeCTextView) findViewById(R.id.completionBlank);
        blankContainer = (CEditViewGroup) findViewById(R.id.editBlankArray);
        blankBuilder = new BlankTextBuilder(nodeText, replaceChar, contentTextView.getPaint(), 220);
        //设置答案固定
        blankBuilder.setAnswerFixed(true);
        contentTextView.setText(blankBuilder.buildSpannedText());

        // The text view's size report drives onSizeMeasured, which adds the boxes.
        contentTextView.setLisener(this);
        contentTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        blankContainer.setMlineSpacingExtra(lineSpacing);
    }

    /**
     * Removes the boxes and rebuilds the text from the current nodeText and replaceChar with a
     * builder whose answerFixed stays false. Blanks are then sized from the '#' run, 1.5 times the
     * answer length clamped to 3..16. Clearing measured lets the next size report add boxes again.
     */
    public void resetBlanks() {
        clearBlankViews();

        blankBuilder = new BlankTextBuilder(nodeText, replaceChar, contentTextView.getPaint(), -1);
        contentTextView.setText(blankBuilder.buildSpannedText());

        contentTextView.setLisener(this);
        contentTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        measured = false;
    }

    /**
     * 添加填空控件
     */
    public void addBlankViews() {
        // Span indexes run 0..n-1, so looping i to size reads each position in order and box ids
        // match child order.
        Map<Integer, RectF> positionMap = blankBuilder.getPositions();
        for (int i = 0; i < positionMap.size(); i++) {
            measured = true;
            TextView editView = createBlankView(i, positionMap.get(i));
            blankContainer.addView(editView);
        }
        blankContainer.requestLayout();
    }

    /**
     * Builds one box for blank id: width from the span bounds and height from the line height of
     * its own 14dp text. It has padding of 3/8 of the line spacing above and below, and the bounds
     * are kept as its tag.
     */
    public TextView createBlankView(int id, RectF position) {
        final TextView editText = new TextView(context);
        editText.setId(id);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.parseColor("#D58A4C"));
        editText.setBackgroundResource(R.drawable.shape_ffeee3_2corner);
        // With 16dp spacing at 3x density, 48px, the padding is 18px top and bottom.
        editText.setPadding(0, lineSpacing * 3 / 8,0,lineSpacing * 3 / 8);
        editText.setLayoutParams(new FrameLayout.LayoutParams(Math.round(position.width()), Math.round(editText.getPaint().getFontMetrics().bottom - editText.getPaint().getFontMetrics().top)));
        editText.setTag(position);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Hides the soft keyboard on the done action; returning false leaves the default handling
        // in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    editText.setFocusable(false);
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {//清除焦点，隐藏键盘
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }
                }
                return false;
            }
        });
        // A non-empty fillText pre-fills every box and keeps it from taking focus.
        if (!TextUtils.isEmpty(fillText)) {
            editText.setText(fillText);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }


        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (justShow) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The clicked box's id equals its child index, so the loop highlights it and
                // resets all the others.
                int id = editText.getId();
                currEditTextId = id;

                for (int i = 0; i < blankContainer.getChildCount(); i++) {
                    TextView view = (TextView) blankContainer.getChildAt(i);
                    if (i == id) {
                        view.setBackgroundResource(R.drawable.shape_ffe3a2_2corner);
                    } else {
                        view.setBackgroundResource(R.drawable.shape_ffeee3_2corner);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Boxes never take focus; selection shows only through the background.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        requestFocus();
        return editText;
    }

    /**
     * 选中第一个空
     */
    public void selectFirstBlank() {
        // Only the first box's background changes; the other boxes keep whatever they had.
        currEditTextId = 0;
        if (null != blankContainer && blankContainer.getChildCount() > 0) {
            TextView view = (TextView) blankContainer.getChildAt(0);
            view.setBackgroundResource(R.drawable.shape_ffe3a2_2corner);
        }
    }

    /**
     * 设置仅显示，不能编辑
     */
    public void setJustShow(boolean justShow) {
        this.justShow = justShow;
    }

    /**
     * 选中下一个空
     */
    public void selectNextBlank() {
        // Wraps around: with 3 boxes the id goes 0, 1, 2, 0; with no boxes it stays 0.
        if (currEditTextId >= blankContainer.getChildCount() - 1) {
            currEditTextId = 0;
        } else {
            currEditTextId++;
        }

        for (int i = 0; i < blankContainer.getChildCount(); i++) {
            TextView view = (TextView) blankContainer.getChildAt(i);
            if (i == currEditTextId) {
                view.setBackgroundResource(R.drawable.shape_ffe3a2_2corner);
            } else {
                view.setBackgroundResource(R.drawable.shape_ffeee3_2corner);
            }
        }
    }

    public int getCurrEditTextId() {
        return currEditTextId;
    }

    public NodeModel getTreeNode() {
        return treeNode;
    }

    /**
     * If building replaceChar throws, nodeText keeps the raw value and replaceChar keeps its
     * previous one.
     */
    public void setTreeNode(NodeModel treeNode) {
        this.treeNode = treeNode;
        nodeText = treeNode.getValue();

        try {
            //分别根据节点的答案与占位符确认需要加入的【关键词】
            replaceChar = "\u22B0" + treeNode.getAnswer() + "\u22B1";
            //用包含答案的关键词替换占位符
            nodeText = nodeText.replace("\u22B0\u22B1", replaceChar);
        } catch (Exception e) {
        }

    }

    public boolean isMeasured() {
        return measured;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    /**
     * Empty input is ignored, so the previous replaceChar stays.
     */
    public void setReplaceChar(String replaceChar) {
        if (replaceChar.equals("")) {
            return;
        }
        this.replaceChar = replaceChar;
    }

    public String getReplaceChar() {
        return replaceChar;
    }

    public void clearBlankViews() {
        if (null != blankContainer && blankContainer.getChildCount() > 0) {
            blankContainer.removeAllViews();
        }
    }

    public void showAnswersMarked(List<TongBuTaskBaseBean> allOptions, String[] answers,String markedStr) {
        setJustShow(true);
        // Fills at most as many boxes as both the answers and the container hold. Each answer is
        // an option index as a string; non-numeric or out-of-range entries leave that box
        // unchanged.
        int count = answers.length > blankContainer.getChildCount() ? blankContainer.getChildCount() : answers.length;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) blankContainer.getChildAt(i);
            try {
                if (Integer.parseInt(answers[i]) < allOptions.size()) {
                    tv.setText(allOptions.get(Integer.parseInt(answers[i])).getCo());
                }
            } catch (Exception e) {
                //ignore
            }
            // markedStr lists marked boxes as '&' + index + '*', e.g. '&0*&2*' marks boxes 0 and 2
            // with a tinted background and white text. mutate keeps the tint off other views that
            // share the drawable.
            if(!TextUtils.isEmpty(markedStr) && markedStr.contains("&"+i+"*")){
                tv.setBackgroundResource(R.drawable.shape_ffeee3_2corner);
                tv.getBackground().mutate().setColorFilter(Color.parseColor("#D58A4C"), PorterDuff.Mode.SRC_IN);
                tv.setTextColor(Color.WHITE);
            }

        }
    }

    /**
     * Same filling as showAnswersMarked, without marking.
     */
    public void showAnswers(List<TongBuTaskBaseBean> allOptions, String[] answers) {
        setJustShow(true);
        int count = answers.length > blankContainer.getChildCount() ? blankContainer.getChildCount() : answers.length;
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) blankContainer.getChildAt(i);
            try {
                if (Integer.parseInt(answers[i]) < allOptions.size()) {
                    tv.setText(allOptions.get(Integer.parseInt(answers[i])).getCo());
                }
            } catch (Exception e) {
                //ignore
            }

        }
    }

    public CEditViewGroup getCompletionEditViewGroup() {
        return blankContainer;
    }
}
