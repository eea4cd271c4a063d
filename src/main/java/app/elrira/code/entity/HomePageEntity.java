/*
 * Collects the sections of a home page under BaseBean: a banner, a list of activity entries, a
 * daily sentence, an idiom story, a people count and a list of portal entries. Each getter returns
 * the stored reference itself, so changes made through a returned list change this entity.
 */
package app.elrira.code.entity;

import java.util.List;

public class HomePageEntity extends BaseBean {
	private BindBannerEntity bindBanner;
	/**
	 * Uses the same HomeActivityListEntity type that is persisted to home_activity_list, but
	 * nothing here stores the elements.
	 */
	private List<HomeActivityListEntity> activitydatas;
	private DailySentenceEntity dailySectionData;
	private  IdiomStoryEntity idiomStoryData;
	
	/**
	 * Primitive int, 0 when never set.
	 */
	private int peopleCount;
	private List<ProtalDatasEntity> portalDatas;
	public BindBannerEntity getBindBanner() {
		return bindBanner;
	}
	public void setBindBanner(BindBannerEntity bindBanner) {
		this.bindBanner = bindBanner;
	}
	public List<HomeActivityListEntity> getActivitydatas() {
		return activitydatas;
	}
	public void setActivitydatas(List<HomeActivityListEntity> activitydatas) {
		this.activitydatas = activitydatas;
	}
	public DailySentenceEntity getDailySectionData() {
		return dailySectionData;
	}
	public void setDailySectionData(DailySentenceEntity dailySectionData) {
		this.dailySectionData = dailySectionData;
	}
	public IdiomStoryEntity getIdiomStoryData() {
		return idiomStoryData;
	}
	public void setIdiomStoryData(IdiomStoryEntity idiomStoryData) {
		this.idiomStoryData = idiomStoryData;
	}
	public int getPeopleCount() {
		return peopleCount;
	}
	public void setPeopleCount(int peopleCount) {
		this.peopleCount = peopleCount;
	}
	public List<ProtalDatasEntity> getPortalDatas() {
		return portalDatas;
	}
	public void setPortalDatas(List<ProtalDatasEntity> portalDatas) {
		this.portalDatas = portalDatas;
	}
	
}
