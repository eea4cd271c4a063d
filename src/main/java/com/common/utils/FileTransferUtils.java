/*
 * Uploads and downloads files over HTTP with the inherited OkHttp client, adding the session token
 * cookie and app version headers taken from app-wide state. uploadFile has executeUpload build a
 * raw-body POST, passes the reply through the inherited execute and parseJson, and repeats the
 * whole upload once after a relogin when the parsed code is -13. Downloads either write the body
 * to a file through writeStreamToFile, reporting to a DownloadCallback, or pass raw chunks to a
 * TransferCallback in downloadStream, which can resume from a byte offset. The downloads use
 * OkHttp's synchronous execute(), so they block the calling thread.
 */
package com.common.utils;

import app.elrira.code.AppLike;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.manager.ActivityStackManager;

import com.elrira.framework.callback.ErrorCallback;
import com.elrira.framework.utils.AppInfoUtils;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.HttpUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileTransferUtils extends HttpUtils2 {

    /**
     * 上传文件
     */
    public static <T extends ResultUtils> T uploadFile(String action, File file,
                                                       Class<T> clazz, ErrorCallback callback, Attachment attachment) {
        // The URL is resolved once and reused, so the retry after relogin hits the same address.
        String url = getHostUrl(action);
        String json = executeUpload(url, file, callback, attachment);
        T result = parseJson(url, json, clazz, callback);
        if (result == null) {
            return null;
        }
        // 登录失效时重新登录后重试
        if (result.code == -13 && !action.equals("user-center/user/lg/loginByDtoken")) {
            boolean loginSuccess = relogin(callback);
            if (loginSuccess) {
                json = executeUpload(url, file, callback, attachment);
                result = parseJson(url, json, clazz, callback);
            }else{
                result=null;
            }
        }
        return result;
    }

    /**
     * 上传文件
     */
    private static String executeUpload(String url, File file,
                                        ErrorCallback callback, Attachment attachment) {

        // With no network, the callback is told the URL and null is returned without building a
        // request.
        if (!ConnectManager.isNetworkAvailable(AppLike.getInstance())) {
            if (callback != null) {
                callback.onNetworkUnavailable(url);
            }
            return null;
        }

        // attachment must be non-null because its display name and approval flag are read here. A
        // missing approval flag is sent as "0", and a null display name as an empty header.
        Request request = new Request.Builder()
                .url(url).header("User-Agent", USER_AGENT)
                .addHeader("Content-Length",String.valueOf(file.length()))
                .addHeader("File-Name", StringUtils.nullToEmpty( attachment.getDisplayName()))
                .addHeader("isApproval",attachment.getIsApproval()==null?"0":attachment.getIsApproval())
                .addHeader("Connection", "keep-alive")
                .addHeader("Cookie", "token=" +ActivityStackManager.getCookie("passport_token"))
                .addHeader("Content-Type", "application/octet-stream")
                .addHeader("appversionName", AppInfoUtils.getVersionName(AppLike.getInstance()))
                .addHeader("appversionCode", AppInfoUtils.getVersionCode(AppLike.getInstance()))
                .post(RequestBody.create(MediaType.parse("MEDIA_TYPE_MARKDOWN"), file))
                .build();
        // The file is sent as the whole request body, so the reply text handed to parseJson is
        // whatever the inherited execute returns.
        return execute(request, callback);
    }

    /**
     * 文件下载
     */
    public static boolean downloadFile(String url, File outputFile){
        // Unlike the callback overload, this one sends the token cookie and version headers, so it
        // suits endpoints that need the session.
        Request request = new Request.Builder()
                .url(url).header("User-Agent", USER_AGENT)
                .addHeader("Cookie", "token=" +ActivityStackManager.getCookie("passport_token"))
                .addHeader("Connection", "keep-alive")
                .addHeader("appversionName", AppInfoUtils.getVersionName(AppLike.getInstance()))
                .addHeader("appversionCode", AppInfoUtils.getVersionCode(AppLike.getInstance()))
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // The total size is passed as 0 and there is no callback, so no progress is
                // reported. writeStreamToFile closes the body stream once the copy ends.
                return writeStreamToFile(response.body().byteStream(),0L, outputFile,null);
            } else {
                // An unsuccessful response is closed here because its body is never read.
                response.close();
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件下载
     */
    public static boolean downloadFile(String url, File outputFile, DownloadCallback callback){
        // onStart fires before the request is even built, so a caller sees onStart and then
        // exactly one of onSuccess or onFailure.
        if (callback != null) {
            callback.onStart();
        }
        // No cookie or version headers are sent, so this overload only suits URLs that need no
        // session.
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // OkHttp reports -1 as the content length when the server omits it, and that value
                // then reaches onProgress as the total.
                return writeStreamToFile(response.body().byteStream(),response.body().contentLength(), outputFile,callback);
            } else {
                response.close();
                if (callback != null) {
                    callback.onFailure();
                }
                return false;
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure();
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The four boolean hooks let the receiver stop a transfer by returning false, after which
     * downloadStream calls onError and returns false.
     */
    public interface TransferCallback {
        /**
         * 是否可以继续解析
         */
        boolean canContinue();

        /**
         * 收到http响应码
         */
        boolean onResponseCode(int responseCode);

        /**
         * 收到http头部信息
         */
        boolean onHeaders(Map<String, List<String>> headers);

        /**
         * 收到文件数据
         */
        boolean onData(byte data[], int length);

        /**
         * 传输结束（成功或失败）时回调
         */
        void onError();
    }

    /**
     * bytesRead is the count already held locally. A positive value asks the server for the rest
     * with a Range header, and 0 or less fetches the whole resource.
     */
    public static boolean downloadStream(String url, long bytesRead, TransferCallback callback){
        Request.Builder builder;
        // Building the headers and URL is guarded separately: Request.Builder.url throws
        // IllegalArgumentException for a malformed URL, and that failure is reported through
        // onError instead of being thrown.
        try {
            builder = new Request.Builder()
                    .url(url).header("User-Agent", USER_AGENT)
                    .addHeader("Cookie", "token=" +ActivityStackManager.getCookie("passport_token"))
                    .addHeader("Connection", "keep-alive")
                    .addHeader("appversionName", AppInfoUtils.getVersionName(AppLike.getInstance()))
                    .addHeader("appversionCode", AppInfoUtils.getVersionCode(AppLike.getInstance()));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
            return false;
        }
        // For example, bytesRead 2048 sends "Range: bytes=2048-", so a server that honours it
        // replies from offset 2048 on.
        if (bytesRead > 0) {
            builder.addHeader("Range", "bytes=" + bytesRead + "-");
        }
        Request request = builder.build();
        Response response = null;
        try {
            // canContinue is checked only once, before the network call, so a cancel after this
            // point is seen only through the return values of the other hooks.
            if (callback != null && !callback.canContinue()) {
                callback.onError();
                return false;
            }
            response = httpClient.newCall(request).execute();
            Headers header = response.headers();
            Set<String> names = header.names();
            // Each header name maps to all of its values, so repeated headers such as Set-Cookie
            // keep every entry.
            Map<String,List<String>> headerMap = new HashMap<>();
            for (String name : names) {
                List<String> values = header.values(name);
                headerMap.put(name,values);
            }
            if (callback != null) {
                // The code and headers are offered to the callback before the success check, so it
                // can see and reject even error responses.
                if (!callback.onResponseCode(response.code())
                        || !callback.onHeaders(headerMap)) {
                    callback.onError();
                    return false;
                }
            }
            if (response.isSuccessful()) {
                InputStream inputStream = response.body().byteStream();
                // The same 1024-byte buffer is handed to onData on every pass, so only the first
                // length bytes are valid and a receiver must copy them before returning.
                byte[] bytes = new byte[1024];
                int length;
                while ((length = inputStream.read(bytes)) != -1) {
                    if (callback != null) {
                        if (!callback.onData(bytes, length)) {
                            callback.onError();
                            return false;
                        }
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError();
                }
                return false;
            }
            // onError is the end-of-transfer signal here, so it is called on success too. With a
            // non-null callback, every return path calls it.
            if (callback != null) {
                callback.onError();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError();
            }
            return false;
        } finally {
            // The response is closed on every path, which also releases the body stream read
            // above.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Copies the stream into the file and returns whether every byte was written. totalSize is
     * only passed through to onProgress.
     */
    private static boolean writeStreamToFile(InputStream inputStream,long totalSize, File fileToWrite,DownloadCallback callback){
        OutputStream outputStream = null;
        try {
            long currentSize = 0;
            // The file is opened without append, so any existing content is replaced, not resumed.
            outputStream = new FileOutputStream(fileToWrite);
            byte[] fileReader = new byte[1024];

            int read;
            while ((read = inputStream.read(fileReader)) != -1) {
                outputStream.write(fileReader, 0, read);
                currentSize+=read;
                // currentSize is cumulative. For example, reads of 1024, 1024 and 500 bytes give
                // onProgress calls with 1024, 2048 and 2548.
                if(callback!=null){
                    callback.onProgress(currentSize, totalSize);
                }
            }
            if(callback!=null){
                callback.onSuccess();
            }
            return true;
        }catch(Exception e){
            if(callback!=null){
                callback.onFailure();
            }
            // A failed copy deletes the partly written file, so a false result never leaves a
            // truncated file behind.
            if (fileToWrite.exists()) {
                fileToWrite.delete();
            }
            e.printStackTrace();
            return false;
        }finally {
            // Both streams are closed whatever the outcome, output first so its buffered bytes are
            // flushed before the input is released.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress hooks for the file-writing downloads. onStart comes only from the callback overload
     * of downloadFile, and exactly one of onSuccess or onFailure ends each transfer.
     */
    public interface DownloadCallback {
        void onStart();
        void onProgress(long currentSize,long totalSize);
        void onFailure();
        void onSuccess();
    }

    /** downloadStream under the name that the update task uses. */
    public static boolean download(String url, long bytesRead, TransferCallback callback) {
        return downloadStream(url, bytesRead, callback);
    }
}
