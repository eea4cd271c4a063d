/*
 * Dialog with a message and a button whose labels are set through setText. getContentView names
 * the layout, and initView binds the message and the cancel button, whose tap only dismisses. The
 * onClick handler sends a submit id to an optional OnSubmitListener after dismissing, and treats
 * two other ids as a plain dismiss.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.elrira.video.R;

/**
 * 闯关次数用完的弹窗
 */
public class GoThroughNoTimesDialog extends BaseDialog implements View.OnClickListener {
    private TextView des_tv;
    private Button cancel_bt;

    public GoThroughNoTimesDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener set, a tap on submit neither dismisses the dialog nor notifies
        // anything.
        if (id == com.student.yuwen.yimilan.R.id.submit_tv) {
            if (dialogOnclicklistener != null) {
                dismiss();
                dialogOnclicklistener.onSubmit();
            }
        } else if (id == R.id.tv_sure || id == com.student.yuwen.yimilan.R.id.cancel_iv) {
            //确定
            dismiss();
        }
    }

    @Override
    protected void initView() {
        cancel_bt = (Button) findViewByID(R.id.cancel_bt);
        des_tv = (TextView) findViewByID(R.id.des_tv);
        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Writes into views that initView binds, so it must be called after initView has run, or the
     * fields are still null.
     */
    public void setText(String text, String cancal) {
        des_tv.setText(text);
        cancel_bt.setText(cancal);
    }

    /**
     * Optional, and set through setdialogOnclicklistener. It is only consulted for the submit id.
     */
    private OnSubmitListener dialogOnclicklistener;

    public void setdialogOnclicklistener(OnSubmitListener dialogOnclicklistener) {
        this.dialogOnclicklistener = dialogOnclicklistener;
    }

    public interface OnSubmitListener {
        void onSubmit();
    }

    @Override
    protected int getContentView() {
        return com.student.yuwen.yimilan.R.layout.go_through_no_times;
    }
}
