package com.elrira.module_pkgame.entities;

import app.elrira.code.entity.BaseBean;

/**
 * One PK question: its type (1 choice, 5 true/false), text, options as a JSON list, the correct
 * option's position, and the robot's preset answer, time in seconds and state (1 right).
 */
public class PkMatchBean extends BaseBean {
    private String id;
    private int questionType;
    private String content;
    private String option;
    private String answer;
    private String robotAnswer;
    private int robotAskTime;
    private int robotAskState;

    public String getId() {
        return id;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getContent() {
        return content;
    }

    public String getOption() {
        return option;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRobotAnswer() {
        return robotAnswer;
    }

    public int getRobotAskTime() {
        return robotAskTime;
    }

    public int getRobotAskState() {
        return robotAskState;
    }
}
