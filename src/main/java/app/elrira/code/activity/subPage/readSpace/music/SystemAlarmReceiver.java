/*
 * Pauses the app's floating player when a clock app broadcasts that an alarm has started ringing,
 * and resumes it when an alarm is done, changed or killed. Actions are matched by exact string
 * equality against the platform's clock actions and those of several vendor clock apps. The static
 * AppConstants.isAlarmRinging flag links the two halves. An alert sets it, and an end action
 * clears it and resumes playback only while it is set, so an end broadcast with no alert before it
 * leaves playback alone.
 */
package app.elrira.code.activity.subPage.readSpace.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.elrira.code.AppConstants;

import com.elrira.framework.utils.FloatingPlayer;

public class SystemAlarmReceiver extends BroadcastReceiver {

    /**
     * These two kill actions count only as end events, alongside the done actions.
     */
    private static final String ALARM_KILLED_ANDROID = "com.android.alarmclock.alarm_killed";
    private static final String ALARM_KILLED = "alarm_killed";

    //android系统自带的闹铃
    private static final String DESKCLOCK_ALERT = "com.android.deskclock.ALARM_ALERT";
    private static final String ALARMCLOCK_ALERT = "com.android.alarmclock.ALARM_ALERT";
    //LG
    private static final String LGE_ALARM_ALERT = "com.lge.clock.alarmclock.ALARM_ALERT";
    //三星
    private static final String SAMSUNG_ALARM_ALERT = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";
    //索尼爱立信
    private static final String SONY_ALARM_ALERT = "com.sonyericsson.alarm.ALARM_ALERT";
    //HTC
    private static final String HTC_ALARM_ALERT = "com.htc.android.worldclock.ALARM_ALERT";
    private static final String HTC_WORLDCLOCK_ALERT = "com.htc.worldclock.ALARM_ALERT";
    //联想
    private static final String LENOVOMOBILE_ALARM_ALERT = "com.lenovomobile.deskclock.ALARM_ALERT";
    //google Clock
    private static final String GOOGLE_ALARM_ALERT = "com.cn.google.AlertClock.ALARM_ALERT";
    //HTC的另外一种action
    private static final String HTC_INTENT_ALARM_ALERT = "com.htc.android.worldclock.intent.action.ALARM_ALERT";
    //联想
    private static final String LENOVO_ALARM_ALERT = "com.lenovo.deskclock.ALARM_ALERT";
    //OPPO
    private static final String OPPO_ALARM_ALERT = "com.oppo.alarmclock.alarmclock.ALARM_ALERT";
    /**
     * This alert action has no matching done action below, so the end of such an alarm is seen
     * only through ALARM_CHANGED or the kill actions.
     */
    private static final String ZDWORKS_ALARM_ALERT = "com.zdworks.android.zdclock.ACTION_ALARM_ALERT";

    /**
     * Treated as an end event too, so any change broadcast received while the flag is set resumes
     * playback.
     */
    private static final String ALARM_CHANGED = "android.intent.action.ALARM_CHANGED";
    //android系统自带的闹铃
    private static final String DESKCLOCK_ALARM_DONE = "com.android.deskclock.ALARM_DONE";
    private static final String ALARMCLOCK_ALARM_DONE = "com.android.alarmclock.ALARM_DONE";
    //LG
    private static final String LGE_ALARM_DONE = "com.lge.clock.alarmclock.ALARM_DONE";
    //三星
    private static final String SAMSUNG_ALARM_DONE = "com.samsung.sec.android.clockpackage.alarm.ALARM_DONE";
    //索尼爱立信
    private static final String SONY_ALARM_DONE = "com.sonyericsson.alarm.ALARM_DONE";
    //HTC
    private static final String HTC_ALARM_DONE = "com.htc.android.worldclock.ALARM_DONE";
    private static final String HTC_WORLDCLOCK_DONE= "com.htc.worldclock.ALARM_DONE";
    //联想
    private static final String LENOVOMOBILE_ALARM_DONE = "com.lenovomobile.deskclock.ALARM_DONE";
    //google Clock
    private static final String GOOGLE_ALARM_DONE = "com.cn.google.AlertClock.ALARM_DONE";
    //HTC的另外一种action
    private static final String HTC_INTENT_ALARM_DONE = "com.htc.android.worldclock.intent.action.ALARM_DONE";
    //联想
    private static final String LENOVO_ALARM_DONE = "com.lenovo.deskclock.ALARM_DONE";
    //OPPO
    private static final String OPPO_ALARM_DONE =  "com.oppo.alarmclock.alarmclock.ALARM_DONE";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action matches nothing, because each test calls equals on a constant.
        String action = intent.getAction();
        if(DESKCLOCK_ALERT.equals(action)
                || ALARMCLOCK_ALERT.equals(action)
                || LGE_ALARM_ALERT.equals(action)
                || SAMSUNG_ALARM_ALERT.equals(action)
                || SONY_ALARM_ALERT.equals(action)
                || HTC_ALARM_ALERT.equals(action)
                || HTC_WORLDCLOCK_ALERT.equals(action)
                || LENOVOMOBILE_ALARM_ALERT.equals(action)
                || GOOGLE_ALARM_ALERT.equals(action)
                || HTC_INTENT_ALARM_ALERT.equals(action)
                || LENOVO_ALARM_ALERT.equals(action)
                || OPPO_ALARM_ALERT.equals(action)
                || ZDWORKS_ALARM_ALERT.equals(action)
                ) {
            // Repeated alert broadcasts just set the flag again and pause again.
            Log.i("SystemAlarmReceiver---", "闹铃响了");
            // Set before pausing, so the end branch below knows playback was paused for an alarm.
            AppConstants.isAlarmRinging=true;
            FloatingPlayer.getInstance().pause();
        }else {
            // The flag is tested first. After the end branch has run it is false, so repeated end
            // broadcasts resume playback only once per alert.
            if (AppConstants.isAlarmRinging&&(ALARM_CHANGED.equals(action)
                    || DESKCLOCK_ALARM_DONE.equals(action)
                    || ALARMCLOCK_ALARM_DONE.equals(action)
                    || LGE_ALARM_DONE.equals(action)
                    || SAMSUNG_ALARM_DONE.equals(action)
                    || SONY_ALARM_DONE.equals(action)
                    || HTC_ALARM_DONE.equals(action)
                    || HTC_WORLDCLOCK_DONE.equals(action)
                    || LENOVOMOBILE_ALARM_DONE.equals(action)
                    || GOOGLE_ALARM_DONE.equals(action)
                    || HTC_INTENT_ALARM_DONE.equals(action)
                    || LENOVO_ALARM_DONE.equals(action)
                    || OPPO_ALARM_DONE.equals(action)
                    || ALARM_KILLED_ANDROID.equals(action)
                    || ALARM_KILLED.equals(action)
                    )) {
                AppConstants.isAlarmRinging=false;
                Log.i("SystemAlarmReceiver---", "闹铃关闭了");
                // Resume goes through the same FloatingPlayer instance that was paused above.
                FloatingPlayer.getInstance().resume();
            }
        }
    }
}
