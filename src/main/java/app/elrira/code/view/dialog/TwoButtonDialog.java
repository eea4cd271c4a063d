/*
 * Shows a dialog with a content text, a first button, a second button and a close image, inflated
 * from two_button_dialog_customer. The private constructor leaves Builder as the way to create it.
 * build copies the text, the label and three listeners into the dialog, and onCreate attaches each
 * listener to its view. Nothing here dismisses by default: a view whose listener is null gets no
 * click handler, so each listener that should close the dialog must call dismiss itself.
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

import com.elrira.framework.R;

public class TwoButtonDialog extends AlertDialog{
	private String content;
	private String onebtnName;
	private android.view.View.OnClickListener onebtnListener;
	/**
	 * Listener for button2, which is looked up as a TextView rather than a Button.
	 */
	private android.view.View.OnClickListener onbtnOnClickListener2;
	/**
	 * Attached to the close_iv image, not to the dialog's own cancel event.
	 */
	private android.view.View.OnClickListener oCancleClickListener;
	private Context Context;

	private TextView content_tv;
	private Button onebtn;
	private TextView button2;
	/**
	 * Private, so instances come only from Builder.build.
	 */
	private TwoButtonDialog(Context context) {
		super(context);
		Context=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams=window.getAttributes();
		window.setContentView(R.layout.two_button_dialog_customer);
		window.setAttributes(layoutParams);
		// Kept as a plain View because it only needs a click listener.
		View imageView = findViewById(R.id.close_iv);
		content_tv=(TextView)findViewById(R.id.content_tv);
		onebtn=(Button)findViewById(R.id.onebtn);
		button2 = (TextView) findViewById(R.id.button2);
		// Null or empty text and label leave the layout's own strings in place.
		if(!TextUtils.isEmpty(content)){
			content_tv.setText(content);
		}
		if(!TextUtils.isEmpty(onebtnName)){
			onebtn.setText(onebtnName);
		}
		// Each null check leaves its view without a click handler.
		if(onebtnListener!=null){
			onebtn.setOnClickListener(onebtnListener);
		}
		if(onbtnOnClickListener2 != null){
			button2.setOnClickListener(onbtnOnClickListener2);
		}
		if(oCancleClickListener != null){
			imageView.setOnClickListener(oCancleClickListener);
		}
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getOnebtnName() {
		return onebtnName;
	}
	public void setOnebtnName(String onebtnName) {
		this.onebtnName = onebtnName;
	}
	/**
	 * Like the other setters, this must be called before the dialog is first shown, because
	 * onCreate reads the fields once.
	 */
	public void setOnebtnListener(android.view.View.OnClickListener onebtnListener) {
		this.onebtnListener = onebtnListener;
	}
	
	public void setButton2Listener(android.view.View.OnClickListener onbtnOnClickListener2) {
		this.onbtnOnClickListener2 = onbtnOnClickListener2;
	}
	
	public void setCancleListener(android.view.View.OnClickListener oCancleClickListener) {
		this.oCancleClickListener = oCancleClickListener;
	}
	
	/*
	 * 建造者
	 */
	public static class Builder{
		private Context context;
		private String content;
		private String onebtnName;
		private android.view.View.OnClickListener onebtnListener;
		private android.view.View.OnClickListener button2Listener;
		private android.view.View.OnClickListener cancleListener;
		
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
		
		public Builder withButton2Listener(
				android.view.View.OnClickListener button2Listener) {
			this.button2Listener = button2Listener;
			return this;
		}
		
		public Builder withCancleListener(View.OnClickListener cancleListener) {
			this.cancleListener = cancleListener;
			return this;
		}

		/**
		 * Copies every collected value; listeners left unset are passed as null and their views
		 * get no handler.
		 */
		public TwoButtonDialog build(){
			TwoButtonDialog dialog=new TwoButtonDialog(context);
			dialog.setContent(content);
			dialog.setOnebtnName(onebtnName);
			dialog.setOnebtnListener(onebtnListener);
			dialog.setButton2Listener(button2Listener);
			dialog.setCancleListener(cancleListener);
			return dialog;
		}
	}

}
