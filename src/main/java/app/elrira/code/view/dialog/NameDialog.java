/*
 * A dialog asking for a real name, with cancel and submit buttons. Submit trims the text and
 * rejects any containing a digit with a toast. Otherwise it hands the trimmed name to
 * SubmitListener without dismissing itself. Cancel dismisses and notifies CancelListener.
 * setInitialName must be called before the first show, since onCreate reads it once.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.elrira.code.utils.AppCommonUtils;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class NameDialog extends Dialog implements View.OnClickListener{
    private SubmitListener submitListener;
    private CancelListener cancelListener;

    private View submitView;
    private EditText nameEditText;
    private String initialName;


    /**
     * Uses R.style.MyDialogStyle as the default theme.
     */
    public NameDialog(Context context) {
        this(context, R.style.MyDialogStyle);
    }

    public NameDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.cancel_tv){
            dismiss();
            if(cancelListener != null)
                cancelListener.onCancel();
        }else if(v.getId() == R.id.submit_tv){
            // Digit check on the trimmed text, for example "Li3" is rejected. Closing after a
            // valid submit is left to the listener.
            if(!AppCommonUtils.containsDigit(nameEditText.getText().toString().trim())){
                if(submitListener != null)
                    submitListener.onSubmit(nameEditText.getText().toString().trim());
            }else{
                ToastUtils.showToast(getContext(),"请输入真实姓名");
                // Tracked before the early return so a rejected click still counts once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(R.layout.dialog_name);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        submitView = findViewById(R.id.submit_tv);
        submitView.setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.think_et);
        // The exact prompt text becomes the hint so the field starts empty; any other value is put
        // in as editable text.
        if("请输入真实姓名".equals(initialName)){
            nameEditText.setHint("请输入真实姓名");
        }else {
            nameEditText.setText(initialName);
        }
    }


    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setCancelListener(CancelListener listener){
        this.cancelListener = listener;
    }


    public void setInitialName(String initialName) {
        this.initialName = initialName;
    }

    public interface SubmitListener {
        void onSubmit(String name);
    }

    public interface CancelListener{
        void onCancel();
    }
}
