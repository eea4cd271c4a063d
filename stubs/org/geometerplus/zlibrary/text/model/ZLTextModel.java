/* Stand-in for the reader engine's text model (not served): the book's paragraphs as plain strings. */
package org.geometerplus.zlibrary.text.model;

import java.util.List;

public class ZLTextModel {
	private final List<String> myParagraphs;

	public ZLTextModel(List<String> paragraphs) {
		myParagraphs = paragraphs;
	}

	public int getParagraphsNumber() {
		return myParagraphs.size();
	}

	public String getParagraph(int index) {
		return myParagraphs.get(index);
	}
}
