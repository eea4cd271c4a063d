/*
 * Extends ResultUtils and carries one BookReportData as its data payload.
 */
package app.elrira.code.entity;

public class BookReportResult extends ResultUtils {
	private BookReportData data;

	public BookReportData getData() {
		return data;
	}

	public void setData(BookReportData data) {
		this.data = data;
	}
}
