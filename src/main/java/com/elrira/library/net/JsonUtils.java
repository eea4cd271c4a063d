/*
 * Converts between JSON text and objects with Gson, creating a new Gson for each call. The parsing
 * methods catch every exception, print its stack trace and return null or an empty collection
 * instead of throwing.
 */
package com.elrira.library.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Json序列化和反序列化工具类
 *
 */
public class JsonUtils {

    /**
     * 任意对象/Bean对象 转为JSON字符串
     */
    public static String toJson2(Object object) {
        // Gson writes a null object as the text "null".
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 任意JSON字符串转为对象，解析失败返回null
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        try {
            Gson gson = new Gson();
            // Malformed JSON or a type mismatch ends in the catch and yields null.
            return gson.fromJson(jsonString, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 任意JSON字符串转为List，解析失败返回空List
     */
    public static <T> List<T> fromJsonList(String jsonString, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // TypeToken.getParameterized builds List<clazz> at runtime, because an erased T cannot
            // be captured in a type literal; Gson returns null for null or empty input, and that
            // null replaces the empty list.
            list = gson.fromJson(jsonString, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 任意JSON字符串转换为List<Map<String, Object>>对象
     *
     * @param jsonString JSON字符串
     * @return List<Map < String, Object>>对象
     */
    public static List<Map<String, Object>> fromJsonListOfMaps(String jsonString) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 任意JSON字符串转换为Map<String, Object>对象
     *
     * @param jsonString JSON字符串
     * @return Map<String, Object>对象
     */
    public static Map<String, Object> fromJsonMap(String jsonString) {
        Map<String, Object> map = new HashMap<>();
        try {
            Gson gson = new Gson();
            // With Object values Gson gives numbers as Double, so {"n":1} maps n to 1.0; null or
            // empty input yields null here as well.
            map = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** fromJson under the name that the live module uses. */
    public static <T> T fromJson4(String jsonString, Class<T> clazz) {
        return fromJson(jsonString, clazz);
    }
}
