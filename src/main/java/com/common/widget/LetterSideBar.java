/*
 * Vertical index bar that draws a list of strings evenly down its height, highlights one of them,
 * and turns a touch position into a chosen string. setContainSortString supplies the strings.
 * onDraw splits the height into equal slots and stores the slot height in itemHeight, and
 * dispatchTouchEvent divides the touch y by that value, so touches map correctly only after a
 * draw. A touch selection notifies the listener and shows the optional hint TextView; setChoose
 * only changes the highlight.
 */
package com.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母选择侧边栏，选中的字母显示在提示控件中
 *
 */
public class LetterSideBar extends View {

	private OnLetterClickListener listener;
	private List<String> sortStrings = new ArrayList<>();
	private Paint paint = new Paint();
	private TextView hintView;
	/**
	 * Index of the highlighted string. The value -1 means none, because no loop index in onDraw
	 * ever equals it.
	 */
	private int chooseIndex = -1;
	private int itemHeight;
	private Rect rect;
	private int defaultNormalColor = Color.parseColor("#333333");
	private float defaultTextSize = ScreenUtils.sp2px(getContext(),12);
	private int defaultChooseColor = Color.parseColor("#35b9ff");
	private int normalColor;
	private int chooseColor;
	private int textSize;


	public LetterSideBar(Context context) {
		this(context, null);
	}

	public LetterSideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			// Attributes are read by position as normal colour, chosen colour and text size, so
			// the order of the styleable entries matters.
			TypedArray ta= context.obtainStyledAttributes(attrs, R.styleable.LetterSideBar);
			normalColor = ta.getColor(0, defaultNormalColor);
			chooseColor = ta.getColor(1, defaultChooseColor);
			textSize = (int) ta.getDimension(2, defaultTextSize);
			ta.recycle();
		} else {
			normalColor = defaultNormalColor;
			chooseColor = defaultChooseColor;
			textSize = (int) defaultTextSize;
		}
	}

	public List<String> getContainSortString(){
		return sortStrings;
	}

	public void setContainSortString(List<String> containSortString) {
		sortStrings = containSortString;
		requestLayout();
		invalidate();
	}

	public void setTextView(TextView textView) {
		hintView = textView;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();

		if (sortStrings.size() > 0){
			// Slot height uses integer division: 13 strings in 265px give 20px each, and the 5
			// leftover pixels stay empty at the bottom.
			itemHeight = height / sortStrings.size();
		}

		for (int i = 0; i < sortStrings.size(); i++) {

			paint.setColor(normalColor);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(textSize);
			if (i == chooseIndex) {
				paint.setColor(chooseColor);
			}
			// the point to draw sort string.
			float letterX = width / 2 - paint.measureText(sortStrings.get(i)) / 2;
			// The baseline sits at the bottom of slot i, so with 20px slots the string at i = 2 is
			// drawn at y = 60.
			float letterY = itemHeight * (i + 1);
			canvas.drawText(sortStrings.get(i), letterX, letterY, paint);
			// reset clears colour, typeface and size, which is why every pass through the loop
			// sets all of them again.
			paint.reset();
		}

	}

	public void setChoose(String letter){
		if(ListUtils.isEmpty(sortStrings)){
			return ;
		}
		if(TextUtils.isEmpty(letter)){
			return;
		}
		for (int i = 0; i < sortStrings.size(); i++) {

			// There is no break here, so when strings repeat, the last match is the one chosen.
			if (letter.equals(sortStrings.get(i))) {
				chooseIndex = i;
				invalidate();
			}
		}
	}

	public void clearChoose(){
		chooseIndex = -1;
		requestLayout();
		invalidate();
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// the location of y
		float y = event.getY();
		// whether the choose position is out of index
		if (y > itemHeight * sortStrings.size() || y < 0) {
			// end choose state
			if (hintView != null) {
				hintView.setVisibility(INVISIBLE);
			}
		} else {
			int oldChoose = chooseIndex;
			OnLetterClickListener listener = this.listener;
			// When y equals itemHeight * size, index equals size; the bounds check below rejects it.
			int index = (int) (y / itemHeight);
			// Only non-UP events change the selection. Lifting the finger leaves the hint and the
			// highlight as they are.
			if (action != MotionEvent.ACTION_UP) {
				// A touch at y = 45 with 20px slots gives index 2. Further moves inside the same
				// slot do not call the listener again.
				if (oldChoose != index) {
					if (index >= 0 && index < sortStrings.size()) {
						if (null != listener) {
							listener.onLetterSelected(sortStrings.get(index));
						}
						if (null != hintView) {
							hintView.setText(sortStrings.get(index));
							hintView.setVisibility(VISIBLE);
						}
						chooseIndex = index;
						invalidate();
					}
				}
			}
		}
		// This returns true without calling super, so the view's own onTouchEvent and click
		// handling never run.
		return true;
	}

	public void setOnClickLetterListener(OnLetterClickListener listener){
		this.listener = listener;
	}

	public interface OnLetterClickListener{
		void onLetterSelected(String letter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = sortStrings.size()*ScreenUtils.dp2px(getContext(), 20);
		ViewGroup.LayoutParams params = getLayoutParams();
		// Only a wrap_content height is replaced, by 20dp per string. Fixed or match_parent
		// heights keep the size that super.onMeasure set.
		if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT){
			setMeasuredDimension(width, height);
		}
	}
}
