package com.elrira.video.entity;

import app.elrira.code.entity.BaseBean;

/**
 * One question of a pass test: the text, four options and the right answer ("1" to "4").
 */
public class VideoPassQuestionBean extends BaseBean {
    private String content;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    private String rightAnswer;

    public String getContent() {
        return content;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
}
