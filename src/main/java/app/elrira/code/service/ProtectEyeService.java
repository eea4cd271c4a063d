package app.elrira.code.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import app.elrira.code.activity.mainPage.ProtectEyeAlertActivity;

import com.elrira.framework.utils.SharedPreferencesUtils;

/**
 * Eye protection: while the setting "SettingPage_protect_eye" is on (the default), opens
 * ProtectEyeAlertActivity with type 1 after 20 minutes of use and with type 2 after 30 minutes.
 * MainActivity starts it and stops it on exit or when the setting is turned off.
 */
public class ProtectEyeService extends Service {

    private static final long FIRST_ALERT = 20 * 60 * 1000L;
    private static final long SECOND_ALERT = 30 * 60 * 1000L;
    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacksAndMessages(null);
        if (SharedPreferencesUtils.getBooleanWithDefault(this, "SettingPage_protect_eye", true)) {
            handler.postDelayed(alert(1), FIRST_ALERT);
            handler.postDelayed(alert(2), SECOND_ALERT);
        }
        return START_NOT_STICKY;
    }

    private Runnable alert(final int type) {
        return new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ProtectEyeService.this, ProtectEyeAlertActivity.class);
                intent.putExtras(ProtectEyeAlertActivity.buildArgs(type));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
