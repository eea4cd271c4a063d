/*
 * Signs each outgoing request. It reads the query string for GET, or the body text for other
 * methods, and parses it into key/value pairs. The pairs are sorted by key and joined as
 * key=value&…, and SignUtils.sign of that string goes in the signValue header. The interceptor
 * also sets User-Agent, a token cookie taken from UserSession.currentUser, and roleType headers.
 * Subclasses can then change the builder through customizeRequest before the request goes on.
 */
package com.elrira.yuwen.livelibrary.common;

import android.os.Build;
import android.util.Log;

import com.elrira.library.net.HttpConstants;
import com.elrira.library.util.SignUtils;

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

public class SignInterceptor implements Interceptor {

    /**
     * Sent as its decimal text in the roleType header.
     */
    public int roleType;

    public SignInterceptor(int roleType) {
        this.roleType = roleType;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String oldStr = "";

        if (request.method().equals("GET")) {
            oldStr = request.url().url().getQuery();

        }else {
            oldStr = HttpConstants.bodyToString(request.body());
        }

        Map<String,String> map= new HashMap<>();

        String[] pairs;
        // Only the text after the first "?" is parsed. For example, "x?b=2&a=1" gives the pairs
        // "b=2" and "a=1".
        if (oldStr.contains("?")){
            pairs= oldStr.split("\\?")[1].split("&");
        }else {
            pairs=oldStr.split("&");
        }
        for (String pair : pairs) {
            // "k=v" yields key k and value v, and "k" or "k=" yields an empty value. Values are
            // URL-decoded as UTF-8 but keys are not. If a key repeats, the later pair overwrites
            // the earlier one.
            String[] param = pair.split("=");
            if (param.length>=2){
                map.put(param[0], URLDecoder.decode(param[1],"UTF-8"));
            }else {
                map.put(param[0],"");
            }
        }

        // HashMap order is undefined, so sorting by key gives a stable string to sign. "b=2&a=1"
        // becomes "a=1&b=2". Plain String order puts upper case before lower case.
        List<Map.Entry<String, String>> infoIdsList = new ArrayList<Map.Entry<String, String>>(map.entrySet());
        // 然后通过比较器来实现排序
        Collections.sort(infoIdsList, new Comparator<Map.Entry<String, String>>() {
            // 升序排序
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }

        });
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> mapping : infoIdsList) {
            // Puts "&" only between pairs, so the signed string has no leading separator.
            if (builder.toString().length()>0){
                builder.append("&").append(mapping.getKey()).append("=").append(mapping.getValue());
            }else {
                builder.append(mapping.getKey()).append("=").append(mapping.getValue());
            }

        }
        // header() replaces any existing value of the same name. The token comes straight from
        // currentUser, not getUserInfo(), so the user must already be in memory.
        Request.Builder newRequest2Builder = request.newBuilder()
                .header("User-Agent", "YML Android " + (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "debug"))
                .header("Cookie","token="+UserSession.currentUser.token)
                .header("signValue", SignUtils.sign(builder.toString()))
                .header("roleType",""+roleType);
        Log.e("hpt","url： 参数信息:"+builder.toString());
        // Runs after the four headers are set, so a subclass can override any of them.
        customizeRequest(newRequest2Builder);

        // Keeps the original method and body. Only headers change, and the signature covers the
        // decoded values.
        newRequest2Builder.method(request.method(), request.body());

        return chain.proceed(newRequest2Builder.build());
    }

    // hook for subclasses to adjust the request before it is sent
    void customizeRequest(Request.Builder builder) {
    }
}
