/*
 * Response wrapper whose data payload is a ThirdPartyBindAndSetPSwInfo with the user's own
 * profile.
 */
package app.elrira.code.entity;

public class ThirdPartyBindAndSetPSwResult extends ResultUtils {
	// 登录成功会回传自己的个人信息
	private ThirdPartyBindAndSetPSwInfo data;

	public ThirdPartyBindAndSetPSwInfo getData() {
		return data;
	}

	public void setData(ThirdPartyBindAndSetPSwInfo data) {
		this.data = data;
	}
}
