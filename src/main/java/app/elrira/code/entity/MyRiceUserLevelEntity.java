/*
 * Extends ResultUtils and carries a user's id, name, avatar, ymlId, toDayGold with its level and
 * comment, gold, highGold, lowGold, a level, a VIP-guide flag, two badge lists and a list of
 * MyRiceUpgradeRuleEntity rules. Each field has a plain getter and setter, and nothing checks how
 * the values relate.
 */
package app.elrira.code.entity;

import java.util.ArrayList;

public class MyRiceUserLevelEntity extends ResultUtils {
    private String id;
    private String name;
    private String avatar;
    private String ymlId;
    private int toDayGold;
    private int toDayGoldLevel;
    private String toDayGladLevelComment;
    /**
     * gold, highGold and lowGold are three independent ints. No setter checks their order, so
     * lowGold may exceed highGold, and highGold minus lowGold can be zero or negative.
     */
    private int gold;
    private int highGold;
    private int lowGold;
    private int level;
    /**
     * An int, not a boolean, so nothing here limits it to two values.
     */
    private int isDisplayVipGuide;
    /**
     * Both badge lists use the MyRiceBadgeEntity ArrayList type taken by
     * MyRiceExperienceParentEntity's badge constructor, so either list can be passed there
     * directly.
     */
    private ArrayList<MyRiceBadgeEntity> currentLevelBigBags;
    private ArrayList<MyRiceBadgeEntity> nextLevelBigBags;
    /**
     * Each element has the type that MyRiceExperienceParentEntity's rule constructor takes, so one
     * rule can become one list item.
     */
    private ArrayList<MyRiceUpgradeRuleEntity> upgradeRuleVos;

    public ArrayList<MyRiceUpgradeRuleEntity> getUpgradeRuleVos() {
        return upgradeRuleVos;
    }

    public void setUpgradeRuleVos(ArrayList<MyRiceUpgradeRuleEntity> upgradeRuleVos) {
        this.upgradeRuleVos = upgradeRuleVos;
    }

    public int getLowGold() {
        return lowGold;
    }

    public void setLowGold(int lowGold) {
        this.lowGold = lowGold;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getYmlId() {
        return ymlId;
    }

    public void setYmlId(String ymlId) {
        this.ymlId = ymlId;
    }

    public int getToDayGold() {
        return toDayGold;
    }

    public void setToDayGold(int toDayGold) {
        this.toDayGold = toDayGold;
    }

    public String getToDayGladLevelComment() {
        return toDayGladLevelComment;
    }

    public void setToDayGladLevelComment(String toDayGladLevelComment) {
        this.toDayGladLevelComment = toDayGladLevelComment;
    }

    public int getToDayGoldLevel() {
        return toDayGoldLevel;
    }

    public void setToDayGoldLevel(int toDayGoldLevel) {
        this.toDayGoldLevel = toDayGoldLevel;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getHighGold() {
        return highGold;
    }

    public void setHighGold(int highGold) {
        this.highGold = highGold;
    }

    public ArrayList<MyRiceBadgeEntity> getCurrentLevelBigBags() {
        return currentLevelBigBags;
    }

    public void setCurrentLevelBigBags(ArrayList<MyRiceBadgeEntity> currentLevelBigBags) {
        this.currentLevelBigBags = currentLevelBigBags;
    }

    public ArrayList<MyRiceBadgeEntity> getNextLevelBigBags() {
        return nextLevelBigBags;
    }

    public void setNextLevelBigBags(ArrayList<MyRiceBadgeEntity> nextLevelBigBags) {
        this.nextLevelBigBags = nextLevelBigBags;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIsDisplayVipGuide() {
        return isDisplayVipGuide;
    }

    public void setIsDisplayVipGuide(int isDisplayVipGuide) {
        this.isDisplayVipGuide = isDisplayVipGuide;
    }
}
