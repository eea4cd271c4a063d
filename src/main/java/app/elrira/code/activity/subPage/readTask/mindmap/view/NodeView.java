package app.elrira.code.activity.subPage.readTask.mindmap.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.alibaba.android.arouter.utils.MapUtils;
import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

import java.util.Map;

/**
 * One mind-map node: a CTextView shows the text, and one EditText sits over the blank inside
 * CEditViewGroup. The node value marks the answer between ⊰ and ⊱.
 */
public class NodeView extends FrameLayout implements CTextView.SizeChangedListener {
 
    public MindNode treeNode = null;
    private Context context;
    private CTextView textView;
    private CEditViewGroup editGroup;
    private EditText editText;
    private String nodeValue = "";
    private BlankLayoutCalculator textLayout;
    private String replaceChar = "";
    private String answerText = "";


    public NodeView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.edittext_layout, this);
    }


    public NodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.edittext_layout, this);
    }

    @Override
    public void onSizeReady(int measuredWidth, int measuredHeight) {
        // onSizeReady fires on every draw. The flag sizes the group and adds the EditText only
        // once, until setMeasured(false).
        if (measured) {
            return;
        }
        // The group gets the text view's size so that the blank rects line up with the drawn text.
        editGroup.setLayoutParams(new LayoutParams(measuredWidth, measuredHeight));
        addEditViews();
        measured = true;
    }

    public void initViews() {
        textView = (CTextView) findViewById(R.id.completionBlank);
        editGroup = (CEditViewGroup) findViewById(R.id.editBlankArray);
        // This needs bindNode to have set nodeValue and replaceChar first. The layout is rebuilt
        // on every call.
        textLayout = new BlankLayoutCalculator(nodeValue, replaceChar, textView.getPaint(), 220);
        textView.setText(textLayout.getDisplayText());
        textView.setLisener(this);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    //计算EditText的位置
    public void addEditViews() {
        Map<Integer, RectF> blankBoxes = textLayout.getBlankRects();
        // Only the blank under key 0 gets an EditText.
        if (!MapUtils.isEmpty(blankBoxes)) {
            EditText editText = createEditText(0, blankBoxes.get(0));
            editGroup.addView(editText);
        }
        editGroup.requestLayout();
    }


    public EditText createEditText(int index, RectF box) {
        // One EditText is reused across calls. It must be removed from the group first, because
        // addView throws for a view that already has a parent.
        if(editText == null){
            editText = new EditText(context);
        }
        editText.setId(index);
        editText.setTextSize(14);
        editText.setSingleLine(true);
        editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        editText.setTextColor(Color.parseColor("#00c3f4"));
        editText.setPadding(0, 0, 0, 0);
        // Width comes from the blank rect. Height is the font's top-to-bottom extent.
        editText.setLayoutParams(
                new LayoutParams(
                        Math.round(box.width()),
                        Math.round(editText.getPaint().getFontMetrics().bottom - editText.getPaint().getFontMetrics().top)
                )
        );
        // CEditViewGroup.onLayout reads this tag as the child's position.
        editText.setTag(box);
        editText.setBackgroundResource(R.drawable.mindmap_item_edit_underline);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Making the view non-focusable drops its focus. That triggers the focus
                    // listener below, which saves the answer.
                    editText.setFocusable(false);
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//强制隐藏键盘
                    }
                    return false;
                }
                return false;
            }
        });
        // Already answered or answer mode: show answerText read-only. Past the deadline: read-only
        // with no text. Otherwise: show the stored student answer.
        if(!EditMapActivity.isStudentHasAnser() && !EditMapActivity.isAnswer()){
            if(EditMapActivity.isPassTime()){
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
            }else{
                editText.setText(treeNode.getStudentAnswer());
            }
        }else{
            editText.setText(answerText);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }



        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);//强制隐藏键盘
                    }
                    String editMesg = editText.getText() +"";
                    if(!TextUtils.isEmpty(editMesg)){
                        // replaceChar holds the current ⊰…⊱ segment. Replacing it swaps the old
                        // answer for the new one, and replaceChar is then moved to match. An empty
                        // input becomes "⊰⊱".
                        treeNode.setValue(treeNode.getValue().replace(replaceChar,"⊰"+editMesg+"⊱"));
                        treeNode.setStudentAnswer(editMesg);
                        setReplaceChar("⊰"+editMesg+"⊱");
                    }else{
                        treeNode.setValue(treeNode.getValue().replace(replaceChar,"⊰⊱"));
                        treeNode.setStudentAnswer("");
                        replaceChar = "⊰⊱";
                    }
                    // Clears the overlay and rebinds. The text is laid out again, and the EditText
                    // returns on the next draw.
                    setMeasured(false);
                    removeEditViews();
                    bindNode(treeNode, 2);//刷新当前view
                }

            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((TreeView)(NodeView.this.getParent())).selectNode(NodeView.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Caps input at 11 characters. setText fires this callback again, and that call
                // passes the check at length 11.
                if(s.length() > 11){
                    ToastUtils.show(context, "最多输入11个字");
                    s.delete(11, length);
                    editText.setText(s);
                    editText.setSelection(11);
                }
                treeNode.setStudentAnswer(s+"");
                if(!TextUtils.isEmpty(s)){
                    // The value is rewritten on every keystroke, so replaceChar must follow each
                    // change.
                    treeNode.setValue(treeNode.getValue().replace(replaceChar,"⊰"+s+"⊱"));
                    treeNode.setStudentAnswer(s+"");
                    setReplaceChar("⊰"+s+"⊱");
                }else{
                    treeNode.setValue(treeNode.getValue().replace(replaceChar,"⊰⊱"));
                    treeNode.setStudentAnswer("");
                    replaceChar = "⊰⊱";
                }
            }
        });
        // The returned EditText always ends up non-focusable, whatever the branch above set.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        requestFocus();
        return editText;
    }


    public MindNode getTreeNode() {
        return treeNode;
    }

    public void bindNode(MindNode treeNode, int i) {
        this.treeNode = treeNode;
        nodeValue = treeNode.getValue();
        try {
            // Example: "A⊰cat⊱B" gives answerText "cat" and replaceChar "⊰cat⊱". If the markers
            // are out of place, substring throws. The catch then keeps the previous answerText and
            // replaceChar.
            int startIndex = nodeValue.indexOf("⊰");
            int endIndex = nodeValue.indexOf("⊱");

            answerText =  nodeValue.substring(startIndex + 1,endIndex)+"";


            replaceChar = "⊰"+answerText+"⊱";//上次未修改的内容
            // Mode 1: when nothing has been answered, the preset answer is cleared so the blank
            // shows empty.
            if(i == 1){
                //未作答过
                if(!EditMapActivity.isStudentHasAnser() && !EditMapActivity.isAnswer() && TextUtils.isEmpty(treeNode.getStudentAnswer())){
                    treeNode.setValue(treeNode.getValue().replace(replaceChar,"⊰⊱"));
                    nodeValue = treeNode.getValue();
                    replaceChar = "⊰⊱";
                }
            }
            if(TextUtils.isEmpty(replaceChar) && TextUtils.isEmpty(treeNode.getStudentAnswer())){
                treeNode.setValue(treeNode.getValue().replace(replaceChar,"⊰⊱"));
                nodeValue = treeNode.getValue();
                replaceChar = "⊰⊱";
            }

        } catch (Exception e) {
        }
        // This runs even when parsing above failed.
        initViews();
    }

    private boolean measured = false;

    public boolean isMeasured() {
        return measured;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    public void setReplaceChar(String replaceChar) {
        // An empty string is ignored and the previous marker kept.
        if(replaceChar.equals("")){
            return;
        }
        this.replaceChar = replaceChar;
    }


    /**
     * 配置TextView的文字样式
     */
    public void applyTextStyle(int colorResId, int drawableResId) {
        // This needs initViews to have run, or textView is null.
        textView.setTextColor(colorResId);
        textView.setBackgroundResource(drawableResId);
        textView.setTextSize(14);
        textView.setLineSpacing(7, 1);
        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setMaxWidth(DensityUtils.dp2px(context, 300.0F));
    }

    public void setMTextSize(int size){
        textView.setTextSize(size);
    }

    public String getText(){
        return textView.getText()+"";
    }


    public String getReplaceChar() {
        return replaceChar;
    }

    public String getEidtTextMesg() {
        // This is null until createEditText has run.
        return editText.getText()+"";
    }

    public EditText getCurrEditText(){
        return editText;
    }

    public void removeEditViews(){
        editGroup.removeAllViews();
    }
}
