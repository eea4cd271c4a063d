/*
 * Creates Retrofit service proxies for an API interface, one method per RetrofitFactory instance;
 * the first call for a backend also builds its Retrofit and client.
 */
package com.elrira.library.net;

public class ServiceFactory {

    /**
     * Retrofit checks the type here and throws IllegalArgumentException if it is not an interface.
     */
    public static <T> T createMainApi(Class<T> tClass) {
        return RetrofitFactory.getMainRetrofit().create(tClass);
    }

    public static <T> T createWebApi(Class<T> tClass) {
        return RetrofitFactory.getWebRetrofit().create(tClass);
    }

    public static <T> T createTeacherApi(Class<T> tClass) {
        return RetrofitFactory.getTeacherRetrofit().create(tClass);
    }

    public static <T> T createTeacherTaskApi(Class<T> tClass) {
        return RetrofitFactory.getTeacherTaskRetrofit().create(tClass);
    }

    public static <T> T createActApi(Class<T> tClass) {
        return RetrofitFactory.getActRetrofit().create(tClass);
    }

    public static <T> T createWxApi(Class<T> tClass) {
        return RetrofitFactory.getWxRetrofit().create(tClass);
    }

}
