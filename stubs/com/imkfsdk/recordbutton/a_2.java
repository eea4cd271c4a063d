/*
 * Stand-in for 7moor's voice recorder (com.imkfsdk.recordbutton), which no registry serves; its
 * callers name it a_2: a_2.a(folder) gives the recorder, a() starts recording to a new file in the
 * folder, b() stops and keeps the file, c() stops and deletes it, d() is the file's path.
 */
package com.imkfsdk.recordbutton;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

public class a_2 {
    private static a_2 instance;
    private final String folder;
    private MediaRecorder recorder;
    private String currentFilePath;

    private a_2(String folder) {
        this.folder = folder;
    }

    public static synchronized a_2 a(String folder) {
        if (instance == null || !instance.folder.equals(folder)) instance = new a_2(folder);
        return instance;
    }

    public void a() {
        try {
            File dir = new File(folder);
            if (!dir.exists()) dir.mkdirs();
            File file = new File(dir, UUID.randomUUID().toString() + ".amr");
            currentFilePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
        }
    }

    private void release() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopping right after start leaves no audio
        }
        recorder.release();
        recorder = null;
    }

    public void b() {
        release();
    }

    public void c() {
        release();
        if (currentFilePath != null) {
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String d() {
        return currentFilePath;
    }
}
