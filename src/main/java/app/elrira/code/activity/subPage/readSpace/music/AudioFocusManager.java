/*
 * Wraps the system audio focus API for the music stream and turns its focus-change events into two
 * callbacks. requestFocus and abandonFocus both pass the same listener instance, so abandoning
 * releases the registration that requestFocus made. Permanent and transient gains both map to
 * onFocusGained. Permanent and transient losses both map to onFocusLost. A duckable loss is only
 * logged.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

public class AudioFocusManager {

    /**
     * Can be null if the system service lookup fails, which is why requestFocus and abandonFocus
     * check it before use.
     */
    private AudioManager audioManager;
    /**
     * Optional and set through setFocusListener. Every branch checks it for null, so events that
     * arrive before a listener is set are dropped.
     */
    private FocusListener focusListener;

    /**
     * Kept in a field so that one object is passed to both requestAudioFocus and
     * abandonAudioFocus, because the system identifies a focus holder by its listener.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("music===","focusChange====---"+focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (focusListener != null) {
                        focusListener.onFocusGained();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    if (focusListener != null) {
                        focusListener.onFocusGained();
                    }
                    break;

                // No callback fires here, so the FocusListener is never told about a duckable
                // loss.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    Log.e("music===","AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK---");
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    Log.e("music===","AUDIOFOCUS_LOSS_TRANSIENT---");
                    if (focusListener != null) {
                        focusListener.onFocusLost();
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("music===","AUDIOFOCUS_LOSS---");
                    if (focusListener != null) {
                        focusListener.onFocusLost();
                    }
                    break;
            }
        }
    };

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    /**
     * Asks for permanent gain on STREAM_MUSIC. Returns true only for AUDIOFOCUS_REQUEST_GRANTED,
     * and false on an SDK older than FROYO, when there is no manager, or for any other result
     * code.
     */
    public boolean requestFocus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return false;
        }

        if (audioManager == null) {
            return false;
        }

        int result = audioManager.requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * True only when the system reports the release as granted. The same SDK and null-manager
     * guards as requestFocus return false.
     */
    public boolean abandonFocus() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            return false;
        }

        if (audioManager == null) {
            return false;
        }

        int result = audioManager.abandonAudioFocus(audioFocusListener);

        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }


    /**
     * A full loss and a transient loss reach the same method, so an implementer cannot tell them
     * apart.
     */
    public interface FocusListener {
        void onFocusGained();

        void onFocusLost();
    }
}
