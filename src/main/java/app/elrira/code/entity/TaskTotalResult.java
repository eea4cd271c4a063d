/*
 * Response wrapper around the nested TaskTotalData payload: one student's name and avatar plus a
 * tip, a gift state, a good-times count and a task-times count. Every value is a String, so counts
 * must be parsed and the gift state compared as text.
 */
package app.elrira.code.entity;

public class TaskTotalResult extends ResultUtils {
	/**
	 * Non-static inner class, so each instance needs an enclosing TaskTotalResult.
	 * Reflection-based construction must supply that outer object.
	 */
	public class TaskTotalData extends BaseBean{

		private String studentName;
		/**
		 * Count held as a String, so numeric use needs parsing; an unset value stays null.
		 */
		private String goodTimes;
		private String studentAvatar;
		private String tip;
		private String giftState;
		private String taskTimes;
		public String getGiftState() {
			return giftState;
		}
		public void setGiftState(String giftState) {
			this.giftState = giftState;
		}
		public String getGoodTimes() {
			return goodTimes;
		}
		public void setGoodTimes(String goodTimes) {
			this.goodTimes = goodTimes;
		}
		public String getStudentAvatar() {
			return studentAvatar;
		}
		public void setStudentAvatar(String studentAvatar) {
			this.studentAvatar = studentAvatar;
		}
		public String getStudentName() {
			return studentName;
		}
		public void setStudentName(String studentName) {
			this.studentName = studentName;
		}
		public String getTaskTimes() {
			return taskTimes;
		}
		public void setTaskTimes(String taskTimes) {
			this.taskTimes = taskTimes;
		}
		public String getTip() {
			return tip;
		}
		public void setTip(String tip) {
			this.tip = tip;
		}
	}
	private TaskTotalData data;
	public TaskTotalData getData() {
		return data;
	}
	public void setData(TaskTotalData data) {
		this.data = data;
	}
}
