/*
 * Stand-in for the reader engine's book model (not served). No format is parsed: the file is
 * read as UTF-8 text, each non-blank line a paragraph; the table of contents has only its root.
 */
package org.geometerplus.fbreader.bookmodel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookModel {
	public final Book Book;
	public final TOCTree TOCTree = new TOCTree();
	private final ZLTextModel myTextModel;

	public BookModel(Book book) {
		Book = book;
		List<String> paragraphs = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(book.getPath()), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.trim().length() > 0) {
					paragraphs.add(line.trim());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		myTextModel = new ZLTextModel(paragraphs);
	}

	public ZLTextModel getTextModel() {
		return myTextModel;
	}
}
