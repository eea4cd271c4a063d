/*
 * Response wrapper whose data payload is a VSData challenge result.
 */
package app.elrira.code.entity;

public class VSResult extends ResultUtils {
	
	private VSData data;

	public VSData getData() {
		return data;
	}

	public void setData(VSData data) {
		this.data = data;
	}
}
