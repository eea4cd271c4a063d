/*
 * Holds one answer option: its kind, its text, an index label, and whether it is right and whether
 * it is chosen.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class LiveExerciseOptionEntity {


    public int type;
    public String content;
    public boolean isRightAnswer;
    public boolean isChoosed;
    public String index;
}
