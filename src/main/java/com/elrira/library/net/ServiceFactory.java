package com.elrira.library.net;

public class ServiceFactory {

    public static <T> T createMainApi(Class<T> tClass) {
        T api = RetrofitFactory.getMainRetrofit().create(tClass);
        return api;
    }

    public static <T> T createWebApi(Class<T> tClass) {
        T api = RetrofitFactory.getWebRetrofit().create(tClass);
        return api;
    }

    public static <T> T createTeacherApi(Class<T> tClass) {
        T api = RetrofitFactory.getTeacherRetrofit().create(tClass);
        return api;
    }

    public static <T> T createTeacherTaskApi(Class<T> tClass) {
        T api = RetrofitFactory.getTeacherTaskRetrofit().create(tClass);
        return api;
    }

    public static <T> T createActApi(Class<T> tClass) {
        T api = RetrofitFactory.getActRetrofit().create(tClass);
        return api;
    }

    public static <T> T createWxApi(Class<T> tClass) {
        T api = RetrofitFactory.getWxRetrofit().create(tClass);
        return api;
    }

}
