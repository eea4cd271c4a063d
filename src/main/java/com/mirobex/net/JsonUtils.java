/*
 * Gson helpers for converting between objects and JSON; the shared instance keeps null fields when
 * serializing.
 */
package com.mirobex.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class JsonUtils {
    private static final Gson gson = new GsonBuilder().serializeNulls().create();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Parse errors propagate to the caller; AdsHttpClient.parseResponse catches them.
     */
    public static <T> T fromJson2(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Uses a separate default Gson instance. On a parse error the stack trace is printed and an
     * empty list is returned; null JSON input makes Gson return null.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
