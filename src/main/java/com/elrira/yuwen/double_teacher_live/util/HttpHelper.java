/*
 * Sends authenticated HTTP requests through one shared OkHttpClient. These are a file upload whose
 * JSON reply is parsed into a response type, and two streaming downloads that push the body to a
 * DownloadListener. Every request carries the user agent, a token cookie and the app's version
 * name and code. The upload reads the token from UserSession, the downloads from
 * DoubleTeacherInit. Download callbacks run in a fixed order: shouldContinue once before the
 * request, then onStatusCode and onHeaders, onData per chunk, and onCancel once on each return
 * that has a listener.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.teacher.code.datasource.entity.BaseResponse;
import com.elrira.library.net.JsonUtils;

import com.elrira.library.util.DeviceUtils;
import com.elrira.yuwen.double_teacher_live.datasource.entity.Attachment;
import com.elrira.yuwen.double_teacher_live.init.DoubleTeacherInit;
import com.elrira.yuwen.livelibrary.common.UserSession;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Every method runs on the thread that called the download method, and a false return from any
     * boolean method stops the transfer.
     */
    public interface DownloadListener {
        boolean shouldContinue();

        boolean onStatusCode(int statusCode);

        boolean onHeaders(Map<String, List<String>> headers);

        boolean onData(byte[] data, int size);

        void onCancel();
    }

    private static final int CONNECT_TIMEOUT_SECONDS = 20;
    private static final  int READ_TIMEOUT_SECONDS = 20;

    /**
     * Falls back to debug when the platform reports no release string.
     */
    private static final String USER_AGENT = "ExampleApp Android " +
            (Build.VERSION.RELEASE != null ? Build.VERSION.RELEASE : "debug");

    /**
     * Built once in the static block and shared by all requests, so its connection pool and
     * timeouts apply to every call.
     */
    private static OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Lets OkHttp retry after a connection failure before the call reports an error.
        builder.retryOnConnectionFailure(true);
        client = builder.build();
    }

    /**
     * The file path comes from attachment.getUrl(). The response string is null when the request
     * failed, and it is passed to the parser as is.
     */
    public static <T extends BaseResponse> T uploadAttachment(String url, Class<T> clazz, Attachment attachment) {
        String response = uploadFile(url, new File(attachment.getUrl()), attachment);

        return JsonUtils.fromJson4(response, clazz);
    }

    private static String uploadFile(String url, File file, Attachment attachment) {
        // The file is sent as the raw request body, with its name, approval flag and length in
        // headers. isApproval defaults to 0, and a missing display name is sent as an empty
        // string.
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .addHeader("Content-Length", String.valueOf(file.length()))
                .addHeader("File-Name", TextUtils.isEmpty(attachment.getDisplayName()) ? "" : attachment.getDisplayName())
                .addHeader("isApproval", attachment.getIsApproval() == null ? "0" : attachment.getIsApproval())
                .addHeader("Connection", "keep-alive")
                .addHeader("Cookie", "token=" + UserSession.currentUser.token)
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("appversionName", DeviceUtils.getVersionName(DoubleTeacherInit.getInstance().context))//上传文件的时候添加版本名
                .addHeader("appversionCode", DeviceUtils.getVersionCode(DoubleTeacherInit.getInstance().context))//上传文件的时候添加版本号
                .post(RequestBody.create(MediaType.parse("MEDIA_TYPE_MARKDOWN"), file))
                .build();

        return executeForBody(request);
    }

    /**
     * Returns the body text for any status code, error codes included; returns null only when the
     * call or reading the body throws.
     */
    private static String executeForBody(Request request) {
        String responseStr = null;
        try {
            Response response = client.newCall(request).execute();
            responseStr = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    /**
     * Returns true only when the whole body was read. Returns false when the listener stops it,
     * the status is not 2xx, or an IOException occurs.
     */
    public static boolean downloadFile(String url, long offset, final DownloadListener listener) {
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .addHeader("Cookie", "token=" + DoubleTeacherInit.getInstance().getUserInfo().token)
                .addHeader("Connection", "keep-alive")
                .addHeader("appversionName", DeviceUtils.getVersionName(DoubleTeacherInit.getInstance().context))
                .addHeader("appversionCode", DeviceUtils.getVersionCode(DoubleTeacherInit.getInstance().context));
        // Resumes a partial download: offset 5000 asks for bytes=5000- from the server. An offset
        // of 0 or below fetches the whole file.
        if (offset > 0) {
            requestBuilder.addHeader("Range", "bytes=" + offset + "-");
        }
        Request request = requestBuilder.build();

        Response response = null;
        try {
            if (null != listener && !listener.shouldContinue()) {
                listener.onCancel();
                return false;
            }

            response = client.newCall(request).execute();
            Headers headers = response.headers();
            Set<String> headerNames = headers.names();
            // Keeps every value of each header name, so repeated headers such as Set-Cookie keep
            // all their values.
            Map<String, List<String>> headerMap = new HashMap<String, List<String>>();

            for (String headerName : headerNames) {
                headerMap.put(headerName, headers.values(headerName));
            }

            // onHeaders is called only when onStatusCode returned true. Both run before the
            // success check, so a listener also sees error responses.
            if (null != listener && (!listener.onStatusCode(response.code()) ||
                    !listener.onHeaders(headerMap))) {
                listener.onCancel();
                return false;
            }

            if (!response.isSuccessful()) {
                if (null != listener) {
                    listener.onCancel();
                }
                return false;
            }

            InputStream contentStream = response.body().byteStream();

            // onData gets this same array on every call. Only the first size bytes are valid, and
            // the next read overwrites them.
            byte[] buffer = new byte[1024];

            int bytesRead = 0;
            while(-1 != (bytesRead = contentStream.read(buffer))) {
                if (null != listener) {
                    if (!listener.onData(buffer, bytesRead)) {
                        listener.onCancel();
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onCancel();
            }
            return false;
        } finally {
            // Closing the response releases the connection on every path, including the early
            // returns inside the try.
            if (null != response) {
                response.close();
            }
        }
        // Also reached after a full read, so onCancel is the listener's closing callback on
        // success as well.
        if (null != listener) {
            listener.onCancel();
        }

        return true;
    }

    /**
     * Same flow as downloadFile but sent as a POST. Each entry of headers becomes a multipart form
     * field in the body, not an HTTP header.
     */
    public static boolean downloadFileWithHeaders(String url, long offset, HashMap<String, String> headers, final DownloadListener listener) {
        MultipartBody.Builder headerBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (headers != null) {
            for (String key : headers.keySet()) {
                // Entries with a null value are left out.
                if (headers.get(key) != null)
                    headerBuilder.addFormDataPart(key, headers.get(key));
            }
        }

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .header("User-Agent", USER_AGENT)
                .addHeader("Cookie", "token=" + DoubleTeacherInit.getInstance().getUserInfo().token)
                .addHeader("Connection", "keep-alive")
                .addHeader("appversionName", DeviceUtils.getVersionName(DoubleTeacherInit.getInstance().context))
                .addHeader("appversionCode", DeviceUtils.getVersionCode(DoubleTeacherInit.getInstance().context))
                .post(headerBuilder.build());
        if (offset > 0) {
            requestBuilder.addHeader("Range", "bytes=" + offset + "-");
        }
        Request request = requestBuilder.build();

        Response response = null;
        try {
            if (null != listener && !listener.shouldContinue()) {
                listener.onCancel();
                return false;
            }

            response = client.newCall(request).execute();
            Headers responseHeaders = response.headers();
            Set<String> headerNames = responseHeaders.names();
            Map<String, List<String>> headerMap = new HashMap<String, List<String>>();

            for (String headerName : headerNames) {
                headerMap.put(headerName, responseHeaders.values(headerName));
            }

            if (null != listener && (!listener.onStatusCode(response.code()) ||
                    !listener.onHeaders(headerMap))) {
                listener.onCancel();
                return false;
            }

            if (!response.isSuccessful()) {
                if (null != listener) {
                    listener.onCancel();
                }
                return false;
            }

            InputStream contentStream = response.body().byteStream();

            byte[] buffer = new byte[1024];

            int bytesRead = 0;
            while(-1 != (bytesRead = contentStream.read(buffer))) {
                if (null != listener) {
                    if (!listener.onData(buffer, bytesRead)) {
                        listener.onCancel();
                        return false;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onCancel();
            }
            return false;
        } finally {
            if (null != response) {
                response.close();
            }
        }
        if (null != listener) {
            listener.onCancel();
        }

        return true;
    }
}
