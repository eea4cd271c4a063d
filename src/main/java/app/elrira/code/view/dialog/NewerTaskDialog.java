/*
 * Shows a themed dialog built from dialog_newer_task whose confirm view gets its click handler
 * from the caller through setOkClick. setOkClick uses the view looked up in initView, so it can
 * only be called after initView has run.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.student.yuwen.yimilan.R;

public class NewerTaskDialog extends BaseDialog {

    private TextView tv_confirm;


    public NewerTaskDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show() so the width follows the window that is now on screen; 0.8f
        // is a fraction handed to BaseDialog.setWidth.
        setWidth(0.8f);
    }

    @Override
    protected void initView() {
        tv_confirm = (TextView) findViewByID(R.id.tv_confirm);

    }

    public void setOkClick(View.OnClickListener onClickListener){
        tv_confirm.setOnClickListener(onClickListener);
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_newer_task;
    }

}
