/*
 * Shows a one-button notice dialog that cannot be closed with the back key or an outside touch.
 * The private constructor leaves Builder as the way to create it. build copies the content, button
 * label and listener into the dialog, and onCreate applies them to dialog_tongbujl. Without a
 * listener the button simply dismisses the dialog.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class TongbuJLDialog extends AlertDialog{
	
	private String content;
	private String onebtnName;
	private android.view.View.OnClickListener onebtnListener;
	private Context Context;
	/**
	 * Private, so instances come only from Builder.build.
	 */
	private TongbuJLDialog(Context context) {
		super(context);
		Context=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		window.setContentView(R.layout.dialog_tongbujl);
		window.setAttributes(layoutParams);
		// Outside touches and the back key are both ignored, so the button is the only way out of
		// this dialog.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		TextView content_tv=(TextView)findViewById(R.id.content_tv);
		Button btn=(Button)findViewById(com.elrira.video.R.id.onebtn);
		// Null or empty text leaves the layout's own strings in place.
		if(!TextUtils.isEmpty(content)){
			content_tv.setText(content);
		}
		if(!TextUtils.isEmpty(onebtnName)){
			btn.setText(onebtnName);
		}
		// A supplied listener replaces the default dismiss. Because cancelling is disabled, that
		// listener must dismiss the dialog itself or the dialog stays on screen.
		if(onebtnListener!=null){
			btn.setOnClickListener(onebtnListener);
		}else{
			btn.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}
	
	public String getContent() {
		return content;
	}
	/**
	 * Takes effect only if called before the dialog is first created, since onCreate copies the
	 * value into the view once.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getOnebtnName() {
		return onebtnName;
	}
	public void setOnebtnName(String onebtnName) {
		this.onebtnName = onebtnName;
	}
	public void setOnebtnListener(
			android.view.View.OnClickListener onebtnListener) {
		this.onebtnListener = onebtnListener;
	}
	/*
	 * 建造者
	 */
	public static class Builder{
		private Context context;

		private String content;
		private android.view.View.OnClickListener onebtnListener;
		private String onebtnName;
		public Builder(Context context){
			this.context=context;
		}
		public Builder withContent(String content){
			this.content=content;
			return this;
		}
		
		public Builder withOnebtnName(String onebtnName) {
			this.onebtnName = onebtnName;
			return this;
		}
		
		public Builder withOnebtnListener(
				android.view.View.OnClickListener onebtnListener) {
			this.onebtnListener = onebtnListener;
			return this;
		}

		/**
		 * Copies the three collected values into a new dialog; nothing appears until show() is
		 * called.
		 */
		public TongbuJLDialog build(){
			TongbuJLDialog dialog=new TongbuJLDialog(context);
			dialog.setContent(content);

			dialog.setOnebtnName(onebtnName);
			dialog.setOnebtnListener(onebtnListener);
			return dialog;
		}
	}
	
}
