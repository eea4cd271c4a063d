/*
 * Shows an alert dialog that puts a caller-supplied text into a text view and closes when the
 * cancel button is tapped.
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
import com.elrira.video.R;

public class CommentFailDialog extends AlertDialog implements View.OnClickListener {

	private TextView refund_tv;
	private String name;

	public CommentFailDialog(Context activity, String name) {
		super(activity);
		// Kept until init, which writes it into the text view once the layout exists.
		this.name=name;
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// Only the cancel button is registered with this handler. Any other view would only be
		// reported to analytics.
		if (v.getId() == R.id.cancel_bt) { //取消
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
		// The layout and the text view id come from the fully qualified resource class, while the
		// cancel button id comes from the imported R class. Both ids must exist in the inflated
		// layout.
		window.setContentView(com.student.yuwen.yimilan.R.layout.dialog_comment_fail);
		window.setAttributes(params);
		refund_tv=(TextView) findViewById(com.student.yuwen.yimilan.R.id.refund_reason_tv);
		refund_tv.setText(name);
		findViewById(R.id.cancel_bt).setOnClickListener(this);
	}

}
