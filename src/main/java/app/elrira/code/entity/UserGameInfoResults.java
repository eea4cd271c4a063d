/*
 * Response wrapper whose data payload is a UserGameInfo.
 */
package app.elrira.code.entity;

public class UserGameInfoResults extends ResultUtils {
	private UserGameInfo data;

	public UserGameInfo getData() {
		return data;
	}

	public void setData(UserGameInfo data) {
		this.data = data;
	}
}
