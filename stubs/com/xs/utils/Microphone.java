/*
 * The microphone of the speech stand-ins (com.xs, com.iflytek.cloud, com.baidu.speech), whose SDKs
 * record for themselves: 16 kHz mono 16-bit PCM through AudioRecord, read at the pace of the
 * phone's clock (SystemClock) on its own thread, each 20 ms frame handed on and counted as voiced when its loudness passes a
 * speaking voice's. No speech is recognised: a reading is measured by how much of the reference
 * text's reading time (a quarter second a character) its voiced sound covers.
 */
package com.xs.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

public class Microphone {
    public interface Listener {
        /** A frame of PCM, on the recording thread. */
        void onPcm(byte[] data, int size);

        /** The recording has ended, on the recording thread, after its last frame. */
        void onStopped(Microphone microphone);
    }

    public static final int RATE = 16000;
    private static final int FRAME_BYTES = RATE / 50 * 2;
    private static final int VOICE_RMS = 1000;
    private static final int MILLIS_PER_CHARACTER = 250;

    private volatile boolean recording;
    private int frames, voicedFrames;

    public void start(final Listener listener) {
        recording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(listener);
            }
        }, "microphone").start();
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    private void record(Listener listener) {
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(FRAME_BYTES * 4, AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
        long begin = SystemClock.uptimeMillis();
        try {
            record.startRecording();
            while (recording) {
                if (frames * 20L > SystemClock.uptimeMillis() - begin) {
                    Thread.sleep(5);
                    continue;
                }
                byte[] frame = new byte[FRAME_BYTES];
                int size = record.read(frame, 0, FRAME_BYTES);
                if (size <= 0) break;
                frames++;
                if (rms(frame, size) >= VOICE_RMS) voicedFrames++;
                listener.onPcm(frame, size);
            }
        } catch (InterruptedException | IllegalStateException e) {
            // The recording ends with what it has.
        } finally {
            recording = false;
            record.release();
        }
        listener.onStopped(this);
    }

    private static double rms(byte[] pcm, int size) {
        double sum = 0;
        for (int i = 0; i + 1 < size; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | pcm[i + 1] << 8);
            sum += (double) sample * sample;
        }
        return Math.sqrt(sum / Math.max(1, size / 2));
    }

    public int recordedMillis() {
        return frames * 20;
    }

    public int voicedMillis() {
        return voicedFrames * 20;
    }

    /** The characters of a text that are read aloud: letters and digits, not punctuation or spaces. */
    public static int characters(String text) {
        int count = 0;
        for (int i = 0; text != null && i < text.length(); i++) if (Character.isLetterOrDigit(text.charAt(i))) count++;
        return count;
    }

    /** 0 to 100: the share of the text's reading time that the voiced sound covers. */
    public int coverage(String text) {
        int characters = characters(text);
        return characters == 0 ? 0 : (int) Math.min(100, voicedMillis() * 100L / (characters * MILLIS_PER_CHARACTER));
    }

    /** 0 to 100: the share of the recording that is voiced, pauses and silence being the rest. */
    public int fluency() {
        return frames == 0 ? 0 : voicedFrames * 100 / frames;
    }
}
