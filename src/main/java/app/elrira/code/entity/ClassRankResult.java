/*
 * Adds a ClassRankData payload to the ResultUtils fields. It is null until set.
 */
package app.elrira.code.entity;

public class ClassRankResult extends ResultUtils {
	private ClassRankData	data;

	public ClassRankData getData() {
		return data;
	}

	public void setData(ClassRankData data) {
		this.data = data;
	}
}
