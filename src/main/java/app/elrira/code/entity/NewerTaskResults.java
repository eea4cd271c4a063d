/*
 * Result wrapper for a list of NewerTaskEntity items plus two record counts.
 */
package app.elrira.code.entity;

import java.util.List;

public class NewerTaskResults extends ResultUtils {
	/**
	 * Both counts are kept as strings, so any numeric use needs parsing by the caller, which must
	 * handle null or non-numeric text.
	 */
	private String iTotalRecords;
	private String iTotalDisplayRecords;

	private List<NewerTaskEntity> data;

	public void setITotalRecords(String iTotalRecords) {
		this.iTotalRecords = iTotalRecords;
	}

	public void setITotalDisplayRecords(String iTotalDisplayRecords) {
		this.iTotalDisplayRecords = iTotalDisplayRecords;
	}

	public void setData(List<NewerTaskEntity> data) {
		this.data = data;
	}

	public String getITotalRecords() {
		return iTotalRecords;

	}

	public String getITotalDisplayRecords() {
		return iTotalDisplayRecords;

	}

	public List<NewerTaskEntity> getData() {
		return data;

	}
}
