/*
 * Response wrapper carrying one live-lesson status string inside the nested TaskMuneData payload.
 */
package app.elrira.code.entity;

public class TaskMuneResult extends  ResultUtils{
	/**
	 * Non-static inner class: each instance is tied to an enclosing TaskMuneResult, so it cannot
	 * be created on its own.
	 */
	public class TaskMuneData extends BaseBean{
		private String liveLessonStatus ;

		public String getLiveLessonStatus() {
			return liveLessonStatus;
		}

		public void setLiveLessonStatus(String liveLessonStatus) {
			this.liveLessonStatus = liveLessonStatus;
		}
	}
	private  TaskMuneData data;

	public TaskMuneData getData() {
		return data;
	}

	public void setData(TaskMuneData data) {
		this.data = data;
	}
}
