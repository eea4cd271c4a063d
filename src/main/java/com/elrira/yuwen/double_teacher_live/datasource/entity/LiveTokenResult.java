/*
 * Token response; data holds the token, its expiry in seconds as a string, and the account.
 */
package com.elrira.yuwen.double_teacher_live.datasource.entity;

import app.teacher.code.datasource.entity.BaseResponse;

public class LiveTokenResult extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public String token;
        public String expiredTsInSeconds;
        public String account;
    }
}
