/*
 * Serializable bean that groups a book's id, a list of activities, a peopleCount and three nested
 * entities: an idiom story, a daily section and a book guide. Each has a plain getter and setter.
 * The list and the nested objects are stored by reference, so any change a caller makes to them is
 * seen by every holder. Java serialization of this bean succeeds only if the nested entities are
 * serializable too.
 */
package app.elrira.code.entity;

import java.util.List;

public class BookActivityEntity extends BaseBean {
    /**
     * Boxed Long, so an unset id stays null rather than 0. Unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    private List<ActivityListEntity> activityList;
    private int peopleCount;
    private IdiomStoryEntity idiomStory;
    /**
     * Its type is DailySentenceEntity, while the field, getter and setter keep the name
     * dailySection.
     */
    private DailySentenceEntity dailySection;
    private ActivityDetailEntity bookGuide;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<ActivityListEntity> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityListEntity> activityList) {
        this.activityList = activityList;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public IdiomStoryEntity getIdiomStory() {
        return idiomStory;
    }

    public void setIdiomStory(IdiomStoryEntity idiomStory) {
        this.idiomStory = idiomStory;
    }

    public DailySentenceEntity getDailySection() {
        return dailySection;
    }

    public void setDailySection(DailySentenceEntity dailySection) {
        this.dailySection = dailySection;
    }

    public ActivityDetailEntity getBookGuide() {
        return bookGuide;
    }

    public void setBookGuide(ActivityDetailEntity bookGuide) {
        this.bookGuide = bookGuide;
    }
}
