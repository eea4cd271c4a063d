/*
 * Result wrapper for a list of QueryErrorTypeEntity items; data is null until setData is called.
 */
package app.elrira.code.entity;

import java.util.List;

public class QueryErrorTypeResult extends ResultUtils {
	private List<QueryErrorTypeEntity> data;

	public void setData(List<QueryErrorTypeEntity> data) {
		this.data = data;
	}

	public List<QueryErrorTypeEntity> getData() {
		return data;

	}
}
