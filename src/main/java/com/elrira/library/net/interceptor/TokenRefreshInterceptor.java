/*
 * Stores session data from each response and renews an expired token once. After each call it
 * saves the Date header and any token cookie into preferences, then reads the whole body without
 * consuming it. If the body's JSON code is -13, it logs in again with the stored userId and
 * dtoken, saves the new tokens and repeats the original request once with the new cookie.
 * Otherwise the first response is returned.
 */
package com.elrira.library.net.interceptor;

import android.text.TextUtils;

import app.teacher.code.datasource.entity.UserInfoResult;

import com.elrira.library.net.AuthException;
import com.elrira.library.net.LoginApi;
import com.elrira.library.net.ServiceFactory;
import com.elrira.library.util.PreferenceUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRefreshInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!TextUtils.isEmpty(response.header("Date"))) {
            PreferenceUtils.put("date", response.header("Date"));
        }

        List<String> cookies = response.headers("Set-Cookie");
        saveTokenFromCookies(cookies);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Buffering the full body and reading from a snapshot leaves the body readable for the
        // caller.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();

        // UTF-8 is used when there is no content type or it names no charset.
        Charset charset = Charset.forName("UTF8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }

        // The body is URL-decoded before JSON parsing when it decodes cleanly, else used as is; a
        // retry happens only for code -13 and only when a non-empty token came back.
        String body = buffer.snapshot().string(charset);
        try {
            body = URLDecoder.decode(body, "utf-8");
        } catch (IllegalArgumentException e) {
            // Not URL-encoded; keep the raw body.
        }
        if (isTokenExpired(body)) {
            String token = fetchToken();
            if (!TextUtils.isEmpty(token)) {
                return retryWithToken(chain, response, token);
            }
        }

        return response;
    }

    /**
     * 从Cookie中保存起来
     */
    private void saveTokenFromCookies(List<String> cookies) {
        // Within one header the first token segment wins, and a later header with a token
        // overwrites an earlier one. The value is everything after the first "=", with double
        // quotes removed, so token="ab=c"; Path=/ stores ab=c.
        if (!cookies.isEmpty()) {
            for (String cookie : cookies) {
                String parts[] = cookie.split(";");
                if (parts.length > 0) {
                    for (String s : parts) {
                        String[] kv = s.split("=");
                        String tokenKey = "token";
                        if (tokenKey.equals(kv[0].trim())) {
                            String token = s.substring(s.indexOf("=") + 1, s.length());
                            PreferenceUtils.put("token", token.replace("\"", ""));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用新Token重试
     */
    private Response retryWithToken(Interceptor.Chain chain, Response originResponse, String token) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("Cookie", "token=" + token);
        // The first body is closed before proceeding again so its connection is released; the
        // caller sees only the retried response.
        originResponse.body().close();
        return chain.proceed(builder.build());
    }

    /**
     * 判断Token是否过期
     */
    protected boolean isTokenExpired(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == -13) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Token过期刷新Token
     */
    protected String fetchToken() throws IOException {
        try {
            retrofit2.Response<UserInfoResult> response = ServiceFactory
                    .createMainApi(LoginApi.class)
                    .autoLogin(PreferenceUtils.get("userId", ""), PreferenceUtils.get("dtoken", ""))
                    .execute();
            // A null body, a code other than 1 or any other failure ends as AuthException, an
            // IOException that fails the whole call.
            if (response.body().code != 1) {
                throw new AuthException();
            }

            // Saved before returning, so HeaderSignInterceptor sends the new token on later
            // requests.
            PreferenceUtils.put("token", response.body().getData().getToken());
            PreferenceUtils.put("dtoken", response.body().getData().getDtoken());

            return response.body().getData().getToken();
        } catch (Exception e) {
            e.printStackTrace();
            throw new AuthException();
        }
    }
}
