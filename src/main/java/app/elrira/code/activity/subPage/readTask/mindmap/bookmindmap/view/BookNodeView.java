package app.elrira.code.activity.subPage.readTask.mindmap.bookmindmap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readTask.mindmap.model.layout.BlankLayoutCalculator;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CEditViewGroup;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CTextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

import java.util.Map;

/**
 * One node of the book tree. It shows the node text with a blank in it and overlays an EditText on
 * each blank rect from BlankLayoutCalculator once the text view reports its size.
 */
public class BookNodeView extends FrameLayout implements CTextView.SizeChangedListener {
    public MindNode treeNode = null;
    private String nodeValue = "";
    private String replaceChar = "";
    private String answer = "";// 填空答案
    private boolean measured = false;

    private CTextView blankTextView;
    private EditText activeEditText;
    private CEditViewGroup editViewGroup;
    private BlankLayoutCalculator blankLayout;
    private Context context;

    public BookNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context,R.layout.edittext_layout,this);
    }

    public BookNodeView(Context context) {
        super(context);
        this.context = context;
        inflate(context,R.layout.edittext_layout,this);
    }

    @Override
    public void onSizeReady(int width, int height) {
        // Size reports can repeat. The flag makes the edit views get added only on the first one,
        // until setMeasured(false) clears it.
        if (measured) {
            return;
        }

        editViewGroup.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        fillEditViews();
        measured = true;
    }

    public void initBlankViews() {
        blankTextView = (CTextView) findViewById(R.id.completionBlank);
        editViewGroup = (CEditViewGroup) findViewById(R.id.editBlankArray);
        // Uses nodeValue and replaceChar, so bindTreeNode must set them before this runs.
        blankLayout = new BlankLayoutCalculator(nodeValue, replaceChar, blankTextView.getPaint(), 220);

        blankTextView.setText(blankLayout.getDisplayText());
        blankTextView.setLisener(this);
        blankTextView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void fillEditViews() {
        Map<Integer, RectF> rects = blankLayout.getBlankRects();
        for (Integer spanIdx : rects.keySet()) {
            editViewGroup.addView(createEditText(spanIdx, rects.get(spanIdx)));
        }
        editViewGroup.requestLayout();
    }

    public EditText createEditText(int id, RectF rect) {
        // One EditText is created lazily and reused, so each call reconfigures the same instance.
        if(activeEditText == null) {
            activeEditText = new EditText(context);
        }

        activeEditText.setId(id);
        activeEditText.setTextSize(20);
        activeEditText.setSingleLine(true);
        activeEditText.setGravity(Gravity.CENTER);
        activeEditText.setTextColor(Color.parseColor("#00c3f4"));
        activeEditText.setBackgroundResource(R.drawable.mindmap_item_edit_underline);
        // In error-review mode, a node that has a blank and whose filled answer differs from
        // treeNode's answer gets white text on the error underline.
        if(BookMapActivity.IsSeeError() && !TextUtils.isEmpty(replaceChar) && !treeNode.getAnswer().equals(answer)) {
            activeEditText.setTextColor(Color.parseColor("#ffffff"));
            activeEditText.setBackgroundResource(R.drawable.mindmap_item_edit_underline_error);
        }

        activeEditText.setPadding(0, 0, 0, 0);
        // Width is the rect width rounded, for example 87.6 becomes 88. Height is one line of the
        // 20sp text, taken as font metrics bottom minus top.
        activeEditText.setLayoutParams(new FrameLayout.LayoutParams(Math.round(rect.width()), Math.round(activeEditText.getPaint().getFontMetrics().bottom - activeEditText.getPaint().getFontMetrics().top)));
        activeEditText.setTag(rect);
        activeEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The Done key drops focus and hides the keyboard. Returning false still lets default
        // handling run.
        activeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activeEditText.setFocusable(false);
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // 显示答案
        if (!TextUtils.isEmpty(answer)) {
            activeEditText.setText(answer);
            activeEditText.setFocusable(false); // 不可编辑
            activeEditText.setFocusableInTouchMode(false); // 不可获取焦点
        }

        // The field ends up non-focusable below, so taps reach this listener. The parent must be a
        // BookTreeView or the cast throws.
        activeEditText.setOnClickListener(new OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((BookTreeView)getParent()).onNodeClick(BookNodeView.this, treeNode);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        activeEditText.setFocusable(false);
        activeEditText.setFocusableInTouchMode(false);
        requestFocus();

        return activeEditText;
    }

    public MindNode getTreeNode() {
        return this.treeNode;
    }

    public void bindTreeNode(MindNode treeNode, int canShowSize) {
        this.treeNode = treeNode;

        nodeValue = treeNode.getValue();
        // 截取答案
        try {
            // The answer is the text between the first ⊰ and the first ⊱; for example "他⊰读书⊱了"
            // gives answer "读书" and replaceChar "⊰读书⊱". If ⊱ is missing, substring throws and the
            // empty catch leaves answer and replaceChar as they were.
            answer = nodeValue.substring(nodeValue.indexOf("⊰") + 1,
                    nodeValue.indexOf("⊱")) + "";
            replaceChar = "⊰" + answer + "⊱";

            // 没有答案时用与正确答案等长的空格占位
            if (TextUtils.isEmpty(answer)) {
                StringBuffer strBuf = new StringBuffer();
                for (int i = 0; i < treeNode.getAnswer().length(); i++) {
                    strBuf.append(" ");
                }
                // For example, an expected answer "读书" turns "⊰⊱" into "⊰" followed by two spaces
                // and "⊱".
                replaceChar = "⊰" + strBuf + "⊱";
                nodeValue = nodeValue.replace("⊰⊱", replaceChar);
            }
        } catch (Exception e) {

        }

        // Runs even when parsing failed, using whatever nodeValue and replaceChar hold.
        initBlankViews();
    }

    public boolean isMeasured() {
        return measured;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    public void setReplaceChar(String replaceChar) {
        // An empty string is ignored and the current value kept. A null argument throws here.
        if (replaceChar.equals("")) {
            return;
        }
        this.replaceChar = replaceChar;
    }

    public void applyTextStyle(int fontColor, int bgResId) {
        // -1 means no drawable, so a plain white background is used.
        if (bgResId == -1) {
            blankTextView.setBackgroundColor(Color.parseColor("#ffffff"));
        }else{
            blankTextView.setBackgroundResource(bgResId);
        }
        blankTextView.setTextColor(fontColor);
        // Applied after the caller's colours so that the error style wins.
        if(BookMapActivity.IsSeeError() && !TextUtils.isEmpty(replaceChar) && !treeNode.getAnswer().equals(answer)) {
            blankTextView.setBackgroundResource(R.drawable.mindmap_item_error);
            blankTextView.setTextColor(Color.parseColor("#ffffff"));
        }
        blankTextView.setTextSize(14);
        blankTextView.setLineSpacing(7,1.0f);
        blankTextView.setSingleLine(false);
        blankTextView.setMaxWidth(DensityUtils.dip2px(context, 300));

    }

    public void setMTextSize(int width) {
        blankTextView.setTextSize(width);
    }

    public String getText() {
        return blankTextView.getText() + "";
    }

    public String getReplaceChar() {
        return replaceChar;
    }

    /**
     * Valid only after createEditText has run; before that activeEditText is null.
     */
    public String getEidtTextMesg() {
        return activeEditText.getText() + "";
    }

    public EditText getCurrEditText() {
        return activeEditText;
    }

    public void clearEditViews() {
        editViewGroup.removeAllViews();
    }

}
