/*
 * Signs each outgoing request. The form body is decoded into name-value pairs, sorted by name into
 * a query string and signed with SignUtils. The signature goes out in a header, together with the
 * token cookie and the app key and security token from AdsLoader. The request body itself is
 * forwarded unchanged.
 */
package com.mirobex.net;

import com.mirobex.manager.AdsLoader;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 签名拦截器，用来对请求参数签名
 */
public class SignInterceptor implements Interceptor {

    private String token;

    public SignInterceptor(String cookieToken) {
        token = cookieToken;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String bodyString = AdsHttpClient.requestBodyToString(request.body());
        Map<String,String> params = new HashMap<>();
        String[] paramsStr = null;
        // Anything before a question mark is skipped, so only the part after it is parsed.
        if(bodyString.contains("?")){
            paramsStr= bodyString.split("\\?")[1].split("&");
        }else{
            paramsStr = bodyString.split("&");
        }
        for(String p : paramsStr){
            String[] kv = p.split("=");
            if (kv.length>=2){
                // Values are URL-decoded so that the signed string holds the original text. A pair
                // without a value is signed as name=, and for a repeated name the last value wins.
                params.put(kv[0], URLDecoder.decode(kv[1],"UTF-8"));
            }else{
                params.put(kv[0],"");
            }

        }
        ArrayList<Map.Entry<String, String>> mappingList = null;
        //通过实现list的比较器达到按照key名称排序
        mappingList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        // Ordering uses String.compareTo, so uppercase names sort first; for example, a body
        // b=2&OSType=android&a=1 is signed as OSType=android&a=1&b=2.
        Collections.sort(mappingList, new Comparator<Map.Entry<String, String>>(){
            @Override
            public int compare(Map.Entry<String, String> mapping1, Map.Entry<String, String> mapping2) {
                return mapping1.getKey().compareTo(mapping2.getKey());
            }
        });
        //生成排序后的queryString
        StringBuilder sb = new StringBuilder();
        for(Map.Entry<String, String> mapping : mappingList){
            if(sb.toString().length() > 0){
                sb.append("&");
                sb.append(mapping.getKey()).append("=").append(mapping.getValue());
            }else{
                sb.append(mapping.getKey()).append("=").append(mapping.getValue());
            }
        }
        return chain.proceed(request.newBuilder()
                        .header("Cookie", "token=" + token)
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("X-GateWay-appKey", AdsLoader.getIdentityName())
                        .header("X-GateWay-securityToken", AdsLoader.getIdentityValue())
                        .header("X-GateWay-SignValue", SignUtils.sign(sb.toString()))
                        .method(request.method(), request.body())
                        .build()
        );
    }
}
