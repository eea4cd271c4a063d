/*
 * Feedback form with three category tabs, a text field and an optional phone number. Tab clicks
 * keep exactly one tab selected, white text on it and blue on the others. Submit validates the
 * input, sends text and phone through submitFeedback and closes the page on success. The title
 * bar's right text opens a common-questions web page, and tapping phone_tv calls the number it
 * shows.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.l;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.api.ApiClient;

import com.common.utils.UrlUtils;
import com.common.utils.PhoneUtils;
import com.common.utils.task.ResultCallback;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

/**
 * 设置--意见反馈页面
 * 
 */
public class FeedBackPage extends BaseSubFragment {

	private TextView recommand_tv;
	private TextView sousu_tv;
	private TextView phone_tv;
	private TextView other_tv;
	private YMLToolbar title_bar;
	private EditText feedback_et;
	private EditText phone_et;
	private View submit_bt;


	
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.page_sub_feed_back, null);
	}

	@Override
	protected void findViewById(View view) {
		recommand_tv = (TextView) view.findViewById(R.id.recommand_tv);
		sousu_tv = (TextView) view.findViewById(R.id.sousu_tv);
		other_tv = (TextView) view.findViewById(R.id.other_tv);
		title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
		feedback_et = (EditText) view.findViewById(R.id.feedback_et);
		phone_et = (EditText) view.findViewById(R.id.phone_et);
		submit_bt = view.findViewById(R.id.submit_bt);
		phone_tv = (TextView) view.findViewById(R.id.phone_tv);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_title_bar_left:
			FeedBackPage.this.popBackStack();
			break;
		case R.id.recommand_tv:
			// Each tab case sets selection and color on all three tabs so that exactly one stays
			// highlighted whichever was selected before.
			recommand_tv.setSelected(true);
			sousu_tv.setSelected(false);
			other_tv.setSelected(false);
			recommand_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			sousu_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
			other_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
			break;
		case R.id.sousu_tv:
			recommand_tv.setSelected(false);
			sousu_tv.setSelected(true);
			other_tv.setSelected(false);
			recommand_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
			sousu_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			other_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
			break;
		case R.id.other_tv:
			recommand_tv.setSelected(false);
			sousu_tv.setSelected(false);
			other_tv.setSelected(true);
			recommand_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
			sousu_tv.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
			other_tv.setTextColor(mActivity.getResources().getColor(R.color.white));
			break;
		case R.id.submit_bt:
			// Content is checked untrimmed, so whitespace-only text passes, while the phone is
			// trimmed first.
			if(TextUtils.isEmpty(feedback_et.getText().toString())){
				showToast("内容不能为空");
			}else if( !TextUtils.isEmpty(phone_et.getText().toString().trim()) &&!PhoneUtils.isPhoneNumber(phone_et.getText().toString().trim())){
				showToast("请输入正确的手机号码");
			}else{
				mActivity.showLoadingDialog("");
				// Feedback text is sent as typed and the phone number trimmed.
				ApiClient.getInstance().submitFeedback(feedback_et.getText().toString(),phone_et.getText().toString().trim()).a(new ResultCallback<ResultUtils, Object>() {

					@Override
					public Object onResult(l<ResultUtils> task) throws Exception {
						mActivity.dismissLoadingDialog();
						// With no value from the task only the dialog is dismissed, with no toast.
						if (task.e() != null) {

							if (task.e().code == 1) {
								BaseFragment.showToast("提交成功，感谢您的反馈!");
								// Only code 1 closes the page; other codes keep the form filled so
								// it can be resubmitted.
								popBackStack();
							} else {
								BaseFragment.showToast("提交失败，请重新提交!");
							}
						}
						return null;
					}
				}, l.b);
			}

			break;
		case R.id.tv_title_bar_right:
			c_2.c(AppLike.getInstance(), "kSta_M_Mine_HelpAndSuggest_UsualQuestions");
			Bundle bundle = new Bundle();
			// The page address is built by UrlUtils.getUrl from a relative path, with the title
			// the web page shows.
			bundle.putString("url", UrlUtils.getUrl("static/pages/qa2.html"));
			bundle.putString("title", "常见问题");
			mActivity.gotoSubActivity(WebViewActivity.class, bundle);
			break;
		case R.id.phone_tv:
			// ACTION_CALL starts the call straight away instead of opening the dialer, and Android
			// requires the CALL_PHONE permission for it; the number is phone_tv's trimmed text.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_tv.getText().toString().trim()));
			startActivity(intent);
			break;

		}

	}

	@Override
	protected void setListener() {
		recommand_tv.setOnClickListener(this);
		sousu_tv.setOnClickListener(this);
		other_tv.setOnClickListener(this);
		title_bar.getLeftImage().setOnClickListener(this);
		submit_bt.setOnClickListener(this);
		// The right text of the title bar is what opens the common-questions page.
		title_bar.getTvRight().setOnClickListener(this);
		phone_tv.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		initPage();
		// The first tab starts selected; its text colors come from the layout until a tab is
		// clicked.
		recommand_tv.setSelected(true);
		sousu_tv.setSelected(false);
		other_tv.setSelected(false);
	}

	private void initPage(){

		title_bar.setTitle("求助和意见");


	}


}
