/*
 * Result wrapper carrying a PostCardDefaultCopyEntity as data; with no default, getData returns
 * null until set.
 */
package app.elrira.code.entity;

public class PostCardDefaultCopyEntityResults extends ResultUtils {
	private PostCardDefaultCopyEntity data;
	public PostCardDefaultCopyEntity getData() {
		return data;
	}

	public void setData(PostCardDefaultCopyEntity data) {
		this.data = data;
	}
}
