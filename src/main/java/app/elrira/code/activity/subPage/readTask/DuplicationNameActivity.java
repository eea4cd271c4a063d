/*
 * Shows the accounts that already use the entered student name in a class and lets the user either
 * go ahead with that name or log in with another account. initPage reads the intent extras into
 * fields and splits the passed list into theme accounts (getTheme() == 1) and the rest, each shown
 * in its own list view and section. Pressing join calls updateName when from is "EditNamePage",
 * and otherwise updateStudentBaseInfo. That method chains a remote update, cache clearing, a
 * user-info refresh and EventBus posts, then calls lastStep to choose where to navigate. The from
 * field, set once from the intent, steers which update runs, whether events are posted and how
 * navigation ends.
 */
package app.elrira.code.activity.subPage.readTask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.adapter.DuplicationAdapter;
import app.elrira.code.dao.CommentInfoDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SameNameBean;
import app.elrira.code.entity.UpdateUserBaseInfoResult;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.MyListview;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 同名班级的命名提示
 */
public class DuplicationNameActivity extends BaseActivity {

    private YMLToolbar toolbar;
    public static final String Tag = "DuplicationNameActivity";
    private DuplicationAdapter zhutiAdapter;
    private MyListview listview_zhuti;
    private TextView tv_alert_title;
    private TextView tv_alert_content;
    private DuplicationAdapter otherAdapter;
    private MyListview listview_other;
    private TextView tv_join_in;
    private TextView tv_change_account;
    /**
     * Both lists are filled once in initPage from the intent's "bean" list and are then handed to
     * their adapters; zhutiList gets the entries whose getTheme() is 1, otherList gets all others.
     */
    private List<SameNameBean> zhutiList = new ArrayList<>();
    private List<SameNameBean> otherList = new ArrayList<>();
    private LinearLayout ll_class_duplication;
    private RelativeLayout rl_congshu_duplication;
    private String name;
    private String schoolID;
    private String classID;
    private String gradeID;
    /**
     * Caller screen name taken from the intent; it is compared against fixed strings in onClick,
     * in the refresh-event condition and in lastStep.
     */
    private String from;
    /**
     * Read with a default of false; only when it is true and from is "PersonSpacePageActivity" are
     * the cached comment list and its timestamp cleared after a successful update.
     */
    private boolean canFixSchoolInfo;

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.yimilan.R.layout.act_duplication_name;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.status_base_color);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }


    @Override
    protected void findViewById() {
        toolbar = (YMLToolbar) this.findViewById(com.student.yuwen.yimilan.R.id.toolbar);
        tv_alert_title = (TextView) this.findViewById(com.student.yuwen.yimilan.R.id.tv_alert_title);
        tv_alert_content = (TextView) this.findViewById(com.student.yuwen.yimilan.R.id.tv_alert_content);
        listview_zhuti = (MyListview) findViewById(com.student.yuwen.yimilan.R.id.listview_zhuti);
        listview_other = (MyListview) findViewById(com.student.yuwen.yimilan.R.id.listview_other);
        tv_join_in = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_join_in);
        tv_change_account = (TextView) findViewById(com.student.yuwen.yimilan.R.id.tv_change_account);
        ll_class_duplication = (LinearLayout) findViewById(com.student.yuwen.yimilan.R.id.ll_class_duplication);
        rl_congshu_duplication = (RelativeLayout) findViewById(com.student.yuwen.yimilan.R.id.rl_congshu_duplication);
    }


    @Override
    protected void setListener() {
        // The toolbar back arrow closes the screen without sending any update.
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //重名不影响的话，直接加入班级
        tv_join_in.setOnClickListener(this);
        tv_change_account.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons registered in setListener use this activity as their listener, so the view
        // id decides the action.
        switch (v.getId()) {
            case com.student.yuwen.yimilan.R.id.tv_join_in:
                //加入班级
                if ("EditNamePage".equals(from)) {
                    updateName();
                } else {
                    updateStudentBaseInfo(name, schoolID, classID, gradeID);
                }

                break;
            case com.student.yuwen.yimilan.R.id.tv_change_account:
                // 使用其他账号登陆
                gotoSubActivity(LoginActivity.class, null);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        initPage();

    }

    private void initPage() {
        toolbar.setTitleText("重名提示");
        toolbar.getLeftImage().setVisibility(View.VISIBLE);
        // The adapters are attached before the intent checks, so the list views have adapters even
        // when initPage returns early.
        otherAdapter = new DuplicationAdapter(this);
        zhutiAdapter = new DuplicationAdapter(this);
        listview_other.setAdapter(otherAdapter);
        listview_zhuti.setAdapter(zhutiAdapter);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        List<SameNameBean> listBean = (List<SameNameBean>) intent.getSerializableExtra("bean");
        name = intent.getStringExtra("name");
        from = intent.getStringExtra("from");
        schoolID = intent.getStringExtra("schoolID");
        classID = intent.getStringExtra("classID");
        gradeID = intent.getStringExtra("gradeID");
        canFixSchoolInfo = intent.getBooleanExtra("canFixSchoolInfo", false);
        tv_alert_title.setText("抱歉，班级里 " + name + " 已存在！");
        tv_alert_content.setText("亲爱的" + name + "同学，为了更好地提供班级服务，班级内每位学生只能对应一个账号，以下是你的重名账号列表：");
        // Without a list it returns before any section visibility or button text is set, so those
        // keep their layout defaults.
        if (listBean == null) {
            return;
        }
        //主题账号与其他账号分开显示
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).getTheme() == 1) {
                zhutiList.add(listBean.get(i));
            } else {
                otherList.add(listBean.get(i));
            }
        }
        // With no theme account the button reads "切换账号" and the theme section is hidden; otherwise
        // it reads "去登录" and that section is shown.
        if (ListUtils.isEmpty(zhutiList)) {
            tv_change_account.setText("切换账号");
            rl_congshu_duplication.setVisibility(View.GONE);
        } else {
            tv_change_account.setText("去登录");
            rl_congshu_duplication.setVisibility(View.VISIBLE);
        }

        if (ListUtils.isEmpty(otherList)) {
            ll_class_duplication.setVisibility(View.GONE);
        } else {
            ll_class_duplication.setVisibility(View.VISIBLE);

        }
        zhutiAdapter.addBeans(zhutiList);
        otherAdapter.addBeans(otherList);

    }

    /**
     * 更新学生基本信息
     *
     * @param studentName 学生名字
     * @param schoolId    学校ID
     * @param classId     班级ID
     * @param gradeId     年级ID
     */
    private void updateStudentBaseInfo(String studentName, String schoolId, String classId, String gradeId) {
        showLoadingDialog("");
        // A one-element array lets the first callback record a code-1 response so the second
        // callback can read it after the chain moves on.
        final boolean[] updated = {false};
        RemoteApi.getInstance().updateStudentBaseInfo(AppLike.getAppLike().getCurrentUser().getId(),
                studentName, schoolId, classId, gradeId).continueWithTask(new ResultCallback<UpdateUserBaseInfoResult, Task<UserInfoResult>>() {
            @Override
            public Task<UserInfoResult> onResult(Task<UpdateUserBaseInfoResult> task) throws Exception {
                // Both continuations run on the UI thread. On a code other than 1 it toasts the
                // server message and returns null, so the next stage skips the events but still
                // dismisses the dialog.
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        updated[0] = true;
                        //清除缓存
                        if (!TextUtils.isEmpty(schoolId)) {
                            SharedPreferencesUtils.putString(AppLike.getInstance(), "KEY_Activity", "");
                        }
                        SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.getAskForTaskKey(), "");
                        SharedPreferencesUtils.putString(DuplicationNameActivity.this, CacheKeys.readTaskPage3Key(), "");
                        if ("PersonSpacePageActivity".equals(from) && canFixSchoolInfo) {
                            new CommentInfoDao().clear();
                            new KTimestampDao().delete("s/bookComment/getList", "CommentList");
                        }
                        ApplyClassHelper.clearSelectSchoolInfo(false);
                        // Returning the refresh task makes the next continuation receive the
                        // refreshed UserInfoResult instead of the update result.
                        return AppCommonUtils.refreshUserInfo();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
            @Override
            public Object onResult(Task<UserInfoResult> task) throws Exception {
                //更新userinfo完毕
                if (task != null && task.getResult() != null && !"LoginActivity".equals(from) && !"RegisterActivity".equals(from) && !"SplashActivity".equals(from) && !"UpgradeClassActivity".equals(from)) {
                    EventBus.getDefault().post
                            (new EventMessage(20003, "MyPage", null));
                    EventBus.getDefault().post
                            (new EventMessage(20004, "ReadTaskPage", null));
                    EventBus.getDefault().post
                            (new EventMessage(200047, TwoTabPage.Tag, null));
                    EventBus.getDefault().post
                            (new EventMessage(20006, "SpaceCommentPage", null));
                    EventBus.getDefault().post
                            (new EventMessage(20002, "ReadTaskPage", null));
                }
                // The dialog is dismissed here, on every path through the chain, including failed
                // updates.
                dismissLoadingDialog();
                // Navigation depends on the update flag, not on the refresh result, so a
                // successful update is followed by lastStep even if the refresh returns nothing.
                if (updated[0]) {
                    lastStep(studentName);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);


    }

    /**
     * 修改姓名（从EditNamePage进入时调用）
     */
    public void updateName() {
        // Sends the new name with the current user's gender and school ID unchanged and an empty
        // last argument. On code 1 it notifies MyPage, posts the name in a bundle tagged with this
        // class's Tag, and finishes. Otherwise it shows the server message and stays open.
        showLoadingDialog("");
        RemoteApi.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(),
                name, AppLike.getAppLike().getCurrentUser().getGender(),
                AppLike.getAppLike().getCurrentUser().getSchoolId(),
                "").continueWith(new ResultCallback<ResultUtils, Void>() {
            @Override
            public Void onResult(Task<ResultUtils> task) throws Exception {

                // The dialog is dismissed before the result is checked, so it closes on success
                // and on failure alike.
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        EventBus.getDefault().post
                                (new EventMessage(20003, "MyPage", null));
                        showToast("姓名修改成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        EventBus.getDefault().post
                                (new EventMessage(200075, DuplicationNameActivity.Tag, bundle));
                        finish();
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Callers from the profile, read-task page 3 and MyPage screens go back to where they came
     * from: any CompleteUserInfoNewAct in the stack is finished along with this screen. Every
     * other caller clears the whole activity stack and starts MainActivity with the caller name
     * and the user name.
     */
    private void lastStep(String userName) {
        switch (from) {
            case "PersonSpacePageActivity":
            case "ReadTaskPage3":
            case "MyPage":
                List<Activity> activityStack = ActivityStackManager.getInstance().getActivityStack();
                for (int i = 0; i < activityStack.size(); i++) {
                    if (activityStack.get(i) instanceof CompleteUserInfoNewAct) {
                        activityStack.get(i).finish();
                    }
                }
                finish();
                break;
            default:
                ActivityStackManager.getInstance().finishAllActivities();
                Bundle bundle = new Bundle();
                bundle.putString("From", from);
                bundle.putString("name", userName);
                gotoSubActivity(MainActivity.class, bundle);
        }
    }

}
