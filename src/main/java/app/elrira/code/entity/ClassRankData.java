/*
 * Holds a weekly class score and rank as strings, plus a list of ClassRankDetailData rows.
 */
package app.elrira.code.entity;

import java.util.List;

@SuppressWarnings("unused")
public class ClassRankData extends BaseBean {
	private String					weekScore;
	private String					weekRank;
	/**
	 * The setter stores the given list as is, and the getter returns that same list, not a copy.
	 */
	private List<ClassRankDetailData>	rankDetails;

	@Override
	public String toString() {
		// The details part uses the list's own toString, so each element shows through
		// ClassRankDetailData.toString. A null list prints as rankDetails=null.
		return "ClassRankData{" + "weekScore='" + weekScore + '\'' + ", weekRank='" + weekRank + '\'' + ", rankDetails=" + rankDetails + '}';
	}

	public String getWeekScore() {
		return weekScore;
	}

	public void setWeekScore(String weekScore) {
		this.weekScore = weekScore;
	}

	public String getWeekRank() {
		return weekRank;
	}

	public void setWeekRank(String weekRank) {
		this.weekRank = weekRank;
	}

	public List<ClassRankDetailData> getRankDetails() {
		return rankDetails;
	}

	public void setRankDetails(List<ClassRankDetailData> rankDetails) {
		this.rankDetails = rankDetails;
	}
}
