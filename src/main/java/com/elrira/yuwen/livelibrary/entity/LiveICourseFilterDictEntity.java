/*
 * Serializable dictionary entry whose lessonDictionaryVoList holds child entries of the same type,
 * so entries form a tree.
 */
package com.elrira.yuwen.livelibrary.entity;

import java.io.Serializable;
import java.util.List;

public class LiveICourseFilterDictEntity implements Serializable {
    public String code;
    public String name;
    public String type;
    public int remark;
    public List<LiveICourseFilterDictEntity> lessonDictionaryVoList;
}
