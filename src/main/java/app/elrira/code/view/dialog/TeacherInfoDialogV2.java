/*
 * Dialog built from an ApplyClassInfo that binds its content in the constructor. When the record
 * has no teacher name it shows the no-teacher panel with school and class lines; otherwise it
 * shows the teacher panel with the avatar and name. The school line prefers the stored
 * select_school_name preference and falls back to the current user's school name when that is
 * empty. Views are looked up right after super(context), so the chained click setters can be used
 * straight after construction, and the inherited initView hook stays empty.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.entity.ApplyClassInfo;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.VerifiedIconSpan;

import com.makeramen.roundedimageview.RoundedImageView;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;

public class TeacherInfoDialogV2 extends BaseDialog {
    private TextView mTvTeacherInfo;
    private TextView mTvSchoolName;
    private TextView mTvClassName;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private Context mContext;
    private ApplyClassInfo data;
    private RelativeLayout rlHasTeacher;//有老师
    private RelativeLayout rlNotTeacher;//没有老师
    RoundedImageView ivTeacherImg;
    private TextView tvTeacherName;

    public TeacherInfoDialogV2(@NonNull Context context, ApplyClassInfo data) {
        super(context);
        this.mContext = context;
        this.data = data;
        // data must be non-null here, because bindData reads it without checks.
        initview();
    }

    private void initview() {
        rlHasTeacher = (RelativeLayout) findViewByID(R.id.rl_has_teacher);
        rlNotTeacher = (RelativeLayout) findViewByID(R.id.rl_not_teacher);
        mTvTeacherInfo = (TextView) findViewByID(R.id.tv_teacher_info);
        mTvSchoolName = (TextView) findViewByID(R.id.tv_school_name);
        mTvClassName = (TextView) findViewByID(R.id.tv_class_name);
        mTvConfirm = (TextView) findViewByID(R.id.tv_confirm);
        mTvCancel = (TextView) findViewByID(com.elrira.video.R.id.tv_cancel);
        ivTeacherImg = (RoundedImageView) findViewByID(R.id.iv_teacher_img);
        tvTeacherName = (TextView) findViewByID(R.id.tv_teacher_name);
        bindData();
    }

    @Override
    protected void initView() {

    }

    public TeacherInfoDialogV2 setSchoolInfo(String schoolName, int isCooperation) {
        if (isCooperation == 1) {
            VerifiedIconSpan verifiedIconSpan = new VerifiedIconSpan(mContext, R.drawable.gold_v_icon_last, 2);
            String schoolText = "学校：" + schoolName + " ";
            SpannableString spannableString = new SpannableString(schoolText);
            // The span covers only the trailing space: for "Abc" the text "学校：Abc " has length 7,
            // so the icon span runs from 6 to 7.
            spannableString.setSpan(verifiedIconSpan, schoolText.length() - 1, schoolText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSchoolName.setText(spannableString);
        }else {
            mTvSchoolName.setText("学校：" + schoolName);
        }
        return TeacherInfoDialogV2.this;
    }
    protected void bindData() {
        // TextUtils.isEmpty treats a null and an empty teacher name alike, and either one selects
        // the no-teacher layout.
        if (TextUtils.isEmpty(data.getTeacherName())) {
            rlHasTeacher.setVisibility(View.GONE);
            rlNotTeacher.setVisibility(View.VISIBLE);
            String select_school_name = SharedPreferencesUtils.getStringWithDefault(mContext, "select_school_name", "");
            // With the preference unset or empty, the current user's school name is passed on
            // together with data.getIsCooperation().
            setSchoolInfo(TextUtils.isEmpty(select_school_name) ? AppLike.getAppLike().getCurrentUser().getSchoolName() : select_school_name,data.getIsCooperation());
            mTvClassName.setText("班级：" + data.getName());

        }else {
            rlHasTeacher.setVisibility(View.VISIBLE);
            rlNotTeacher.setVisibility(View.GONE);
            // Only this branch touches the avatar and teacher name views; the no-teacher branch
            // leaves them unset.
            ImageLoadUtils.loadImage(mContext,data.getTeacherAvatar(),ivTeacherImg);
            tvTeacherName.setText(data.getTeacherName());
        }

    }

    /**
     * Returns this for chaining and adds no dismiss behavior to the confirm button.
     */
    public TeacherInfoDialogV2 setConfirmClick(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
        return TeacherInfoDialogV2.this;
    }

    public TeacherInfoDialogV2 setReChoiceClick(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
        return TeacherInfoDialogV2.this;
    }
    @Override
    public void show() {
        super.show();
        // The 0.8f width is applied on each show, after the base show.
        setWidth(0.8f);
    }
    @Override
    protected int getContentView() {
        return R.layout.dialog_teacher_inof_v2;
    }
}
