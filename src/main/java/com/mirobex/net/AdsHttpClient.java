/*
 * Sends the ad module's HTTP calls through OkHttp and maps each outcome onto the AdsCallback
 * methods. executeRequest posts a form asynchronously and hands response cookies to onCookies
 * first. It then routes the body to onSuccess, onError or onException according to HTTP status,
 * emptiness, JSON parsing and BaseResult.code. requestGet issues a plain GET and passes the raw
 * response to an ImageDownloadCallback. The OkHttp client and the Context are static, so each new
 * instance replaces the ones used by every instance; AdsRequestBuilder builds one instance per
 * request.
 */
package com.mirobex.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mirobex.manager.ImageDownloadCallback;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class AdsHttpClient {


    private static OkHttpClient httpClient;
    private String responseBody = "";
    private static Context context;

    public AdsHttpClient(String cookieToken, Context adsContext) {
        context = adsContext;
        // Builds a fresh client per instance; the interceptor added below signs every request made
        // with it using cookieToken.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();

        //超时均为 100 秒
        builder.connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(new SignInterceptor(cookieToken))//设置签名拦截器
                .retryOnConnectionFailure(true);
        try {
            // If building the SSL context fails, the error is logged and the builder keeps
            // OkHttp's default socket factory.
            builder.sslSocketFactory(SslUtils.createSslContext().getSocketFactory());//使Android支持https请求

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e",e.getMessage());
        }
        httpClient = builder.build();//创建okHttpClient对象
    }

    public <T extends BaseResult> void executeRequest(final String url, RequestBody formBody, final Class<T> clazz,
                                                      final AdsCallback<T> callback) {
        // This check runs synchronously on the calling thread, so this onError fires before
        // executeRequest returns and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络异常，请检查网络设置", AdsConstants.ERR_NETWORK);
            return;
        }

        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try {
            // enqueue runs the call on OkHttp's dispatcher threads, so every callback below
            // arrives off the calling thread.
            httpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {
                            final String msg = "" + request.url();
                            callback.onException(msg, e);
                        }
                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            // Cookies are delivered before any status check, so onCookies fires
                            // even for failed HTTP statuses; when the header is absent it receives
                            // an empty array.
                            List<String> cookies = response.headers("Set-Cookie");
                            String[] cookiesArr = new String[cookies.size()];
                            callback.onCookies(cookies.toArray(cookiesArr));

                            final String responseBody = AdsHttpClient.this.responseBody = response.body().string();
                            Log.e(url,"请求结果---"+responseBody);
                            if (!response.isSuccessful()) {
                                callback.onError("" + request.url(), response.code());
                            } else {
                                //解析
                                if (TextUtils.isEmpty(responseBody)) {
                                    // An empty body is split by a second network check: with the
                                    // network up the caller gets ERR_EMPTY_DATA_RETRY, otherwise
                                    // it gets the URL and the HTTP status.
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        callback.onError("未获取到数据，请稍后再试！", AdsConstants.ERR_EMPTY_DATA_RETRY);
                                    } else {
                                        callback.onError("" + request.url(), response.code());
                                    }
                                } else {
                                    // A JSON parse error reaches the caller twice: first as
                                    // onException inside parseResponse, then as ERR_NO_DATA here.
                                    T bean = AdsHttpClient.this.parseResponse(url,responseBody, clazz, callback);
                                    if (bean == null) {
                                        callback.onError("未获取到数据，请稍后再试！", AdsConstants.ERR_NO_DATA);
                                    } else if (bean.code == AdsConstants.CODE_SUCCESS) {
                                        callback.onSuccess(bean);
                                    } else {
                                        callback.onError(bean.msg, bean.code);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            callback.onError("网络异常，请检查网络设置", AdsConstants.ERR_NO_DATA);
        }
    }


    private <T extends BaseResult> T parseResponse(String url, String result, Class<T> clazz, AdsCallback callback) {
        if (result == null)
            return null;
        T parseResult = null;
        try {
            parseResult = JsonUtils.fromJson2(result, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onException(url, e);
        }
        return parseResult;
    }

    /**
     * Renders a form body as its UTF-8 text so that SignInterceptor can parse it. A null body
     * gives an empty string, and an IOException gives a fixed marker string.
     */
    public static String requestBodyToString(RequestBody requestBody) {
        try {
            Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
                return buffer.readUtf8();
            }
            return "";
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * There is no network check here. When callback is non-null it takes ownership of the response
     * and must close it; otherwise the response is closed at once.
     */
    public void requestGet(String url, final ImageDownloadCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (callback != null) {
                    callback.onFailure();

                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(response);
                } else {
                    response.close();
                }
            }

        });
    }
}
