/*
 * Holds the outcome of a PK answer round in public fields with no accessors. These cover the
 * user's and robot's scores, reward amounts with their state values, level-up and new-level
 * details, help and failure counts, and several links. Each state or flag is an int whose meanings
 * aren't defined here.
 */
package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

public class PkGameAnswerEntity extends BaseBean {
    public int pkSuccessMiScore;
    public int userScore;
    public String knowledgeUrl;
    public int userCurrScore;
    public int pkState;
    public int defaultRewardState;
    public int clearanceState;
    public int clearanceMiScore;//闯关奖励
    public int levelUpMiScore;//升级奖励
    public int levelUpState;//升级状态
    public String robotLevelName;
    public int robotScore;
    public int pkNeedScore;
    public int hasKnowledge;
    public int failShowCount;
    public int levelProtectState;
    public int parentHelpCount;
    public int newLevelSumStarCount;
    public int newLevelStarCount;
    public String parentPkUrl;
    public String wrongQuestionUrl;
    public int knowledgeCount;
    public int todayParentHelpState;
    public int newLevelId;
    public String newLevelName;
    public int currPkCount;
    public int hasWrongQuestion;
}
