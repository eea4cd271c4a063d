/*
 * Installs a process-wide uncaught-exception handler that logs the crash, restarts the app at
 * SplashActivity in a new task, clears the activity stack and ends the process. init must run
 * before any crash, because it installs the handler and stores the Context used to start the
 * activity. getInstance returns the single eagerly created object.
 */
package app.elrira.code.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import app.elrira.code.activity.mainPage.start.SplashActivity;
import app.elrira.code.manager.ActivityStackManager;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler instance = new CrashHandler();
    private Context context;

    //CrashHandler 构造方法
    private CrashHandler(){
    }

    /**
     * 获取CrashHandler实例，单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context ctx){
        //获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        //context
        context = ctx;
    }

    public static final String TAG = "CrashHandler";

    /**
     * 当UncaughtException发生时会转入当前函数
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Logs under the tag "error", not TAG, with the thread name and full stack trace.
        Log.e("error", "Uncaught exception in thread " + thread.getName(), ex);

        // FLAG_ACTIVITY_NEW_TASK is required because the stored Context may not be an Activity.
        Intent intent = new Intent();
        //设置需要启动的Activity
        intent.setClass(context,SplashActivity.class);
        //设置启动模式
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //启动程序
        context.startActivity(intent);

        // The stack is cleared before the process is killed. System.exit(1) follows killProcess
        // and ends the process with a failure status.
        ActivityStackManager.getInstance().clearActivities();
        //杀死该进程
        Process.killProcess(Process.myPid() );
        //退出程序
        System.exit(1);
    }


}
