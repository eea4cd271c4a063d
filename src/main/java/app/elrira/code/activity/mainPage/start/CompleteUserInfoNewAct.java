/*
 * Runs a step-by-step form where a student fills in school, then grade and class, then real name,
 * before reaching the main screen or returning to the screen that opened it. Each step is a new
 * instance of this same activity, started with intent extras for the page index and the can-fix,
 * can-skip and back flags. Choices are carried between instances in shared-preference keys such as
 * "select_school_id" and "select_grade_id". Within one instance, school, grade and class picks
 * arrive through onEventMainThread. The last step checks for a same-named classmate, saves the
 * profile to the server, refreshes the user, and then lastStep closes the form.
 */
package app.elrira.code.activity.mainPage.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.CacheKeys;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.student.TwoTabPage;
import app.elrira.code.activity.subPage.readTask.DuplicationNameActivity;
import app.elrira.code.dao.CommentInfoDao;
import app.elrira.code.dao.EnumInfoDao;
import app.elrira.code.dao.KTimestampDao;
import app.elrira.code.entity.ApplyClassInfo;
import app.elrira.code.entity.ApplyClassInfoResult;
import app.elrira.code.entity.CheckInterClassStatusResult;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.SameNameBean;
import app.elrira.code.entity.SameNameInfo;
import app.elrira.code.entity.SameNamesResult;
import app.elrira.code.entity.UpdateUserBaseInfoResult;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.OptionPickerDialog;
import app.elrira.code.view.dialog.TeacherInfoDialogV2;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善用户信息
 */

public class CompleteUserInfoNewAct extends BaseActivity {

    /**
     * Used as the EventBus target when finishAct posts its 200078 refresh.
     */
    public static final String tag = "CompleteUserInfoNewAct";

    private YMLToolbar toolbar;
    private FrameLayout add_school_fragment;
    private LinearLayout add_grade_class_ll;
    private LinearLayout choose_grade_ll;
    private TextView choose_grade_tv;
    private LinearLayout choose_class_ll;
    private TextView choose_class_tv;
    private View view_space;
    private LinearLayout add_name_ll;
    private EditText add_name_et;
    private TextView alert_times_tv;
    private TextView next_step_tv;//下一步提交
    private TextView complete_after_tv;//跳过完善流程
    /**
     * Both lists hold names only, in the same order as enumInfoList and classinfoList, so a picker
     * index can be used directly as an index into those entity lists.
     */
    private ArrayList<String> gradeList = new ArrayList<String>();
    private ArrayList<String> classList = new ArrayList<String>();
    private List<EnumInfo> classinfoList;
    private List<EnumInfo> enumInfoList;

    /**
     * Tells the shared 200067 picker event whether its selectedId is a grade index (0) or a class
     * index (1). The grade and class click handlers set it just before opening their picker.
     */
    private int selectedType = 0;   //0年级，1班级
    private String nickname = "";
    /**
     * Working copies of the current selection. They are refreshed from shared preferences in
     * showSelectGradeTitle and updated by picker events. Null or empty means not chosen yet.
     */
    private String gradeIdOrgin,classIdOrgin,schoolIdOrgin;
    private String classNameOrgin,gradeNameOrgin;
    /**
     * Last chosen picker positions, so a reopened picker starts on the previous choice.
     * resetCompleteUserInfo puts both back to 0.
     */
    private int gradeIndext = 0;
    private int classIndext = 0;
    private String select_school_name;
    private CompleteInfoSchoolFragment completeInfoSchoolFragment;
    /**
     * When false, onBackPressed does nothing and the school page hides the toolbar back arrow.
     */
    private boolean canPressBack;//是否可以回退
    private String from = "";
    /**
     * Tell which steps this run of the form includes. They decide totalPages, the "n/m" indicator
     * and whether the class step goes on to the name step.
     */
    private boolean canFixSchoolInfo,canFixClassAndGradeInfo,canFixNameInfo;//是否可以修改
    /**
     * Index of the step this instance shows. It holds one of the three constants below and is read
     * from the "whichPageToShow" extra.
     */
    private int whichPageToShow;//展示第几页
    private boolean canSkip = true;//是否可以跳过
    /**
     * Page indices passed between instances in the "whichPageToShow" extra. Their values must stay
     * in step with the extra's default of 0, which means the school page.
     */
    private final int SCHOOLPAGENOW = 0;
    private final int CLASSANDGRADENOW = 1;
    private final int NAMEPAGENOW = 2;

    /**
     * Only computeTotalPages changes this. Flag combinations it does not list keep the initial
     * value of 3.
     */
    private int totalPages = 3;
    private boolean canShowChangeClass;//是否显示切换学校
    private View change_school_tv;//切换学校
    private boolean myPageEntrance;//来自我的页面


    @Override
    protected int getStatusColor() {
        return getResources().getColor(R.color.status_base_color);
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.student.yuwen.elrira.R.layout.act_complete_info_new;
    }

    @Override
    protected void findViewById() {
        toolbar =  (YMLToolbar)findViewById(com.student.yuwen.elrira.R.id.toolbar);
        add_school_fragment =  (FrameLayout)findViewById(com.student.yuwen.elrira.R.id.add_school_fragment);
        add_grade_class_ll =  (LinearLayout)findViewById(com.student.yuwen.elrira.R.id.add_grade_class_ll);
        choose_grade_ll =  (LinearLayout)findViewById(com.student.yuwen.elrira.R.id.choose_grade_ll);
        choose_grade_tv =  (TextView)findViewById(com.student.yuwen.elrira.R.id.choose_grade_tv);
        choose_class_ll =  (LinearLayout)findViewById(com.student.yuwen.elrira.R.id.choose_class_ll);
        choose_class_tv =  (TextView)findViewById(com.student.yuwen.elrira.R.id.choose_class_tv);
        view_space = findViewById(com.student.yuwen.elrira.R.id.view_space);
        alert_times_tv =  (TextView)findViewById(com.student.yuwen.elrira.R.id.alert_times_tv);
        add_name_ll =  (LinearLayout)findViewById(com.student.yuwen.elrira.R.id.add_name_ll);
        add_name_et =  (EditText)findViewById(com.student.yuwen.elrira.R.id.add_name_et);
        next_step_tv =  (TextView)findViewById(com.student.yuwen.elrira.R.id.next_step_tv);
        complete_after_tv =  (TextView)findViewById(com.student.yuwen.elrira.R.id.complete_after_tv);
        change_school_tv = findViewById(com.student.yuwen.elrira.R.id.change_school_tv);
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAct();
            }
        });
        choose_grade_ll.setOnClickListener(this);
        choose_class_ll.setOnClickListener(this);
        next_step_tv.setOnClickListener(this);
        complete_after_tv.setOnClickListener(this);
        change_school_tv.setOnClickListener(this);
        // On the IME "done" action, the button is disabled first and re-enabled only when the name
        // is non-empty and hasInvalidXmlChar finds nothing. Returning false lets the keyboard's
        // default handling continue after that.
        add_name_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                changeStepBtnState(false);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    colseSoftInputMethod(add_name_et);
                    String name = add_name_et.getText() + "";
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show(CompleteUserInfoNewAct.this, "  姓名不能为空");
                    }else if (AppCommonUtils.hasInvalidXmlChar(name)) {
                        ToastUtils.show(CompleteUserInfoNewAct.this, "  姓名不能包括表情");
                    } else {
                        changeStepBtnState(true);
                    }
                }
                return false;
            }
        });
        add_name_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Enables the step button as soon as the trimmed text is non-empty, so input of
                // only spaces keeps it disabled. The IME "done" handler above runs the stricter
                // emoji check.
                boolean unEmptyFlag = s.toString() != null;
                boolean hasText = s.toString().trim().length() > 0;
                unEmptyFlag = unEmptyFlag & hasText;
                if (unEmptyFlag) {
                    changeStepBtnState(true);
                } else {
                    changeStepBtnState(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Called for both the toolbar back arrow and the system back key. It tidies shared state for
     * the current step before closing only this instance, and the earlier steps stay on the stack.
     */
    private void finishAct() {
        //需要清除一些数据
        switch (whichPageToShow){
            // Leaving the school page drops any half-made school choice from the shared cache.
            case SCHOOLPAGENOW:
                ApplyClassHelper.clearSelectSchoolInfo(false);
                break;
            case CLASSANDGRADENOW:
                // When only grade and class were editable, the cached school came from outside
                // this form, so it is cleared on the way out.
                if(!canFixSchoolInfo && canFixClassAndGradeInfo){//只能修改班级，需要清除学校的缓存
                    ApplyClassHelper.clearSelectSchoolInfo(false);
                }
                // When the school was chosen in the previous instance, that instance is told to
                // refresh, since it is still under this one on the stack.
                if(canFixSchoolInfo){   //学校有选过，强制选班级
                    //刷新
                    EventBus.getDefault().post(new EventMessage(200078, CompleteUserInfoNewAct.tag, null));
                }
                break;
            case NAMEPAGENOW:
                // Saves the typed name under "select_user_name" so that showSelectNameTitle can
                // prefill it the next time the name page opens.
                if (!TextUtils.isEmpty(add_name_et.getText().toString())) {
                    SharedPreferencesUtils.putString(this, "select_user_name", add_name_et.getText().toString().trim());
                }
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected void processLogic() {
        initDataAndUI();
        if(whichPageToShow == CLASSANDGRADENOW) {
            getGradeListFromServer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The step button is only clickable after changeStepBtnState(true), so each branch
            // here also assumes its page's input was accepted.
            case com.student.yuwen.elrira.R.id.next_step_tv:
                switch (whichPageToShow) {
                    case SCHOOLPAGENOW:
                        // select_school_name is filled by event 200066 from the school fragment
                        // and cleared by event 200074. Until it is set, the tap does nothing.
                        if(!TextUtils.isEmpty(select_school_name)){
                            SensorsEventTracker.trackNewUserInfoComplete(1,false);
                            startSelfAct(CLASSANDGRADENOW, true);
                        }
                        break;
                    case CLASSANDGRADENOW:
                        // With a name step, a new instance for page 2 is opened and this one stays
                        // underneath. Without it, updateInfo submits right away using the current
                        // user's stored name.
                        if(canFixNameInfo){
                            SensorsEventTracker.trackNewUserInfoComplete(2,false);
                            startSelfAct(NAMEPAGENOW, true);
                        }else{
                            updateInfo();
                        }
                        break;
                    case NAMEPAGENOW:
                        // Every ID is read from the shared-preference cache written by earlier
                        // instances. An empty cached school ID falls back to the logged-in user's
                        // school. The analytics calls run right after the asynchronous check
                        // starts, not after it completes.
                        if (!TextUtils.isEmpty(add_name_et.getText().toString().trim())) {
                            showLoadingDialog("");
                            String schoolid = SharedPreferencesUtils.getStringWithDefault(this, "select_school_id", "");
                            if(TextUtils.isEmpty(schoolid)){
                                schoolid = AppLike.getAppLike().getCurrentUser().getSchoolId();
                            }
                            String classid = SharedPreferencesUtils.getStringWithDefault(this, "select_class_id", "");
                            String gradeid = SharedPreferencesUtils.getStringWithDefault(this, "select_grade_id", "");
                            String select_schoolname = SharedPreferencesUtils.getStringWithDefault(this, "select_school_name", "");
                            String select_gradename = SharedPreferencesUtils.getStringWithDefault(this, "select_grade_name", "");
                            String select_classname = SharedPreferencesUtils.getStringWithDefault(this, "select_class_name", "");
                            String name = add_name_et.getText().toString().trim();
                            toCheckDuplicationName(name, schoolid, classid, gradeid);
                            SensorsEventTracker.trackCompleteUserGuide(myPageEntrance,select_schoolname,select_gradename,select_classname,name,true);
                            SensorsEventTracker.trackNewUserInfoComplete(3,false);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case com.student.yuwen.elrira.R.id.choose_grade_ll:
                selectedType = 0;
                // The list request runs asynchronously, so when the list is not loaded yet the
                // picker is not opened and the user taps again once it has loaded.
                if(ListUtils.isEmpty(enumInfoList)){
                    getGradeListFromServer();
                    break;
                }
                // Both pickers are built on the decor view. Their choice comes back as event
                // 200067 with a "selectedId", which onEventMainThread reads together with
                // selectedType.
                OptionPickerDialog gradePicker = new OptionPickerDialog(this, getWindow().getDecorView());
                gradePicker.setTitle("请选择你所在的年级");
                gradePicker.setItems(gradeList);
                gradePicker.setSelectedIndex(gradeIndext);
                break;
            case com.student.yuwen.elrira.R.id.choose_class_ll:
                selectedType = 1;
                OptionPickerDialog classPicker = new OptionPickerDialog(this, getWindow().getDecorView());
                classPicker.setTitle("请选择你所在的班级");
                classPicker.setItems(classList);
                classPicker.setSelectedIndex(classIndext);
                break;
            case com.student.yuwen.elrira.R.id.complete_after_tv:
                showAlert();
                break;
            case com.student.yuwen.elrira.R.id.change_school_tv:
                // Restarts the form at the school page with a fresh cached school and the name
                // step left out, so computeTotalPages gives 2. Finishing this instance leaves only
                // the new one.
                ApplyClassHelper.clearSelectSchoolInfo(false);
                Intent intent = new Intent(this,CompleteUserInfoNewAct.class);
                intent.putExtra("whichPageToShow",SCHOOLPAGENOW);
                intent.putExtra("canPressBack",true);
                intent.putExtra("canFixSchoolInfo",true);
                intent.putExtra("canFixClassAndGradeInfo",true);
                intent.putExtra("canFixNameInfo",false);
                intent.putExtra("canSkip",false);
                intent.putExtra("from",from);
                intent.putExtra("canShowChangeClass",false);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Callers from "UpgradeClassActivity" skip the duplicate check and save directly. Otherwise
     * the duplicate screen opens only when the outer code is 1 with data, and the inner flag and
     * code are both 1. Every other answer, including a null task or result, goes on to
     * updateStudentBaseInfo.
     */
    private void toCheckDuplicationName(final String name, final String schoolid, final String classid, final String gradeid) {
        if("UpgradeClassActivity".equals(from)){
            updateStudentBaseInfo(name,schoolid,classid,gradeid);
        }else{
            RemoteApi.getInstance().getSameNameInfo(name, schoolid, gradeid, classid).continueWith(new ResultCallback<SameNamesResult, Object>() {
                @Override
                public Object onResult(Task<SameNamesResult> task) throws Exception {
                    if (task != null && task.getResult() != null) {
                        SameNameInfo sameNameInfo = task.getResult().getData();
                        if (task.getResult().getCode() == 1 && task.getResult().getData() != null) {
                            if (sameNameInfo.getFlag() == 1 && sameNameInfo.getCode() == 1){
                                // Only this branch closes the loading dialog here. The save path
                                // closes it in updateStudentBaseInfo's final callback.
                                dismissLoadingDialog();
                                List<SameNameBean> list = sameNameInfo.getList();
                                // The duplicate screen gets the candidate list and all IDs, so it
                                // can finish the save without this activity.
                                Intent intent = new Intent(CompleteUserInfoNewAct.this, DuplicationNameActivity.class);
                                intent.putExtra("bean",(Serializable)list);
                                intent.putExtra("name",name);
                                intent.putExtra("from",from);
                                intent.putExtra("schoolID",schoolid);
                                intent.putExtra("classID",classid);
                                intent.putExtra("gradeID",gradeid);
                                startActivity(intent);
                            } else {
                                updateStudentBaseInfo(name,schoolid,classid,gradeid);
                            }
                        }else {
                            updateStudentBaseInfo(name,schoolid,classid,gradeid);
                        }
                    }else{
                        updateStudentBaseInfo(name,schoolid,classid,gradeid);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Used when the class step is the last one. The school comes from the cache only when the
     * school step was part of this run. Otherwise it is always the user's current school, even if
     * the cache holds another one.
     */
    private void updateInfo(){
        showLoadingDialog("");
        String schoolid ;
        if(canFixSchoolInfo){//修改学校
            schoolid = SharedPreferencesUtils.getStringWithDefault(this, "select_school_id", "");
            if(TextUtils.isEmpty(schoolid)){
                schoolid = AppLike.getAppLike().getCurrentUser().getSchoolId();
            }
        }else{
            schoolid = AppLike.getAppLike().getCurrentUser().getSchoolId();
        }

        String classid = SharedPreferencesUtils.getStringWithDefault(this, "select_class_id", "");
        String gradeid = SharedPreferencesUtils.getStringWithDefault(this, "select_grade_id", "");
        toCheckDuplicationName(AppLike.getAppLike().getCurrentUser().getName(), schoolid, classid, gradeid);
    }

    private void showAlert(){
        // The buttons are swapped on purpose: the positive "取消" button only closes the dialog, and
        // the negative "确定" button runs the skip.
        AFinalDialog dialog = new AFinalDialog(this);
        dialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
            @Override
            public void onClick() {
                //取消跳过流程
            }
        });
        dialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
            @Override
            public void onClick() {
                // Skipping drops the cached school choice, stores false under the user-specific
                // CacheKeys.userSuffix() key, and leaves the form through lastStep with no
                // nickname.
                ApplyClassHelper.clearSelectSchoolInfo(false);
                SharedPreferencesUtils.putBoolean(CompleteUserInfoNewAct.this,CacheKeys.userSuffix(),false);

                lastStep("");
                // Only the first visible section, checked in the order school, class, name, is
                // reported as the step where the user skipped.
                if(add_school_fragment.getVisibility() == View.VISIBLE){
                    SensorsEventTracker.trackClickNoComplete(1,"填写学校");
                    SensorsEventTracker.trackNewUserInfoComplete(1,true);
                }else if(add_grade_class_ll.getVisibility() == View.VISIBLE){
                    SensorsEventTracker.trackClickNoComplete(2,"填写班级");
                    SensorsEventTracker.trackNewUserInfoComplete(2,true);
                }else if(add_name_ll.getVisibility() == View.VISIBLE){
                    SensorsEventTracker.trackClickNoComplete(3,"填写姓名");
                    SensorsEventTracker.trackNewUserInfoComplete(3,true);
                }
            }
        });
        dialog.SetTitle("确定跳过完善流程？");
        dialog.SetContent("您将只能使用部分体验功能");
        dialog.SetSure("取消");
        dialog.SetCancel("确定");
        dialog.setCancelable(false);
        dialog.Show(dialog);
    }

    private void lastStep(String nickname){
        // A switch on a null String throws NullPointerException, and "from" is null when the
        // intent had no "from" extra.
        if (from == null) {
            from = "";
        }
        switch (from){
            // These entry points return the user to the screen that opened the form. Every
            // instance of this activity on the stack is finished, and the caller underneath is
            // left in place.
            case "PersonSpacePageActivity":
            case "ReadTaskPage3":{
                List<Activity> list = ActivityStackManager.getInstance().getActivityStack();
                for(int i=0;i < list.size() ;i++ ){
                    if(list.get(i) instanceof CompleteUserInfoNewAct){
                        list.get(i).finish();
                    }
                }
            }
            break;
            case "MyPage":
                List<Activity> list = ActivityStackManager.getInstance().getActivityStack();
                for(int i=0;i < list.size() ;i++ ){
                    if(list.get(i) instanceof CompleteUserInfoNewAct){
                        list.get(i).finish();
                    }
                }
                break;
            default:
                // For any other entry point, such as login or splash, the whole stack is cleared
                // and MainActivity is opened with the nickname.
                ActivityStackManager.getInstance().finishAllActivities();
                gotoMainActivity(nickname);
                break;
        }
    }

    /**
     * Runs as two chained stages, both on the UI thread. The first stage handles the save response
     * and returns the refresh-user task. The second stage closes the loading dialog and leaves the
     * form.
     */
    private void updateStudentBaseInfo(final String name ,String schoolid , String classid ,String gradeid) {
        RemoteApi.getInstance().updateStudentBaseInfo(AppLike.getAppLike().getCurrentUser().getId(),name, schoolid, classid, gradeid)
                .continueWithTask(new ResultCallback<UpdateUserBaseInfoResult, Task<UserInfoResult>>() {
                    @Override
                    public Task<UserInfoResult> onResult(Task<UpdateUserBaseInfoResult> task) throws Exception {
                        if (task != null && task.getResult() != null) {
                            if (task.getResult().code == 1) {
                                // On success, the cached "KEY_Activity" value is cleared only when
                                // a school ID was sent. The ask-for-task and read-task page keys
                                // are always cleared.
                                if(!TextUtils.isEmpty(schoolid)){
                                    SharedPreferencesUtils.putString(AppLike.getInstance(),"KEY_Activity","");
                                }
                                SharedPreferencesUtils.putString(AppLike.getInstance(),AppCommonUtils.getAskForTaskKey(),"");
                                SharedPreferencesUtils.putString(CompleteUserInfoNewAct.this,CacheKeys.readTaskPage3Key(),"");
                                // When the school was changed from the personal space page, the
                                // locally cached comments and their "CommentList" timestamp are
                                // removed.
                                if("PersonSpacePageActivity".equals(from) && canFixSchoolInfo){
                                    //修改学校时，清空评语
                                    new CommentInfoDao().clear();
                                    new KTimestampDao().delete("s/bookComment/getList", "CommentList");
                                }

                                // Clearing the selection cache only after a successful save means
                                // a failed save keeps the user's choices for a retry.
                                ApplyClassHelper.clearSelectSchoolInfo(false);

                                return AppCommonUtils.refreshUserInfo();
                            } else {
                                // On a non-1 code the server message is shown, and null is
                                // returned instead of a refresh task.
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult,Object>(){
            @Override
            public Object onResult(Task<UserInfoResult> task) throws Exception {
                dismissLoadingDialog();
                // lastStep runs only when the user refresh produced a result. Otherwise the user
                // stays on the current step with the loading dialog closed.
                if (task != null && task.getResult() != null) {
                    // Screens opened from the login, registration, splash or upgrade flows get no
                    // refresh events.
                    if(!"LoginActivity".equals(from) && !"RegisterActivity".equals(from) && !"SplashActivity".equals(from) && !"UpgradeClassActivity".equals(from)){
                        EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));
                        EventBus.getDefault().post(new EventMessage(20004, "ReadTaskPage", null));
                        EventBus.getDefault().post(new EventMessage(200047, TwoTabPage.Tag, null));
                        EventBus.getDefault().post(new EventMessage(20006, "SpaceCommentPage", null));
                        EventBus.getDefault().post(new EventMessage(20002, "ReadTaskPage", null));
                    }

                    // The saved name is passed on so that, in lastStep's default branch,
                    // MainActivity receives it as "name".
                    lastStep(name);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    private void gotoMainActivity(String nickName) {
        Bundle bundle = new Bundle();
        bundle.putString("From",from);
        bundle.putString("name",nickName);
        gotoSubActivity(MainActivity.class,bundle);
    }

    /**
     * Read the intent extras. Missing extras make every step fixable and allow skipping. Back is
     * disabled by default, so a first-launch form cannot be backed out of.
     */
    private void initDataAndUI(){
        toolbar.setTitleTvSingleLine(false);
        Intent intent = getIntent();
        if(intent == null)return;
        myPageEntrance = intent.getBooleanExtra("MyPageEntrance",false);
        canFixSchoolInfo = intent.getBooleanExtra("canFixSchoolInfo",true);
        canFixClassAndGradeInfo = intent.getBooleanExtra("canFixClassAndGradeInfo",true);
        canFixNameInfo = intent.getBooleanExtra("canFixNameInfo",true);
        whichPageToShow = intent.getIntExtra("whichPageToShow",0);
        from = intent.getStringExtra("from");
        nickname = intent.getStringExtra("nickname");
        canPressBack = intent.getBooleanExtra("canPressBack",false);
        canSkip = intent.getBooleanExtra("canSkip",true);
        canShowChangeClass = intent.getBooleanExtra("canShowChangeClass",false);
        // For example, school and class fixable without a name gives 2 pages and the button text
        // "下一步". Only class fixable gives 1 page and "完成".
        computeTotalPages();
        if(totalPages == 1){
            next_step_tv.setText("完成");
        }else{
            next_step_tv.setText("下一步");
        }
        if(canSkip){
            complete_after_tv.setVisibility(View.VISIBLE);
        }else{
            complete_after_tv.setVisibility(View.GONE);
        }
        if(canShowChangeClass){
            change_school_tv.setVisibility(View.VISIBLE);
        }else{
            change_school_tv.setVisibility(View.GONE);
        }
        showPageNow(whichPageToShow);
    }

    /**
     * Three combinations are covered: all three steps gives 3, school plus class gives 2, and
     * class only gives 1.
     */
    private void computeTotalPages() {
        if(canFixSchoolInfo && canFixClassAndGradeInfo && canFixNameInfo){
            totalPages =3;
        }else if(canFixSchoolInfo && canFixClassAndGradeInfo && !canFixNameInfo){
            totalPages =2;
        }else if(!canFixSchoolInfo && canFixClassAndGradeInfo && !canFixNameInfo){
            totalPages =1;
        }
    }

    private void showPageNow(int whichPageToShow) {
        switch (whichPageToShow) {
            case SCHOOLPAGENOW:
                showSelectSchoolTitle();
                break;
            case CLASSANDGRADENOW:
                //填写年级班级页面
                showSelectGradeTitle();
                // showSelectGradeTitle has just read the cached school ID. When that is empty, the
                // user's own school is used so that requestTeacherInfo still has a school to send.
                if(TextUtils.isEmpty(schoolIdOrgin)) {
                    schoolIdOrgin = AppLike.getAppLike().getCurrentUser().getSchoolId();
                }
                break;
            case NAMEPAGENOW:
                //填写姓名页面
                showSelectNameTitle();
                break;
            default:
                break;
        }
    }

    private void showSelectSchoolTitle() {
        add_school_fragment.setVisibility(View.VISIBLE);
        view_space.setVisibility(View.GONE);
        // A new school fragment replaces anything already in the container. Its choices come back
        // as events 200066 and 200074.
        completeInfoSchoolFragment = new CompleteInfoSchoolFragment();
        getSupportFragmentManager().beginTransaction().replace(com.student.yuwen.elrira.R.id.add_school_fragment,completeInfoSchoolFragment).commit();

        SpannableString msp = new SpannableString("填写真实信息\n填写学校");
        // The title has six characters, a newline and four characters, 11 in all. The span from 6
        // to 11 covers the newline and the second line, setting them to 12sp.
        msp.setSpan(new AbsoluteSizeSpan( DensityUtils.spToPx(this,12.0F)), 6, 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        
        toolbar.getTitleTextView().setText(msp);
        toolbar.setRightText("1/"+totalPages);
        if(!canPressBack){//不可返回
            toolbar.getLeftImage().setVisibility(View.GONE);
        }else{
            toolbar.getLeftImage().setVisibility(View.VISIBLE);
        }

    }

    private void showSelectGradeTitle() {
        add_school_fragment.setVisibility(View.GONE);
        add_grade_class_ll.setVisibility(View.VISIBLE);
        view_space.setVisibility(View.VISIBLE);
        SpannableString msp = new SpannableString("填写真实信息\n填写班级");
        msp.setSpan(new AbsoluteSizeSpan( DensityUtils.spToPx(this,12.0F)), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        toolbar.getTitleTextView().setText(msp);
        toolbar.getLeftImage().setVisibility(View.VISIBLE);
        // These five cached keys are how the grade and class choices survive between instances and
        // after the form is left and reopened.
        classNameOrgin = SharedPreferencesUtils.getStringWithDefault(this, "select_class_name", "");
        classIdOrgin = SharedPreferencesUtils.getStringWithDefault(this, "select_class_id", "");
        gradeNameOrgin = SharedPreferencesUtils.getStringWithDefault(this, "select_grade_name", "");
        gradeIdOrgin = SharedPreferencesUtils.getStringWithDefault(this, "select_grade_id", "");
        schoolIdOrgin = SharedPreferencesUtils.getStringWithDefault(this, "select_school_id", "");
        // The step button starts enabled only if both a grade name and a class name were cached.
        if (!TextUtils.isEmpty(classNameOrgin) && !TextUtils.isEmpty(gradeNameOrgin)) {
            changeStepBtnState(true);
        } else {
            changeStepBtnState(false);
        }
        //判断是否有下一页
        if(canFixNameInfo){
            next_step_tv.setText("下一步");
            toolbar.setRightText("2/3");
        }else{
            if(canFixSchoolInfo){
                toolbar.setRightText("2/2");
            }else{
                toolbar.setRightText("1/1");
            }
            next_step_tv.setText("完成");
        }
        //默认显示请选择
        choose_class_tv.setText("请选择");
        choose_grade_tv.setText("请选择");
        if (!TextUtils.isEmpty(classNameOrgin)) {
            choose_class_tv.setText(classNameOrgin);
            choose_class_tv.setTextColor(getResources().getColor(com.student.yuwen.elrira.R.color.c333333));
        }
        if (!TextUtils.isEmpty(gradeNameOrgin)) {
            choose_grade_tv.setText(gradeNameOrgin);
            choose_grade_tv.setTextColor(getResources().getColor(com.student.yuwen.elrira.R.color.c333333));
        }
        // With a complete cached selection and a known school, the teacher check runs as soon as
        // the page opens instead of waiting for a new pick.
        if(!TextUtils.isEmpty(classNameOrgin) && !TextUtils.isEmpty(gradeNameOrgin) && !TextUtils.isEmpty(schoolIdOrgin))
            checkClassAndGradeInfo(classIdOrgin,gradeIdOrgin);
    }

    private void showSelectNameTitle() {
        add_school_fragment.setVisibility(View.GONE);
        add_grade_class_ll.setVisibility(View.GONE);
        add_name_ll.setVisibility(View.VISIBLE);
        view_space.setVisibility(View.VISIBLE);
        next_step_tv.setText("完成");
        // Filled by finishAct when the user backs out of this page. The cursor is moved to the end
        // of the restored text.
        String select_user_name = SharedPreferencesUtils.getStringWithDefault(this, "select_user_name", "");
        SpannableString msp = new SpannableString("填写真实信息\n填写姓名");
        msp.setSpan(new AbsoluteSizeSpan( DensityUtils.spToPx(this,12.0F)), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        toolbar.getTitleTextView().setText(msp);
        toolbar.setRightText("3/3");
        toolbar.getLeftImage().setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(select_user_name)) {
            add_name_et.setText(select_user_name);
            add_name_et.setSelection(select_user_name.length());
            changeStepBtnState(true);
        } else {
            add_name_et.setText("");
            changeStepBtnState(false);
        }
    }

    @Override
    public void onBackPressed() {
        // With back disabled, the key is swallowed and finishAct is not called.
        if(!canPressBack)return;
        finishAct();
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        /*
         * 根据requestCode进行事件判断，做出相应事件
         */
        int requestCode = event.getRequestCode();
        Bundle bundle;
        // 200066 carries the chosen school's name, ID and cooperation flag. startSelfAct forwards
        // the cooperation flag to the next instance.
        if (requestCode == 200066) {
            bundle = event.getBundle();
            if (bundle != null) {
                select_school_name = bundle.getString("select_school_name");
                schoolIdOrgin = bundle.getString("select_school_id");
                schoolIsCooperation = bundle.getInt("select_school_isCooperation");
            }
            if (!TextUtils.isEmpty(select_school_name)) {
                changeStepBtnState(true);
            } else {
                changeStepBtnState(false);
            }
        } else if(requestCode == 200074) {
            // 200074 withdraws the school choice, so the step button stays disabled until a new
            // school event arrives.
            changeStepBtnState(false);
            select_school_name = "";
        } else if (requestCode == 200067) {
            bundle = event.getBundle();
            if (bundle != null) {
                int selectedId = bundle.getInt("selectedId");
                // selectedId is an index into the list whose names filled the picker. Grade picks
                // store the entity's code, while class picks store its ID, under the matching
                // cached keys.
                if (selectedType == 0) {
                    EnumInfo info = enumInfoList.get(selectedId);
                    gradeIndext = selectedId;
                    choose_grade_tv.setText(""+info.getName());
                    choose_grade_tv.setTextColor(getResources().getColor(com.student.yuwen.elrira.R.color.c333333));
                    gradeIdOrgin = info.getCode();
                    SharedPreferencesUtils.putString(this, "select_grade_id", info.getCode());
                    SharedPreferencesUtils.putString(this, "select_grade_name", info.getName());
                } else {
                    EnumInfo info = classinfoList.get(selectedId);
                    classIndext = selectedId;
                    choose_class_tv.setText(""+info.getName());
                    choose_class_tv.setTextColor(getResources().getColor(com.student.yuwen.elrira.R.color.c333333));
                    classIdOrgin = info.getId();
                    SharedPreferencesUtils.putString(this, "select_class_id", info.getId());
                    SharedPreferencesUtils.putString(this, "select_class_name", info.getName());
                }
                // Only once both IDs are known is the button enabled and the server asked whether
                // the class has a teacher to confirm.
                if(!TextUtils.isEmpty(classIdOrgin) && !TextUtils.isEmpty(gradeIdOrgin)){
                    changeStepBtnState(true);
                    checkClassAndGradeInfo(classIdOrgin,gradeIdOrgin);
                }else{
                    changeStepBtnState(false);
                }
            }
        }
    }

    /**
     * onClick relies on clickability to block taps. The two drawables just show the enabled and
     * disabled looks.
     */
    private void changeStepBtnState(boolean state) {
        if (state) {
            next_step_tv.setClickable(true);
            next_step_tv.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.elrira.R.drawable.shape_corner23_35b9ff));
        } else {
            next_step_tv.setBackgroundDrawable(getResources().getDrawable(com.student.yuwen.elrira.R.drawable.shape_corner23_5035b9ff));
            next_step_tv.setClickable(false);
        }
    }

    /**
     * Once the dictionary request finishes, the lists are read from the local store whatever the
     * result. gradeList and classList are emptied first and then filled with the names.
     */
    private void getGradeListFromServer() {
        TaskApi.getInstance().getDictionaries().continueWith(new ResultCallback<EnumInfoResult, Object>() {

            @Override
            public Object onResult(Task<EnumInfoResult> task) throws Exception {
                //年级
                gradeList.clear();
                classList.clear();
                // enumInfoList is assigned here after the request finishes, and the grade click
                // handler reads it to decide whether the picker can open.
                enumInfoList = new EnumInfoDao().queryValidByType(EnumInfo.ColorEnum.grade+"");
                if (!ListUtils.isEmpty(enumInfoList)) {
                    for (EnumInfo info : enumInfoList) {
                        gradeList.add(info.getName() + "");
                    }
                }

                // The class names come from AppCommonUtils.buildClassList instead of the
                // dictionary request, and are rebuilt on every call.
                classinfoList = AppCommonUtils.buildClassList();
                if (!ListUtils.isEmpty(classinfoList)) {
                    for (EnumInfo info : classinfoList) {
                        classList.add(info.getName() + "");
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Set only by event 200066 and forwarded to the next instance by startSelfAct.
     */
    private int schoolIsCooperation;
    /**
     * 检查班级年级信息是否正确
     */
    private void checkClassAndGradeInfo(final String classid,final String gradeid) {
        // Callers from "UpgradeClassActivity" skip this check, just as toCheckDuplicationName
        // skips the duplicate-name check for them.
        if("UpgradeClassActivity".equals(from)){
            return;
        }
        TaskApi.getInstance().getInterClassStatus().continueWith(new ResultCallback<CheckInterClassStatusResult,Object>(){
            @Override
            public Object onResult(Task<CheckInterClassStatusResult> task) throws Exception {
                if(task != null && task.getResult() != null && task.getResult().code == 1 && task.getResult().getData() != null){
                    // The teacher lookup runs only when the server answers code 1 with flag "1".
                    // Any other answer leaves the selection unchecked.
                    if("1".equals(task.getResult().getData().getFlag())){
                        requestTeacherInfo(classid,gradeid);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    private void requestTeacherInfo(final String classid,final String gradeid){
        showLoadingDialog("");
        // schoolIdOrgin must be set by this point. It comes from the cache, from event 200066, or
        // from the user fallback in showPageNow.
        TaskApi.getInstance().getApplyClassInfo(schoolIdOrgin, classid, gradeid).continueWith(new ResultCallback<ApplyClassInfoResult,Object>(){
            @Override
            public Object onResult(Task<ApplyClassInfoResult> task) throws Exception {
                dismissLoadingDialog();
                if(task != null && task.getResult() != null && task.getResult().code == 1) {
                    showCheckResultDialog(task.getResult().getData());
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
    private void showCheckResultDialog(ApplyClassInfo bean) {
        if (bean == null) {
            return;
        }
        // The dialog can only be closed with its two buttons, because touches outside it are
        // turned off.
        final TeacherInfoDialogV2 dialog = new TeacherInfoDialogV2(this, bean);
        dialog.setConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setReChoiceClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Choosing again throws away the current grade and class so the user has to pick
                // both once more.
                resetCompleteUserInfo();
            }
        }).setBaseCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Removes the four cached keys so later steps and instances no longer see the old choice. The
     * nulled IDs keep event 200067 from re-enabling the button until both are picked again.
     */
    private void resetCompleteUserInfo() {
        SharedPreferencesUtils.removeKey("select_class_id");
        SharedPreferencesUtils.removeKey("select_grade_id");
        SharedPreferencesUtils.removeKey("select_grade_name");
        SharedPreferencesUtils.removeKey("select_class_name");
        gradeIndext = 0;
        classIndext = 0;
        choose_class_tv.setText("请选择");
        choose_grade_tv.setText("请选择");
        choose_class_tv.setTextColor(getResources().getColor(R.color.ca2a2a2));
        choose_grade_tv.setTextColor(getResources().getColor(R.color.ca2a2a2));
        gradeIdOrgin = null;
        classIdOrgin = null;
        changeStepBtnState(false);
    }

    /**
     * The current instance is not finished, so steps stack up. finishAct removes only the top one,
     * and lastStep later closes them all by type. firstCreate becomes the new instance's
     * back-allowed flag.
     */
    private void startSelfAct(int whichPageShow,boolean firstCreate){
        Intent intent=new Intent(this, CompleteUserInfoNewAct.class);
        intent.putExtra("whichPageToShow",whichPageShow);
        intent.putExtra("canPressBack",firstCreate);
        intent.putExtra("canFixSchoolInfo",canFixSchoolInfo);
        intent.putExtra("canFixClassAndGradeInfo",canFixClassAndGradeInfo);
        intent.putExtra("canFixNameInfo",canFixNameInfo);
        intent.putExtra("from",from);
        intent.putExtra("canSkip",canSkip);
        intent.putExtra("nickname",nickname);
        intent.putExtra("schoolIsCooperation",schoolIsCooperation);
        startActivity(intent);
    }
}
