/*
 * Shows an alert dialog with a single refund confirmation view. Tapping it calls
 * RefundListener.onConfirm and then dismisses the dialog.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class ConfireRefundDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * Called without a null check, so a listener must be set before the refund view can be tapped.
	 */
	private RefundListener dialogOnclicklistener;

	public ConfireRefundDialog(Context activity) {
		super(activity);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		int id=v.getId();
		// refund_tv is the only view registered with this handler in init.
		if(id==R.id.refund_tv){ //确认退款
			// The confirmation callback runs before dismiss, so the dialog is still showing while
			// the callback executes.
			dialogOnclicklistener.onConfirm();
			dismiss();
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setContentView(R.layout.dialog_confire_refund);
		window.setAttributes(params);
		TextView refund_tv =(TextView) findViewById(R.id.refund_tv);
		refund_tv.setOnClickListener(this);
	}
	
	public void setdialogOnclicklistener(RefundListener listener){
		dialogOnclicklistener=listener;
	}
	
	public interface RefundListener{
		void onConfirm();
	}

}
