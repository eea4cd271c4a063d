/*
 * Response wrapper whose data payload is a UserConchEntity.
 */
package app.elrira.code.entity;

public class UserConchResult extends ResultUtils {

	private UserConchEntity data;

	public void setData(UserConchEntity data) {
		this.data = data;
	}

	public UserConchEntity getData() {
		return data;
	}
}
