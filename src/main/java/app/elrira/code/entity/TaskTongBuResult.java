/*
 * Response wrapper whose data payload is a single TaskTongbuData.
 */
package app.elrira.code.entity;

public class TaskTongBuResult extends ResultUtils {

	private TaskTongbuData data;

	public TaskTongbuData getData() {
		return data;
	}

	public void setData(TaskTongbuData data) {
		this.data = data;
	}

}
