/*
 * Runs the three-step setup that follows sign-up: pick a school in a fragment, pick a grade and a
 * class, then confirm a name. Steps advance through event codes: 200066 hides the school fragment
 * and shows the grade and class panel, and 200067 carries the index picked in a picker.
 * selectedType records which picker is open, so the 200067 handler knows whether the index is a
 * grade or a class. Once both are set, the server checks the class and a dialog asks to join,
 * which leads to updateClass. After that come the name panel and updateUserInfo, and finally
 * MainActivity.
 */
package app.elrira.code.activity.mainPage.start;

import a.l;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.db.EnumListLoader;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.ApplyClassInfo;
import app.elrira.code.entity.ApplyClassInfoResult;
import app.elrira.code.entity.EnumInfo;
import app.elrira.code.entity.EnumInfoResult;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.api.ApiManager;
import app.elrira.code.api.MemberApi;
import app.elrira.code.utils.AppUtils;
import app.elrira.code.manager.CacheManager;
import app.elrira.code.view.dialog.CheckResultDialog;
import app.elrira.code.view.customerView.OptionPickerDialog;

import butterknife.BindView;

import com.common.utils.CollectionUtils;
import com.common.utils.ToastUtils;
import com.common.utils.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

public class CompleteUserInfo extends BaseYMActivity {


    @BindView(R.id.add_school_tv)
    TextView add_school_tv;

    @BindView(R.id.add_class_tv)
    TextView add_class_tv;

    @BindView(R.id.add_name_tv)
    TextView add_name_tv;

    @BindView(R.id.choose_grade_tv)
    TextView choose_grade_tv;

    @BindView(R.id.choose_class_tv)
    TextView choose_class_tv;

    @BindView(R.id.choose_class_ll)
    LinearLayout choose_class_ll;

    @BindView(R.id.choose_grade_ll)
    LinearLayout choose_grade_ll;

    /*
    * 标题
    * */
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;

    @BindView(R.id.add_school_fragment)
    View add_school_fragment;

    @BindView(R.id.add_class_ll)
    View add_class_ll;

    @BindView(R.id.add_name_ll)
    View add_name_ll;

    @BindView(R.id.add_name_done)
    View add_name_done;

    @BindView(R.id.add_name_et)
    EditText add_name_et;

    private CompleteInfoSchoolFragment completeInfoSchoolFragment;

    /**
     * Full grade entries, in the same order as gradeList, so a picker index selects the matching
     * entry here.
     */
    private List<EnumInfo> enumInfoList;

    /**
     * Full class entries, in the same order as classList, so a picker index selects the matching
     * entry here.
     */
    private List<EnumInfo> classinfoList;

    /**
     * Display names shown by the pickers; the lists are created once in processLogic and refilled
     * in place by initGradeList.
     */
    private ArrayList<String> gradeList;
    private ArrayList<String> classList;
    /**
     * The chosen grade and class; both stay null until picked and go back to null on reset, and
     * the server check waits for both.
     */
    private EnumInfo gradeEnum;
    private EnumInfo classEnum;


    /*
    * 显示 计算
    * 0： 年级分类   1： 班级分类
    * */
    private int selectedType = 0;

    private String nickname = "";


    /**
     * The last picked indexes, used to preselect the picker row when it is reopened; reset sets
     * both back to 0.
     */
    private int gradeIndext = 0;
    private int classIndext = 0;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.complete_userinfo_layout;
    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("填写你的真实信息");
        // Blue marks a step as reached and grey as not yet reached; only the school step starts
        // out blue.
        add_school_tv.setTextColor(Color.parseColor("#35b9ff"));

        Bundle data = getIntent().getExtras();
        if (data != null) {
            if (data.containsKey("nickname")) {
                // Without a nickname extra the name box stays on the "" default.
                nickname = data.getString("nickname");
            }
        }
        add_name_et.setText("" + nickname);
        completeInfoSchoolFragment = new CompleteInfoSchoolFragment();
        // Puts the school step's fragment into its container; the school step is shown first.
        getSupportFragmentManager().beginTransaction().replace(R.id.add_school_fragment, completeInfoSchoolFragment).commit();


        gradeList = new ArrayList<>();
        classList = new ArrayList<>();


        initListener();


    }

    private void initListener() {
        choose_grade_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 0;
                // Reloads the grade and class lists only when no grade entries are loaded yet.
                if (CollectionUtils.isEmpty(enumInfoList)) {
                    initGradeList();
                }
                // The picked index comes back as event 200067 and is handled in onEventMainThread,
                // which reads selectedType set just above.
                OptionPickerDialog optionPickerDialog = new OptionPickerDialog(CompleteUserInfo.this, getWindow().getDecorView());
                optionPickerDialog.setTitle("请选择你所在的年级");
                optionPickerDialog.setOptions(gradeList);
                optionPickerDialog.setSelectedIndex(gradeIndext);
            }
        });
        choose_class_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the grade picker, this one does not reload, so it shows whatever
                // classList held after the last initGradeList.
                selectedType = 1;
                OptionPickerDialog optionPickerDialog = new OptionPickerDialog(CompleteUserInfo.this, getWindow().getDecorView());
                optionPickerDialog.setTitle("请选择你所在的班级");
                optionPickerDialog.setOptions(classList);
                optionPickerDialog.setSelectedIndex(classIndext);
            }
        });
        add_name_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action runs the same checks as the done button: empty name,
                // then emoji, then the upload.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    colseSoftInputMethod(add_name_et);
                    String name = "" + add_name_et.getText();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.show(CompleteUserInfo.this, "  姓名不能为空");
                    } else if (AppUtils.containsEmoji(name)) {
                        ToastUtils.show(CompleteUserInfo.this, "  姓名不能包括表情");
                    } else {
                        UpdateName(name);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        add_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gives the done button one background while the text is empty and a different one
                // otherwise.
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    add_name_done.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_50c00beff_corners25));
                } else {
                    add_name_done.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_c00beff_corners25));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        add_name_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colseSoftInputMethod(add_name_et);
                String name = "" + add_name_et.getText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(CompleteUserInfo.this, "  姓名不能为空");
                } else if (AppUtils.containsEmoji(name)) {
                    ToastUtils.show(CompleteUserInfo.this, "  姓名不能包括表情");
                } else {
                    UpdateName(name);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public boolean isSystemBar() {
        return true;
    }


    /**
     * Empty on purpose, with no super call, so the back key cannot leave this flow.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        int requestCode = event.getRequestCode();
        if (requestCode == 200066) {
            /*
            * 隐藏学校选择，显示年级班级选择
            * */
            dismissLoadingDialog();
            add_class_tv.setTextColor(Color.parseColor("#35b9ff"));
            add_name_tv.setTextColor(Color.parseColor("#cccccc"));
            add_school_tv.setTextColor(Color.parseColor("#35b9ff"));
            add_school_fragment.setVisibility(View.GONE);
            add_class_ll.setVisibility(View.VISIBLE);
            // Loads the grade and class lists as soon as the second step appears, so the pickers
            // have options.
            initGradeList();

        }else if (requestCode == 200067){
            /*
            * 选择年级  或者    选择班级的的结果
            * */
            Bundle bundle = event.getBundle();
            if(bundle != null){
                // The index is applied to the list that matches selectedType; for example, with
                // the grade picker open, index 2 sets gradeEnum to enumInfoList.get(2) and
                // gradeIndext to 2.
                int index =  bundle.getInt("selectedId");
                if(selectedType == 0){//选择年级
                    gradeEnum = enumInfoList.get(index);
                    gradeIndext = index;
                    choose_grade_tv.setText(""+ gradeEnum.getName());
                }else{//选择班级
                    classEnum = classinfoList.get(index);
                    classIndext = index;
                    choose_class_tv.setText(""+ classEnum.getName());
                }
                // Called after every pick, but it only reaches the server once both a grade and a
                // class are set.
                checkClassAndGradeInfo(gradeEnum, classEnum);
            }



        }
    }

    /**
     * Returns the screen to the school step: it clears both picks and their labels, restores the
     * step colours and clears the app's current user. It then resets the existing school fragment,
     * or creates and attaches a new one.
     */
    private void resetCompleteUserInfo(){
        gradeIndext = 0;
        classIndext = 0;

        add_class_tv.setTextColor(Color.parseColor("#cccccc"));
        add_name_tv.setTextColor(Color.parseColor("#cccccc"));
        add_school_tv.setTextColor(Color.parseColor("#35b9ff"));
        add_school_fragment.setVisibility(View.VISIBLE);
        add_class_ll.setVisibility(View.GONE);
        add_name_ll.setVisibility(View.GONE);

        choose_class_tv.setText("");
        choose_grade_tv.setText("");

        gradeEnum = null;
        classEnum = null;
        AppLike.getAppLike().setCurrentUser(null);
        if (completeInfoSchoolFragment != null){
            completeInfoSchoolFragment.resetPage();
        }else{
            completeInfoSchoolFragment = new CompleteInfoSchoolFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.add_school_fragment, completeInfoSchoolFragment).commit();
        }


    }

    /*
    * 上传姓名
    * */
    private void UpdateName(final String name) {
        // Sends only the user id and the new name, leaving the other three fields empty. The first
        // callback asks for fresh user info only when the result code is 1; for any other code it
        // shows the server message.
        MemberApi.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), name, "", "", "")
                .b(new ResultCallback<ResultUtils, l<UserInfoResult>>() {
                    @Override
                    public l<UserInfoResult> onResult(l<ResultUtils> task) throws Exception {
                        if (task != null && task.e() != null) {
                            ResultUtils resultUtils = task.e();
                            if (resultUtils.code == 1) {
                                return AppUtils.fetchUserInfo();
                            } else {
                                showToast(task.e().msg);
                            }
                        }
                        return null;
                    }
                }, l.b)
                .a(new ResultCallback<UserInfoResult, Object>() {
                    @Override
                    public Object onResult(l<UserInfoResult> task) throws Exception {
                        // Only a non-null user-info result empties the cache and opens
                        // MainActivity, with extras that tell it the screen came from here and
                        // give the chosen name.
                        if (task != null && task.e() != null) {
                            dismissLoadingDialog();
                            /*
                            * 清空缓存
                            * */
                            CacheManager.getInstance().clear();
                            Bundle bundle = new Bundle();
                            bundle.putString("From", "CompleteUserInfo");
                            bundle.putString("name", name);
                            gotoSubActivity(MainActivity.class, bundle);
                        }
                        return null;
                    }
                }, l.b);
    }

    private void checkClassAndGradeInfo(EnumInfo gradeEnum, EnumInfo classEnum) {
        if (null != gradeEnum && null != classEnum) {
            // Sends the class id and the grade code. Code 1 passes the returned class info to the
            // dialog; any other code passes null, which shows the no-teacher message.
            ApiManager.getInstance().checkClass(classEnum.getId(), gradeEnum.getCode())
                    .a(new ResultCallback<ApplyClassInfoResult, Object>() {
                        @Override
                        public Object onResult(l<ApplyClassInfoResult> task) throws Exception {
                            if (null != task && task.e() != null) {
                                ApplyClassInfoResult applyClassInfoResult = task.e();
                                if (applyClassInfoResult.code == 1) {
                                    showCheckResultDialog(applyClassInfoResult.getData());
                                } else {
                                    showCheckResultDialog(null);
                                }
                            }

                            return null;
                        }
                    }, l.b);


        }
    }

    private void showCheckResultDialog(ApplyClassInfo applyClassInfo) {
        // The dialog cannot be dismissed by cancelling, so the user has to confirm, which runs
        // updateClassInfo, or cancel, which runs resetCompleteUserInfo.
        final CheckResultDialog checkResultDialog = new CheckResultDialog(this);
        if (null != applyClassInfo) {
            // The school name is read from the app's current user, and it is shown only when the
            // server returned class info.
            checkResultDialog.setSchoolInfo(AppLike.getAppLike().getCurrentUser().getSchoolName(),
                    applyClassInfo.getIsCooperation());
        }
        // The class label joins the two picker labels with no separator; a grade label "G" and a
        // class label "C" give "GC".
        checkResultDialog.setClassName(choose_grade_tv.getText().toString() + choose_class_tv.getText().toString())
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkResultDialog.dismiss();
                        //班级设置接口
                        updateClassInfo();
                    }
                })
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkResultDialog.dismiss();
                        resetCompleteUserInfo();
                    }
                })
                .setCancelable(false);
        if (null != applyClassInfo) {
            if (TextUtils.isEmpty(applyClassInfo.getTeacherName())){
                checkResultDialog.setMessage("该班级暂无语文老师" + "\n" + "确定加入吗？");
            }else {
                // A teacher name longer than 4 characters is shown with no line break before the
                // question. A name of 4 or fewer characters, say 3, gets a "\n" before the
                // question.
                if(applyClassInfo.getTeacherName().toString().length()>4){
                    checkResultDialog.setMessage("该班级语文老师是" + applyClassInfo.getTeacherName() + "确定加入吗？");

                }else{
                    checkResultDialog.setMessage("该班级语文老师是" + applyClassInfo.getTeacherName() + "\n" + "确定加入吗？");

                }
            }

        } else {
            checkResultDialog.setMessage("该班级暂无语文老师" + "\n" + "确定加入吗？");
        }
        checkResultDialog.show();

    }

    private void updateClassInfo() {
        showLoadingDialog("");
        // gradeEnum and classEnum are non-null here, since this runs only from the dialog that
        // checkClassAndGradeInfo opens after both are set. A result code of 1 leads to fresh user
        // info; any other code shows the server message.
        ApiManager.getInstance().updateClass(classEnum.getId(), gradeEnum.getCode()).
                b(new ResultCallback<OtherInfoResult, l<UserInfoResult>>() {
                    @Override
                    public l<UserInfoResult> onResult(l<OtherInfoResult> task) throws Exception {
                        if (task != null && task.e() != null) {
                            OtherInfoResult result = task.e();
                            if (result.code == 1) {
                                return AppUtils.fetchUserInfo();
                            } else {
                                showToast(task.e().msg);
                            }
                        }
                        return null;
                    }
                }, l.b)
                .a(new ResultCallback<UserInfoResult, Object>() {
                    @Override
                    public Object onResult(l<UserInfoResult> task) throws Exception {
                        // Dismisses the loading dialog from showLoadingDialog above whatever the
                        // outcome; the name step opens only when user info came back.
                        dismissLoadingDialog();
                        if (task != null && task.e() != null) {
                            add_class_ll.setVisibility(View.GONE);
                            add_name_ll.setVisibility(View.VISIBLE);

                            add_class_tv.setTextColor(Color.parseColor("#35b9ff"));
                            add_name_tv.setTextColor(Color.parseColor("#35b9ff"));
                            add_school_tv.setTextColor(Color.parseColor("#35b9ff"));

                            // The edit box is made focusable in touch mode before requestFocus, so
                            // it can take focus and the soft keyboard opens on it.
                            add_name_et.setFocusableInTouchMode(true);
                            add_name_et.setFocusable(true);
                            add_name_et.requestFocus();
                            showSoftInput(add_name_et);
                        }
                        return null;
                    }
                }, l.b);


    }

    /*
    *
    * 初始化年级列表  初始化班级列表
    * */
    private void initGradeList() {
        ApiManager.getInstance().getEnumList()
                .a(new ResultCallback<EnumInfoResult, Object>() {
                    @Override
                    public Object onResult(l<EnumInfoResult> task) throws Exception {
                        // The getEnumList result itself is not read. Grades come from
                        // EnumListLoader under the grade key, and classes come from
                        // AppUtils.getClassEnumList().
                        enumInfoList = new EnumListLoader().load("" + EnumInfo.ColorEnum.grade);
                        // Clearing first keeps repeated loads from adding duplicate names, and the
                        // same list objects stay in place for the pickers to use.
                        gradeList.clear();
                        if (!CollectionUtils.isEmpty(enumInfoList)) {
                            for (EnumInfo enumInfo : enumInfoList) {
                                gradeList.add("" + enumInfo.getName());
                            }
                        }
                        classinfoList = AppUtils.getClassEnumList();
                        classList.clear();
                        if (!CollectionUtils.isEmpty(classinfoList)) {
                            for (EnumInfo enumInfo : classinfoList) {
                                classList.add("" + enumInfo.getName());
                            }

                        }
                        return null;
                    }
                }, l.b);
    }

}
