/*
 * Result wrapper for one OtherInfo; data starts as a new instance rather than null.
 */
package app.elrira.code.entity;

public class OtherInfoResult extends ResultUtils{
	private OtherInfo data = new OtherInfo();

	public OtherInfo getData() {
		return data;
	}

	public void setData(OtherInfo data) {
		this.data = data;
	}
}
