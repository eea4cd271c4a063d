/*
 * Response wrapper whose data payload is an UpgradeClassInfo.
 */
package app.elrira.code.entity;

public class UpgradeClassResult extends ResultUtils{
	
	private UpgradeClassInfo data;

	public void setData(UpgradeClassInfo data) {
		this.data = data;
	}

	public UpgradeClassInfo getData() {
		return data;
	}

}
