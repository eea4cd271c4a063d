/*
 * Lets a user reset a forgotten password with a phone number, an SMS code and a new password, then
 * logs them in with the account the server returns. The phone number comes in through the intent
 * extra that buildBundle writes. Three text watchers keep the submit button enabled only while
 * every field is filled and the password has at least 8 characters. Sending a code starts a
 * Timer-driven countdown on the send button. Submitting calls backPassword, stores the returned
 * user and refreshes its info, then opens either the school-change screen or the main screen.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.CovertSchoolActivity;
import app.elrira.code.entity.AuthCodeResult;
import app.elrira.code.entity.CovertSchoolResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.PhoneNumberWatcher;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.ValidateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码，重置密码
 */
public class ResetPswActivity extends BaseYMActivity {
	@BindView(R.id.iv_phone_delete)
	ImageView ivPhoneDelete;
	@BindView(R.id.iv_code_delete)
	ImageView ivCodeDelete;
	@BindView(R.id.et_input_phone)
	EditText etInputPhone;
	@BindView(R.id.et_input_code)
	EditText etInputCode;
	@BindView(R.id.tv_send_code)
	TextView tvSendCode;
	@BindView(R.id.et_set_psw)
	EditText etSetPsw;
	@BindView(R.id.iv_psw_delete)
	ImageView ivPswDelete;
	@BindView(R.id.tv_login_btn)
	TextView tvLoginBtn;
	@BindView(com.elrira.video.R.id.iv_back)
	ImageView ivBack;
	/**
	 * Set from the intent, then overwritten with the space-free field text on each send-code or
	 * submit tap; requestAuthCode and requestResetPsw read this field rather than the EditText, so
	 * it must be refreshed before they run.
	 */
	private String phoneNum;
	private Timer timer;
	/**
	 * Seconds left in the countdown, read and decremented once per timer tick through getInt.
	 */
	private int totalTime;
	/**
	 * The "phoneNum" key must match the one handleIntent reads, or the phone field starts empty.
	 */
	public static Bundle buildBundle(String phoneNum) {
		Bundle bundle = new Bundle();
		bundle.putString("phoneNum", phoneNum);
		return bundle;
	}
	private void handleIntent() {
		if (getIntent() == null) {
			return;
		}
		phoneNum = getIntent().getStringExtra("phoneNum");
	}

	@Override
	protected void processLogic() {
		setStatusColor();
		handleIntent();
		etInputPhone.setText(phoneNum);
		RemoteApi.getInstance().trackResetPasswordPage();
	}

	@Override
	protected void setListener() {
		tvSendCode.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
		tvLoginBtn.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
		ivBack.setOnClickListener(new BaseActivity.AvoidDoubleClickListener());
		ivPhoneDelete.setOnClickListener(this);
		ivCodeDelete.setOnClickListener(this);
		ivPswDelete.setOnClickListener(this);
		// This watcher and the two below each apply the same rule, using their own text plus the
		// other two fields: submit is enabled only when phone, code and password are all non-empty
		// and the password has at least 8 characters. For example, a 7-character password keeps it
		// disabled. Changing one field rechecks only through that field's watcher.
		etInputPhone.addTextChangedListener(new PhoneNumberWatcher(etInputPhone, ivPhoneDelete, new PhoneNumberWatcher.TextChangeListener() {
			@Override
			public void onTextChange(CharSequence s) {
				if(!TextUtils.isEmpty(s) && s.length() > 0){
					if(!TextUtils.isEmpty(etInputCode.getText().toString())&&!TextUtils.isEmpty(etSetPsw.getText().toString())&&etSetPsw.getText().toString().length()>=8){
						tvLoginBtn.setEnabled(true);
					}else{
						tvLoginBtn.setEnabled(false);
					}
				}else{
					tvLoginBtn.setEnabled(false);
				}
			}
		}));
		etInputCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Besides the enable rule, the clear icon is shown only while the code field has
				// text.
				if(!TextUtils.isEmpty(s) && s.length() > 0){
					ivCodeDelete.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(etInputPhone.getText().toString())&&!TextUtils.isEmpty(etSetPsw.getText().toString())&&etSetPsw.getText().toString().length()>=8){
						tvLoginBtn.setEnabled(true);
					}else{
						tvLoginBtn.setEnabled(false);
					}
				}else{
					ivCodeDelete.setVisibility(View.INVISIBLE);
					tvLoginBtn.setEnabled(false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etSetPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!TextUtils.isEmpty(s) && s.length() > 0){
					ivPswDelete.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(etInputPhone.getText().toString())&&!TextUtils.isEmpty(etInputCode.getText().toString())&&s.length()>=8){
						tvLoginBtn.setEnabled(true);
					}else{
						tvLoginBtn.setEnabled(false);
					}
				}else{
					ivPswDelete.setVisibility(View.INVISIBLE);
					tvLoginBtn.setEnabled(false);
				}
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected int getFloatingType() {
		return 3;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.act_reset_psw;
	}

	@Override
	public boolean isSystemBar() {
		return false;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Every case leaves the switch with break, so trackViewOnClick at the end runs for every
		// click, including rejected input.
		switch (v.getId()) {
			case com.elrira.video.R.id.iv_back:
				SensorsEventTracker.trackGoBackToForward("忘记密码页","密码页");
				finish();
				break;
			case R.id.iv_phone_delete:
				etInputPhone.setText("");
				break;
			case R.id.iv_code_delete:
				etInputCode.setText("");
				break;
			case R.id.tv_send_code: {
				// The button is made unclickable before validation so repeated taps cannot send
				// overlapping requests. Each failed check restores it, and requestAuthCode's
				// callback restores it once the response arrives.
				tvSendCode.setClickable(false);
				// Trimming and removing every space turns input such as "138 0000 0000" into
				// "13800000000" before it is validated and sent.
				phoneNum = etInputPhone.getText().toString().trim().replace(" ", "");
				if(TextUtils.isEmpty(phoneNum)){
					showToast(getResources().getString(com.elrira.video.R.string.please_input_phone));
					tvSendCode.setClickable(true);
					break;
				}else if(!ValidateUtils.isPhoneNumber(phoneNum)){
					showToast("请输入正确的11位手机号码");
					tvSendCode.setClickable(true);
					break;
				}
				requestAuthCode();
				break;
			}
			case R.id.tv_login_btn:
				phoneNum = etInputPhone.getText().toString().trim().replace(" ", "");
				// Only the phone number is checked here; the password is checked inside
				// requestResetPsw and the code is sent unchecked.
				if(!ValidateUtils.isPhoneNumber(phoneNum)){
					showToast("请输入正确的11位手机号码");
				}else{
					requestResetPsw();
				}
				break;
			case R.id.iv_psw_delete:
				etSetPsw.setText("");
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 设置新密码
	 */
	private void requestResetPsw() {
		// The password is sent untrimmed, while the code below is trimmed.
		String setPsw = etSetPsw.getText().toString();
		if(!ValidateUtils.isValidPassword(setPsw)){
			showToast(getResources().getString(R.string.please_input_pwd_limit));
			return;
		}
		// Both steps run on the UI thread. The first step handles the backPassword result and, on
		// success, returns the refreshUserInfo task. The second step receives that task's result,
		// so login tracking and the school check happen only after the user info refresh reports
		// code 1.
		RemoteApi.getInstance().backPassword(phoneNum,etInputCode.getText().toString().trim(),setPsw)
				.continueWithTask(new ResultCallback(){
					@Override
					public Object onResult(Task task) throws Exception {
						return handleUserInfo(task);
					}

					// A code of 1 with user data makes that user current and saves it before
					// refreshing. Any other code closes the loading dialog and shows the server
					// message. A null result or null data returns no task.
					public Task<UserInfoResult> handleUserInfo(Task<UserInfoResult> task) throws Exception {
						if(task.getResult()!=null){
							if(task.getResult().code==1){
								UserInfo loginUser = task.getResult().getData();
								if(loginUser!=null) {
									AppLike.getAppLike().setCurrentUser(loginUser);
									UserSession.saveUserInfo(loginUser);
									return AppCommonUtils.refreshUserInfo();
								}
							}else{
								dismissLoadingDialog();
								showToast(task.getResult().msg);
							}
						}
						return null;
					}
				},Task.UI_THREAD_EXECUTOR)
				.continueWith(new ResultCallback<UserInfoResult,Object>() {
					@Override
					public Object onResult(Task<UserInfoResult> task) throws Exception {
						if(task!=null&&task.getResult()!=null){
							if (task.getResult().code==1){
								SensorsEventTracker.trackLogin(false,"手机号");
								checkCovertSchool();
							}
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * 获取验证码
	 */
	private void requestAuthCode() {
		// The callback runs on the UI thread and first makes the send button clickable again,
		// whatever the outcome; countDown then locks it again on success.
		RemoteApi.getInstance().sendAuthCode(phoneNum,"忘记密码页").continueWith(new ResultCallback<AuthCodeResult, Object>() {
			@Override
			public Object onResult(Task<AuthCodeResult> task) throws Exception {
				tvSendCode.setClickable(true);
				if (task!=null&&task.getResult()!=null){
					if (task.getResult().code==1){
						//验证码正常
						tvSendCode.setTextColor(getResources().getColor(R.color.c333333));
						// The server countdown is reduced by one before it starts. For 60 the
						// label shows 59, 58 … 1, and the tick that reads 0 resets the button
						// after about 59 seconds.
						countDown(task.getResult().getAuthCodeEntity().getCountdownTime() - 1);
						SensorsEventTracker.trackGetMessageCodeClick("忘记密码",true,"成功");
					}else{
						SensorsEventTracker.trackGetMessageCodeClick("忘记密码",false,task.getResult().msg);
						showToast(task.getResult().msg);
					}
				}else{
					SensorsEventTracker.trackGetMessageCodeClick("忘记密码",false,"");
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private void countDown(int time) {
		totalTime = time;
		showToast("短信验证码已发送，请查看您的手机");
		tvSendCode.setClickable(false);
		timer = new Timer();
		// The first tick runs after 1 ms and then every 1000 ms on the Timer's own thread. The
		// tick therefore posts the label change to tvSendCode so it runs on the UI thread. The
		// null check covers ticks that arrive after the view binding has cleared the field.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (tvSendCode != null) {
					tvSendCode.post(new CountdownRunnable(getInt()));
				}
			}
		}, 1, 1000);
	}

	/**
	 * Carries the seconds value captured when the tick ran; at zero or below it cancels the timer
	 * and restores the button's colour, text and clickability.
	 */
	class CountdownRunnable implements Runnable{
		private int seconds;
		public CountdownRunnable(int seconds) {
			super();
			this.seconds = seconds;
		}
		@Override
		public void run() {
			if (seconds<=0){
				timer.cancel();
				tvSendCode.setTextColor(getResources().getColor(com.elrira.framework.R.color.c0da8ff));
				tvSendCode.setText("重新获取");
				tvSendCode.setClickable(true);
			}else{
				tvSendCode.setText(String.format(getResources().getString(com.elrira.video.R.string.code_send_again),seconds));
			}
		}
	}
	/**
	 * Post-decrement: the caller gets the current value and the next tick gets one less.
	 */
	private int getInt() {
		return totalTime--;
	}
	/**
	 * 检查是否转校
	 */
	private void checkCovertSchool() {
		// A result with code 1 and flag 1 passes the old and new school, phone and warning message
		// to CovertSchoolActivity and closes only this screen. Any other outcome, including a
		// failed request, clears the activity stack and opens MainActivity.
		RemoteApi.getInstance().checkUpSchool().continueWith(new ResultCallback<CovertSchoolResult,Object>(){
			@Override
			public Object onResult(Task<CovertSchoolResult> task) throws Exception {
				dismissLoadingDialog();
				if (task!=null&&task.getResult()!=null&&task.getResult().getData()!=null&&task.getResult().code==1){
					if (task.getResult().getData().getFlag()==1){
						Bundle bundle = new Bundle();
						bundle.putString("oldSchool",task.getResult().getData().getOldSchool());
						bundle.putString("newSchool", task.getResult().getData().getNewSchool());
						bundle.putString("tel",task.getResult().getData().getTel());
						bundle.putString("msg",task.getResult().getData().getWarnMessage());
						gotoSubActivity(CovertSchoolActivity.class,bundle);
						finish();
					}else {
						ActivityStackManager.getInstance().finishAllActivities();
						gotoSubActivity(MainActivity.class,null);
					}
				}else{
					ActivityStackManager.getInstance().finishAllActivities();
					gotoSubActivity(MainActivity.class,null);
				}
				return null;
			}
		},Task.UI_THREAD_EXECUTOR);
	}


	@Override
	public void finish() {
		// Stops ticks from posting to this screen's views once it is leaving.
		if(timer!=null){
			timer.cancel();
		}
		super.finish();
	}

	@Override
	public void onDestroy() {
		// Timer.cancel has no effect on a timer that is already cancelled, so cancelling in both
		// finish and onDestroy is harmless.
		if(timer!=null){
			timer.cancel();
		}
		super.onDestroy();
	}
}
