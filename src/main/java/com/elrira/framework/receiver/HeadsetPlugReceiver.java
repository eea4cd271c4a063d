package com.elrira.framework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import cn.jzvd.Jzvd;

/**
 * Pauses the playing video when the sound is about to move to the speaker (headphones pulled out).
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            Jzvd.goOnPlayOnPause();
        }
    }
}
