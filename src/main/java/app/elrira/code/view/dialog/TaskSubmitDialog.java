/*
 * Dialog for submitting a response to a task: the user may tap one of two option rows, whose label
 * becomes the selected answer, and may also type free text. A single click handler dispatches on
 * view id. Row taps write selectedAnswer and swap highlight colors and the input hint, and submit
 * reads selectedAnswer together with the trimmed text. Submit validates the input and hands both
 * strings to SubmitListener without dismissing, while cancel dismisses first and then calls
 * CancelListener.
 */
package app.elrira.code.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.utils.AppCommonUtils;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class TaskSubmitDialog extends Dialog implements View.OnClickListener{

	private View answerView;
	private View errorView;
	private View submitView;
	private EditText thinkEditText;	
	private TextView answerTextView;
	private TextView errorTextView;
	
	private SubmitListener submitListener;
	private CancelListener cancelListener;
	/**
	 * An empty string means no row has been chosen, and the submit check reads it that way.
	 */
	private String selectedAnswer="";
	
	public TaskSubmitDialog(Context context) {
        // Uses the MyDialogStyle theme when no theme is given.
        this(context, R.style.MyDialogStyle);
    }
	
	public TaskSubmitDialog(Context context, int theme){
		super(context,theme);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int vId = v.getId();
		if(vId==R.id.cancel_tv){
			dismiss();
			if(cancelListener!=null){
				cancelListener.onCancel();
			}
		}else if(vId==R.id.submit_tv){
			// Rejects only when both are empty: with no row chosen and text made only of spaces,
			// the trim leaves "" and a toast is shown. Each early return calls trackViewOnClick
			// itself, because the call at the end of the method would be skipped.
			if(TextUtils.isEmpty(selectedAnswer)&&TextUtils.isEmpty(thinkEditText.getText().toString().trim())){
				ToastUtils.showToast(getContext(), "说点什么吧");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The text is checked with AppCommonUtils.hasInvalidXmlChar even when a row is
			// selected, and a match blocks the submit.
			if(AppCommonUtils.hasInvalidXmlChar(thinkEditText.getText().toString().trim())){
				ToastUtils.showToast(getContext(), "不能含有表情");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The dialog stays open after submit; closing it is left to the listener.
			if(submitListener!=null){
				submitListener.onSubmit(selectedAnswer,thinkEditText.getText().toString().trim());
			}
		}else if(vId==R.id.error_rl){
			// A row tap stores that row's trimmed label, colors its text and indicator blue, and
			// resets the other row to gray text and a white indicator. It also changes the hint,
			// and repeated taps on the same row reapply the same state.
			selectedAnswer=errorTextView.getText().toString().trim();
			errorTextView.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.blue_color));
			errorView.setBackgroundColor(getContext().getResources().getColor(com.elrira.video.R.color.blue_color));
			answerTextView.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.text_dark_gray_color));
			answerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
			thinkEditText.setHint("哪个字错了，写下你认为正确的字");
		}else if(vId==R.id.answer_rl){
			selectedAnswer=answerTextView.getText().toString().trim();
			errorTextView.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.text_dark_gray_color));
			errorView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
			answerTextView.setTextColor(getContext().getResources().getColor(com.elrira.video.R.color.blue_color));
			answerView.setBackgroundColor(getContext().getResources().getColor(com.elrira.video.R.color.blue_color));
			thinkEditText.setHint("正确答案是哪个");
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {
		 Window dialogWindow = getWindow();
		 WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		 dialogWindow.setContentView(R.layout.dialog_task_submit);
		 dialogWindow.setAttributes(lp);
		 // An outside tap closes the dialog without calling CancelListener, which only the cancel
		 // button triggers.
		 setCanceledOnTouchOutside(true);
		 findViewById(R.id.cancel_tv).setOnClickListener(this);
		 submitView=findViewById(R.id.submit_tv);
		 submitView.setOnClickListener(this);
		 thinkEditText=(EditText) findViewById(R.id.think_et);
		 findViewById(R.id.error_rl).setOnClickListener(this);
		 errorTextView=(TextView) findViewById(R.id.error_tv);
		 errorView=findViewById(R.id.error_view);
		 findViewById(R.id.answer_rl).setOnClickListener(this);
		 answerTextView=(TextView) findViewById(R.id.answer_tv);
		 answerView=findViewById(R.id.answer_view);
		 // No option is selected until a row is tapped, matching no highlight.
		 selectedAnswer="";
	}
	
	/**
	 * The field is read at click time, so setting or replacing it after show takes effect on the
	 * next tap.
	 */
	public void setSubmitListener(SubmitListener submitListener) {
		this.submitListener = submitListener;
	}
	
	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public interface SubmitListener{
		public void onSubmit(String answer,String think);
	}
	
	public interface CancelListener{
		public void onCancel();
	}
}
