/*
 * Declares an empty entity class with no fields or methods.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class LiveCourseEvaluateEntity {
}
