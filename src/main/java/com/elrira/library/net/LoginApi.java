/*
 * Retrofit interface that posts userId and dtoken as a form to userinfo/autoLogin; the returned
 * Call runs only when the caller executes or enqueues it.
 */
package com.elrira.library.net;

import app.teacher.code.datasource.entity.UserInfoResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {
    /**
     * 自动登录
     */
    @POST("userinfo/autoLogin")
    @FormUrlEncoded
    Call<UserInfoResult> autoLogin(@Field("userId") String userId, @Field("dtoken") String dtoken);
}
