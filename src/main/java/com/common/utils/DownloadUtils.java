/*
 * Downloads a URL with the shared HttpUtils2 client and streams the response body into a file on
 * the calling thread. The listener gets onStart first, then onProgress after each chunk, then
 * onSuccess or onFailure.
 */
package com.common.utils;

import com.elrira.framework.utils.HttpUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a file on the calling thread, telling the listener of the start, the
 * progress, and success or failure.
 */
public class DownloadUtils {

    public interface DownloadListener {
        void onStart();

        void onFailure();

        void onSuccess();

        void onProgress(long total, long current);
    }

    public static void download(String url, File file, DownloadListener listener) {
        listener.onStart();
        try {
            Response response = HttpUtils2.httpClient.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                // An unsuccessful response is closed here because its body is never read, which
                // frees its connection.
                response.close();
                listener.onFailure();
                return;
            }
            // OkHttp gives -1 when the length is unknown, so onProgress may receive total -1.
            long total = response.body().contentLength();
            long current = 0;
            InputStream in = response.body().byteStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    // current is the running byte count, so after reads of 8192 and 1808 bytes it
                    // reports 8192 and then 10000.
                    listener.onProgress(total, current);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
            listener.onSuccess();
        } catch (Exception e) {
            // Any exception, from the call, the file or a listener, is dropped and reported only
            // as onFailure.
            listener.onFailure();
        }
    }
}
