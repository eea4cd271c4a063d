/*
 * Shows an alert dialog hinting at raising a grade, with a cancel action and a go-to-update
 * action. The flag from the constructor decides two things: whether the dialog can be cancelled,
 * and whether cancel runs the caller's listener instead of dismissing. The update action records
 * an analytics event, opens a route through ARouter and closes the dialog. Every call to show also
 * records an analytics event tagged with the name given to the constructor.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class CommentLevelHintDialog extends AlertDialog{

	private Context Context;
	private String content;
	private String desc;
	private int headerRes;
    private boolean isFinishCurrentView;
	private String sensorEventName;

	/**
	 * isFinishCurrentView and sensorEventName are fixed at construction. Content can still be
	 * changed until onCreate runs.
	 */
	public CommentLevelHintDialog(Context context, boolean isFinishCurrentView, String sensorEventName) {
		super(context);
		Context = context;
		this.isFinishCurrentView = isFinishCurrentView;
		this.sensorEventName = sensorEventName;
	}
	/**
	 * Read at click time, not in onCreate, so it may be set before or after the dialog is shown.
	 */
	private View.OnClickListener listener;
	public void setListener(View.OnClickListener listener){
		this.listener=listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Outside taps never close the dialog. When isFinishCurrentView is true, the back key is
		// disabled as well.
		setCanceledOnTouchOutside(false);
		if(isFinishCurrentView){
			setCancelable(false);
		}
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setContentView(R.layout.dialog_comment_level_hint);
		window.setAttributes(params);
		TextView contentTv = findViewById(R.id.content_tv);
		TextView onebtn = findViewById(R.id.to_update);
		TextView cancel = findViewById(R.id.cancle);


		// Text is replaced only when content is non-empty; otherwise the text from the layout
		// stays.
		if(!TextUtils.isEmpty(content)){
			contentTv.setText(content);

		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {

				// The listener runs only when isFinishCurrentView is true, and then the dialog is
				// not dismissed here. For example, with a listener set but the flag false, cancel
				// just dismisses and ignores the listener.
				if(listener!=null&&isFinishCurrentView){
					listener.onClick(v);
				}else {
					dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		onebtn.setOnClickListener(new View.OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// The grade-raise event is tracked before navigation, and the dialog is dismissed
				// after the route is requested.
				SensorsEventTracker.trackGoToRaiseGrade();
				ARouter.getInstance().build("/dynamic/newUserTask_MapUrl").navigation();
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// Tracked after super.show, so the event fires on every show call, including re-shows of
		// the same instance.
		SensorsEventTracker.trackRaiseGradeTip(sensorEventName);
	}


	public int getHeaderRes() {
		return headerRes;
	}

	public void setHeaderRes(int headerRes) {
		this.headerRes = headerRes;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}


}
