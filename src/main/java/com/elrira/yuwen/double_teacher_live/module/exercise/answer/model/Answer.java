/*
 * Holds one answer as key, value and timestamp. equals and hashCode use only the key, compared
 * null-safely, so answers that differ only in value or time are equal.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.answer.model;

import android.text.TextUtils;

public class Answer {
    public String key;
    public String value;
    public long time;

    public Answer(String key, String value, long time) {
        this.key = key;
        this.value = value;
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            return TextUtils.equals(key, ((Answer) obj).key);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
