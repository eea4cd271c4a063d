/*
 * Stand-in for the reader engine's table of contents (not served). Nodes are numbered in
 * pre-order, the root being 0.
 */
package org.geometerplus.fbreader.bookmodel;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class TOCTree {
	public static final class Reference {
		public final ZLTextModel Model;
		public final int ParagraphIndex;

		Reference(ZLTextModel model, int paragraphIndex) {
			Model = model;
			ParagraphIndex = paragraphIndex;
		}
	}

	/**
	 * Nothing adds subtrees here: getSize gives 1, only index 0 finds a tree, unlike the engine,
	 * where trees get children.
	 */
	private final List<TOCTree> mySubtrees = new ArrayList<TOCTree>();
	private String myText;
	private Reference myReference;

	public String getText() {
		return myText;
	}

	public Reference getReference() {
		return myReference;
	}

	/** A null model clears the reference. */
	public void setReference(ZLTextModel model, int paragraphIndex) {
		myReference = model == null ? null : new Reference(model, paragraphIndex);
	}

	public int getSize() {
		int size = 1;
		for (TOCTree t : mySubtrees) {
			size += t.getSize();
		}
		return size;
	}

	public TOCTree getTreeByParagraphNumber(int index) {
		if (index == 0) {
			return this;
		}
		index--;
		for (TOCTree t : mySubtrees) {
			int size = t.getSize();
			if (index < size) {
				return t.getTreeByParagraphNumber(index);
			}
			index -= size;
		}
		return null;
	}
}
