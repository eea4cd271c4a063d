/*
 * Holds one InviteClassmateBean as the data payload of a ResultUtils subclass.
 */
package app.elrira.code.entity;

public class InviteClassmateResults extends ResultUtils{

	private InviteClassmateBean data;
	public InviteClassmateBean getData() {
		return data;
	}
	public void setData(InviteClassmateBean data) {
		this.data = data;
	}
	
	

}
