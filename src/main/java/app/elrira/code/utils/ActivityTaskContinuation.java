/*
 * Base continuation for bolts tasks whose result carries a code and a msg, so subclasses write
 * only the success path in onResult. The activity passed in is used only to close its loading
 * dialog when the code is not 1, and it may be null. Exceptions thrown from onResult are caught
 * and passed to onError, and then null is returned.
 */
package app.elrira.code.utils;

import android.os.Looper;
import android.text.TextUtils;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.ResultUtils;

import bolts.Task;

import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;

/**
 * 任务，请使用此类做一些基本的错误处理
 * 1、如果code不为1，在主线程做Toast和dismissLoadingDialog
 * 2、如果code为1则调用onResult
 *
 */
public abstract class ActivityTaskContinuation<TTaskResult extends ResultUtils, TContinuationResult> extends ResultCallback<TTaskResult,TContinuationResult> {

    private BaseActivity activity;

    public ActivityTaskContinuation(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public TContinuationResult then(Task<TTaskResult> task) {
        // A faulted task is reported to onError, but the method does not return early, so the
        // result checks below still run. The method returns null unless onResult ran.
        if (task.isFaulted()) {
            onError(task.getError());
        }
        TContinuationResult result = null;
        try {

            if(task.getResult() != null){

                if(task.getResult().code == 1){
                    result = onResult(task);
                }else if(Looper.getMainLooper() == Looper.myLooper()){
                    if (!TextUtils.isEmpty(task.getResult().msg)) {
                        ToastUtils.showText(AppLike.getInstance(), task.getResult().msg);
                    }
                    if(activity != null) activity.dismissLoadingDialog();;
                }
            }


        } catch (Exception e) {
            onError(e);
        }
        return result;
    }



    /**
     * The task's error, or what onResult threw; logged.
     */
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
