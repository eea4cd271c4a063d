/*
 * Carries a list of InviteClassDataBean entries as the data of a ResultUtils subclass, the same
 * element type that InviteClassmateBean uses.
 */
package app.elrira.code.entity;

import java.util.List;

public class InviteListResults extends ResultUtils {
	
	private List<InviteClassDataBean> data;
	public List<InviteClassDataBean> getData() {
		return data;
	}
	public void setData(List<InviteClassDataBean> data) {
		this.data = data;
	}

}
