/*
 * Confirm/cancel dialog whose layout comes from getContentView. initView binds both buttons and
 * stops outside touches from cancelling it. setListner attaches the click handlers, and show
 * applies the width each time the dialog opens. Confirm dismisses first and then calls the
 * optional OnConfirmListener, while cancel only dismisses.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.elrira.code.activity.base.BaseDialog;

import com.elrira.video.R;

public class InstallPermissionDialog extends BaseDialog {

    private View tv_cofirm;
    private View tv_cancel;
    private OnConfirmListener listener;

    public InstallPermissionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        // Runs after the base show call on every show, so the width is applied again each time the
        // dialog opens.
        setWidth(0.8f);
    }

    @Override
    protected void initView() {
        tv_cancel = findViewByID(R.id.tv_cancel);
        tv_cofirm = findViewByID(com.student.yuwen.yimilan.R.id.tv_cofirm);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setListner() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_cofirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs with the dialog already
                // closing. Without a listener, confirm behaves like cancel.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return com.student.yuwen.yimilan.R.layout.dialog_subscript_prompt;
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
