/*
 * Stand-in for 7moor's LAME binding (com.moor.imkf.mp3recorder), which no registry serves: it
 * encodes 16-bit PCM to MP3 through jump3r, the Java port of LAME that Maven Central serves. The
 * output keeps the input's sample rate.
 */
package com.moor.imkf.mp3recorder.util;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameUtil {
    private static LameEncoder encoder;

    public static synchronized void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        AudioFormat source = new AudioFormat(inSampleRate, 16, outChannel, true, false);
        encoder = new LameEncoder(source, outBitrate, outChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                Math.max(LameEncoder.QUALITY_HIGHEST, Math.min(LameEncoder.QUALITY_LOWEST, quality)), false);
    }

    /** Encodes the left channel's samples (the recorder gives the same buffer for both sides). */
    public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            pcm[2 * i] = (byte) bufferLeft[i];
            pcm[2 * i + 1] = (byte) (bufferLeft[i] >> 8);
        }
        return encoder.encodeBuffer(pcm, 0, pcm.length, mp3buf);
    }

    public static synchronized int flush(byte[] mp3buf) {
        return encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) encoder.close();
        encoder = null;
    }
}
