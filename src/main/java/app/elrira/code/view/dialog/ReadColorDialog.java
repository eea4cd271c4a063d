/*
 * Shows the dialog_color layout with a done view that only dismisses it. The constructor is
 * private, so the nested Builder is the only way to create one.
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
import com.student.yuwen.yimilan.R;

public class ReadColorDialog extends AlertDialog {

	private Context context;

	private ReadColorDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setContentView(R.layout.dialog_color);
		dialogWindow.setAttributes(lp);

		// The done view is the only control given a listener; it closes the dialog and reports the
		// click.
		findViewById(R.id.done_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();
				   SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * dialog的构建器
	 */
	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Every call returns a new dialog for the stored context.
		 */
		public ReadColorDialog build() {
			return new ReadColorDialog(context);
		}
	}


}
