/*
 * Carries a list of GoThroughQuestionEntity items as the data of a ResultUtils subclass; the
 * getter returns the stored list itself, not a copy.
 */
package app.elrira.code.entity;

import java.util.List;

public class GoThroughQuestionEntityResults extends ResultUtils {
	private List<GoThroughQuestionEntity> data;  //问题列表
	public List<GoThroughQuestionEntity> getData() {
		return data;
	}
	public void setData(List<GoThroughQuestionEntity> data) {
		this.data = data;
	}
	
}
