/*
 * Response wrapper for the TaskLianxiBeforeData payload, a record of a chapter's id and name, its
 * question count, finish count and top score. Counts and scores stay as Strings, so callers must
 * parse them before any arithmetic.
 */
package app.elrira.code.entity;

public class TaskLianxiBeforeResult extends ResultUtils {
	/**
	 * Declared as a non-static inner class, so code can only create it through an enclosing
	 * TaskLianxiBeforeResult instance. A mapper that builds instances by reflection has to supply
	 * that outer object.
	 */
	public class TaskLianxiBeforeData extends BaseBean{
		private String chapterId;
	    private String finishCount;
	    private String chapterName;
	    private String maxScore;
	    private String questionCount ;

		public String getQuestionCount() {
			return questionCount;
		}

		public void setQuestionCount(String questionCount) {
			this.questionCount = questionCount;
		}

		public String getChapterId() {
			return chapterId;
		}
		public void setChapterId(String chapterId) {
			this.chapterId = chapterId;
		}
		public String getFinishCount() {
			return finishCount;
		}
		public void setFinishCount(String finishCount) {
			this.finishCount = finishCount;
		}
		public String getChapterName() {
			return chapterName;
		}
		public void setChapterName(String chapterName) {
			this.chapterName = chapterName;
		}
		public String getMaxScore() {
			return maxScore;
		}
		public void setMaxScore(String maxScore) {
			this.maxScore = maxScore;
		}
	}
	private  TaskLianxiBeforeData data;

	public TaskLianxiBeforeData getData() {
		return data;
	}

	public void setData(TaskLianxiBeforeData data) {
		this.data = data;
	}
}
