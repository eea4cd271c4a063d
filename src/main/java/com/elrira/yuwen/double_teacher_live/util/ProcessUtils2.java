/*
 * Static helpers that find the current process's name by matching its pid among the running app
 * processes, and that test whether the caller is on the main thread.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

public class ProcessUtils2 {


    /**
     * 获取当前进程名。
     */
    public static String getCurrentProcessName(Context context) {

        int pid = android.os.Process.myPid();

        String processName = null;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {

            if (info.pid == pid) {

                processName = info.processName;

                break;

            }

        }

        // Null when no running process entry has this pid.
        return processName;

    }





    public static boolean isMainThread() {

        // Loopers are compared by identity, and a thread without a looper gets null, so it reads
        // as not main.
        return Looper.getMainLooper() == Looper.myLooper();

    }




}
