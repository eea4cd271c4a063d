/*
 * Response wrapper around a WeChatInfo payload that starts as a new instance, so it is non-null by
 * default.
 */
package app.elrira.code.entity;

public class WeChatInfoResult extends ResultUtils {
	


	public WeChatInfo getData() {
		return data;
	}

	public void setData(WeChatInfo data) {
		this.data = data;
	}

	private WeChatInfo data = new WeChatInfo();

}
