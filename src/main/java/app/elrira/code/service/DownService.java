/*
 * A service that takes an address from its start intent and copies the response body into a fixed
 * file on a worker thread. After a successful copy it announces the saved file. onStartCommand
 * checks the extra and starts the thread, and download does the blocking HTTP read and reports the
 * outcome as a boolean. The service stops itself after every attempt.
 */
package app.elrira.code.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.elrira.framework.utils.FileUtils;
import com.event.EventBus;
import com.event.EventMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the patch named by the extra "downUrl" into the "patch" folder and then posts
 * event 200044 from "DownService" with the file's "path", which MainActivity installs.
 */
public class DownService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing or empty extra stops the service without touching the
        // network.
        final String downUrl = intent == null ? null : intent.getStringExtra("downUrl");
        if (TextUtils.isEmpty(downUrl)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Network access may not run on the main thread, so the work goes to a new thread and
        // onStartCommand returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every run writes the same patch.apk, so a later download replaces the earlier
                // file.
                File file = new File(FileUtils.getDirectory("patch"), "patch.apk");
                if (download(downUrl, file)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", file.getAbsolutePath());
                    EventBus.getDefault().post(new EventMessage(200044, "DownService", bundle));
                }
                // This runs after success and failure alike, so the service does not outlive the
                // attempt.
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 returns false before the file is opened, so an existing
            // file is left untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at the end of the stream, and only the n bytes actually read
                    // are written.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // connection stays null only when creating the URL or opening the connection threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
