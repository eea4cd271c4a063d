/*
 * Shows a dialog from dialog_v_inrodution whose only wired view is a close control, with the click
 * handler supplied by the caller; the width is set after show.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.elrira.code.activity.base.BaseDialog;

import com.student.yuwen.yimilan.R;

public class VIntroductionDialog extends BaseDialog {
    private View iv_v_close;

    public VIntroductionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        setWidth(0.8f);
    }

    @Override
    protected void initView() {
        iv_v_close = findViewByID(R.id.iv_v_close);
    }

    /**
     * iv_v_close is assigned in initView, so call this only after that hook has run. This class
     * sets no other handler on it, so the listener has to close the dialog.
     */
    public void setBtnCloseClick(View.OnClickListener l){
        iv_v_close.setOnClickListener(l);
    }
    @Override
    protected int getContentView() {
        return R.layout.dialog_v_inrodution;
    }

}
