/*
 * Models a response listing dictionary entries, each with a type, a name, a code and an icon.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

import java.util.List;

public class LiveDictionaryResult extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean {

        public String type;
        public String name;
        public String code;
        public String icon;
    }
}
