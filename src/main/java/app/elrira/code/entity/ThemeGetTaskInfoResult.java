/*
 * Response wrapper whose nested ThemeGetTaskInfoData payload holds one TaskInfo under the key
 * taskForStudent. Callers read it through getData().getTaskForStudent().
 */
package app.elrira.code.entity;

public class ThemeGetTaskInfoResult extends ResultUtils{
	/**
	 * Non-static inner class, so each instance needs an enclosing ThemeGetTaskInfoResult.
	 */
	public class ThemeGetTaskInfoData extends BaseBean{
		private TaskInfo taskForStudent;

		public TaskInfo getTaskForStudent() {
			return taskForStudent;
		}

		public void setTaskForStudent(TaskInfo taskForStudent) {
			this.taskForStudent = taskForStudent;
		}
	}
	private ThemeGetTaskInfoData data ;

	public ThemeGetTaskInfoData getData() {
		return data;
	}

	public void setData(ThemeGetTaskInfoData data) {
		this.data = data;
	}
}
