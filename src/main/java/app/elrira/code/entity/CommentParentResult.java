/*
 * Extends ResultUtils with one CommentInfoParent payload, which groups a list of CommentInfo with
 * a lastTime string. The payload is null until setData is called, but a new payload's list starts
 * empty.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class CommentParentResult extends ResultUtils {

	/**
	 * A non-static inner class, so each instance keeps a reference to an enclosing
	 * CommentParentResult. Code outside the class must create one as outer.new
	 * CommentInfoParent().
	 */
	public class CommentInfoParent {
		private String lastTime;
		/**
		 * Starts as an empty list, so getList returns non-null unless setList is given null.
		 */
		private ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();

		public String getLastTime() {
			return lastTime;
		}

		public void setLastTime(String lastTime) {
			this.lastTime = lastTime;
		}

		public ArrayList<CommentInfo> getList() {
			return list;
		}

		public void setList(ArrayList<CommentInfo> list) {
			this.list = list;
		}
	}

	private CommentInfoParent data;

	public CommentInfoParent getData() {
		return data;
	}

	public void setData(CommentInfoParent data) {
		this.data = data;
	}
}
