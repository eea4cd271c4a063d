/*
 * Plugs into TokenInterceptor with two steps. It treats a response whose JSON code is -13 as an
 * expired session. It gets a new token by logging in with the userId and dtoken saved in
 * preferences, then stores the new token and dtoken. The base class decides when each step runs.
 */
package com.elrira.yuwen.livelibrary.common;

import app.teacher.code.datasource.entity.UserInfoResult;

import com.elrira.library.net.AuthException;
import com.elrira.library.net.interceptor.TokenInterceptor;
import com.elrira.library.util.PreferenceUtils;
import com.elrira.yuwen.livelibrary.api.GatewayConfig;
import com.elrira.yuwen.livelibrary.api.UserApi;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class TokenRefresher extends TokenInterceptor {

    @Override
    protected boolean isSessionExpired(String result)  {
        try {
            JSONObject json = new  JSONObject(result);
            // {"code":-13} gives true. A body that is not JSON, or has no code, gives false.
            return json.has("code") && json.getInt("code") == -13;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected String fetchToken() throws IOException {
        try {
            // Runs synchronously on the calling thread through the GatewayConfig service, not the
            // client this interceptor is attached to.
            Response<UserInfoResult> response = GatewayConfig.getInstance().createService(UserApi.class)
                    .loginByDtoken(PreferenceUtils.getString("userId", ""), PreferenceUtils.getString("dtoken", ""))
                    .execute();
            // Anything other than a body with code 1 counts as a failed login.
            if (response == null || response.body()==null || 1 != response.body().code) {
                throw new AuthException();
            }
            PreferenceUtils.putString("token", response.body().getData().getToken());
            // Both values are saved before returning, so the next refresh logs in with the new
            // dtoken.
            PreferenceUtils.putString("dtoken", response.body().getData().getDtoken());

            return response.body().getData().getToken();

        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including network errors, surfaces to the caller as AuthException.
            throw new AuthException();
        }

    }
}
