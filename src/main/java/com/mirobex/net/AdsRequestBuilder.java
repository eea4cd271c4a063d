/*
 * Fluent builder for ad requests, called in this order: create, init, one or more addParam calls,
 * then request or requestWithListener. init stores the endpoint and the application Context.
 * addParam accumulates form fields behind a set of common parameters. Each send builds a new
 * AdsHttpClient.
 */
package com.mirobex.net;

import android.content.Context;

import com.mirobex.manager.ImageDownloadCallback;
import com.elrira.framework.YMApplication;

import okhttp3.FormBody;

public class AdsRequestBuilder {

    private String baseUrl;
    private FormBody.Builder formBuilder;
    private Context context;


    private AdsRequestBuilder() {

    }

    public static AdsRequestBuilder create() {
        return new AdsRequestBuilder();
    }

    public AdsRequestBuilder init(String url) {
        //获取全局上下文
        this.context = YMApplication.getInstance();
        this.baseUrl = url;
        return this;
    }

    /**
     * 在请求的参数里面添加公共参数
     */
    private void addCommonParams(Context context) {
        formBuilder = new FormBody.Builder();
        // validate_ts is the current time in milliseconds; like the version fields, it is signed
        // together with the business parameters.
        formBuilder.add("validate_ts", String.valueOf(System.currentTimeMillis()));
        formBuilder.add("versionCode", AppVersionUtils.getVersionCode(context));
        formBuilder.add("versionName", AppVersionUtils.getVersionName(context));
        formBuilder.add("OSType", "android");

    }


    //增加业务参数
    public AdsRequestBuilder addParam(String name, String value) {
        // The first call starts the form with the common parameters; later calls add to it.
        // validate_ts is the time of that first call.
        if (formBuilder == null) {
            addCommonParams(context);
        }
        formBuilder.add(name, value);
        return this;
    }

    /**
     * 检查初始化配置是否正确
     *
     * @return true 配置ok，配置异常时抛出 IllegalArgumentException
     */
    private boolean checkConfig() {
        // baseUrl is set only by init, so sending before init throws instead of returning false.
        if (baseUrl == null) {
            throw new IllegalArgumentException("缺少参数配置，请调用 AdsApi.initConfig（）传入必须参数");
        }
        return true;
    }

    //增加业务监听和调用业务请求
    public <T extends BaseResult> void request(String url, Class<T> clazz, final AdsCallback<T> callback) {
        if (!checkConfig()) return;
        // The stored baseUrl is passed as the client's first argument, which SignInterceptor sends
        // as the Cookie token. formBuilder exists only after addParam, so at least one addParam
        // call must come first.
        AdsHttpClient httpClient = new AdsHttpClient(baseUrl, context);
        httpClient.executeRequest(url, formBuilder.build(), clazz, callback);
    }

    //请求加载图片
    public void requestWithListener(String url, ImageDownloadCallback imageDownloadCallback) {
        if (!checkConfig()) return;
        AdsHttpClient httpClient = new AdsHttpClient(baseUrl, context);
        httpClient.requestGet(url, imageDownloadCallback);
    }
}
