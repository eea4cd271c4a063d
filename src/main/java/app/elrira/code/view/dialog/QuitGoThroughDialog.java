/*
 * A go-through quit-confirmation dialog. The submit view dismisses it and then calls
 * OnGoThroughListener.onConfirm. The tv_sure view only dismisses it. The layout comes from the
 * app's R, while tv_sure comes from the imported com.elrira.video.R, so the layout must declare
 * both ids.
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

public class QuitGoThroughDialog extends AlertDialog implements View.OnClickListener{

	private OnGoThroughListener dialogOnclicklistener;

	public QuitGoThroughDialog(Context context, OnGoThroughListener mdialogOnclicklistener) {
		// A theme id of 0 lets AlertDialog use the context's default alert dialog theme.
		super(context, 0);
		dialogOnclicklistener=mdialogOnclicklistener;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.tv_sure ){
			dismiss();
		} else if (id == com.student.yuwen.yimilan.R.id.submit_tv) {
			// With no listener, the submit view neither dismisses the dialog nor calls anything.
			if(dialogOnclicklistener!=null){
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
		dialogWindow.setContentView(com.student.yuwen.yimilan.R.layout.afinal_dialog_quit_go_through);
		dialogWindow.setAttributes(lp);
		findViewById(R.id.tv_sure).setOnClickListener(this);
		findViewById(com.student.yuwen.yimilan.R.id.submit_tv).setOnClickListener(this);
	}

	/**
	 * set a confirm listener for the dialog
	 */
	public void setdialogOnclicklistener(OnGoThroughListener mdialogOnclicklistener) {
		dialogOnclicklistener=mdialogOnclicklistener;
	}

	/**
	 *  点击确认监听
	 */
	public interface OnGoThroughListener {
		public void onConfirm();
	}
}
