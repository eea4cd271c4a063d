/*
 * Signs each request. The body text is parsed as key=value pairs, sorted by key and joined again,
 * and that string goes to SignUtils.sign, whose result is sent in a signValue header. It also sets
 * User-Agent and a cookie built from the stored token preference. Subclasses can add headers
 * through addHeaders, and the original method and body are forwarded unchanged.
 */
package com.elrira.library.net.interceptor;

import android.os.Build;

import com.elrira.library.net.HttpConstants;
import com.elrira.library.util.PreferenceUtils;
import com.elrira.library.utils.SignUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderSignInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        String url = HttpConstants.bodyToString(origin.body());
        Map<String, String> params = new HashMap<>();
        String[] pairs = null;
        // Text before a "?" is dropped, so a body "a?x=1" yields only x=1.
        if (url.contains("?")) {
            pairs = url.split("\\?")[1].split("&");
        } else {
            pairs = url.split("&");
        }
        for (String p : pairs) {
            // A part such as "t=a=b" keeps only "a" as its value, and a part with no "=" maps to
            // an empty string. Values are URL-decoded but keys are not, and a repeated key keeps
            // its last value.
            String[] kv = p.split("=");
            if (kv.length >= 2) {
                params.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            } else {
                params.put(kv[0], "");
            }
        }
        // Sorting makes the signed string independent of body order, so "b=2&a=1" is signed as
        // "a=1&b=2".
        List<Map.Entry<String, String>> paramsList = new ArrayList<>(params.entrySet());
        Collections.sort(paramsList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> item : paramsList) {
            if (sb.toString().length() > 0) {
                sb.append("&")
                        .append(item.getKey())
                        .append("=")
                        .append(item.getValue());
            } else {
                sb.append(item.getKey())
                        .append("=")
                        .append(item.getValue());
            }
        }

        Request.Builder builder = origin.newBuilder()
                .header("User-Agent", "YML Android " + (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "debug"))
                .header("Cookie", "token=" + PreferenceUtils.get("token", ""))
                .header("signValue", SignUtils.sign(sb.toString()));
        addHeaders(builder);
        builder.method(origin.method(), origin.body());
        return chain.proceed(builder.build());
    }

    /**
     * 子类可以覆盖此方法添加其他头
     */
    void addHeaders(Request.Builder headers) {}
}
