/*
 * Extends ResultUtils with a list of FilterRankListEntity as payload, null until setData is
 * called.
 */
package app.elrira.code.entity;

import java.util.List;

public class FilterRankListResult extends ResultUtils {

	private List<FilterRankListEntity> data;

	public List<FilterRankListEntity> getData() {
		return data;
	}

	public void setData(List<FilterRankListEntity> data) {
		this.data = data;
	}

}
