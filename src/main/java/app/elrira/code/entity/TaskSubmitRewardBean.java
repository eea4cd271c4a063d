/*
 * Bean for a reward sent with a task submission. It has the same seven String fields as
 * TaskDetialReward: count, student ids and names, granted flag, name, description and end time.
 * Unlike that class, every getter here returns the stored reference unchanged.
 */
package app.elrira.code.entity;

public class TaskSubmitRewardBean extends BaseBean
{
    private String rewardCount ;//1

    private String rewardStudentIds ;

    private String rewardStudentNames ;

    private String isRewarded ;//0

    private String rewardName ;//合作榜样

    /**
     * The description may carry literal \r\n sequences between its lines, as in the sample text
     * that follows, so display code may need to turn them into real line breaks.
     */
    private String rewardDescription ;
    //正在作答题目\r\n不用时帮到同组同学\r\n到结束作答时间

    private String endTime ;



    public String getRewardCount()
    {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount)
    {
        this.rewardCount = rewardCount;
    }

    /**
     * Returns null when unset; TaskDetialReward's getter of the same name turns that case into the
     * text "null".
     */
    public String getRewardStudentIds()
    {
        return rewardStudentIds;
    }

    public void setRewardStudentIds(String rewardStudentIds)
    {
        this.rewardStudentIds = rewardStudentIds;
    }

    public String getRewardStudentNames()
    {
        return rewardStudentNames;
    }

    public void setRewardStudentNames(String rewardStudentNames)
    {
        this.rewardStudentNames = rewardStudentNames;
    }

    /**
     * Returns null when unset, where TaskDetialReward would give "null". Code that moves values
     * between the two classes sees different results for a missing flag.
     */
    public String getIsRewarded()
    {
        return isRewarded;
    }

    public void setIsRewarded(String isRewarded)
    {
        this.isRewarded = isRewarded;
    }

    public String getRewardName()
    {
        return rewardName;
    }

    public void setRewardName(String rewardName)
    {
        this.rewardName = rewardName;
    }

    public String getRewardDescription()
    {
        return rewardDescription;
    }

    public void setRewardDescription(String rewardDescription)
    {
        this.rewardDescription = rewardDescription;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }
}
