/*
 * Result wrapper for a list of PaperQuestionDataEntity items; data is null until setData is
 * called.
 */
package app.elrira.code.entity;

import java.util.List;

public class PaperQuestionResult extends ResultUtils{
	
	private List<PaperQuestionDataEntity> data;

	public List<PaperQuestionDataEntity> getData() {
		return data;
	}

	public void setData(List<PaperQuestionDataEntity> data) {
		this.data = data;
	}

	
}
