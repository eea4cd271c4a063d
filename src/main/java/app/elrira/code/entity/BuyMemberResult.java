/*
 * Wraps the fields inherited from ResultUtils with one BuyMemberEntity payload, which is null
 * until setData is called.
 */
package app.elrira.code.entity;

public class BuyMemberResult extends ResultUtils {
	private BuyMemberEntity data;

	public void setData(BuyMemberEntity data) {
		this.data = data;
	}

	public BuyMemberEntity getData() {
		return data;
	}

}
