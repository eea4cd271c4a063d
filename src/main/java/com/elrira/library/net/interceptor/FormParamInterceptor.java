/*
 * Rewrites each outgoing request as a form-encoded POST: the original body text followed by a
 * timestamp, the app version code and name, and an OS tag.
 */
package com.elrira.library.net.interceptor;

import com.elrira.library.base.BaseApplication;
import com.elrira.library.net.HttpConstants;
import com.elrira.library.util.DeviceUtils;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FormParamInterceptor extends RequestRewriteInterceptor {
    @Override
    public Request buildRequest(Interceptor.Chain chain) {
        Request origin = chain.request();
        FormBody.Builder builder = new FormBody.Builder();
        // Milliseconds taken when the request is rebuilt, so every attempt carries a fresh value.
        builder.add("validate_ts", String.valueOf(System.currentTimeMillis()));
        builder.add("versionCode", DeviceUtils.getVersionCode(BaseApplication.getContext()));
        builder.add("versionName", DeviceUtils.getVersionName(BaseApplication.getContext()));
        builder.add("OSType", "android");
        FormBody params = builder.build();

        String paramsContent = HttpConstants.bodyToString(origin.body());
        paramsContent += paramsContent.length() > 0 ? "&" : "";
        paramsContent += HttpConstants.paramsToString(params);
        // The original method and content type are both replaced by a UTF-8 form-urlencoded POST.
        return origin.newBuilder().post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), paramsContent)).build();
    }
}
