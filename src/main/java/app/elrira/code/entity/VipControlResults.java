/*
 * Response wrapper whose data payload is a VipControlEntity.
 */
package app.elrira.code.entity;

public class VipControlResults extends ResultUtils {
	private VipControlEntity data;

	public VipControlEntity getData() {
		return data;
	}

	public void setData(VipControlEntity data) {
		this.data = data;
	}
}
