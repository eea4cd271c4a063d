/*
 * Stand-in for the reader engine's text view (not served). No layout engine: a page is a fixed
 * number of paragraphs, and the position is the first paragraph of the page shown.
 */
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.view.ZLView;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public abstract class ZLTextView extends ZLView {
	public static final int PARAGRAPHS_PER_PAGE = 8;

	public static class PagePosition {
		public final int Current;
		public final int Total;

		PagePosition(int current, int total) {
			Current = current;
			Total = total;
		}
	}

	private ZLTextModel myModel;
	private int myParagraph;
	private String mySelectedText = "";
	private int mySelectionStartX, mySelectionStartY, mySelectionEndX, mySelectionEndY;

	protected ZLTextView(ZLApplication application) {
		super(application);
	}

	public ZLTextModel getModel() {
		return myModel;
	}

	public void setModel(ZLTextModel model) {
		myModel = model;
		myParagraph = 0;
	}

	public int getStartParagraphIndex() {
		return myParagraph;
	}

	public PagePosition pagePosition() {
		int count = myModel == null ? 0 : myModel.getParagraphsNumber();
		int total = Math.max(1, (count + PARAGRAPHS_PER_PAGE - 1) / PARAGRAPHS_PER_PAGE);
		return new PagePosition(myParagraph / PARAGRAPHS_PER_PAGE + 1, total);
	}

	public void gotoHome() {
		myParagraph = 0;
	}

	public void gotoPage(int page) {
		int last = pagePosition().Total;
		page = Math.max(1, Math.min(last, page));
		myParagraph = (page - 1) * PARAGRAPHS_PER_PAGE;
	}

	public void gotoPosition(int paragraphIndex, int elementIndex, int charIndex) {
		int count = myModel == null ? 0 : myModel.getParagraphsNumber();
		// Only the paragraph is used: elementIndex and charIndex are ignored, whereas FBReader
		// moves to that word and character inside the paragraph.
		myParagraph = Math.max(0, Math.min(paragraphIndex, count - 1));
	}

	/** Selects text shown at the given screen box, as a long press does. */
	public void setSelection(String text, int startX, int startY, int endX, int endY) {
		mySelectedText = text;
		mySelectionStartX = startX;
		mySelectionStartY = startY;
		mySelectionEndX = endX;
		mySelectionEndY = endY;
	}

	public String getSelectedText() {
		return mySelectedText;
	}

	public void clearSelection() {
		setSelection("", 0, 0, 0, 0);
	}

	public int getSelectionStartX() {
		return mySelectionStartX;
	}

	public int getSelectionStartY() {
		return mySelectionStartY;
	}

	public int getSelectionEndX() {
		return mySelectionEndX;
	}

	public int getSelectionEndY() {
		return mySelectionEndY;
	}
}
