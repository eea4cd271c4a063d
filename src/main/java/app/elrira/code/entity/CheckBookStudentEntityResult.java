/*
 * Wraps one CheckBookStudentEntity as the data payload of a ResultUtils response. It is null until
 * set.
 */
package app.elrira.code.entity;

public class CheckBookStudentEntityResult extends ResultUtils {
	private CheckBookStudentEntity data;

	public CheckBookStudentEntity getData() {
		return data;
	}

	public void setData(CheckBookStudentEntity data) {
		this.data = data;
	}

}
