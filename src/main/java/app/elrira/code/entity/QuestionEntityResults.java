/*
 * Result wrapper for a list of QuestionEntity items, null until setData is called.
 */
package app.elrira.code.entity;

import java.util.List;

public class QuestionEntityResults extends ResultUtils{
	private List<QuestionEntity> data;

	public List<QuestionEntity> getData() {
		return data;
	}

	public void setData(List<QuestionEntity> data) {
		this.data = data;
	} 
	
}
