/*
 * Groups answers for one sheet under a key and a name. equals and hashCode use only the name, so
 * sheets with equal names match even when key, answer or answers differ.
 */
package com.elrira.yuwen.double_teacher_live.module.exercise.answer.model;

import android.text.TextUtils;

import java.util.List;

public class AnswerSheet {
    public String key;
    public String name;
    public Answer answer;
    public List<Answer> answers;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            return TextUtils.equals(((AnswerSheet) obj).name, name);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
