/*
 * Shows a rounded alert dialog with a main text, an optional description and a left and a right
 * button. Instances come only from Builder, whose build copies texts and listeners through the
 * dialog's setters. onCreate applies those values once. A description switches the main text to a
 * larger size and reveals the description view. The left button falls back to a dismiss handler,
 * while the right button gets a handler only if one was supplied.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;

public class CornerSureDialog extends AlertDialog{
	
	private Context Context;
	private String content;
	private String desc;
	private int headerRes;
	private String leftText;
	private String rightText;
	
	

	/**
	 * Private, so instances are created only through Builder.
	 */
	private CornerSureDialog(Context activity) {
		super(activity);
		Context = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setContentView(R.layout.dialog_base_shape_white_corner);
		window.setAttributes(params);
		TextView contentTv = (TextView) findViewById(R.id.content_tv);
		TextView onebtn = (TextView) findViewById(R.id.menuLeft);
		TextView rightBtn = (TextView) findViewById(R.id.menuRight);
		TextView descTv = (TextView) findViewById(R.id.desc_tv);
		
		// The description's presence picks the main text size. With desc "Note", content is 17 sp
		// and the description is visible; with null or "", content is 16 sp and the description
		// view is GONE and takes no space.
		if(!TextUtils.isEmpty(desc)){
		descTv.setText(desc);
		contentTv.setTextSize(17);
		descTv.setVisibility(View.VISIBLE);
		}else{
			contentTv.setTextSize(16);
			descTv.setVisibility(View.GONE);
		}
		
		// Empty or null content keeps the layout's default text.
		if(!TextUtils.isEmpty(content)){
			contentTv.setText(content);
		}
		
		// The left button is made visible only when it has text. Otherwise it keeps whatever
		// visibility the layout gives it.
		if(!TextUtils.isEmpty(leftText)){
			onebtn.setText(leftText);
			onebtn.setVisibility(View.VISIBLE);
		}

		// Without a left listener the left button just dismisses. A supplied listener replaces
		// that and must dismiss on its own.
		if(leftListener!=null){
			onebtn.setOnClickListener(leftListener);
		}else {
			onebtn.setOnClickListener(new View.OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		// No fallback is attached for the right button, so without rightListener this code binds
		// no click handler to it.
		if(rightListener!=null){
			rightBtn.setOnClickListener(rightListener);
		}
		// Empty or null rightText keeps the layout's button text.
		if(!TextUtils.isEmpty(rightText)){
			rightBtn.setText(rightText);
		}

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

	public String getLeftText() {
		return leftText;
	}

	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}
	
	public String getRightText() {
		return rightText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}
	
	/**
	 * Both are read only in onCreate, so they must be set before the dialog is first shown.
	 */
	private View.OnClickListener leftListener;
	private View.OnClickListener rightListener;



	public void setOnebtnListener(View.OnClickListener leftListener) {
		this.leftListener = leftListener;
	}


	public void setButton2Listener(View.OnClickListener rightListener) {
		this.rightListener = rightListener;
	}


	
	/**
	 * Stores texts and listeners until build. Unset fields stay null, which selects the layout
	 * defaults and the handler rules in onCreate.
	 */
	public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;

        private String content;
        private String desc;
        private String leftText;
        private String rightText;
		
		public Builder setContent(String content) {
			this.content = content;
            return this;
        }
		
		public Builder setDesc(String desc) {
			this.desc = desc;
            return this;
        } 
		
		public Builder setLeftText(String leftText) {
			this.leftText = leftText;
            return this;
        }
		
		public Builder setRightText(String rightText) {
			this.rightText = rightText;
            return this;
        }

        public Builder setLeftListener(View.OnClickListener leftListener) {
			this.leftListener = leftListener;
            return this;
        }

        public Builder setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
            return this;
        }
        
        /**
         * Creates a new dialog on each call and forwards description, content, both button texts
         * and both listeners.
         */
        public CornerSureDialog build() {
        	CornerSureDialog dialog = new CornerSureDialog(context);
        			dialog.setDesc(desc);
               		dialog.setContent(content);
            		dialog.setLeftText(leftText);
            		dialog.setRightText(rightText);

                	dialog.setOnebtnListener(leftListener);
                	dialog.setButton2Listener(rightListener);

            return dialog;
        }

    }

	
	
}
