/*
 * Downloads a URL into a local file on a background thread, passes running byte counts to a
 * listener, and on the main thread either marks the finished file with a sibling ".ok" file and
 * reports completion, or reports failure. execute must get the local path first and the URL
 * second. download hands the URL to HttpUtils.download with a callback that opens the file on HTTP
 * 200, sizes it from Content-Length, writes each chunk in arrival order and closes it at the end.
 * A true result from HttpUtils.download becomes the File passed to onPostExecute; anything else
 * becomes null.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.os.AsyncTask;

import com.elrira.framework.utils.HttpUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * 下载文件任务
 */
public class DownloadTask extends AsyncTask {
    private boolean aborted;
    /**
     * May be null. Progress is published only when it is set, so onProgressUpdate can call it
     * unchecked.
     */
    private DownloadListener listener;

    /**
     * onProgress arrives through onProgressUpdate, and onComplete or onFailed through
     * onPostExecute, all on the main thread.
     */
    public interface DownloadListener {
        void onProgress(long bytesRead, long totalSize);
        void onComplete();
        void onFailed();
    }
    public DownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    public void setAborted(boolean aborted) {
        this.aborted = aborted;
    }

    @Override
    protected Object doInBackground(Object[] parames) {
        // The cast needs execute to be called with a String[], as PlayerService does.
        return download((String[])parames);
    }

    @Override
    protected void onPostExecute(Object param) {
        onDownloaded((File)param);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Runs on the main thread, in order and before onPostExecute.
        listener.onProgress((Integer) values[0], (Long) values[1]);
    }

    /**
     * 下载逻辑，参数依次为本地文件路径和下载地址
     */
    protected File download(String... params) {
        final String path = params[0];
        boolean whole = HttpUtils.download(params[1], 0L, new HttpUtils.DownloadCallback() {
            // Per-download state, kept in the callback so each call to download starts fresh.
            private RandomAccessFile raf = null;
            private int bytesWritten = 0;
            private long totalLength = 0;
            @Override
            public boolean onHeaders(Map<String, List<String>> headers) {
                List<String> val = headers.get("Content-Length");
                if (val != null) {
                    // If the header appears more than once, the last value is used. The file is
                    // grown to that length only when onStatusCode has already opened it.
                    this.totalLength = Integer.valueOf(val.get(val.size()-1));
                    if(raf != null) {
                        try {
                            raf.setLength(totalLength);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean onStatusCode(int status) {
                // The file is opened only for status 200. For any other status, or a file that
                // can't be opened, raf stays null and the download stops as failed.
                if(status == HttpURLConnection.HTTP_OK) {
                    try {
                        // Mode "rw" creates the file when it is missing, and writes start at
                        // offset 0.
                        this.raf = new RandomAccessFile(new File(path), "rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return raf != null;
            }

            @Override
            public boolean onData(byte[] bytes, int len) {
                try {
                    if(raf != null) {
                        // Running total in bytes: chunks of 4096 and then 2048 publish 4096 and
                        // then 6144, each with the same totalLength.
                        this.bytesWritten += len;
                        raf.write(bytes,0,len);
                        if(listener != null) {
                            publishProgress(this.bytesWritten, this.totalLength);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write returns false to HttpUtils.
                    return false;
                }
                return true;
            }

            @Override
            public void onFinish() {
                if(raf != null) {
                    try {
                        raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
        return whole ? new File(path) : null;

    }

    /**
     * 下载完成
     */
    protected void onDownloaded(File result) {
        super.onPostExecute(result);
        // 已存在结果， 直接播放， 否则通知显示失败
        if(result != null ) {

            if(listener != null) {
                try {
                    // PlayerService plays a cached file directly only when this marker exists
                    // beside it. The marker is created only when a listener is set, and a failure
                    // to create it is printed but still followed by onComplete.
                    File okFile = new File(result.getParent(),result.getName() + ".ok");
                    if(okFile.exists() == false) {
                        okFile.createNewFile();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                listener.onComplete();
            }
        } else {
            if(listener != null) {
                listener.onFailed();
            }
        }
    }
}
