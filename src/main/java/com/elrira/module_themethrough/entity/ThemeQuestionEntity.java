/*
 * Plain question record of string fields: id, answer, analysis, content, difficulty, knowledge,
 * options and type.
 */
package com.elrira.module_themethrough.entity;

public class ThemeQuestionEntity {

    public String id;
    public String answer;    // 答案
    public String analysis; // 解析
    public String content;
    public String difficultyId;
    public String knowledgeId;
    public String option; // 选项
    public String questionType;  // 题目类型
}
