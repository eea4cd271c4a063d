/*
 * Downloads an APK from a URL with a progress dialog and then lets the user open it in the system
 * package installer. onPreExecute builds the dialog on the UI thread, doInBackground hands the URL
 * to FileTransferUtils.download with an ApkDownloadCallback that writes the file into the cache
 * directory, and onPostExecute enables the complete button once a file path comes back. Progress
 * reaches the dialog as ProgressUpdate runnables posted through the context, which must therefore
 * be an Activity. The cancelled flag, set by the cancel button on the UI thread, is read by the
 * download thread before each chunk is written.
 */
package app.elrira.code.task;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.utils.FileTransferUtils;
import com.common.utils.StorageUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VersionUtils;
import com.common.widget.CachedViewDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class UpdateApkTask extends AsyncTask implements View.OnClickListener {
    private static final String TAG = "UpdateApkTask";
    CachedViewDialog dialog;
    TextView completeButton, progressText, speedText;
    Context context;
    ProgressBar progressBar;
    long startTime;
    /**
     * Source URL; its last path segment also names the saved file.
     */
    private String url = null;
    /**
     * Set only after a download returns a path; the complete button will not install without it.
     */
    private String apkPath = null;
    private TextView cancelButton;
    /**
     * Checked in onData before each chunk, so cancelling stops writing at the next chunk.
     */
    boolean cancelled = false;

    @Override
    protected Object doInBackground(Object[] params) {
        // The execute arguments are passed on, but downloadApk reads the URL from the field
        // instead.
        return downloadApk((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDownloadFinished((String) result);
    }

    public UpdateApkTask(Context context, String url) {
        super();
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        // The views must be looked up here, before the background work starts, because
        // ProgressUpdate and onDownloadFinished write to them.
        startTime = System.currentTimeMillis();
        dialog = new CachedViewDialog(context, R.layout.download_dialog);
        progressBar = (ProgressBar) dialog.getView(R.id.pb_download);
        speedText = (TextView) dialog.getView(R.id.tv_loading_speed);
        progressText = (TextView) dialog.getView(R.id.tv_loaded_progress);
        cancelButton = (TextView) dialog.getView(R.id.tv_load_cancel);
        completeButton = (TextView) dialog.getView(R.id.tv_load_complete);
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        dialog.show();
    }

    protected void onDownloadFinished(String apkPath) {
        // Null means the download failed or was cancelled; the button is greyed out and made
        // unclickable, and the toast appears only when the user did not cancel.
        if (apkPath == null) {
            completeButton.setClickable(false);
            completeButton.setTextColor(context.getResources().getColor(com.elrira.video.R.color.gray_l1));
            if (!cancelled) {
                ToastUtils.show(context, "更新失败!");
            }
            return;
        } else {
            // Storing the path is what lets onClick start the install.
            this.apkPath = apkPath;
            completeButton.setClickable(true);
            completeButton.setTextColor(context.getResources().getColor(com.elrira.framework.R.color.black));
            completeButton.setOnClickListener(this);
        }
    }

    protected String downloadApk(String... params) {// 从服务器上下载apk文件
        final String url = this.url;
        // The static callback cannot assign a local variable, so it writes the saved file path
        // into this one-slot array.
        final String[] result = new String[1];
        boolean success = FileTransferUtils.download(url, 0L, new ApkDownloadCallback(this, url, result));
        // The path is returned only when the transfer as a whole reports success, even if the
        // callback already filled the slot.
        if (success) {
            return result[0];
        } else {
            return null;
        }
    }

    /**
     * Rounds up to two decimals in MB and uses MB only above 1. For example, 1572864 bytes is 1.5
     * MB, giving "1.5MB"; 512000 bytes is 0.49 MB, so it falls to KB as "500.0KB". Exactly 1048576
     * bytes gives 1.00, which is not above 1, so it shows "1024.0KB".
     */
    String formatSize(long size) {
        BigDecimal temp = new BigDecimal(size);
        float mb = temp.divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP).floatValue();
        if (mb > 1) {
            return mb + "MB";
        } else {
            float kb = temp.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_UP).floatValue();
            return kb + "KB";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_load_cancel) {
            cancelled = true;
            dialog.dismiss();
        } else if (id == R.id.tv_load_complete) {
            try {
                // Progress 100 means every declared byte was counted, so a half-written file is
                // never offered to the installer.
                if (progressBar.getProgress() == 100 && !TextUtils.isEmpty(apkPath)) {
                    // The dialog and progress bar references are cleared once the dialog is
                    // dismissed.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                        progressBar = null;
                    }
                    if (!TextUtils.isEmpty(apkPath)) {
                        VersionUtils.clearVersionInfo();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri apkUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            apkUri = FileProvider.getUriForFile(context, "com.student.yuwen.yimilan.stuFileProvider", new File(apkPath));
                        } else {
                            apkUri = Uri.fromFile(new File(apkPath));
                        }
                        // This MIME type makes the package installer handle the intent.
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }
                }
            } catch (ActivityNotFoundException e) {
                // Shown when no activity can open the APK.
                ToastUtils.show(context, e.getMessage());
            }
        }
        // Runs after every branch, so each click on either button is passed to the tracking
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static, so it reaches the task only through outer. onResponseCode opens the output stream,
     * onHeaders sets totalSize, and onData uses both to write each chunk and compute the
     * percentage.
     */
    static class ApkDownloadCallback implements FileTransferUtils.TransferCallback {
        final UpdateApkTask outer;

        FileOutputStream out;
        int totalSize;
        int progress;
        final String url;
        final String[] result;

        ApkDownloadCallback(UpdateApkTask task, String url, String[] resultContainer) {
            outer = task;
            out = null;
            totalSize = 0;
            progress = 0;
            this.url = url;
            result = resultContainer;
        }

        /**
         * Only HTTP 200 is accepted; any other code returns false. The file name is the text after
         * the last slash, with ".apk" added if missing, so ".../files/v2" is saved as "v2.apk". An
         * existing file of that name is reused, and FileOutputStream truncates it.
         */
        @Override
        public boolean onResponseCode(int code) {
            if (code == HttpURLConnection.HTTP_OK) {
                String path = StorageUtils.getCacheDirPath() + "/down_load";
                File dir = new File(path);
                dir.mkdirs();
                int pos = url.lastIndexOf("/") + 1;
                String name = url.substring(pos, url.length());
                if (!name.endsWith(".apk")) {
                    name += ".apk";
                }
                File apkFile = new File(dir, name);
                if (!apkFile.exists()) {
                    try {
                        apkFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                result[0] = apkFile.getAbsolutePath();
                try {
                    out = new FileOutputStream(apkFile);
                    return true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean onHeaders(Map<String, List<String>> headers) {
            List<String> list = headers.get("Content-Length");
            if (list != null) {
                // The last Content-Length value is used; a reply without the header returns false.
                totalSize = Integer.valueOf(list.get(list.size() - 1));
                return true;
            } else
                return false;
        }

        @Override
        public boolean onData(byte[] data, int len) {
            if (!outer.cancelled) {
                progress += len;
                // Float division keeps small ratios from truncating to zero early, e.g. 3145728 of
                // 6291456 bytes gives 50.
                int percent = (int) ((float) progress / totalSize * 100);
                final int total = progress;
                ((Activity) outer.context).runOnUiThread(new ProgressUpdate(this, total, percent));
                try {
                    out.write(data, 0, len);
                    // The stream is closed once the byte count reaches the declared size.
                    if (progress >= totalSize) {
                        out.close();
                    }
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Once cancelled, nothing more is written and false is returned.
                return false;
            }
        }

        @Override
        public boolean canContinue() {
            // Cancellation is handled in onData, not here.
            return true;
        }

        @Override
        public void onError() {
            // The stream is null if the failure came before onResponseCode opened it.
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Carries values fixed on the download thread, so each UI update shows the byte count and
     * percent of the same chunk.
     */
    static class ProgressUpdate implements Runnable {
        final ApkDownloadCallback parent;
        final int downloaded;
        final int percent;

        ProgressUpdate(ApkDownloadCallback parent, int downloaded, int percent) {
            this.parent = parent;
            this.downloaded = downloaded;
            this.percent = percent;
        }

        @Override
        public void run() {
            // Shows downloaded and total size, e.g. "1.5MB/6.0MB".
            parent.outer.speedText.setText(parent.outer.formatSize(downloaded) + "/" + parent.outer.formatSize(parent.totalSize));
            parent.outer.progressText.setText("已下载" + percent + "%");
            parent.outer.progressBar.setProgress(percent);
            if (percent == 100) {
                // This only recolours the button; it becomes clickable in onDownloadFinished.
                parent.outer.completeButton.setTextColor(parent.outer.context.getResources().getColor(com.elrira.framework.R.color.black));
            }
        }
    }
}
