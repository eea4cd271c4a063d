/*
 * Holds six Retrofit instances, each created on first request under the class lock and then
 * reused. Each pairs a base URL from ServerConfig with one of the HttpClientFactory clients. All
 * of them parse bodies with Gson and can return RxJava 2 types. The URL and client are fixed at
 * first build, so later environment changes do not reach an instance that already exists. Building
 * takes the HttpClientFactory lock while this class's lock is held.
 */
package com.elrira.library.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit创建工厂
 */
public class RetrofitFactory {

    private RetrofitFactory() {
    }

    /**
     * Volatile, like every cached instance here, so the unlocked first check never sees a
     * half-built object.
     */
    private static volatile Retrofit mainRetrofit;

    /**
     * Each getter hands out the same instance on every call, so any number of services created
     * from it share its client and converters.
     */
    public static Retrofit getMainRetrofit() {
        if (mainRetrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (mainRetrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Main backend: getBaseUrl with the default client, which carries form
                    // parameters, header signing and token refresh.
                    mainRetrofit = builder.baseUrl(ServerConfig.getBaseUrl())
                            .client(HttpClientFactory.getDefaultClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return mainRetrofit;

    }

    private static volatile Retrofit webRetrofit;

    public static Retrofit getWebRetrofit() {
        if (webRetrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (webRetrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Uses getTeacherUrl, the same host as getTeacherRetrofit, but with the
                    // default client rather than the login client.
                    webRetrofit = builder.baseUrl(ServerConfig.getTeacherUrl())
                            .client(HttpClientFactory.getDefaultClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return webRetrofit;
    }

    private static volatile Retrofit teacherRetrofit;
    public static Retrofit getTeacherRetrofit() {
        if (teacherRetrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (teacherRetrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Teacher host with the login client, whose form and response interceptors are
                    // the encrypted ones.
                    teacherRetrofit = builder.baseUrl(ServerConfig.getTeacherUrl())
                            .client(HttpClientFactory.getLoginClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return teacherRetrofit;
    }

    private static volatile Retrofit teacherTaskRetrofit;

    public static Retrofit getTeacherTaskRetrofit() {
        if (teacherTaskRetrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (teacherTaskRetrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Teacher-task host, also with the login client.
                    teacherTaskRetrofit = builder.baseUrl(ServerConfig.getTeacherTaskUrl())
                            .client(HttpClientFactory.getLoginClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return teacherTaskRetrofit;
    }

    private static volatile Retrofit actRetrofit;

    public static Retrofit getActRetrofit() {
        if (actRetrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (actRetrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Only this instance uses the user client, which has TokenInterceptor instead
                    // of TokenRefreshInterceptor.
                    actRetrofit = builder.baseUrl(ServerConfig.getTeacherActUrl())
                            .client(HttpClientFactory.getUserClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return actRetrofit;
    }

    private static volatile Retrofit wxRetrofit;
    public static Retrofit getWxRetrofit(){
        if (wxRetrofit == null) {
            synchronized (RetrofitFactory.class) {
                if (wxRetrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // Same teacher-task host as getTeacherTaskRetrofit, but with the default
                    // client.
                    wxRetrofit = builder.baseUrl(ServerConfig.getTeacherTaskUrl())
                            .client(HttpClientFactory.getDefaultClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return wxRetrofit;
    }

}
