/*
 * Singleton that decides what a tap on a parent-reward entry does, based on a status loaded from
 * the server. loadParentReward stores the student id and fetches the reward data. On code 1 with a
 * listener bound, it records data.getStatus() in the shared instance and passes the data to the
 * listener on the UI thread. bindListener sets that listener and attaches a click handler that
 * reads status at tap time, so it follows whichever load finished last. After clearListener, later
 * loads no longer update status.
 */
package app.elrira.code.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.entity.ParentRewardForTaskResult;
import app.elrira.code.listener.ValueCallback;
import app.elrira.code.task.TaskApi;
import app.elrira.code.task.TaskRepository;

import bolts.Task;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elrira.framework.utils.callback.ResultCallback;

/**
 * 家长奖励点击统一处理
 *
 */
public class ParentRewardClickHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * across threads.
     */
    private static volatile ParentRewardClickHelper instance = null;
    private ValueCallback listener;
    /**
     * Stays 0 until a load with a bound listener succeeds, so a tap before that takes the status 0
     * path.
     */
    private int status;
    private String studentId = "";

    public void clearListener() {
        listener = null;
    }

    private ParentRewardClickHelper() {

    }

    public static ParentRewardClickHelper getInstance() {
        if (null == instance) {
            synchronized (ParentRewardClickHelper.class) {
                if (null == instance) {
                    instance = new ParentRewardClickHelper();
                }
            }
        }
        return instance;
    }

    public ParentRewardClickHelper bindListener(ValueCallback listener,View view) {
        this.listener = listener;
        if(view!=null) {
            view.setOnClickListener(v -> {
                // Status 0 tries to open the parent app at the reward path, with the stored
                // student id as a query parameter. If that call returns false, the download page
                // opens in a new task and a parent-reward message is sent.
                if (status == 0) {
                    boolean isOpenSuccess = AppCommonUtils.isAppInstalled("/parent/parentReward"
                    + "?studentId="+studentId);
                    if(!isOpenSuccess) {
                        Uri uri = Uri.parse("http://wx.reading.example/book/activity/orderBookAppDown");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppLike.getInstance().startActivity(it);
                        TaskApi.getInstance().sendParentRewardMessage();
                    }
                } else if (status == 1) {
                    ARouter.getInstance().build("/app/parent_reward/detail").navigation();
                    SensorsEventTracker.trackParentRewardPage("任务报告页");
                } else if (status==2) {
                    ARouter.getInstance().build("/app/parent_reward/detail").navigation();
                    SensorsEventTracker.trackParentRewardPage("任务报告页");
                }
            });
            // The remind-parents event is logged once per bind rather than once per click, and
            // only when a view is given.
            SensorsEventTracker.trackRemindParents("任务报告页面");
        }
        return this;
    }

    public void loadParentReward(String studentId,String source) {
        this.studentId = studentId;
        // Inside onResult only code 1 acts. Any other code, or a null result, leaves both status
        // and the listener untouched.
        TaskRepository.getInstance().getParentRewardForTask(studentId,source).continueWith(new ResultCallback<ParentRewardForTaskResult, Object>() {
            @Override
            public Object onResult(Task<ParentRewardForTaskResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                    if (1 == task.getResult().code) {
                        if (listener != null) {
                            // A null data object still reaches the listener but keeps the previous
                            // status.
                            if (task.getResult().getData() != null) {
                                status = task.getResult().getData().getStatus();
                            }
                            listener.call(task.getResult().getData());
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


}
