/*
 * Result wrapper holding one ParentRewardForTaskEntity as data, null until setData is called.
 */
package app.elrira.code.entity;

public class ParentRewardForTaskResult extends ResultUtils{
	private ParentRewardForTaskEntity data;

	public ParentRewardForTaskEntity getData() {
		return data;
	}

	public void setData(ParentRewardForTaskEntity data) {
		this.data = data;
	}
}
