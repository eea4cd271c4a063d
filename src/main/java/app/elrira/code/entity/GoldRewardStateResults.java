/*
 * Holds one GoldRewardStateEntitiy as the data payload of a ResultUtils subclass.
 */
package app.elrira.code.entity;

public class GoldRewardStateResults extends ResultUtils {
	private GoldRewardStateEntitiy data;
	public GoldRewardStateEntitiy getData() {
		return data;
	}
	public void setData(GoldRewardStateEntitiy data) {
		this.data = data;
	}
}
