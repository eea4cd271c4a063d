/*
 * Confirmation dialog that displays teacher, school and class text and wires caller-supplied click
 * listeners to its confirm and re-choose buttons. Each setter writes straight into a view found in
 * initView and returns the dialog, so calls can be chained, but only after initView has run.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.view.customerView.VerifiedIconSpan;

import com.student.yuwen.yimilan.R;

public class TeacherInfoDialog extends BaseDialog {
    private TextView mTvTeacherInfo;
    private TextView mTvSchoolName;
    private TextView mTvClassName;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    /**
     * The constructor's context is kept here to build the verified icon span.
     */
    private Context mContext;

    public TeacherInfoDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void initView() {
        mTvTeacherInfo = (TextView) findViewByID(R.id.tv_teacher_info);
        mTvSchoolName = (TextView) findViewByID(R.id.tv_school_name);
        mTvClassName = (TextView) findViewByID(R.id.tv_class_name);
        mTvConfirm = (TextView) findViewByID(R.id.tv_confirm);
        mTvCancel = (TextView) findViewByID(com.elrira.video.R.id.tv_cancel);
    }

    /**
     * Replaces any earlier listener on the confirm button, and the dialog adds no dismiss of its
     * own.
     */
    public TeacherInfoDialog setConfirmClick(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(listener);
        return TeacherInfoDialog.this;
    }

    public TeacherInfoDialog setReChoiceClick(View.OnClickListener listener) {
        mTvCancel.setOnClickListener(listener);
        return TeacherInfoDialog.this;
    }

    public TeacherInfoDialog setTeacherInfo(String teacherInfo) {
        mTvTeacherInfo.setText(teacherInfo);
        return TeacherInfoDialog.this;
    }

    /**
     * When isCooperation is 1, a space is appended and VerifiedIconSpan covers just that space, so
     * the icon follows the name: for "Abc" the text becomes "Abc " and the span runs from 3 to 4.
     * Any other value shows the plain name.
     */
    public TeacherInfoDialog setSchoolInfo(String schoolName, int isCooperation) {
        if (isCooperation == 1) {
            VerifiedIconSpan verifiedIconSpan = new VerifiedIconSpan(mContext, R.drawable.gold_v_icon_last, 2);
            SpannableString spannableString = new SpannableString(schoolName + " ");
            spannableString.setSpan(verifiedIconSpan, schoolName.length(), schoolName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSchoolName.setText(spannableString);
        }else {
            mTvSchoolName.setText(schoolName);
        }
        return TeacherInfoDialog.this;
    }

    public TeacherInfoDialog setClassInfo(String className) {
        mTvClassName.setText(className);
        return TeacherInfoDialog.this;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_teacher_info;
    }
}
