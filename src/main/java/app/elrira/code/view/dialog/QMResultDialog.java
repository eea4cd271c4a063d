/*
 * Shows a result dialog with up to two text lines, an optional book icon and one button. The
 * constructor is private, so instances come only from the nested Builder, which copies its values
 * in through the setters. onCreate reads those fields when the dialog is first shown, so setters
 * called after that have no visible effect. Each text line colours the first occurrence of its
 * keyword. Tapping the second line dismisses the dialog and shows a toast. Two seconds later it
 * copies keyword2 to the clipboard and opens WeChat's launcher activity.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.PixelUtils;

public class QMResultDialog extends AlertDialog {

	private String content;
	private String content2;
	/**
	 * Text coloured inside content; keyword2 plays the same role for content2 and is also the text
	 * copied to the clipboard.
	 */
	private String keyword1; 
	private String keyword2; 
	private String onebtnName;
	/**
	 * Compared as a string: "1" or "2" shows book_genuine_icon, "3" or "4" shows
	 * book_piratic_icon, and any other value, including null, hides the image.
	 */
	private String type;

	/**
	 * When this is null, onCreate installs a default listener that only dismisses.
	 */
	private View.OnClickListener onebtnListener;
	private Context context;

	/**
	 * The context is kept for the toast, the clipboard service and starting the WeChat activity.
	 */
	private  QMResultDialog(Context context){
		super(context);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window dialogWindow = this.getWindow();  
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
        dialogWindow.setContentView(R.layout.dialog_qm_result);  
        dialogWindow.setAttributes(lp);  
        
        TextView content_tv = (TextView) findViewById(R.id.content_tv);
        // This id comes from com.elrira.video.R, so dialog_qm_result must declare a view with that
        // id.
        Button onebtn = (Button) findViewById(com.elrira.video.R.id.onebtn);
        ImageView imageView = (ImageView) findViewById(R.id.book_type_image);
        TextView content_tv2 = (TextView) findViewById(R.id.content_tv2);

		// An empty or null content leaves content_tv as the layout defines it. A content with no
		// keyword is shown as plain text.
		if(!TextUtils.isEmpty(content)){
			if(!TextUtils.isEmpty(keyword1)){
				setColorLightText(content,keyword1,content_tv,"#FEB473");
			}else {
				content_tv.setText(content);
			}
		}
		if(!TextUtils.isEmpty(content2)){
			if(!TextUtils.isEmpty(keyword2)){
				setColorLightText(content2,keyword2,content_tv2,"#73D0F5");

			}else {
				content_tv2.setText(content2);
			}

		}

		if("1".equals(type)|| "2".equals(type)){
			imageView.setImageResource(R.drawable.book_genuine_icon);
		}else if("3".equals(type) || "4".equals(type)){
			imageView.setImageResource(R.drawable.book_piratic_icon);
		}else {
			imageView.setVisibility(View.GONE);
		}

		// The layout's button label is kept unless a non-empty name was given.
		if(!TextUtils.isEmpty(onebtnName))onebtn.setText(onebtnName);

		// A custom listener replaces the default dismiss, so it has to dismiss the dialog itself
		// if that is wanted.
		if(onebtnListener!=null)onebtn.setOnClickListener(onebtnListener);
		else onebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				dismiss();		
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


        // This listener is set even when content2 is empty.
        content_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
				ToastUtils.showToast(context,"复制成功，即将跳转微信");

				// new Handler() binds to the looper of the thread running the click, which is the
				// main thread. The copy and launch run 2000 ms after the tap.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						try {
							//获取剪贴板管理器：
							ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
							// 将keyword2放到系统剪贴板里。
							cm.setText(keyword2);

							Intent intent = new Intent();
							// An explicit component for the WeChat launcher activity.
							// FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context
							// is not an Activity.
							ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
							intent.setAction(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setComponent(cmp);
							context.startActivity(intent);
						} catch (Exception e) {
							ToastUtils.showToast(context,"打开微信失败！");
						}
					}
				},2000);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
 
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getKeyword1() {
		return keyword1;
	}

	public void setKeyword1(String keyword1) {
		this.keyword1 = keyword1;
	}

	public String getKeyword2() {
		return keyword2;
	}

	public void setKeyword2(String keyword2) {
		this.keyword2 = keyword2;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getOnebtnName() {
		return onebtnName;
	}

	public void setOnebtnName(String onebtnName) {
		this.onebtnName = onebtnName;
	}




	/**
	 * set a click listener for the button
	 * 
	 */
	public void setOnebtnListener(View.OnClickListener listener) {
		this.onebtnListener=listener;
	}

	/**
	 * If either string is null or the keyword does not occur, the whole text is set unstyled; a
	 * null totalText becomes the text "null" through the string concatenation.
	 */
	public void setColorLightText(String totalText,String keyword,TextView textView,String color){
        if(totalText==null || keyword==null || !totalText.contains(keyword)){
            textView.setText(""+totalText);
            return;
        }
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid
        // colour, such as one without a leading '#'.
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(color));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(totalText);
        // Only the first occurrence is styled. For example, with "Score 90 of 90" and keyword
        // "90", start is 6 and end is 8.
        int start = totalText.indexOf(keyword);
        int end=start+keyword.length();
        if(start<0|| end<0) return;
        new PixelUtils();
        // The span passes the view's current text size, so only the colour changes.
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the keyword would also take the
        // colour.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, (int)textView.getTextSize(), colorStateList, null),start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

	/**
	 * Each with method stores one value and returns the builder for chaining. Values that are
	 * never set stay null, which onCreate treats as empty.
	 */
	public static class Builder {
		private Context context;
		private String contentText;
		private String keyword1Text;
		private String keyword2Text;
		private String onebtnText;
		private String  contentText2;
		private String  typeText;

		private View.OnClickListener onebtnListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder withContent(String content) {
			this.contentText = content;
			return this;
		}
		public Builder withContent2(String content) {
			this.contentText2 = content;
			return this;
		}

		public Builder withType(String type) {
			this.typeText = type;
			return this;
		}


		public Builder withKeyword1(String keyword) {
			this.keyword1Text = keyword;
			return this;
		}
		public Builder withKeyword2(String keyword) {
			this.keyword2Text = keyword;
			return this;
		}
		public Builder withOnebtnName(String name) {
			this.onebtnText = name;
			return this;
		}

		/**
		 * set a click listener for the button
		 * 
		 */
		public Builder withOnebtnListener(View.OnClickListener listener) {
			this.onebtnListener=listener;
			return this;
		}

		/**
		 * Every build call creates a new dialog and copies in all of the builder's current values.
		 */
		public QMResultDialog build() {
			QMResultDialog hintDialog = new QMResultDialog(context);
			hintDialog.setContent(contentText);
			hintDialog.setContent2(contentText2);
			hintDialog.setKeyword1(keyword1Text);
			hintDialog.setKeyword2(keyword2Text);
			hintDialog.setOnebtnName(onebtnText);
			hintDialog.setType(typeText);

			hintDialog.setOnebtnListener(onebtnListener);
			return hintDialog;
		}
	}


}
