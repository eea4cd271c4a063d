/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password, then
 * signs them in and routes them to the next screen. The send-code button validates the phone and
 * asks the server whether it is registered. An unregistered number opens a dialog offering
 * registration; a registered one goes through the handler to sendAuthCode, whose success starts a
 * 60-second countdown on the button. The next button validates all three fields, then findPassword
 * resets the password, stores the user and refreshes their info, and checkCovertSchool chooses
 * between CovertSchoolActivity and MainActivity. Text watchers keep the next button enabled only
 * while all three fields hold text.
 */
package app.elrira.code.activity.mainPage.start;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.entity.CovertSchoolResult;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.PhoneNumberWatcher;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.dialog.CustomerDialog;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.common.utils.ValidateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ForgetPsdPage extends BaseSubFragment {
	
	private EditText code_et;
	private EditText phone_et;
	private EditText pwd_et;
	private TextView tv_sendcode;
	private Button reg_next_tv;
    private View delete_iv;

	/**
	 * Seconds left in the send-code countdown; timer_show sets it to 60 and the timer thread
	 * lowers it through getInt.
	 */
	private int time;
	private Timer timer;
	/**
	 * Registration prompt, created on the first unregistered number and reused after that.
	 */
	private CustomerDialog dialog;
	private ImageView mImageFinish;
	/**
	 * Phone number handed to RegisterActivity when the user accepts the registration prompt.
	 */
	private String registerPhone;
	
	@Override
	protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.page_sub_forget_psd_new, null);
	}

	@Override
	protected void findViewById(View rootView) {
        code_et = (EditText) rootView.findViewById(R.id.code_et);
		phone_et = (EditText) rootView.findViewById(R.id.phone_et);
		pwd_et = (EditText) rootView.findViewById(R.id.pwd_et);
		tv_sendcode = (TextView) rootView.findViewById(R.id.tv_sendcode);
		
		reg_next_tv  = (Button) rootView.findViewById(R.id.reg_next_tv);
        delete_iv = rootView.findViewById(R.id.delete_iv);
        mImageFinish = (ImageView) rootView.findViewById(R.id.iv_finish_page);
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_title_bar_left) {
            popBackStack();

        } else if (i == R.id.tv_sendcode) {//验证码
            // Blocks repeat taps while the check runs. Each branch that stops early turns the
            // button back on. On the success path it stays off through the countdown until
            // timer_show's final tick.
            tv_sendcode.setClickable(false);
            // Spaces are removed before validation, so a number typed with spaces is checked the
            // same as one typed without them.
            String str_phone = phone_et.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(str_phone)) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_phone));
                tv_sendcode.setClickable(true);
            } else if (!ValidateUtils.isPhoneNumber(str_phone)) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_correct_phone));
                tv_sendcode.setClickable(true);
            } else {
                mActivity.showLoadingDialog("");
                // The loading dialog opened above stays up on the registered-number path. It is
                // closed only in the handler's sendAuthCode callback.
                RemoteApi.getInstance().checkMobileExists(str_phone).continueWith(new ResultCallback<OrderInfoResult, Object>() {
                    @Override
                    public Object onResult(Task<OrderInfoResult> task) throws Exception {
                        // A missing task or result closes the loading dialog and lets the user tap
                        // again, with no message.
                        if (task != null && task.getResult() != null) {
                            // A data value of "0" from checkMobileExists is treated as an
                            // unregistered number. Any other value goes on to send the code.
                            if ("0".equals(task.getResult().getData())) {
//								显示弹框。
                                mActivity.dismissLoadingDialog();
                                tv_sendcode.setClickable(true);
                                // Built only once and reused. The register listener uses the
                                // phone most recently checked.
                                if (dialog == null) {
                                    CustomerDialog.Builder dialogBuilder = new CustomerDialog.Builder(mActivity);
                                    dialogBuilder.setContent("该手机号未注册示例应用，\n去注册？").setOnebtnName("注册").setOnebtnListener(new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("phone", registerPhone);
                                            mActivity.gotoSubActivity(RegisterActivity.class, bundle);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    dialog = dialogBuilder.build();
                                }
                                registerPhone = str_phone;
                                dialog.show();
                            } else {
                                // The message's what value is unused; the handler always sends the
                                // code for the number currently in the phone field.
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            mActivity.dismissLoadingDialog();
                            tv_sendcode.setClickable(true);
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        } else if (i == R.id.reg_next_tv) {
            // Checks run in order and stop at the first failure, each with its own toast: phone
            // empty, phone format, code empty, password empty, then the password rule.
            if (TextUtils.isEmpty(phone_et.getText().toString().trim().replace(" ", ""))) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_phone));
            } else if (!ValidateUtils.isPhoneNumber(phone_et.getText().toString().trim().replace(" ", ""))) {
                showToast("请输入正确的11位手机号码");
            } else if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_authcode));
            } else if (TextUtils.isEmpty(pwd_et.getText().toString())) {
                showToast(getResources().getString(com.elrira.video.R.string.please_input_newpwd));
            } else if (!ValidateUtils.isValidPassword(pwd_et.getText().toString())) {
                showToast(getResources().getString(R.string.please_input_pwd_limit));
            } else {
                SensorsEventTracker.trackClickLogin("忘记密码页");
                findPassword();
            }
        } else if (i == R.id.delete_iv) {
            // Only empties the phone field. Any change to the button state comes from the field's
            // text watcher.
            phone_et.setText("");
        } else if (i == R.id.iv_finish_page) {
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * The loading dialog is shown here and dismissed either when the reset fails or in
	 * checkCovertSchool.
	 */
	private void findPassword(){
		mActivity.showLoadingDialog("");
		// The phone is sent without spaces, and the code and password are trimmed.
		// continueWithTask lets a successful reset be followed by the refreshUserInfo task, so the
		// next step receives that task's result.
		RemoteApi.getInstance().getBackPassword(phone_et.getText().toString().trim().replace(" ", ""), code_et.getText().toString().trim(), pwd_et.getText().toString().trim()).continueWithTask(new ResultCallback<UserInfoResult, Task<UserInfoResult>>(){
			@Override
			public Task<UserInfoResult> onResult(Task task) throws Exception {
				return handleResult(task);
			}

			public Task<UserInfoResult> handleResult(Task<UserInfoResult> task) throws Exception {
				// On failure a toast shows the server's msg and null is returned. Bolts then
				// completes the chain with a null result, and the next step closes the dialog.
				UserInfoResult result = task.getResult();
				if(result != null){
					if(result.code == 1){
						final UserInfo userInfo = result.getData();
						if(userInfo != null){
							// The user is stored on the app object and in UserSession before the
							// refresh starts. A code-1 result with no user data returns null and
							// ends like a failure.
							AppLike.getAppLike().setCurrentUser(userInfo);
							UserSession.setAlreadyLogin(true);
							UserSession.saveUserInfo(userInfo);
							return AppCommonUtils.refreshUserInfo();
						}
					}else{
						mActivity.dismissLoadingDialog();
						showToast(result.msg);
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult,Object>(){
			@Override
			public Object onResult(Task<UserInfoResult> task) throws Exception {
				// After a reset both branches go on to checkCovertSchool; only a code-1 result also
				// records the login event. A failed reset (no result) stays on this page.
				if(task != null && task.getResult() != null && task.getResult().code==1){
					checkCovertSchool();
					SensorsEventTracker.trackLogin(false, "手机号");
				}else if (task != null && task.getResult() != null) {
					checkCovertSchool();
				}else {
					mActivity.dismissLoadingDialog();
				}
				return null;
			}
		});
	}
	/**
	 * Closes the loading dialog left open by findPassword, then routes on checkUpSchool. Only a
	 * code-1 result with data and flag 1 opens CovertSchoolActivity with the old school, new
	 * school, tel and warning message, and finishes this activity. Every other case, including a
	 * missing result, calls finishAllActivities and opens MainActivity.
	 */
	private void checkCovertSchool(){
		RemoteApi.getInstance().checkUpSchool().continueWith(new ResultCallback<CovertSchoolResult,Object>(){
			@Override
			public Object onResult(Task<CovertSchoolResult> task) throws Exception {
				mActivity.dismissLoadingDialog();
				if(task!=null&&task.getResult()!=null&&task.getResult().getData()!=null&&task.getResult().code==1){
					if(task.getResult().getData().getFlag()==1){
						Bundle bundle = new Bundle();
						bundle.putString("oldSchool", task.getResult().getData().getOldSchool());
						bundle.putString("newSchool", task.getResult().getData().getNewSchool());
						bundle.putString("tel", task.getResult().getData().getTel());
						bundle.putString("msg", task.getResult().getData().getWarnMessage());
						mActivity.gotoSubActivity(CovertSchoolActivity.class, bundle);
						mActivity.finish();
					}else{
						ActivityStackManager.getInstance().finishAllActivities();
						mActivity.gotoSubActivity(MainActivity.class, null);
					}
				}else{
					ActivityStackManager.getInstance().finishAllActivities();
					mActivity.gotoSubActivity(MainActivity.class, null);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}
	

	/**
	 * 设置监听
	 */
	@Override
	protected void setListener() {
		tv_sendcode.setOnClickListener(this);
		reg_next_tv.setOnClickListener(this);
        delete_iv.setOnClickListener(this);
        mImageFinish.setOnClickListener(this);


        //动态改变按钮状态
        phone_et.addTextChangedListener(new PhoneNumberWatcher(phone_et, delete_iv, new PhoneNumberWatcher.TextChangeListener() {
            @Override
            public void onTextChange(CharSequence chars) {
                changeBtnState(chars, code_et, pwd_et);
            }
        }));

        code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                changeBtnState(chars, phone_et, pwd_et);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                changeBtnState(chars, phone_et, code_et);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


	}

	/**
	 * Enables the next button only when the changed text and both other fields are non-empty. Text
	 * is not trimmed, so a field holding only a space counts as filled. Example: phone "1", code
	 * "", password "a" leaves the button disabled.
	 */
	private void changeBtnState(CharSequence chars, EditText et1, EditText et2) {
		if (!TextUtils.isEmpty(chars) && chars.length() > 0) {//不为空才能显示
			if (!TextUtils.isEmpty(et1.getText().toString()) && !TextUtils.isEmpty(et2.getText().toString())) {
				reg_next_tv.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.shape_white30tpz_corner40_f1f9ff));
				reg_next_tv.setTextColor(Color.parseColor("#51B6FB"));
				reg_next_tv.setClickable(true);
				reg_next_tv.setEnabled(true);
			} else {
				reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40));
				reg_next_tv.setTextColor(Color.parseColor("#80ffffff"));
				reg_next_tv.setClickable(false);
				reg_next_tv.setEnabled(false);
			}
		} else {
			reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40));
			reg_next_tv.setTextColor(Color.parseColor("#80ffffff"));
			reg_next_tv.setClickable(false);
			reg_next_tv.setEnabled(false);
		}
	}

	/**
	 * 逻辑处理
	 */
	@Override
	protected void processLogic() {
        String phoneHint = "请输入手机号";
        // The whole hint is passed as both the text and the tail to sizeSpanTail, with size 16.
        // The same is done for the other two hints.
        SpannableStringBuilder sp = AppCommonUtils.sizeSpanTail(phoneHint, phoneHint, 16);
        phone_et.setHint(sp);
        String pwdHint = "设置密码(8-12位数字和字母)";
        SpannableStringBuilder sp2 = AppCommonUtils.sizeSpanTail(pwdHint, pwdHint, 16);
        pwd_et.setHint(sp2);
        String codeHint = "请输入验证码";
        SpannableStringBuilder sp3 = AppCommonUtils.sizeSpanTail(codeHint, codeHint, 16);
        code_et.setHint(sp3);

        // Reports the page view to the server each time this logic runs.
        RemoteApi.getInstance().trackResetPasswordPage();
		
		// Runs after the hints are set, so a phone passed in arguments fills the field over its
		// hint.
		initPage();
    }

    /**
     * Runs on the thread that created the fragment, reached only from the checkMobileExists
     * callback once the number is known to be registered.
     */
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			RemoteApi.getInstance().sendAuthCode(phone_et.getText().toString().trim().replace(" ", ""), "忘记密码页").continueWith(new ResultCallback<AuthCodeResult, Object>() {
				@Override
				public Object onResult(Task<AuthCodeResult> task) throws Exception {
					// Closes the loading dialog opened in onClick before the number check.
					mActivity.dismissLoadingDialog();
					if (task != null && task.getResult() != null) {
						// Any code other than 1 shows the server's msg and lets the user tap
						// again. Code 1 starts the countdown instead, so the button stays
						// disabled.
						if (task.getResult().code != 1) {
                            SensorsEventTracker.trackGetMessageCodeClick("忘记密码", false, task.getResult().msg);
							SensorsEventTracker.trackGetMessageCodeServe("忘记密码", false);
							ToastUtils.showMessage(mActivity, task.getResult().msg);
							tv_sendcode.setClickable(true);
						} else {
                            SensorsEventTracker.trackGetMessageCodeClick("忘记密码", true, "成功");
							timer_show();// 倒计时
                            SensorsEventTracker.trackGetMessageCodeServe("忘记密码", true);
						}
					} else {
						tv_sendcode.setClickable(true);
                        SensorsEventTracker.trackGetMessageCodeClick("忘记密码", false, "");
						SensorsEventTracker.trackGetMessageCodeServe("忘记密码", false);
					}
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		};
	};

	/**
	 * 初始化视图
	 */
	private void initPage() {
		
		// Arguments are optional. The phone is filled in only when one is present and non-empty.
		if(getArguments()!=null){
			
			String phone = getArguments().getString("phone");
			if(!TextUtils.isEmpty(phone)){
				phone_et.setText(phone);
			}
		}
		
	}


	/**
	 * Post-decrement returns the current value and then lowers it. The ticks therefore read 60,
	 * 59, …, 0: 61 ticks over about 60 seconds.
	 */
	private int getInt() {
		return time--;
	}

	private String btnMsg = "";

	/**
	 * The first tick comes after 1 ms and then one every 1000 ms. The TimerTask runs on the
	 * Timer's own thread, so view changes are posted to the UI thread.
	 */
	private void timer_show() {
		time = 60;
		showToast("再过60秒可重新获取...");
		tv_sendcode.setClickable(false);
		tv_sendcode.setBackgroundResource(R.drawable.shape_get_verify_code);
		
		btnMsg = tv_sendcode.getText().toString();
		
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				int i = getInt();
				tv_sendcode.post(new CountdownRunnable(i));
				if (i == 0) {
					// Stops the timer at 0 so the count never goes negative. The button is turned
					// back on through runOnUiThread because this code runs on the timer thread.
					timer.cancel();
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_sendcode.setClickable(true);
							tv_sendcode.setBackgroundResource(R.drawable.shape_get_verify_code);
						}
					});
				}
			}
		}, 1, 1000);
	}

	/**
	 * Carries the value of one tick, so the text shown matches that tick even though time keeps
	 * changing on the timer thread. Non-zero values show "Ns" on a transparent background. Zero
	 * shows the resend label and restores the button drawable.
	 */
	class CountdownRunnable implements Runnable{
		private int seconds;
		public CountdownRunnable(int seconds){
			this.seconds = seconds;
		}
		@Override
		public void run() {
			if(seconds==0){
				tv_sendcode.setText("再次发送");
				tv_sendcode.setBackgroundResource(R.drawable.shape_get_verify_code);
			}else{
				tv_sendcode.setText(seconds + "s");
				tv_sendcode.setBackgroundResource(com.elrira.video.R.color.transparent);
			}
		}	
	}
	 /**
	  * Matches the whole string against 8 to 12 ASCII letters or digits. "abc12345" passes with 8
	  * characters. "abc1234" fails with 7, and "abc_1234" fails because of the underscore.
	  */
	 public static boolean checkPassword(String password){
		 Pattern p = Pattern.compile("[a-zA-Z0-9]{8,12}"); 
		return p.matcher(password).matches();
	}
	@Override
	protected int getFloatingType() {
		return 3;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The timer exists only after a countdown has started. Cancelling it stops further ticks
		// from posting to this fragment's views after it is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}
}
