/*
 * Pairs a DailySentenceEntity with an ActivityDetailEntity so both can be passed around as one
 * object. It extends no base class and does not implement Serializable, and either reference may
 * be null.
 */
package app.elrira.code.entity;

public class DailyAndGuideBean {
  private DailySentenceEntity dailySentenceEntity;
  private ActivityDetailEntity activityDetailEntity;

  public ActivityDetailEntity getActivityDetailEntity() {
    return activityDetailEntity;
  }

  public void setActivityDetailEntity(ActivityDetailEntity activityDetailEntity) {
    this.activityDetailEntity = activityDetailEntity;
  }

  public DailySentenceEntity getDailySentenceEntity() {
    return dailySentenceEntity;
  }

  public void setDailySentenceEntity(DailySentenceEntity dailySentenceEntity) {
    this.dailySentenceEntity = dailySentenceEntity;
  }
}
