/*
 * Forwards each request, saves the response's Date header and any token cookie to PreferenceUtils,
 * then buffers the whole body and decrypts it with ResponseDecryptor when its text is non-empty
 * and does not start with "{". If the JSON then has code -13, fetchToken logs in again through
 * LoginApi.autoLogin with the stored userId and dtoken and saves the new token and dtoken.
 * retryWithToken then resends the original request with that token as its cookie and decrypts the
 * reply the same way. A failed re-login leaves intercept as an AuthException.
 */
package com.elrira.library.net.interceptor;

import android.text.TextUtils;

import app.teacher.code.datasource.entity.UserInfoResult;

import com.elrira.library.net.AuthException;
import com.elrira.library.net.LoginApi;
import com.elrira.library.net.ResponseDecryptor;
import com.elrira.library.net.ServiceFactory;
import com.elrira.library.util.PreferenceUtils;

import java.io.IOException;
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

public class EncryptedResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The Date header and cookies are saved from every response, before the body is looked at,
        // so even an expired-session reply can update the stored token.
        Response response = chain.proceed(chain.request());
        if(!TextUtils.isEmpty(response.header("Date"))){
            PreferenceUtils.putString("date", response.header("Date"));
        }
        saveTokenFromCookies(response.headers("Set-Cookie"));
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Asking for Long.MAX_VALUE bytes loads the entire body into the source's buffer, and
        // snapshot() copies it without consuming it, so an unreplaced response body can still be
        // read downstream.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        // UTF-8 is the fallback when there is no Content-Type or it names no charset.
        Charset charset = Charset.forName("UTF8");
        MediaType contentType = responseBody.contentType();

        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        String json = buffer.snapshot().string(charset);
        // Text that starts with "{" is taken as plain JSON and passed through; any other non-empty
        // text is decrypted and the response is rebuilt with the same content type. An empty body
        // is left unchanged.
        if(!TextUtils.isEmpty(json) && !json.startsWith("{")){
            json = ResponseDecryptor.decrypt(json);
            ResponseBody body = ResponseBody.create(contentType , json);
            response = response.newBuilder().body(body).build();
        }

        //判定是否需要进去失效去重试流程
        if(isSessionExpired(json)){
            // fetchToken either returns a token or throws; only an empty or null token falls
            // through to return the current response.
            String token = fetchToken();
            if(!TextUtils.isEmpty(token)) {
                return retryWithToken(chain, response, token);
            }
        }
        return response;
    }

    /**
     * Each Set-Cookie header is split on ";" and each part is checked for the name "token"; the
     * value is everything after the first "=" with quotes removed. For example, token="ab=c";
     * Path=/ stores ab=c. The break ends only the scan of the current header, so a later header's
     * token overwrites an earlier one.
     */
    private void saveTokenFromCookies(List<String> cookies) {
        if (!cookies.isEmpty()) {
            for (String cookieStr : cookies) {
                String[] cs = cookieStr.split(";");
                if (cs.length > 0) {
                    for (String c : cs) {
                        String[] cookie = c.split("=");
                        if ("token".equals(cookie[0].trim())) {
                            PreferenceUtils.putString("token",
                                    c.substring(c.indexOf("=")+1, c.length())
                                            .replace("\"", "")
                            );
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 使用最新的 token 重试
     */
    private Response retryWithToken(Chain chain, Response response, String sessionToken) throws IOException {
        // chain.request() is the original request, so the retry repeats its method, URL and body,
        // and header() replaces any existing Cookie headers with just the token cookie.
        Request request = chain.request();
        // 使用新的 token 构建新的 request
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("Cookie", "token=" + sessionToken);

        //需要将之前的response关闭
        response.body().close();
        // The retried reply is buffered and decrypted like the first one, but it is not checked
        // for -13 again, so each call retries at most once.
        Response retried = chain.proceed(requestBuilder.build());
        ResponseBody retriedBody = retried.body();
        BufferedSource source = retriedBody.source();
        source.request(Long.MAX_VALUE);
        MediaType contentType = retriedBody.contentType();
        Charset charset = contentType != null
                ? contentType.charset(Charset.forName("UTF8")) : Charset.forName("UTF8");
        String json = source.buffer().snapshot().string(charset);
        if(!TextUtils.isEmpty(json) && !json.startsWith("{")){
            ResponseBody body = ResponseBody.create(contentType, ResponseDecryptor.decrypt(json));
            return retried.newBuilder().body(body).build();
        }
        // Plain-JSON or empty retried bodies are returned as they came.
        return retried;
    }

    /**
     * @return 是否需要刷新token
     */
    protected boolean isSessionExpired(String json) {
        // Only an integer code of -13 counts as expired. Non-JSON text or a missing code throws
        // JSONException, which is logged and treated as not expired.
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code;
            code = jsonObject.getInt("code");
            if (code == -13) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 从后台重新拿到s票据
     */
    protected String fetchToken() throws IOException {
        try {
            // execute() runs the login call synchronously on the interceptor's thread; a missing
            // userId or dtoken is sent as "".
            retrofit2.Response<UserInfoResult> response =
                    ServiceFactory.createMainApi(LoginApi.class)
                            .autoLogin(
                                    PreferenceUtils.getString("userId", ""),
                                    PreferenceUtils.getString("dtoken", "")
                            ).execute();
            // Code 1 means success. Any other code, a null body or a network error is caught
            // below, and a new AuthException is thrown at the end instead.
            if(response.body().code!=1){
                throw new AuthException();
            }
            //保存新的token和dtoken
            PreferenceUtils.putString("token", response.body().getData().getToken());
            PreferenceUtils.putString("dtoken", response.body().getData().getDtoken());
            return response.body().getData().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new AuthException();
    }
}
