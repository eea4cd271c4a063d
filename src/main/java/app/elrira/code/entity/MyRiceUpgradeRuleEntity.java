/*
 * Holds one rule entry as string fields (icon, title, titleUse, explain, code,
 * totalTodayGoldExplain) and int fields (memberFlag, totalTodayGold, currentSectionToday,
 * totalSectionToday), all read and written through plain accessors. Field declarations sit among
 * the methods, but their order has no effect.
 */
package app.elrira.code.entity;

public class MyRiceUpgradeRuleEntity extends BaseBean {
    private String icon;
    private String title;
    private String titleUse;
    private String explain;
    /**
     * An int, not a boolean; nothing here limits it to two values.
     */
    private int memberFlag;
    private int totalTodayGold;
    private String code;

    public int getTotalTodayGold() {
        return totalTodayGold;
    }

    public String getTotalTodayGoldExplain() {
        return totalTodayGoldExplain;
    }

    public void setTotalTodayGoldExplain(String totalTodayGoldExplain) {
        this.totalTodayGoldExplain = totalTodayGoldExplain;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields.
     */
    private String totalTodayGoldExplain;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUse() {
        return titleUse;
    }

    public void setTitleUse(String titleUse) {
        this.titleUse = titleUse;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getMemberFlag() {
        return memberFlag;
    }

    public void setMemberFlag(int memberFlag) {
        this.memberFlag = memberFlag;
    }

    public void setTotalTodayGold(int totalTodayGold) {
        this.totalTodayGold = totalTodayGold;
    }

    /**
     * The two section counts are set independently. Nothing here keeps currentSectionToday within
     * 0 to totalSectionToday, so callers that compare or divide them must check, including for a
     * zero total.
     */
    private int currentSectionToday;
    private int totalSectionToday;

    public int getCurrentSectionToday() {
        return currentSectionToday;
    }

    public void setCurrentSectionToday(int currentSectionToday) {
        this.currentSectionToday = currentSectionToday;
    }

    public int getTotalSectionToday() {
        return totalSectionToday;
    }

    public void setTotalSectionToday(int totalSectionToday) {
        this.totalSectionToday = totalSectionToday;
    }
}
