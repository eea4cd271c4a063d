/*
 * Draws the current progress as a percentage label on top of the standard seek bar, placed
 * horizontally along the track and centred vertically in the view. The label's position and text
 * are recomputed from getProgress() and getMax() on every draw. setDragForbid installs a touch
 * listener that either swallows touches or lets the bar handle them.
 */
package app.elrira.code.view.customerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.elrira.framework.utils.DensityUtils;

/**
 * TextThumbSeekBar.java
 * 带滑块上百分比文案的SeekBar
 */
public class TextThumbSeekBar extends SeekBar{
	
	private int mix = 0;
	private int defaultOffset = 20;
	private Paint linePaint = new Paint();
	private TextPaint textPaint = new TextPaint();
	
	public TextThumbSeekBar(Context context) {
		this(context, null);
	}

	public TextThumbSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs , android.R.attr.seekBarStyle);
	}
	
	/**
	 * Label paint is set once here: white, 12dp, anti-aliased and centre-aligned, so the x passed
	 * to drawText is the label's horizontal centre.
	 */
	public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(DensityUtils.dpToPx(context, 12));
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Subtracting the thumb offset from each padding widens the track length the label is
		// spread across.
		int paddingLeft = getPaddingLeft() - getThumbOffset();
		int paddingRight = getPaddingRight() - getThumbOffset();

		// 原始长度
		int trackLength = getWidth() - paddingLeft - paddingRight;
		// Fraction of the range filled, from 0 to 1; with max 200 and progress 50 it is 0.25.
		float step = (float)getProgress() / getMax();
		// The label centre starts 25dp in from the left at step 0 and ends 25dp short of the track
		// end at step 1; at step 0.5 the two dp terms cancel, leaving half the track length.
		float x = step * trackLength + DensityUtils.dpToPx(getContext(), 25) - step*DensityUtils.dpToPx(getContext(), 50);

		// Rounds to one decimal place: step 0.33333 gives round(333.33) = 333, then 33.3%.
		String label = Math.round(step * 100 * 10) / 10.0F + "%";

		Rect rect = new Rect();
		textPaint.getTextBounds(label, 0, label.length(), rect);
		float y = defaultOffset;
		// Baseline at the vertical centre plus half the text's bounds height, so the text sits
		// roughly centred.
		y = getHeight()/2f + rect.height()/2f;
		canvas.drawText(label, x, y, textPaint);
	}
	
	public void setMix(int v) {
		this.mix = v;
	}
	
	/**
	 * Returning true consumes every touch so the bar cannot be dragged; false passes touches on to
	 * the SeekBar. Each call replaces the listener set by the previous call.
	 */
	public void setDragForbid(final boolean forbid){
		
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return forbid;
			}
		});
	}

}
