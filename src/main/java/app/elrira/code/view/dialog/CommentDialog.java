/*
 * Shows a comment-entry dialog with cancel and submit actions. Clicks on both views go to the
 * dialog's own onClick. Submit accepts only trimmed text of at least 20 characters and passes it
 * to SubmitListener. It then disables the submit view until the caller calls enableSubmit. Cancel
 * dismisses and notifies CancelListener.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import app.elrira.code.activity.base.BaseActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class CommentDialog extends Dialog implements View.OnClickListener{

	private CancelListener cancelListener;
	private SubmitListener submitListener;

	private EditText inputEditText;
	private BaseActivity activity;
	private View submitView;


	public CommentDialog(Context context) {
		this(context,R.style.MyDialogStyle);
	}

	public CommentDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The context is cast to BaseActivity so a toast can be shown. Any other context type
		// throws ClassCastException here.
		activity = (BaseActivity) context;
	}


	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The cancel view dismisses first, then notifies the listener if one is set.
		if (id == R.id.cancel_tv) {
			dismiss();
			if (cancelListener != null) {
				cancelListener.onCancel();
			}

		} else if (id == R.id.submit_tv) {
			// The length is checked after trimming, so "   hello   " counts as 5 characters and is
			// rejected. The toast tells the user that a comment needs at least 20 characters.
			if (inputEditText.getText().toString().trim().length() < 20) {
				activity.showToast("评论字数不少于20字");
				// The click is reported before the early return, because the report at the end of
				// the method is skipped on this path.
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}


			if (submitListener != null) {
				// The listener receives the same trimmed text that passed the length check.
				submitListener.onSubmit(inputEditText.getText().toString().trim());
			}
			// Blocks repeat submissions even when no listener is set. Only enableSubmit makes the
			// view clickable again.
			submitView.setClickable(false);

		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews(){
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setContentView(R.layout.dialog_comment);
		window.setAttributes(params);
		// An outside tap closes the dialog without going through onClick, so CancelListener is not
		// notified in that case.
		this.setCanceledOnTouchOutside(true);
		findViewById(R.id.cancel_tv).setOnClickListener(this);
		submitView=findViewById(R.id.submit_tv);
		submitView.setOnClickListener(this);
		inputEditText=(EditText) findViewById(R.id.think_et);
	}

	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	/**
	 * submitView is assigned in initViews, so this works only after the dialog has been created.
	 * Called before that, it throws NullPointerException.
	 */
	public void enableSubmit(){
		submitView.setClickable(true);
	}

	public interface  SubmitListener{
		void onSubmit(String comment);
	}

	public interface  CancelListener{
		void onCancel();
	}


}
