/*
 * Finds the current process name by matching this process id against the running app processes
 * that ActivityManager reports; returns null when no entry matches.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }

        return null;
    }
}
