/*
 * Shows a login prompt dialog with a login button and a close button. Each one dismisses the
 * dialog before calling the inherited button listener's onConfirm or onCancel.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import app.elrira.code.activity.base.BaseDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class EbookLoginDialog extends BaseDialog {

	private View  iv_login, iv_login_close;

	public EbookLoginDialog(@NonNull Context context) {
		super(context);

	}


	@Override
	protected void initView() {
		iv_login = (View) findViewByID(R.id.iv_login);
		iv_login_close=(View)findViewByID(R.id.iv_login_close);
	}


	@Override
	protected void setListner() {
		// Keeps whatever listeners the base dialog sets up before adding the two button handlers.
		super.setListner();
		iv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Dismissal happens before the listener call, and the listener is optional.
				dismiss();
				if (onBtnClickListener != null) {
					onBtnClickListener.onConfirm();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		iv_login_close.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();
				if (onBtnClickListener != null) {
					onBtnClickListener.onCancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}


	@Override
	public void show() {
		super.show();
		// Applied after super.show so they act on the dialog that is now showing; outside taps do
		// not cancel it.
		setWidth(0.7f);
		setBaseCanceledOnTouchOutside(false);
	}

	@Override
	protected int getContentView() {
		return R.layout.dialog_ebook_login;
	}

}
