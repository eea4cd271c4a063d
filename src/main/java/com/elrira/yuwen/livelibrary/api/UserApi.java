/*
 * Retrofit interface with one form-encoded POST that sends userId and dtoken and returns a
 * UserInfoResult.
 */
package com.elrira.yuwen.livelibrary.api;

import app.teacher.code.datasource.entity.UserInfoResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {

    @FormUrlEncoded
    @POST("/user-center/user/lg/loginByDtoken")
    Call<UserInfoResult> loginByDtoken(@Field("userId") String userId, @Field("dtoken") String dtoken);

}
