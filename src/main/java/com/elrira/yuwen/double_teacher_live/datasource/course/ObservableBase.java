/*
 * Holds three data-binding observables, a count, a text and a course entry, so that views bound to
 * them refresh whenever a value is set.
 */
package com.elrira.yuwen.double_teacher_live.datasource.course;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

import com.elrira.yuwen.double_teacher_live.datasource.entity.LiveICourseListEntity;

public class ObservableBase {
    public ObservableInt observableCount = new ObservableInt();
    public ObservableField<String> observableText = new ObservableField<>();
    public ObservableField<LiveICourseListEntity> observableCourse = new ObservableField<>();
}
