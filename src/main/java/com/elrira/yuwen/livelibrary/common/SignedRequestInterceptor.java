/*
 * Adds common parameters to every request: timestamp, app version code and name, OS type, entrance
 * source and distinctId. For GET they become query parameters. For any other method they are
 * form-encoded and appended to the existing body. The parameter map is rebuilt on each call, so
 * each request carries a fresh timestamp and the current distinctId.
 */
package com.elrira.yuwen.livelibrary.common;

import com.elrira.library.base.ImpIApplication;
import com.elrira.library.net.HttpConstants;
import com.elrira.library.net.interceptor.RequestRewriteInterceptor;
import com.elrira.library.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class SignedRequestInterceptor extends RequestRewriteInterceptor {

    @Override
    public Request buildRequest(Interceptor.Chain chain) {
        Request request = chain.request();
        Request.Builder newBuilder;
        if (request.method().equals("GET")) {
            newBuilder = buildParamRequest(request.url().newBuilder(), request.newBuilder(), defaultParams());
        }else {
            // post() sets the method to POST and the body type to form-urlencoded, whatever the
            // original method or type was.
            newBuilder = request.newBuilder().post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                    buildQueryString(request, defaultParams())));
        }
        return newBuilder.build();
    }

    private Request.Builder buildParamRequest(HttpUrl.Builder urlBuilder, Request.Builder newBuilder, Map<String, String> baseParams) {
        // defaultParams always puts six entries, so from buildRequest this branch is always taken.
        if (baseParams.size() > 0) {
            for (Map.Entry<String, String> entry : baseParams.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            newBuilder.url(urlBuilder.build());
            // Building and reopening the request yields a builder that carries the rewritten URL.
            return newBuilder.build().newBuilder();
        }
        return null;
    }

    private String buildQueryString(Request request, Map<String, String> baseParams) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : baseParams.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        FormBody formBody = formBuilder.build();
        String currentBodyStr = HttpConstants.bodyToString(request.body());
        // The existing body text is joined to the encoded defaults. "a=1" becomes
        // "a=1&validate_ts=…&…", and an empty body gets no leading "&".
        return currentBodyStr + (currentBodyStr.length()> 0 ? "&" : "") + HttpConstants.bodyToString(formBody);
    }

    private Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<>();
        // Milliseconds since the epoch, taken fresh for each request.
        params.put("validate_ts",String.valueOf(System.currentTimeMillis()));
        params.put("versionCode", DeviceUtils.getVersionCode(ImpIApplication.getInstance()));
        params.put("versionName", DeviceUtils.getVersionName(ImpIApplication.getInstance()));
        params.put("OSType", "android");
        // The map is new, so entranceSource is always sent, here as an empty value.
        if (!params.containsKey("entranceSource")) {
            params.put("entranceSource", "");
        }
        params.put("distinctId", LiveConstants.distinctId);
        return params;
    }
}
