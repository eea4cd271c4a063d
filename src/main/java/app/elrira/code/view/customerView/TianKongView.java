/*
 * Shows a fill-in-the-blank sentence. A CTextView renders the text, and a CEditViewGroup on top of
 * it holds one TextView per blank. initBlanks builds the text through setTreeNode and a
 * BlankLayoutCalculator. When the CTextView later reports its size through onSizeReady, the
 * overlay group is given that size and fillBlankViews creates one box per blank rect; isMeasured
 * stops this from running twice. resetBlanks removes the boxes and clears the flag, so the next
 * size report rebuilds them. currEditTextId tracks which box is highlighted, and it relies on each
 * box's id equalling its child index. showAnswers and showAnswersWithMarks switch the view to
 * display-only and fill the boxes.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.elrira.code.activity.subPage.readTask.mindmap.model.layout.BlankLayoutCalculator;
import app.elrira.code.activity.subPage.readTask.mindmap.node.MindNode;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CEditViewGroup;
import app.elrira.code.activity.subPage.readTask.mindmap.view.CTextView;
import app.elrira.code.entity.TongBuTaskBaseBean;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;

import java.util.List;
import java.util.Map;

public class TianKongView extends FrameLayout implements CTextView.SizeChangedListener {
	public MindNode treeNode = null;
	private String contentText = "";//要求填空的内容
	private String replaceChar="";//要替换的字符串
	private String answerText="";//答案的内容
	private BlankLayoutCalculator model ;
	private Context context;
	private int lineSpacingExtra;
	/**
	 * Set once the blank boxes are added; while true, further size callbacks are ignored.
	 */
	private boolean isMeasured = false;//是否测量过
	private CTextView tv;
	private CEditViewGroup completionEditViewGroup;
	/**
	 * Index of the highlighted blank box; it is both the child index and the view id given in
	 * createBlankView.
	 */
	private int currEditTextId = 0;
	/**
	 * When true, tapping a box only records the click for analytics and does not change the
	 * selection.
	 */
	private boolean justShow=false;

	public TianKongView(Context context) {
		super(context);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.lianxi_edittext_layout,this,true);
	}

	public TianKongView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater.from(context).inflate(R.layout.lianxi_edittext_layout,this,true);
	}

	//view的尺寸已确定，UI已显示
	@Override
	public void onSizeReady(int width, int height) {
		// Prevents a second set of boxes being added when the size callback fires again.
		if(isMeasured) {
			return;
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		completionEditViewGroup.setLayoutParams(lp);
		fillBlankViews();
		isMeasured = true;
	}

	/**
	 * 初始化填空题
	 * @param title
	 */
	public void initBlanks(String title, List<TongBuTaskBaseBean> editComponents){
		MindNode mindNode = new MindNode("");
		mindNode.setValue(title + "\n   ");
		lineSpacingExtra = DensityUtils.dpToPx(context, 16);
		// The longest answer text becomes the placeholder, so the laid-out gap fits the widest
		// answer: answers "cat" and "panda" give "panda". Anything longer than 14 characters is
		// cut to its first 14; an empty list leaves an empty string.
		String longAnswer = "";
		for(int i=0;i<editComponents.size();i++){
			TongBuTaskBaseBean editComponent = editComponents.get(i);
			if(longAnswer.length()<editComponent.getCo().length()){
				longAnswer = editComponent.getCo();
			}
		}
		if(longAnswer.length()>14){
			longAnswer = longAnswer.substring(0,14);
		}
		mindNode.setAnswer(longAnswer);
		// setTreeNode must run before the calculator is created, because it fills contentText and
		// replaceChar.
		setTreeNode(mindNode);
		//填空题内容
		tv = (CTextView) findViewById(R.id.completionBlank);
		completionEditViewGroup = (CEditViewGroup)findViewById(R.id.editBlankArray);
		model = new BlankLayoutCalculator(contentText, replaceChar, tv.getPaint(), 220);
		model.setInitialLayout(true);
		tv.setText(model.getText());
		tv.setLisener(this);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		completionEditViewGroup.setMlineSpacingExtra(lineSpacingExtra);
	}

	/**
	 * 重新设置填空题 编辑框
	 */
	public void resetBlanks(){
		removeBlankViews();   //去掉填空的 view
		// Rebuilt with -1 in place of the 220 used by initBlanks.
		model = new BlankLayoutCalculator(contentText, replaceChar, tv.getPaint(), -1);
		tv.setText(model.getText());
		tv.setLisener(this);
		tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		isMeasured = false;
	}

	public void fillBlankViews(){
		Map<Integer,RectF> blankRectMap = model.getBlankRects();

		// Assumes the map keys run from 0 to size-1, so key i is the rect of the i-th blank and of
		// child i.
		for(int i = 0; i < blankRectMap.size(); i++) {
			isMeasured = true;
			completionEditViewGroup.addView(createBlankView(i,blankRectMap.get(i)));
		}
		completionEditViewGroup.requestLayout();
	}

	public TextView createBlankView(int viewBlankId,RectF rect) {
		TextView et = new TextView(context);
		et.setId(viewBlankId);
		et.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
		et.setSingleLine(true);
		et.setGravity(Gravity.CENTER);
		et.setTextColor(Color.parseColor("#333333"));
		et.setBackgroundResource(R.drawable.shape_corner_solide0f4ff);
		// Vertical padding is 3/8 of the line spacing extra, using integer division: 48px of
		// spacing gives 18px at the top and 18px at the bottom.
		et.setPadding(0,lineSpacingExtra*3/8,0,lineSpacingExtra*3/8);
		// Width is the blank rect's width, rounded. Height is one line of this view's font, from
		// font metrics top to bottom.
		et.setLayoutParams(new LayoutParams(Math.round(rect.width()), Math.round(et.getPaint().getFontMetrics().bottom - et.getPaint().getFontMetrics().top)));
		et.setTag(rect);
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On Done, the box loses focus and the soft keyboard is hidden. Returning false
				// lets default handling continue.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					et.setFocusable(false);
					InputMethodManager imm = (InputMethodManager)v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
				}
				return false;
			}
		});
		if(!TextUtils.isEmpty(answerText)){
			et.setText(answerText);
			et.setFocusable(false);
			et.setFocusableInTouchMode(false);
		}

		et.setOnClickListener(new OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				if(justShow) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				int id = et.getId();
				currEditTextId = id;
				// Highlights the tapped box and resets all the others, matching boxes by child
				// index against the id.
				for (int i = 0; i < completionEditViewGroup.getChildCount(); i++) {
					TextView curEdt = (TextView)completionEditViewGroup.getChildAt(i);
					if (i == id) {
						curEdt.setBackgroundResource(R.drawable.shape_corner_blue10_e0f4ff_stork);
					} else {
						curEdt.setBackgroundResource(R.drawable.shape_corner_solide0f4ff);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Boxes end up non-focusable in every case, so they act as tap targets; the selection is
		// shown only through their backgrounds.
		et.setFocusable(false);
		et.setFocusableInTouchMode(false);
		requestFocus();
		return et;
	}

	/**
	 * Highlights the first box without restyling the rest.
	 */
	public void resetSelection() {
		currEditTextId = 0;
		if(completionEditViewGroup != null && completionEditViewGroup.getChildCount()>0) {
			TextView curEdt = (TextView)completionEditViewGroup.getChildAt(0);
			curEdt.setBackgroundResource(R.drawable.shape_corner_blue10_e0f4ff_stork);
		}
	}

	public void setJustShow(boolean b) {
		justShow = b;
	}

	public void selectNextBlank() {
		// Wraps around after the last box: with 3 boxes, index 2 goes to 0. With no boxes it stays
		// at 0. Requires initBlanks to have run, so that the group is set.
		if(currEditTextId >= completionEditViewGroup.getChildCount()-1) {
			currEditTextId = 0;
		}else {
			currEditTextId ++;
		}
		for (int i = 0; i < completionEditViewGroup.getChildCount(); i++) {
			TextView curEdt = (TextView)completionEditViewGroup.getChildAt(i);
			if (i == currEditTextId) {
				curEdt.setBackgroundResource(R.drawable.shape_corner_blue10_e0f4ff_stork);
			} else {
				curEdt.setBackgroundResource(R.drawable.shape_corner_solide0f4ff);
			}
		}
	}

	public int getCurrEditTextId() {
		return currEditTextId;
	}

	public MindNode getTreeNode() {
		return treeNode;
	}

	public void setTreeNode(MindNode treeNode) {
		this.treeNode = treeNode;
		this.contentText = treeNode.getValue();
		try {
			// Any empty pair of marker characters in the value is replaced by the answer wrapped
			// in the same markers. For example, "a ⊰⊱ b" with answer "x" becomes "a ⊰x⊱ b".
			replaceChar = "⊰" + treeNode.getAnswer() + "⊱";
			this.contentText = this.contentText.replace("⊰⊱",replaceChar);
		}catch (Exception e){

		}
	}

	public boolean isMeasured() {
		return isMeasured;
	}

	public void setMeasured(boolean measured) {
		isMeasured = measured;
	}

	public void setReplaceChar(String s) {
		// An empty string is ignored and keeps the current value.
		if(s.equals("")) {
			return;
		}
		this.replaceChar = s;
	}

	public String getReplaceChar() {
		return replaceChar;
	}

	public void removeBlankViews(){
		if(completionEditViewGroup != null && completionEditViewGroup.getChildCount()> 0) {
			completionEditViewGroup.removeAllViews();
		}
	}


	public void showAnswersWithMarks(List<TongBuTaskBaseBean> editComponents, String[] answers, String userAnswerWithMarks) {
		setJustShow(true);
		// Only the first min(answers, boxes) boxes are filled.
		int viewCount = answers.length > completionEditViewGroup.getChildCount() ? completionEditViewGroup.getChildCount() : answers.length;
		for(int i=0;i<viewCount;i++){
			TextView textView = (TextView)completionEditViewGroup.getChildAt(i);
			try {
				// Each answers entry is an index into editComponents written as text. Entries that
				// are not numbers or are out of range leave the box unchanged, because the
				// exception is swallowed: with 3 components, answers {"2","x"} puts component 2's
				// text in box 0 and leaves box 1 as it is.
				if (Integer.parseInt(answers[i])<editComponents.size()) {
					textView.setText(editComponents.get(Integer.parseInt(answers[i])).getCo());
				}
			}catch (Exception e){}
			// A marker of the form "&i*" flags box i as wrong: "&1*" turns box 1 red with white
			// text.
			if(!TextUtils.isEmpty(userAnswerWithMarks) && userAnswerWithMarks.contains("&"+i+"*")){
				textView.setBackgroundResource(R.drawable.shape_corner_red10_fe8e73);
				textView.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Same fill as showAnswersWithMarks, but with no wrong-answer styling.
	 */
	public void showAnswers(List<TongBuTaskBaseBean> editComponents, String[] answers) {
		setJustShow(true);
		int viewCount = answers.length > completionEditViewGroup.getChildCount() ? completionEditViewGroup.getChildCount() : answers.length;
		for(int i=0;i<viewCount;i++){
			TextView textView = (TextView)completionEditViewGroup.getChildAt(i);
			try {
				if (Integer.parseInt(answers[i])<editComponents.size()) {
					textView.setText(editComponents.get(Integer.parseInt(answers[i])).getCo());
				}
			}catch (Exception e){}

		}
	}

	public CEditViewGroup getCompletionEditViewGroup() {
		return completionEditViewGroup;
	}
}
