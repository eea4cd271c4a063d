package app.elrira.code.task;

import android.app.Activity;

import com.common.utils.FileTransferUtils;
import com.common.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

class UpdateApkTask$1 implements FileTransferUtils.TransferCallback {
    final UpdateApkTask outer;

    FileOutputStream out;
    int totalSize;
    int progress;
    final String url;
    final String[] result;

    UpdateApkTask$1(UpdateApkTask task, String url, String[] resultContainer) {
        outer = task;
        out = null;
        totalSize = 0;
        progress = 0;
        this.url = url;
        result = resultContainer;
    }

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
            totalSize = Integer.valueOf(list.get(list.size() - 1));
            return true;
        } else
            return false;
    }

    @Override
    public boolean onData(byte[] data, int len) {
        if (!outer.cancelled) {
            progress += len;
            int percent = (int) ((float) progress / totalSize * 100);
            final int total = progress;
            ((Activity) outer.context).runOnUiThread(new UpdateApkTask$1$1(this, total, percent));
            try {
                out.write(data, 0, len);
                if (progress >= totalSize) {
                    out.close();
                }
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean canContinue() {
        return true;
    }

    @Override
    public void onError() {
        if (out != null)
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
}
