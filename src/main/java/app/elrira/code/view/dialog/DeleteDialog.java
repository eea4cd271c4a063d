/*
 * Shows a confirm-or-cancel dialog built from the dialog_delete layout. Cancel dismisses it, while
 * submit only reports to the InputCallback with an empty string, so the caller decides whether and
 * when to dismiss. Views and listeners are wired in onCreate, so members that touch views, such as
 * enableSubmit, need the dialog to have been created first.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

/**
 * <pre>
 *     desc   : 删除弹框
 * </pre>
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {


    public DeleteDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public DeleteDialog(Context context, int theme) {
        super(context, theme);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_tv) {
            dismiss();

        } else if (i == R.id.submit_tv) {
            if (null != inputCallback) {
                // No text is gathered here; the empty string just signals that submit was pressed.
                inputCallback.onInput("");
            }

        }
        // Reports the click to the analytics helper for both buttons and for any other id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        dialogWindow.setContentView(R.layout.dialog_delete);
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        // Kept in a field so enableSubmit can make the submit view clickable again later.
        submitView = findViewById(R.id.submit_tv);
        submitView.setOnClickListener(this);
    }

    public void setInputCallback(InputCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    private InputCallback inputCallback;

    private DismissCallback confirmCallback;

    private View submitView;


    public void setConfirmCallback(DismissCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }


    /**
     * 自定义提交接口
     */
    public interface InputCallback {
        void onInput(String content);
    }

    /**
     * 自定义消失
     */
    public interface DismissCallback {
        void onDismiss();
    }


    public void enableSubmit() {
        // Only valid after onCreate has run, since submitView is assigned in initViews.
        submitView.setClickable(true);
    }


}
