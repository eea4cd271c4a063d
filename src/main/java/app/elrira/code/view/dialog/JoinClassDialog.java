/*
 * A modal dialog where a student picks a grade and a class, may enter a real name, and joins that
 * class. On create it fills in the saved name and class number. The grade list and current grade
 * are loaded after the dictionary task finishes, and grade picking stays unclickable until then.
 * Confirm checks the fields, asks the server about the class's teacher and shows a
 * TeacherInfoDialog. Confirming there submits the join, either after a name update or directly
 * followed by a user-info refresh. Success or cancel is reported through JoinResultCallback, and
 * every task continuation runs on the UI thread.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.entity.ApplyClassInfo;
import app.elrira.code.entity.ApplyClassInfoResult;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入班级对话框
 */
public class JoinClassDialog extends Dialog implements View.OnClickListener {

    private View chooseGradeRl, chooseClassRl;
    private TextView gradeTv, classTv;
    private View confirmTv;
    // 年级
    private List<EnumInfo> gradeList;
    // 班级
    private List<EnumInfo> classList = new ArrayList();
    /**
     * Both choosers are created on the first tap and reused afterwards; resetForm clears their
     * selection state.
     */
    private SelectCommonSingleDialog gradeDialog;
    private SelectCommonSingleDialog classDialog;
    /**
     * classCode takes the chosen class's id, while gradeCode takes the grade's code, not its id.
     * Both are sent to getApplyClass and applyClass, and an empty value means nothing is chosen.
     */
    private String classCode, gradeCode;
    /**
     * hideRemind hides the tomorrow_remind_tv view. showNameInput shows the name row, forces that
     * view hidden, and makes submitJoin update the name before applying.
     */
    private boolean hideRemind, showNameInput;
    private EditText nameEt;
    private View nameRl;
    private JoinResultCallback joinListener;
    private BaseActivity activity;

    /**
     * remind maps to hideRemind and isnick to showNameInput; context is kept as the activity used
     * for loading dialogs, toasts and child dialogs.
     */
    public JoinClassDialog(BaseActivity context, JoinResultCallback callback, boolean remind, boolean isnick, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        this.joinListener = callback;
        hideRemind = remind;
        showNameInput = isnick;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.choose_grade_rl) {
            showGradeChooser();
        }
        //选择班级
        else if (v.getId() == R.id.choose_class_rl) {
            // Built once over classList; picking an item shows its name and stores its id as
            // classCode.
            if (classDialog == null) {
                classDialog = new SelectCommonSingleDialog(activity, classList, new SelectCommonSingleDialog.OnItemSelectListener() {
                    @Override
                    public void onSelected(EnumInfo selectedGrade) {
                        classTv.setText(selectedGrade.getName());
                        classCode = selectedGrade.getId();
                    }
                });
            }
            classDialog.show();
        }
        else if (v.getId() == R.id.confire_tv) {
            // Checks run in order: grade, then class, then name. The name is required only while
            // the name row is visible, so with the row gone an empty name passes.
            if (TextUtils.isEmpty(gradeCode)) {
                ToastUtils.showToast(activity, "年级不能为空");
            } else if (TextUtils.isEmpty(classCode)) {
                ToastUtils.showToast(activity, "班级不能为空");
            } else if (nameRl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nameEt.getText().toString())) {
                ToastUtils.showToast(activity, "姓名不能为空");
            } else {
                requestJoinClass();
            }
        }
        else if (v.getId() == R.id.cancel_iv) { // 仅仅关闭窗口
            // Closing reports three empty strings, which tells the caller no class was joined.
            dismiss();
            if (joinListener != null)
                joinListener.onResult("", "", "");
        }
        else if (v.getId() == R.id.tomorrow_remind_tv) {
            dismiss();
            if (joinListener != null)
                joinListener.onResult("", "", "");
        }
        // Sits after the whole chain, so every click is tracked exactly once whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取老师信息
     */
    private void requestJoinClass() {
        // Code 1 passes the class data on. Any other code passes null, so the confirm dialog still
        // opens with the no-teacher text. A null task result shows nothing and leaves this dialog
        // dismissed only if it was already dismissed.
        TaskApi.getInstance().getApplyClass(classCode, gradeCode).continueWith(new ResultCallback<ApplyClassInfoResult, Object>() {
            @Override
            public Object then(Task<ApplyClassInfoResult> task) throws Exception {
                if (task != null) {
                    if (task.getResult() != null) {
                        if (task.getResult().code == 1) {
                            showTeacherConfirm(task.getResult().getData());
                        } else {
                            showTeacherConfirm(null);
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 确定加入班级对话框
     */
    private void showTeacherConfirm(ApplyClassInfo data) {
        // Dismissed rather than destroyed, so resetForm can show the same views again.
        dismiss();
        final TeacherInfoDialog teacherDialog = new TeacherInfoDialog(activity);
        // The school comes from the current user, and the cooperation flag is 0 when data is null.
        // The class label joins the two texts, for example a grade name followed by "3班".
        teacherDialog.setSchoolInfo(AppLike.getAppLike().getCurrentUser().getSchoolName(),data == null ? 0 : data.getIsCooperation()).setClassInfo(gradeTv.getText().toString() + classTv.getText().toString()).setConfirmClick(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                teacherDialog.dismiss();
                submitJoin();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setReChoiceClick(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                teacherDialog.dismiss();
                resetForm();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).setBaseCanceledOnTouchOutside(false);
        //判断老师名字,根据名字长度决定是否换行
        if (data != null) {
            if (TextUtils.isEmpty(data.getTeacherName())) {
                teacherDialog.setTeacherInfo("该班级暂无语文老师\n确定加入吗？");
            } else {
                if (data.getTeacherName().toString().length() >= 4) {
                    teacherDialog.setTeacherInfo("该班级语文老师是" + data.getTeacherName() + "确定加入吗？");
                } else {
                    teacherDialog.setTeacherInfo("该班级语文老师是" + data.getTeacherName() + "\n确定加入吗？");
                }

            }
        } else {
            teacherDialog.setTeacherInfo("该班级暂无语文老师\n确定加入吗？");
        }

        teacherDialog.show();
    }

    /**
     * 重新选择班级
     */
    private void resetForm() {
        // Shows the dialog again, then clears labels and codes so validation demands a fresh
        // choice. The class label becomes empty instead of "请选择".
        show();
        gradeTv.setText("");
        classTv.setText("");
        nameEt.setText("");
        gradeCode = "";
        classCode = "";
        if (classDialog != null) classDialog.resetDataState();
        if (gradeDialog != null) gradeDialog.resetDataState();
    }

    /**
     * 提交加入班级，可能需要更新姓名
     */
    private void submitJoin() {

        // Clears the readTaskPage3Key preference before the join is sent.
        SharedPreferencesUtils.putString(getContext(), CacheKeys.readTaskPage3Key(), "");
        activity.showLoadingDialog("");
        // Confirm stays unclickable until a later continuation sets it back.
        confirmTv.setClickable(false);
        if (showNameInput) {
            // onSuccessTask runs the handler only if the update task did not fail. On code 1 the
            // trimmed name is stored on the current user and applyClass is chained. Otherwise a
            // toast shows and null ends the chain, so JoinSuccessCallback finds no result.
            requestUpdateInfo().onSuccessTask(new ResultCallback() {
                @Override
                public Object then(Task task) throws Exception {
                    return handleUpdateResult(task);
                }

                public Task<OtherInfoResult> handleUpdateResult(Task<ResultUtils> task) throws Exception {
                    activity.dismissLoadingDialog();
                    confirmTv.setClickable(true);
                    if (task != null) {
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                AppLike.getAppLike().getCurrentUser().setName(nameEt.getText().toString().trim());
                                return TaskApi.getInstance().applyClass(classCode, gradeCode);
                            } else {
                                ToastUtils.showToast(activity, task.getResult().msg);
                            }
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR).continueWith(new JoinSuccessCallback(), Task.UI_THREAD_EXECUTOR);
        } else {// 不需要更新姓名
            // In this path the loading dialog is closed before the request is sent.
            activity.dismissLoadingDialog();
            TaskApi.getInstance().applyClass(classCode, gradeCode).onSuccessTask(new ResultCallback() {
                @Override
                public Object then(Task task) throws Exception {
                    return handleApplyResult(task);
                }

                // A non-1 apply code shows its message and returns null. A success, or a missing
                // result, goes on to refresh the user info, and the next step checks the refresh
                // code.
                public Task<UserInfoResult> handleApplyResult(Task<OtherInfoResult> task) throws Exception {
                    if (task != null) {
                        if (task.getResult() != null) {
                            // A failed apply only shows its message and skips the refresh, so the
                            // next step gets no result.
                            if (task.getResult().code != 1) {
                                ToastUtils.showToast(activity, task.getResult().msg);
                                return null;
                            }
                        }
                    }
                    return AppCommonUtils.refreshUserInfo();
                }
            }, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult, Object>() {
                @Override
                public Object then(Task<UserInfoResult> task) throws Exception {
                    confirmTv.setClickable(true);
                    if (task != null) {
                        if (task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                if (joinListener != null)
                                    joinListener.onResult(gradeTv.getText().toString() + classTv.getText().toString(), "", "");
                                // Success posts event 20003 to "MyPage" and 200047 to
                                // TwoTabPage.Tag, clears the ask-for-task preference and closes
                                // the dialog, the same as JoinSuccessCallback.
                                EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));//刷新我的模块
                                EventBus.getDefault().post(new EventMessage(200047, TwoTabPage.Tag, null));
                                SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.getAskForTaskKey(), "");
                                dismiss();
                            } else {
                                ToastUtils.showToast(activity, task.getResult().msg);
                            }
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 更新用户信息
     */
    private Task<ResultUtils> requestUpdateInfo() {
        // Sends the current user's id and the raw entered name; the other three fields go as empty
        // strings.
        return RemoteApi.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), nameEt.getText().toString(), "", "", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        classList = AppCommonUtils.buildClassList();

        // The content is set through the window and its saved attributes are applied again; the
        // transparent background leaves only the layout's own shape visible.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_join_class);
        window.setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //选择年级
        chooseGradeRl = findViewById(R.id.choose_grade_rl);
        chooseGradeRl.setOnClickListener(this);
        //选择班级
        chooseClassRl = findViewById(R.id.choose_class_rl);
        chooseClassRl.setOnClickListener(this);

        gradeTv = (TextView) findViewById(R.id.grade_tv);
        classTv = (TextView) findViewById(R.id.class_tv);

        confirmTv = findViewById(R.id.confire_tv);
        confirmTv.setOnClickListener(this);

        findViewById(R.id.cancel_iv).setOnClickListener(this);
        View againView = findViewById(R.id.tomorrow_remind_tv);
        againView.setOnClickListener(this);
        TextView titleTx = (TextView) findViewById(R.id.join_class_tv);

        nameRl = findViewById(R.id.name_rl);
        // Without hideRemind, the title changes to "更新班级信息" and the remind view shows, unless the
        // name input hides it again below.
        if (hideRemind) {
            againView.setVisibility(View.GONE);
        } else {
            titleTx.setText("更新班级信息");
            againView.setVisibility(View.VISIBLE);
        }

        if (showNameInput) {
            nameRl.setVisibility(View.VISIBLE);
        } else {
            nameRl.setVisibility(View.GONE);
            againView.setVisibility(View.GONE);
        }
        // Must run after the views are found, since it writes to classTv and chooseGradeRl.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The name is prefilled only when it differs from the mobile number; otherwise the field
        // stays empty.
        UserInfo info = UserSession.loadUserInfo();
        nameEt = (EditText) findViewById(R.id.name_et);
        if (!info.getMobile().equals(info.getName()))
            nameEt.setText(info.getName());

        // The saved class number is used as the class code, and its label reads for example "3" as
        // "3班", or "请选择" when empty.
        classCode = info.getClassNo();
        classTv.setText(TextUtils.isEmpty(info.getClassNo()) ? "请选择" : info.getClassNo() + "班");
        // Grade picking is blocked until the dictionary task completes. continueWith re-enables it
        // on failure too.
        chooseGradeRl.setClickable(false);
        TaskApi.getInstance().getDictionaries().continueWith(new ResultCallback<EnumInfoResult, Object>() {
            @Override
            public Object then(Task<EnumInfoResult> task) throws Exception {
                chooseGradeRl.setClickable(true);
                // Grades are read from the local store after the dictionary call. If the user
                // already has a grade id, its name and code prefill the label and gradeCode.
                gradeList = new EnumInfoDao().queryValidByType(EnumInfo.ColorEnum.grade + "");
                if (!TextUtils.isEmpty(AppLike.getAppLike().getCurrentUser().getGradeId())) {
                    EnumInfo eInfo = new EnumInfoDao().queryByTypeAndId(EnumInfo.ColorEnum.grade + "", AppLike.getAppLike().getCurrentUser().getGradeId());
                    gradeTv.setText(eInfo.getName());
                    gradeCode = eInfo.getCode();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void showGradeChooser() {
        // The chooser captures gradeList when first built, so it reflects the list loaded by then.
        activity.dismissLoadingDialog();
        if (gradeDialog == null) {
            gradeDialog = new SelectCommonSingleDialog(activity, gradeList, new SelectCommonSingleDialog.OnItemSelectListener() {
                @Override
                public void onSelected(EnumInfo selectedGrade) {
                    gradeTv.setText(selectedGrade.getName());
                    gradeCode = selectedGrade.getCode();
                }
            });
        }
        gradeDialog.show();
    }

    public void setJoinListener(JoinResultCallback joinListener) {
        this.joinListener = joinListener;
    }

    /**
     * className is the grade and class text on success and empty on cancel; nickName and avatar
     * are empty in every call made here.
     */
    public interface JoinResultCallback {
        public void onResult(String className, String nickName, String avatar);
    }

    /**
     * The last step of the name-update path, chained with continueWith, so it runs even when the
     * apply step failed or returned null.
     */
    private class JoinSuccessCallback extends ResultCallback<OtherInfoResult, Object> {
        @Override
        public Object then(Task<OtherInfoResult> task) throws Exception {
            confirmTv.setClickable(true);
            if (task != null) {
                if (task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        if (joinListener != null)
                            joinListener.onResult(gradeTv.getText().toString() + classTv.getText().toString(), "", "");
                        EventBus.getDefault().post(new EventMessage(20003, "MyPage",null));//刷新我的模块
                        EventBus.getDefault().post(new EventMessage(200047, TwoTabPage.Tag,null));
                        SharedPreferencesUtils.putString(AppLike.getInstance(),AppCommonUtils.getAskForTaskKey(),"");
                        dismiss();
                    } else {
                        ToastUtils.showToast(activity, task.getResult().msg);
                    }
                }
            }
            return null;
        }
    }

}
