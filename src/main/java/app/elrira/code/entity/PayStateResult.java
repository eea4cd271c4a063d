/*
 * Result wrapper carrying one PayStateEntity as data, null until setData is called.
 */
package app.elrira.code.entity;

public class PayStateResult extends ResultUtils {
	private PayStateEntity data;

	public PayStateEntity getData() {
		return data;
	}

	public void setData(PayStateEntity data) {
		this.data = data;
	}
	
}
