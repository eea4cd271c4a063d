/*
 * Response wrapper whose payload holds two lists of evaluation records, one for current results
 * and one for history. Both nested classes are non-static inner classes, so each instance is bound
 * to an enclosing CepingHistoryListResult. Getters hand back the stored references, so a caller
 * that changes a returned list also changes this object.
 */
package app.elrira.code.entity;

import java.util.List;

public class CepingHistoryListResult extends ResultUtils{
	/**
	 * Null until setData is called, so callers must check it before reading either list.
	 */
	private CepingHistoryData data;
	
	public CepingHistoryData getData() {
		return data;
	}

	public void setData(CepingHistoryData data) {
		this.data = data;
	}




	@SuppressWarnings("unused")
	public class CepingHistoryData extends BaseBean{
		/**
		 * Current records use the same element type as history records and may be null if never
		 * set. The setter stores the given list without copying it.
		 */
		private List<CepingHistoryEntity> currentEvaluation;
		
		/**
		 * Filled and read the same way as currentEvaluation. The two lists are independent, and
		 * nothing here moves records from one to the other.
		 */
		private List<CepingHistoryEntity> historyEvaluation;				//历史

		public List<CepingHistoryEntity> getCurrentEvaluation() {
			return currentEvaluation;
		}

		public void setCurrentEvaluation(
				List<CepingHistoryEntity> currentEvaluation) {
			this.currentEvaluation = currentEvaluation;
		}

		public List<CepingHistoryEntity> getHistoryEvaluation() {
			return historyEvaluation;
		}

		public void setHistoryEvaluation(
				List<CepingHistoryEntity> historyEvaluation) {
			this.historyEvaluation = historyEvaluation;
		}
	};
	
	@SuppressWarnings("unused")
	public class CepingHistoryEntity extends BaseBean {
		private String id;
		private String userId;
		private String paperId;
		private String gradeLevelId;
		private String paperSetId;
		private String activityId;
		/**
		 * paperScore, abilityScore and usedTime are strings. Comparing them as text does not give
		 * numeric order: "9" sorts after "10".
		 */
		private String paperScore;
		private String abilityScore;
		private String usedTime;
		private String gradeId;
		private String level;
		private String realLevel;
		private String classId;
		private String cityId;
		private String districtId;
		private String schoolId;
		private String needDoTask;
		/**
		 * Both timestamps are kept as text. No format is enforced or parsed here.
		 */
		private String createdTime;
		private String updatedTime;
		/**
		 * A percentage kept as text. Whether it carries a "%" sign depends on the value stored.
		 */
		private String exceedPercent;
		private String ymlCoin;
		private String prScore;
		private String evalLevel;
		private String evalLevelDesc;
		private String paperSetName;
		private String levelDisplay;
		private String reportUrl;				//报告链接
		/**
		 * This field is declared last, but its accessors come first in the class. Its position has
		 * no effect on behaviour.
		 */
		private String schoolYearName;
		
		
		public String getSchoolYearName() {
			return schoolYearName;
		}

		public void setSchoolYearName(String schoolYearName) {
			this.schoolYearName = schoolYearName;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getPaperId() {
			return paperId;
		}

		public void setPaperId(String paperId) {
			this.paperId = paperId;
		}

		public String getGradeLevelId() {
			return gradeLevelId;
		}

		public void setGradeLevelId(String gradeLevelId) {
			this.gradeLevelId = gradeLevelId;
		}

		public String getPaperSetId() {
			return paperSetId;
		}

		public void setPaperSetId(String paperSetId) {
			this.paperSetId = paperSetId;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public String getPaperScore() {
			return paperScore;
		}

		public void setPaperScore(String paperScore) {
			this.paperScore = paperScore;
		}

		public String getAbilityScore() {
			return abilityScore;
		}

		public void setAbilityScore(String abilityScore) {
			this.abilityScore = abilityScore;
		}

		public String getUsedTime() {
			return usedTime;
		}

		public void setUsedTime(String usedTime) {
			this.usedTime = usedTime;
		}

		public String getGradeId() {
			return gradeId;
		}

		public void setGradeId(String gradeId) {
			this.gradeId = gradeId;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getRealLevel() {
			return realLevel;
		}

		public void setRealLevel(String realLevel) {
			this.realLevel = realLevel;
		}

		public String getClassId() {
			return classId;
		}

		public void setClassId(String classId) {
			this.classId = classId;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getDistrictId() {
			return districtId;
		}

		public void setDistrictId(String districtId) {
			this.districtId = districtId;
		}

		public String getSchoolId() {
			return schoolId;
		}

		public void setSchoolId(String schoolId) {
			this.schoolId = schoolId;
		}

		public String getNeedDoTask() {
			return needDoTask;
		}

		public void setNeedDoTask(String needDoTask) {
			this.needDoTask = needDoTask;
		}

		public String getCreatedTime() {
			return createdTime;
		}

		public void setCreatedTime(String createdTime) {
			this.createdTime = createdTime;
		}

		public String getUpdatedTime() {
			return updatedTime;
		}

		public void setUpdatedTime(String updatedTime) {
			this.updatedTime = updatedTime;
		}

		public String getExceedPercent() {
			return exceedPercent;
		}

		public void setExceedPercent(String exceedPercent) {
			this.exceedPercent = exceedPercent;
		}

		public String getYmlCoin() {
			return ymlCoin;
		}

		public void setYmlCoin(String ymlCoin) {
			this.ymlCoin = ymlCoin;
		}

		public String getPrScore() {
			return prScore;
		}

		public void setPrScore(String prScore) {
			this.prScore = prScore;
		}

		public String getEvalLevel() {
			return evalLevel;
		}

		public void setEvalLevel(String evalLevel) {
			this.evalLevel = evalLevel;
		}

		public String getEvalLevelDesc() {
			return evalLevelDesc;
		}

		public void setEvalLevelDesc(String evalLevelDesc) {
			this.evalLevelDesc = evalLevelDesc;
		}

		public String getPaperSetName() {
			return paperSetName;
		}

		public void setPaperSetName(String paperSetName) {
			this.paperSetName = paperSetName;
		}

		public String getLevelDisplay() {
			return levelDisplay;
		}

		public void setLevelDisplay(String levelDisplay) {
			this.levelDisplay = levelDisplay;
		}

		public String getReportUrl() {
			return reportUrl;
		}

		public void setReportUrl(String reportUrl) {
			this.reportUrl = reportUrl;
		}

		

	}

}
