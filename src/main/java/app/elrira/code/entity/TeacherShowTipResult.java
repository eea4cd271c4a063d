/*
 * Response wrapper whose data payload is a TeacherShowTipData with the show-tip flag.
 */
package app.elrira.code.entity;

public class TeacherShowTipResult extends ResultUtils {

	private TeacherShowTipData data;

	public TeacherShowTipData getData() {
		return data;
	}

	public void setData(TeacherShowTipData data) {
		this.data = data;
	}

}
