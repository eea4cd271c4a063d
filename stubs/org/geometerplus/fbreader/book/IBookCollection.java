/* Stand-in for the reader engine's book collection type (not served): finds a book by its file. */
package org.geometerplus.fbreader.book;

public interface IBookCollection {
	Book getBookByPath(String path);
}
