/*
 * Response wrapper whose data payload is a list of TaskInfo entries.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class TaskInfoResult extends ResultUtils {
	/**
	 * Starts as an empty list, so getData returns an empty list rather than null unless setData is
	 * handed null.
	 */
	ArrayList<TaskInfo> data= new ArrayList<TaskInfo>();

	public ArrayList<TaskInfo> getData() {
		return data;
	}

	public void setData(ArrayList<TaskInfo> data) {
		this.data = data;
	}
}
