/*
 * Extends ResultUtils with one ExerciseData payload, null until set.
 */
package app.elrira.code.entity;

public class ExerciseResult extends ResultUtils {

	private ExerciseData data;

	public ExerciseData getData() {
		return data;
	}

	public void setData(ExerciseData data) {
		this.data = data;
	}

}
