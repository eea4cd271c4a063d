/*
 * Stand-in for iFlytek's speech evaluator (com.iflytek.cloud), an outside scoring service that no
 * registry serves and that is not rebuilt. An evaluation records from the microphone (Microphone),
 * handing each buffer to onVolumeChanged, until stopEvaluating; it then ends in onResult with the
 * result XML that the service gives: the scores are the share of the text's reading time that
 * voiced sound covers (fluency: the voiced share of the recording), and the characters in that
 * share count as read, the rest as missed.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xs.utils.Microphone;

import java.util.HashMap;
import java.util.Map;

public class SpeechEvaluator {
    /** A phone's dp_message: read, or missed out. */
    private static final int READ = 0, MISSED = 16;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Microphone microphone;
    private boolean evaluating;

    public static SpeechEvaluator createEvaluator(Context context, Object initListener) {
        return new SpeechEvaluator();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startEvaluating(final String text, String params, final EvaluatorListener listener) {
        evaluating = true;
        listener.onBeginOfSpeech();
        final Microphone current = microphone = new Microphone();
        current.start(new Microphone.Listener() {
            @Override
            public void onPcm(final byte[] data, int size) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (microphone == current && current.isRecording()) listener.onVolumeChanged(0, data);
                    }
                });
            }

            @Override
            public void onStopped(Microphone microphone) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (SpeechEvaluator.this.microphone != current) return;
                        evaluating = false;
                        listener.onEndOfSpeech();
                        listener.onResult(new EvaluatorResult(result(text, current)), true);
                    }
                });
            }
        });
        return 0;
    }

    /** The result XML of a chapter reading: its scores, then one syllable and phone a character. */
    static String result(String text, Microphone microphone) {
        int score = microphone.coverage(text), read = Math.round(Microphone.characters(text) * score / 100f);
        StringBuilder syllables = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String c = String.valueOf(text.charAt(i));
            if (!Character.isLetterOrDigit(text.charAt(i))) continue;
            syllables.append("<syll content=\"").append(c).append("\"><phone content=\"").append(c).append("\" dp_message=\"")
                    .append(read-- > 0 ? READ : MISSED).append("\" perr_msg=\"0\"/></syll>");
        }
        String content = text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        return "<?xml version=\"1.0\" ?><xml_result><read_chapter lan=\"cn\"><rec_paper><read_chapter content=\"" + content
                + "\" total_score=\"" + score + "\" fluency_score=\"" + microphone.fluency() + "\" integrity_score=\"" + score
                + "\" phone_score=\"" + score + "\" tone_score=\"" + score + "\" time_len=\"" + microphone.recordedMillis() / 10
                + "\"><sentence content=\"" + content + "\">" + syllables + "</sentence></read_chapter></rec_paper></read_chapter></xml_result>";
    }

    public boolean isEvaluating() {
        return evaluating;
    }

    public void stopEvaluating() {
        if (microphone != null) microphone.stop();
    }

    public void cancel() {
        evaluating = false;
        if (microphone != null) microphone.stop();
        microphone = null;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
