package org.geometerplus.android.fbreader.libraryService;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.book.IBookCollection;

import java.util.HashMap;
import java.util.Map;

/**
 * The reader's book collection: one Book per file path, numbered in the order they are opened.
 */
public class BookCollectionShadow implements IBookCollection {
	private static final Map<String, Book> ourBooks = new HashMap<String, Book>();
	private Context myContext;

	public synchronized void bindToService(Context context, Runnable onBindAction) {
		myContext = context;
		if (onBindAction != null) {
			onBindAction.run();
		}
	}

	public synchronized void unbind() {
		myContext = null;
	}

	@Override
	public Book getBookByPath(String path) {
		synchronized (ourBooks) {
			Book book = ourBooks.get(path);
			if (book == null) {
				book = new Book(ourBooks.size() + 1, path);
				ourBooks.put(path, book);
			}
			return book;
		}
	}

	/** The position saved on leaving the book; the reader saves none, so it is always null. */
	public Object getStoredPosition(long bookId) {
		return null;
	}
}
