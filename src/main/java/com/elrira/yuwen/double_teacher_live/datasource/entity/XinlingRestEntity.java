package com.elrira.yuwen.double_teacher_live.datasource.entity;

public class XinlingRestEntity {

    public String duration;
}
