/*
 * Stand-in for the reader engine's application (org.geometerplus.fbreader, not served). It opens
 * a book into a BookModel and keeps one text view over it; it lays out and renders nothing.
 */
package org.geometerplus.fbreader.fbreader;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.IBookCollection;
import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.zlibrary.core.application.ZLApplication;
import org.geometerplus.zlibrary.core.options.ZLEnumOption;
import org.geometerplus.zlibrary.core.view.ZLView;

public class FBReaderApp extends ZLApplication {
	public static class PageTurningOptions {
		public final ZLEnumOption<ZLView.Animation> Animation = new ZLEnumOption<ZLView.Animation>(ZLView.Animation.slide);
	}

	public final PageTurningOptions PageTurningOptions = new PageTurningOptions();
	public final IBookCollection Collection;
	public final FBView BookTextView;
	public volatile BookModel Model;
	public String ColorProfileName = "defaultLight";

	public FBReaderApp(IBookCollection collection) {
		Collection = collection;
		BookTextView = new FBView(this);
		setView(BookTextView);
	}

	public FBView getTextView() {
		return (FBView) getCurrentView();
	}

	public void openBook(Book book, Object bookmark, Runnable postAction) {
		if (book == null) {
			return;
		}
		Model = new BookModel(book);
		BookTextView.setModel(Model.getTextModel());
		showBookTextView();
		if (postAction != null) {
			postAction.run();
		}
	}

	public void showBookTextView() {
		setView(BookTextView);
	}

	/** The number of table-of-contents entries at or before the current paragraph; 0 before the first. */
	public int getCurrentChapterNo() {
		if (Model == null) {
			return 0;
		}
		int paragraph = BookTextView.getStartParagraphIndex();
		int no = 0;
		for (int i = 1; i < Model.TOCTree.getSize(); i++) {
			TOCTree.Reference reference = Model.TOCTree.getTreeByParagraphNumber(i).getReference();
			if (reference != null && reference.ParagraphIndex <= paragraph) {
				no = i;
			}
		}
		return no;
	}

	public TOCTree getCurrentTOCElement() {
		int no = getCurrentChapterNo();
		return no == 0 ? null : Model.TOCTree.getTreeByParagraphNumber(no);
	}

	public void clearTextCaches() {
	}

	public void addInvisibleBookmark() {
	}

	public void stopTimer() {
	}
}
