package com.elrira.yuwen.double_teacher_live.module.exercise.constant;

/**
 * Mode of an exercise screen. Options can be tapped only in DO mode.
 */
public enum ExerciseAction {
    DO, //做练习
    REVIEW, //回顾
    CORRECTTION //订正
}
