/*
 * Bean for a task's reward record: when the reward ends, who earned it (names and ids as single
 * strings), how many, whether it was granted, and the reward's name and description. Every value
 * is kept as a String and read and written through plain accessors.
 */
package app.elrira.code.entity;

public class TaskDetialReward extends BaseBean
{
    private String endTime ;
    private String rewardStudentNames ;
    private String rewardCount ;
    private String rewardStudentIds ;
    private String isRewarded ;
    private String rewardName ;
    private String rewardDescription ;

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getRewardStudentNames()
    {
        return rewardStudentNames;
    }

    public void setRewardStudentNames(String rewardStudentNames)
    {
        this.rewardStudentNames = rewardStudentNames;
    }

    public String getRewardCount()
    {
        return rewardCount;
    }

    public void setRewardCount(String rewardCount)
    {
        this.rewardCount = rewardCount;
    }

    public String getRewardStudentIds()
    {
        // Concatenating with "" means an unset value comes back as the four-character text "null"
        // instead of a null reference, so callers can call string methods on the result without a
        // null check.
        return ""+rewardStudentIds;
    }

    public void setRewardStudentIds(String rewardStudentIds)
    {
        this.rewardStudentIds = rewardStudentIds;
    }

    public String getIsRewarded()
    {
        // Same string concatenation as getRewardStudentIds, so an unset flag reads as "null"
        // rather than null.
        return ""+isRewarded;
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
}
