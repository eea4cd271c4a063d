/*
 * Converts objects to and from JSON with Gson. The shared instance writes null fields as explicit
 * JSON nulls instead of leaving them out.
 */
package com.elrira.framework.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class JsonUtils {

    private final static Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * 转JSON
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static  <T> T fromJson3(String json,Class<T> classOfT) {
        return gson.fromJson(json,classOfT);
    }

    public static  <T> T fromJsonType(String json, Type type) {
        return gson.fromJson(json,type);
    }

    /**
     * Builds the runtime type List<cls> so elements decode as cls rather than as generic maps. Any
     * parse error is printed and an empty list is returned instead of throwing.
     */
    public static<T> List<T> fromJsonList(String json,Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try{
            list = new Gson().fromJson(json,TypeToken.getParameterized(List.class, cls).getType());
        }catch(Exception e){
            e.printStackTrace();
        }
        return list;
    }


}
