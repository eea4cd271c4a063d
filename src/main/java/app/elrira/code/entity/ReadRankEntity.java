/*
 * Bean for a reading-task ranking view. It holds the current user's own record (id, submitted and
 * remark flags, time used, name, finish count, voice URL, best score) plus two lists, honorlist of
 * HwHonorEntity and list of RankInfo. Apart from userFinishTimes, which is an int that reads 0
 * when unset, every field is a reference that reads null until set.
 */
package app.elrira.code.entity;

import java.util.List;

public class ReadRankEntity extends BaseBean{
    private String id;
    /**
     * submited and isRemark are flags held as strings, and this class fixes no set of allowed
     * values for them.
     */
    private String submited;
    private String isRemark;
    private String useTime;
    private String userId;
    private String userName;
    /**
     * Primitive int, so a missing value and zero finishes look the same.
     */
    private int userFinishTimes;
    private String userVoiceUrl;
    /**
     * Best score stored as text, so it has to be parsed before it can be compared with a numeric
     * score.
     */
    private String userMaxScore;
    private List<HwHonorEntity> honorlist;
    private List<RankInfo> list;

    public String getUserMaxScore() {
        return userMaxScore;
    }

    public void setUserMaxScore(String userMaxScore) {
        this.userMaxScore = userMaxScore;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserFinishTimes() {
        return userFinishTimes;
    }

    public void setUserFinishTimes(int userFinishTimes) {
        this.userFinishTimes = userFinishTimes;
    }

    public String getUserVoiceUrl() {
        return userVoiceUrl;
    }

    public void setUserVoiceUrl(String userVoiceUrl) {
        this.userVoiceUrl = userVoiceUrl;
    }

    public List<RankInfo> getList() {
        return list;
    }

    public void setList(List<RankInfo> list) {
        this.list = list;
    }

    public String getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(String isRemark) {
        this.isRemark = isRemark;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubmited() {
        return submited;
    }

    public void setSubmited(String submited) {
        this.submited = submited;
    }

    public List<HwHonorEntity> getHonorlist() {
        return honorlist;
    }

    public void setHonorlist(List<HwHonorEntity> honorlist) {
        this.honorlist = honorlist;
    }
}
