/*
 * Response wrapper whose data payload is a ThirdPartyInfo user record.
 */
package app.elrira.code.entity;

public class ThirdPartyInfoResult extends ResultUtils {
	private ThirdPartyInfo data;

	public void setData(ThirdPartyInfo data) {
		this.data = data;
	}

	public ThirdPartyInfo getData() {
		return data;
	}
}
