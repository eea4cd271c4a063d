/*
 * A quit-confirmation dialog. The submit view dismisses it and then calls
 * OnQuitAnswerListener.onConfirm. The tv_sure and cancel views only dismiss it. The listener can
 * be given to the constructor or replaced later through the setter.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.video.R;

public class QuitAnswerDialog extends AlertDialog implements View.OnClickListener{

	private OnQuitAnswerListener dialogOnclicklistener;

	public QuitAnswerDialog(Context context,OnQuitAnswerListener mdialogOnclicklistener) {
		super(context);
		dialogOnclicklistener=mdialogOnclicklistener;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		// tv_sure is resolved from com.elrira.video.R and the other ids from the app's R, so the
		// layout must carry both.
		if(id==R.id.tv_sure || id==com.student.yuwen.yimilan.R.id.cancel_iv){
			dismiss();

		} else if (id == com.student.yuwen.yimilan.R.id.submit_tv) {
			// With no listener, the submit view does nothing, not even dismiss.
			if(dialogOnclicklistener!=null){
				// The dialog is dismissed before onConfirm runs.
				dismiss();
				dialogOnclicklistener.onConfirm();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init(){
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The layout comes from the app's R, while tv_sure is resolved through the imported
		// com.elrira.video.R.
		dialogWindow.setContentView(com.student.yuwen.yimilan.R.layout.afinal_dialog_quit_answer);
		dialogWindow.setAttributes(lp);
		findViewById(R.id.tv_sure).setOnClickListener(this);
		findViewById(com.student.yuwen.yimilan.R.id.cancel_iv).setOnClickListener(this);
		findViewById(com.student.yuwen.yimilan.R.id.submit_tv).setOnClickListener(this);
	}

	/**
	 * set a confirm listener for the dialog
	 */
	public void setdialogOnclicklistener(OnQuitAnswerListener mdialogOnclicklistener) {
		dialogOnclicklistener=mdialogOnclicklistener;
	}

	/**
	 *  点击确认监听
	 */
	public interface OnQuitAnswerListener {
		public void onConfirm();
	}
}
