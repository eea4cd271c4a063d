package app.elrira.code.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelnoria.reader.activity.MultiThreadDownloader;

/**
 * Downloads an e-book file for CoreReadActivity with the extras downloadUrl, threadNum and
 * filePath; the downloader posts event 200058 with the file path when it is done.
 */
public class BookDownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            String url = intent.getStringExtra("downloadUrl");
            int threadNum = intent.getIntExtra("threadNum", 1);
            String filePath = intent.getStringExtra("filePath");
            new MultiThreadDownloader(url, threadNum, filePath).start();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
