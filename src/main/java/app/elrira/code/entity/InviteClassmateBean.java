/*
 * Holds invite totals and two lists of InviteClassDataBean entries under BaseBean. The counts are
 * primitive ints that read 0 until set. The lists stay null until set and are returned by
 * reference, so callers check for null before iterating.
 */
package app.elrira.code.entity;

import java.util.List;

public class InviteClassmateBean extends BaseBean{

	private int invitedCount;
	private int invitedConchCount;
	/**
	 * inviteeList and invitingList share the element type InviteClassDataBean, so the field an
	 * entry sits in, not the entry itself, tells the two groups apart.
	 */
	private List<InviteClassDataBean> inviteeList;
	private List<InviteClassDataBean> invitingList;
	
	
	public int getInvitedCount() {
		return invitedCount;
	}
	public void setInvitedCount(int invitedCount) {
		this.invitedCount = invitedCount;
	}
	public int getInvitedConchCount() {
		return invitedConchCount;
	}
	public void setInvitedConchCount(int invitedConchCount) {
		this.invitedConchCount = invitedConchCount;
	}
	public List<InviteClassDataBean> getInviteeList() {
		return inviteeList;
	}
	public void setInviteeList(List<InviteClassDataBean> inviteeList) {
		this.inviteeList = inviteeList;
	}
	public List<InviteClassDataBean> getInvitingList() {
		return invitingList;
	}
	public void setInvitingList(List<InviteClassDataBean> invitingList) {
		this.invitingList = invitingList;
	}
	
	
	

}
