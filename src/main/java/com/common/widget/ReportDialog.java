/*
 * Bottom sheet that lets the user report a comment with one of four preset reasons, or cancel. The
 * caller sets the comment and the book name before showing it. Tapping a reason takes that
 * TextView's own text as the report content, closes the dialog and sends the report through
 * BookApi with the comment ID. The result callback runs on the UI thread: it hides the loading
 * dialog, shows a toast, and on code 1 also records an analytics event.
 */
package com.common.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.entity.CommentInfo;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.callback.ResultCallback;

public class ReportDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTextXX,mTextCF,mTextGG,mTextOther,mTextCancel;
    /**
     * Holds the last chosen reason text. report also receives this same text directly as a
     * parameter.
     */
    private String mReport;
    /**
     * This stays 0 when setCommentInfo was never called or was given null, and 0 is then the ID
     * that report sends.
     */
    private long commentID;
    private CommentInfo commentInfo;

    private String bookName;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.PopupDialog);
    }

    public ReportDialog setCommentInfo(CommentInfo mCommentInfo) {
        this.commentInfo= mCommentInfo;
        if(mCommentInfo == null){
            return this;
        }
        this.commentID = commentInfo.getId();
        return this;
    }

    public ReportDialog setBookName(String bookName) {
        this.bookName = bookName;
        return this;
    }

    @Override
    public void show() {
        // The window attributes are set after super.show(). They stretch the dialog to full width
        // and pin it to the bottom with no decor padding.
        super.show();
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void initView() {
        mTextXX = (TextView) findViewByID(R.id.text_Content_Not);
        mTextCF = (TextView) findViewByID(R.id.text_Content_CF);
        mTextGG = (TextView) findViewByID(R.id.text_Content_GG);
        mTextOther = (TextView) findViewByID(R.id.text_Content_Other);
        mTextCancel = (TextView) findViewByID(R.id.text_Content_Cancel);
    }

    @Override
    protected void setListner() {
        mTextXX.setOnClickListener(this);
        mTextCF.setOnClickListener(this);
        mTextGG.setOnClickListener(this);
        mTextOther.setOnClickListener(this);
        mTextCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each reason branch sends the visible label text as the report content, so changing the
        // layout's strings changes what gets submitted.
        switch (v.getId()){
            case R.id.text_Content_Not:
                mReport = mTextXX.getText().toString();
                report(commentID, mReport);
                break;
            case R.id.text_Content_CF:
                mReport = mTextCF.getText().toString();
                report(commentID, mReport);
                break;
            case R.id.text_Content_GG:
                mReport = mTextGG.getText().toString();
                report(commentID, mReport);
                break;
            case R.id.text_Content_Other:
                mReport = mTextOther.getText().toString();
                report(commentID, mReport);
                break;

            case R.id.text_Content_Cancel:
                this.dismiss();
                break;
        }
        // Click tracking runs on every tap, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void report(long commentID, final String content) {
        // Closing the dialog first leaves only the host's loading dialog on screen while the
        // request runs. That loading dialog appears only when the context is a BaseActivity.
        dismiss();
        if (mContext instanceof BaseActivity){
            ((BaseActivity) mContext).showLoadingDialog("");
        }
        // The ID is sent as a decimal string, so 42 becomes "42".
        BookApi.getInstance().reportComment(commentID+"",content).continueWith(new ResultCallback<ResultUtils, Object>() {
            @Override
            public Object onResult(Task<ResultUtils> task) throws Exception {
                if (mContext instanceof BaseActivity){
                    ((BaseActivity) mContext).dismissLoadingDialog();
                }
                // A null task or a null result shows the generic failure toast.
                if (task == null || task.getResult() == null) {
                    ToastUtils.showText(mContext,"举报失败~");
                } else {
                    // Code 1 counts as success. Any other code shows the server's msg text as the
                    // toast.
                    if (task.getResult().code == 1) {
                        if(commentInfo != null) {
                            // This reads the field commentID rather than the parameter. Both hold
                            // the same value, because onClick passes the field in.
                            SensorsEventTracker.trackReportSuccess(commentInfo.getBookId().toString(),bookName,ReportDialog.this.commentID+"",commentInfo.getContent(),content);
                        }
                        ToastUtils.showText(mContext,"举报成功，我们将尽快审核处理！");
                    } else {
                        ToastUtils.showText(mContext,task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_report_layout;
    }
}
