/*
 * Result wrapper carrying a NewerTaskFinishEntity as data, which is itself a ResultUtils subclass;
 * null until set.
 */
package app.elrira.code.entity;

public class NewerTaskFinishResults extends ResultUtils {
	private NewerTaskFinishEntity data;
	
	public void setData(NewerTaskFinishEntity data) {
		this.data = data;
	}
	public NewerTaskFinishEntity getData() {
		return data;
	}

}
