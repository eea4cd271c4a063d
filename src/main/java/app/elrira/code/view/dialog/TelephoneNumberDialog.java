/*
 * Asks for a contact number in an EditText with cancel and submit buttons, and both buttons are
 * routed through the single onClick. Cancel dismisses the dialog and then notifies the
 * CancelListener. Submit checks the trimmed text with AppCommonUtils.isNumeric and either hands it
 * to the SubmitListener or shows a toast. setPresetPhone must be called before the first show,
 * because initView reads presetPhone in onCreate.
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

public class TelephoneNumberDialog extends Dialog implements
		View.OnClickListener {
	private SubmitListener submitListener;
	private CancelListener cancelListener;
	private EditText phoneEdit;
	private String presetPhone;
	
	private View submitView;
	/**
	 * Uses the MyDialogStyle theme.
	 */
	public TelephoneNumberDialog(Context context) { 
		this(context ,R.style.MyDialogStyle);
	}

	public TelephoneNumberDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		// The dialog is dismissed before the callback runs, so the cancel listener sees a dialog
		// that is already closing.
		if (id == R.id.cancel_tv) {
			dismiss();
			if(cancelListener!=null){
				cancelListener.onCancel();
			}
		} else if (id == R.id.submit_tv) {
			if(AppCommonUtils.isNumeric(phoneEdit.getText().toString().trim())){
				// Submitting never dismisses the dialog. The submit listener has to
				// close it. Invalid input keeps the dialog open and shows a toast.
				if(submitListener!=null){
					submitListener.onSubmit(phoneEdit.getText().toString().trim());
				}
			}else{
				ToastUtils.showToast(getContext(), "请输入正确的联系方式");
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	private void initView() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		window.setContentView(R.layout.dialog_name);
		window.setAttributes(layoutParams);
		// Touching outside closes the dialog without going through onClick, so the CancelListener
		// is not called on that path.
		setCanceledOnTouchOutside(true);
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		submitView = findViewById(R.id.submit_tv);
		submitView.setOnClickListener(this);
		phoneEdit=(EditText) findViewById(R.id.think_et);
		phoneEdit.setHint("请输入正确的联系方式");
		// A preset equal to the hint text is treated as no number, and only the hint is shown. Any
		// other value is put into the field as editable text.
		if("请输入正确的联系方式".equals(presetPhone)){
			phoneEdit.setHint("请输入正确的联系方式");
		}else{
			phoneEdit.setText(presetPhone);
		}
	}


	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}
	
	public void setCancelListener(CancelListener cancelListener){
		this.cancelListener = cancelListener;
	}
	
	public interface SubmitListener {
		void onSubmit(String inputData);
	}
	
	public interface CancelListener{
		void  onCancel();
	}

	public void setPresetPhone(String phone){
		presetPhone=phone;
	}
}
