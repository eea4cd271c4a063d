package com.elrira.module_themethrough.entity;

import app.elrira.code.entity.BaseBean;

/**
 * One answer as posted (the list goes as JSON): the question's id and the pupil's answer.
 */
public class ThemeSubmitBean extends BaseBean {
    private String taskId;
    private String answer;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
