/*
 * Holds one in-class exercise question as the server sends it, with up to five option texts, and
 * turns those into an ordered option list. getOptions builds a fresh list on each call from
 * questionType and optionNumber. A true/false question ignores the option fields and gets two
 * fixed choices.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class XinlingQuestionEndity {

    public String id;
    public int index;
    public String coursewarePage;
    public String lessonId;
    public String questionContent;
    public String remark;
    public String rightAnswer;
    public String masterTeacerId;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public String optionE;
    public int optionNumber;
    public int questionType;//1.单选题2.多选题3.判断题
    public String createBy;
    public String createdTime;
    public String updateBy;
    public String updatedTime;
    public String version;
    public String isDelete;//是否删除
    public String scheduleId;
    public int state;

    /**
     * Options are pushed highest letter first and then popped, so they come out in ascending order
     * starting at A.
     */
    public List<LiveExerciseOptionEntity> getOptions() {
        List<LiveExerciseOptionEntity> options = new ArrayList<>();
        Stack<LiveExerciseOptionEntity> optionStack = new Stack<>();
        // True/false question: B is pushed before A, so the pop loop returns A (correct) and then
        // B (wrong). The optionA to optionE fields are not read.
        if (3 == questionType) {
            LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
            option.index = "B";
            option.content = "错误";
            optionStack.push(option);

            option = new LiveExerciseOptionEntity();
            option.index = "A";
            option.content = "正确";
            optionStack.push(option);

        } else {
            // No case breaks until case 1, so entry at optionNumber pushes that letter and every
            // lower one. With optionNumber 3 the pushes are C, B, A and the result is A, B, C. Any
            // value outside 1 to 5 matches no case, and the list comes back empty.
            switch (optionNumber) {
                case 5: {
                    // Option texts are copied as they are, so a null optionE becomes a null
                    // content.
                    LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                    option.index = "E";
                    option.content = optionE;
                    optionStack.push(option);
                }
                case 4: {
                    LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                    option.index = "D";
                    option.content = optionD;
                    optionStack.push(option);
                }
                case 3: {
                    LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                    option.index = "C";
                    option.content = optionC;
                    optionStack.push(option);
                }
                case 2: {
                    LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                    option.index = "B";
                    option.content = optionB;
                    optionStack.push(option);
                }
                case 1: {
                    LiveExerciseOptionEntity option = new LiveExerciseOptionEntity();
                    option.index = "A";
                    option.content = optionA;
                    optionStack.push(option);
                }
                break;
            }
        }
        // The size is read once before popping; since each pop shrinks the stack, a loop on size()
        // would stop halfway.
        int len = optionStack.size();
        for (int i = 0; i < len; i++) {
            options.add(optionStack.pop());
        }
        return options;
    }
}
