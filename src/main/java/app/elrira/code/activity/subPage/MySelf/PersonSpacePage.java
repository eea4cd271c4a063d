/*
 * Shows the current user's profile (avatar, head wear, name, gender, school, class and ID) and
 * lets each row open an editor. processLogic fills the labels from AppLike's current user and
 * keeps it in userInfo. The name, gender and school rows swap in sub-fragments, whose results
 * return through onFragmentResult and update only the labels, with classId and gradeId cleared on
 * a school change. The avatar row opens a separate SubActivity. The class row first applies a
 * 24-hour limit stored under the "applyClassTime" preference, then shows a join dialog whose
 * selection updates the class label, classId and gradeId. Event messages either refetch the user
 * and recompute the class label, or redraw the head wear.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.start.ChooseSchoolPage;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.SchoolBean;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.utils.HeadWearInfo;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.view.dialog.ClassChangeLimitDialog;
import app.elrira.code.view.dialog.JoinClassDialog;

import com.common.utils.DateUtils;
import com.common.utils.PrefsUtils;
import com.common.utils.TextHighlightUtils;
import com.common.utils.callback.ResultCallback;
import com.common.utils.callback.TrackedClickListener;
import com.common.widget.CircleImageView;
import com.common.widget.YMLToolbar;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

public class PersonSpacePage extends BaseSubFragment {

    private CircleImageView head_iv;
    private TextView name_hint_tv,grade_class_name_tv,school_name_tv;
    private YMLToolbar title_bar;
    /**
     * Gender code last returned by GenderPage; written only in onFragmentResult.
     */
    private String key = "";
    /**
     * classId and gradeId start from the user info, take a value from the join dialog when it is
     * non-empty, and are set to "" when a new school is chosen.
     */
    private String classId;
    private String gradeId;
    private TextView gender_tv,ID_tv;  // 性别
    private View  gender_rl,school_rl, name_rl, grade_class_rl,choose_head_rl;
    private JoinClassDialog joinClassDialog;
    /**
     * The canClose value the cached joinClassDialog was built with, compared on each open to
     * decide whether to rebuild it.
     */
    private boolean joinClassDialogCanClose;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_my_space, null);
    }

    @Override
    protected void findViewById(View contentView) {

        title_bar = (YMLToolbar) contentView.findViewById(R.id.title_bar);
        head_iv = (CircleImageView) contentView.findViewById(R.id.avatar_iv);
        choose_head_rl = contentView.findViewById(R.id.choose_head_rl);
        gender_tv = (TextView) contentView.findViewById(R.id.gender_tv);
        gender_rl = contentView.findViewById(R.id.gender_rl);
        school_rl = contentView.findViewById(R.id.school_rl);
        grade_class_rl = contentView.findViewById(R.id.grade_class_rl);
        name_rl = contentView.findViewById(R.id.name_rl);
        name_hint_tv = (TextView) contentView.findViewById(R.id.name_hint_tv);
        grade_class_name_tv = (TextView) contentView.findViewById(R.id.grade_class_name_tv);
        school_name_tv = (TextView) contentView.findViewById(R.id.school_name_tv);
        ID_tv = (TextView) contentView.findViewById(R.id.id_tv);
        // hd_iv is declared further down; it receives the head-wear drawing in processLogic and
        // onEventMainThread.
        hd_iv = (ImageView) contentView.findViewById(R.id.hd_iv);

    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                // Returns RESULT_OK with an empty Intent to the launching activity before
                // finishing it.
                getActivity().setResult(Activity.RESULT_OK, new Intent());
                getActivity().finish();
                break;
            case R.id.choose_head_rl: // 选择头像
                mActivity.gotoSubActivity(SubActivity.class, MemberAvatarSettingPage.class.getName(), null);
                break;
            case R.id.name_rl:
                c_2.c(AppLike.getInstance(), "个人信息姓名点击次数");
                bundle = new Bundle();
                // Passes the label text, not userInfo's name, so an unset name sends the
                // placeholder "未填写".
                bundle.putString("name", name_hint_tv.getText().toString().trim());
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, EditNamePage.class.getName(), bundle);
                break;
        }
    }

    @Override
    protected void setListener() {

        choose_head_rl.setOnClickListener(this);
        name_rl.setOnClickListener(this);


        gender_rl.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                Bundle bundle = new Bundle();
                // Passes the stored gender code (for example "1"), not the displayed "男"/"女";
                // GenderPage's answer comes back under "key" in onFragmentResult.
                bundle.putString("key", userInfo.getGender());
                mActivity.changeSubFragment(PersonSpacePage.this, mActivity.fragment_content_id, GenderPage.class.getName(), bundle);
            }

            @Override
            protected String getTrackName(View v) {
                return "M_Mine_Gender";
            }
        });
        school_rl.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key", "LoginPage");
                mActivity.changeSubFragment(PersonSpacePage.this, mActivity.fragment_content_id, ChooseSchoolPage.class.getName(), bundle);
            }

            @Override
            protected String getTrackName(View v) {
                return "M_Mine_School";
            }
        });
        grade_class_rl.setOnClickListener(new TrackedClickListener() {
            @Override
            protected void onTrackedClick(View v) {
                // Routes through the 24-hour limit check before any join dialog is shown.
                initclassState();
            }

            @Override
            protected String getTrackName(View v) {
                return "M_Mine_Class";
            }
        });
    }



    private UserInfo userInfo;
    private MemberEntity memberEntity;

    @Override
    protected void processLogic() {

        // Runs before the user lookup so the title and back button are set up even when there is
        // no current user.
        initPage();

        userInfo = AppLike.getAppLike().getCurrentUser();
        if (userInfo != null) {
            ImageLoader.display(getContext(), userInfo.getAvatar(), head_iv);
            // Only the code "1" shows 男; any other value shows 女.
            gender_tv.setText(userInfo.getGender().equals("1") ? "男" : "女");
            school_name_tv.setText(TextUtils.isEmpty(userInfo.getSchoolName()) ? "请选择" : userInfo.getSchoolName());
            grade_class_name_tv.setText(TextUtils.isEmpty(userInfo.getClassName()) ? "请选择" : userInfo.getClassName());
            name_hint_tv.setText(TextUtils.isEmpty(userInfo.getName()) ? "未填写" : userInfo.getName());
            ID_tv.setText(userInfo.getYmlId());
            classId = userInfo.getClassNo();
            gradeId = userInfo.getGradeId();
            // Overwrites the class label just set above, using classId and the application status.
            initClassstate();

        }
        // Head wear is drawn whether or not a user was found, as long as the feature is enabled.
        if (ImageUtils.isHeadWearEnabled()) {
            ImageUtils.showHeadWear(HeadWearInfo.getWearIdFirst(), HeadWearInfo.getWearIdSecond(), hd_iv);
        }
    }
    /**
     * Without a classId, status "1" shows the applied class name with a red "(待审核)" suffix, status
     * "3" a red "(未通过)" suffix, and anything else "完善班级信息"; for example applyClassName "三年级2班"
     * with status "1" shows "三年级2班(待审核)", red from the parenthesis on. The highlight argument
     * escapes the parentheses.
     */
    private void initClassstate() {
        // 没有班级时，根据申请状态显示
        if (TextUtils.isEmpty(userInfo.getClassId())) {
            if ("1".equals(userInfo.getApplyStatus())) {
                // 待审核：申请的班级名后红色显示(待审核)
                try {
                    grade_class_name_tv.setText(TextHighlightUtils.highlight(Color.rgb(255,0,0),userInfo.getApplyClassName() + "(待审核)","\\(待审核\\)"));
                } catch (Exception e) {
                    // On failure the stack trace is printed and the label keeps its previous text.
                    e.printStackTrace();
                }

            } else if ("3".equals(userInfo.getApplyStatus())) {
                // 未通过：申请的班级名后红色显示(未通过)
                try {
                    grade_class_name_tv.setText(TextHighlightUtils.highlight(Color.rgb(255,0,0),userInfo.getApplyClassName() + "(未通过)","\\(未通过\\)"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                grade_class_name_tv.setText("完善班级信息");
            }
        } else {
            grade_class_name_tv.setText(userInfo.getClassName());
        }
    }

    /**
     * 页面初始化
     */
    private void initPage() {
        title_bar.setTitle("个人信息");
        title_bar.getLeftImage().setOnClickListener(this);

    }

    /**
     * 加入或更换班级弹窗
     */
    private void JoinOrUpdateDialog(boolean canClose) {
        // The dialog is rebuilt whenever canClose differs from the value it was built with.
        if (null == joinClassDialog || joinClassDialogCanClose != canClose) {
            joinClassDialogCanClose = canClose;
            // The listener copies each non-empty value into the label or the fragment's classId
            // and gradeId; userInfo itself is left unchanged.
            joinClassDialog = new JoinClassDialog((BaseActivity) getActivity(), new JoinClassDialog.OnClassSelectListener() {
                @Override
                public void onSelected(String className, String classId, String gradeId) {
                    if (!TextUtils.isEmpty(className))
                        grade_class_name_tv.setText(className);
                    if (!TextUtils.isEmpty(classId))
                        PersonSpacePage.this.classId = classId;
                    if (!TextUtils.isEmpty(gradeId))
                        PersonSpacePage.this.gradeId = gradeId;
                }
            }, canClose, false, R.style.MyDialogStyle);
        }
        joinClassDialog.show();
    }

    /**
     * Created on the first blocked attempt and reused afterwards.
     */
    private ClassChangeLimitDialog goThroughNoTimesDialog;

    /**
     * Reads the last application time ("yyyy-MM-dd HH:mm:ss") and adds 24 * 60 * 60 * 1000 =
     * 86,400,000 ms. If the time was saved at 10:00, a tap at 09:59 the next day is blocked. The
     * dialog then names the next day's 10:00 in the DateFormat pattern. An empty preference never
     * blocks.
     */
    public void initclassState() {
        String lastApplyJoinClassTime = PrefsUtils.getString(mActivity, "applyClassTime");
        // 判断是否为空，以及距上次申请是否不足24小时
        if (!TextUtils.isEmpty(lastApplyJoinClassTime) && System.currentTimeMillis() < DateUtils.parse(lastApplyJoinClassTime, "yyyy-MM-dd HH:mm:ss").getTime() + 24 * 60 * 60 * 1000) {
            // 24小时内已申请过，弹窗提示下次可申请的时间
            if (null == goThroughNoTimesDialog)
                goThroughNoTimesDialog = new ClassChangeLimitDialog(mActivity);
            goThroughNoTimesDialog.show();
            goThroughNoTimesDialog.setMessage(DateUtils.format(DateUtils.parse(lastApplyJoinClassTime, "yyyy-MM-dd HH:mm:ss").getTime() + 24 * 60 * 60 * 1000, DateFormat) + "后才能申请加班!(24小时内只能更换一次班级哦～）", "确定");
        } else {
            // 是否有年级班级
            // 1, 判断是否已经完善了班级信息
            if (!TextUtils.isEmpty(userInfo.getClassNo()) && !TextUtils.isEmpty(userInfo.getGradeId())) {
                // A user with both classNo and gradeId gets the dialog built with canClose false;
                // missing either gives canClose true.
                JoinOrUpdateDialog(false);
            } else { //2，没有完善
                JoinOrUpdateDialog(true);
            }

        }
    }
    private ImageView hd_iv;
    /**
     * Pattern for the next-allowed-time text in the class-change limit message.
     */
    public static final String DateFormat = "MM月dd日 HH时mm分";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onFragmentResult(Fragment fragment, Bundle data) {
        super.onFragmentResult(fragment, data);
        // Only "1" maps to 男; a null bundle leaves the label unchanged.
        if (fragment instanceof GenderPage) {
            if (data != null) {
                key = data.getString("key");
                gender_tv.setText("1".equals(key) ? "男" : "女");
            }
        } else if (fragment instanceof EditNamePage) {
            String name = data.getString("name");
            // An empty returned name keeps the current label.
            if (!TextUtils.isEmpty(name)) {
                name_hint_tv.setText(name);
            }
        } else if (fragment instanceof ChooseSchoolPage) {
            SchoolBean schoolBean = (SchoolBean) data.getSerializable("bean");
            if (schoolBean != null) {
                // Reloads the current user, resets the class label to "请选择" and clears classId and
                // gradeId whenever a school bean comes back.
                userInfo = AppLike.getAppLike().getCurrentUser();
                school_name_tv.setText(schoolBean.getName().trim());
                grade_class_name_tv.setText("请选择");
                classId = "";
                gradeId = "";
            }
        }
    }

    @Override
    public void onEventMainThread(EventMessage msg) {
        super.onEventMainThread(msg);
        // For "MyPage" with code 20003, the user info is fetched again. A result code of 1
        // replaces userInfo and reloads the avatar. Any other code with a result shows its msg as
        // a toast. The class label is recomputed in every case.
        if (msg.getSendType().equals("MyPage") && msg.getRequestCode() == 20003) {
            ImageUtils.getHeadWearTask().a(new ResultCallback<UserInfoResult, Object>() {
                @Override
                public Object onResult(l<UserInfoResult> task) throws Exception {
                    if (task != null && task.e() != null && task.e().code == 1) {
                        userInfo = task.e().getData();
                        ImageLoader.display(PersonSpacePage.this, userInfo.getAvatar(), head_iv);
                    } else if (task != null && task.e() != null) {
                        BaseFragment.showToast(task.e().msg);
                    }
                    initClassstate();
                    return null;
                }
            }, l.b);
        } else if (msg.getRequestCode() == 200056 || msg.getSendType().equals("setHeadWearSuccess")) {
            //装扮页面保存修改
            if (ImageUtils.isHeadWearEnabled()) { //判断功能是否开启
                ImageUtils.showHeadWear(HeadWearInfo.getWearIdFirst(), HeadWearInfo.getWearIdSecond(), hd_iv);
            }
        }
    }

}
