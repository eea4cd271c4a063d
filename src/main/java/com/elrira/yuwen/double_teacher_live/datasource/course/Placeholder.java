/*
 * Declares an empty class with no fields or methods.
 */
package com.elrira.yuwen.double_teacher_live.datasource.course;

public class Placeholder {
}
