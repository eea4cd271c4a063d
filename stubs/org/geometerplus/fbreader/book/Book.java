/* Stand-in for the reader engine's book record (not served): an id and the file it is read from. */
package org.geometerplus.fbreader.book;

public class Book {
	private final long myId;
	private final String myPath;

	public Book(long id, String path) {
		myId = id;
		myPath = path;
	}

	public long getId() {
		return myId;
	}

	public String getPath() {
		return myPath;
	}
}
