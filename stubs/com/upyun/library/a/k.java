/*
 * Stand-in for UpYun's upload manager (com.upyun.library), an outside storage service that no
 * registry serves; its callers name it a.k: k.a() is the manager, a(...) uploads a file. The file is
 * stored under this process's temporary folder at the save-key that the upload policy names (the
 * policy is the service's base64 JSON), and the listeners hear progress and the result on the main
 * thread.
 */
package com.upyun.library.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.c.b;
import com.upyun.library.c.c;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class k {
    private static final k INSTANCE = new k();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static k a() {
        return INSTANCE;
    }

    public void a(final File file, final String policy, final String operator, final String signature,
                  final b completeListener, final c progressListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String result;
                try {
                    JSONObject json = new JSONObject(new String(Base64.decode(policy, Base64.DEFAULT), "UTF-8"));
                    String saveKey = json.optString("save-key", "/" + file.getName());
                    File target = new File(System.getProperty("java.io.tmpdir"), "upyun/" + json.optString("bucket", operator) + saveKey);
                    target.getParentFile().mkdirs();
                    final long total = file.length();
                    long written = 0;
                    try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            written += n;
                            final long done = written;
                            if (progressListener != null) main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressListener.a(done, total);
                                }
                            });
                        }
                    }
                    success = true;
                    result = new JSONObject().put("code", 200).put("message", "ok").put("url", saveKey).toString();
                } catch (Exception e) {
                    success = false;
                    result = String.valueOf(e.getMessage());
                }
                final boolean ok = success;
                final String message = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (completeListener != null) completeListener.a(ok, message);
                    }
                });
            }
        }).start();
    }
}
