/*
 * Stand-in for the reader engine's page widget (not served). It draws the current page's
 * paragraphs as plain lines in the colours of the chosen profile; no real rendering.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextView;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

public class ZLAndroidWidget extends View {
	private final Paint myPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean myFirstOpenLogin;
	private float myTouchX;

	public ZLAndroidWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setLongClickable(true);
	}

	public void reset() {
		// Only redraws; FBReader also drops its cached page bitmaps here.
		invalidate();
	}

	public void repaint() {
		// invalidate must be called on the UI thread; FBReader's repaint posts the redraw, so it
		// may be called from any thread.
		invalidate();
	}

	public void setFirstOpenLogin(boolean firstOpenLogin) {
		myFirstOpenLogin = firstOpenLogin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		myTouchX = event.getX();
		return super.onTouchEvent(event);
	}

	/** A tap in the left or right third turns the page; one in the middle runs the "navigate" action. */
	@Override
	public boolean performClick() {
		// FBReader passes a tap to the view, where a configurable tap-zone map chooses the action;
		// here the thirds are fixed.
		ZLApplication app = ZLApplication.Instance();
		if (app instanceof FBReaderApp) {
			ZLTextView view = ((FBReaderApp) app).getTextView();
			if (myTouchX < getWidth() / 3f) {
				view.gotoPage(view.pagePosition().Current - 1);
			} else if (myTouchX > getWidth() * 2 / 3f) {
				view.gotoPage(view.pagePosition().Current + 1);
			} else {
				app.runAction("navigate");
			}
			invalidate();
		}
		return super.performClick();
	}

	/** A long press selects the first paragraph shown and runs the application's "selectionShowPanel" action. */
	@Override
	public boolean performLongClick() {
		ZLApplication app = ZLApplication.Instance();
		if (app instanceof FBReaderApp) {
			ZLTextView view = ((FBReaderApp) app).getTextView();
			ZLTextModel model = view.getModel();
			if (model != null && view.getStartParagraphIndex() < model.getParagraphsNumber()) {
				int lineHeight = (int) myPaint.getTextSize();
				view.setSelection(model.getParagraph(view.getStartParagraphIndex()), lineHeight, lineHeight, getWidth() - lineHeight, lineHeight * 2);
				app.runAction("selectionShowPanel");
			}
		}
		return super.performLongClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ZLApplication app = ZLApplication.Instance();
		if (!(app instanceof FBReaderApp)) {
			return;
		}
		FBReaderApp reader = (FBReaderApp) app;
		boolean dark = "defaultDark".equals(reader.ColorProfileName);
		canvas.drawColor(dark ? Color.BLACK : "green".equals(reader.ColorProfileName) ? Color.rgb(0xCC, 0xE8, 0xCF) : Color.WHITE);
		myPaint.setColor(dark ? Color.LTGRAY : Color.BLACK);
		myPaint.setTextSize(ZLTextStyleCollection.Instance().getBaseStyle().FontSizeOption.getValue());
		ZLTextView view = reader.getTextView();
		ZLTextModel model = view.getModel();
		if (model == null) {
			return;
		}
		float y = myPaint.getTextSize() * 2;
		int end = Math.min(model.getParagraphsNumber(), view.getStartParagraphIndex() + ZLTextView.PARAGRAPHS_PER_PAGE);
		for (int i = view.getStartParagraphIndex(); i < end; i++) {
			canvas.drawText(model.getParagraph(i), myPaint.getTextSize(), y, myPaint);
			y += myPaint.getTextSize() * 1.5f;
		}
	}
}
