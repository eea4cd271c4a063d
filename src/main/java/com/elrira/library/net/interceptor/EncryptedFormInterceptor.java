/*
 * Rewrites each outgoing request into an encrypted form POST. The original body text is joined
 * with a timestamp, app version fields and an OS tag, then encrypted, and only the result is sent
 * as parameter d, together with p=an.
 */
package com.elrira.library.net.interceptor;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.net.HttpConstants;
import com.elrira.library.net.ResponseDecryptor;
import com.elrira.library.util.DeviceUtils;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class EncryptedFormInterceptor extends RequestRewriteInterceptor {
    @Override
    public Request buildRequest(Interceptor.Chain chain) {
        Request origin = chain.request();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("validate_ts", String.valueOf(System.currentTimeMillis()));
        builder.add("versionCode", DeviceUtils.getVersionCode(BaseApplication.getContext()));
        builder.add("versionName", DeviceUtils.getVersionName(BaseApplication.getContext()));
        builder.add("OSType", "android");
        FormBody params = builder.build();

        String paramsContent = HttpConstants.bodyToString(origin.body());
        // The separator is added only for a non-empty original body, so a body-less request does
        // not start with "&".
        paramsContent += paramsContent.length() > 0 ? "&" : "";
        paramsContent += HttpConstants.paramsToString(params);
        // The key constant is appended as an sk pair inside the plaintext, so it travels only
        // within the encrypted value.
        String enc = "d=" + ResponseDecryptor.encrypt(paramsContent + "&sk=" + ResponseDecryptor.SECRET_KEY);
        enc += "&p=an";
        // Any original method is replaced by POST.
        return origin.newBuilder().post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), enc)).build();
    }
}
