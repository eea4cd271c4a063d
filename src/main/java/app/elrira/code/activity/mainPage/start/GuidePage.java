/*
 * Shows one guide page, picking its image from the position stored in the arguments. It also
 * offers register, login and visitor buttons. Register and login log analytics events and open
 * their activities. Visitor sign-in calls loginAsVisitor; on code 1 it saves the session when user
 * data is present and then refreshes user info. When that refresh yields a result, it marks the
 * login type as visitor and opens MainActivity. A failed sign-in shows the server message and
 * stays on the page.
 */
package app.elrira.code.activity.mainPage.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;

public class GuidePage extends BaseFragment {
	
	private ImageView guideImage;
	private View guideLayout;
	private View reg_tv,login_tv,visitor_user;
	
	@Override
	protected View loadViewLayout(LayoutInflater layoutInflater, ViewGroup parent) {
		return layoutInflater.inflate(R.layout.page_sub_guide, parent, false);
	}

	@Override
	protected void findViewById(View rootView) {
		guideImage = (ImageView) rootView.findViewById(com.elrira.video.R.id.iv_1);
		guideLayout = rootView.findViewById(com.elrira.video.R.id.ll_1);

		reg_tv = rootView.findViewById(R.id.reg_tv);
		login_tv = rootView.findViewById(R.id.login_tv);
		//游客用户
		visitor_user = rootView.findViewById(R.id.visitor_user);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only records the click; every button has its own listener set in setListener.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void setListener() {
		reg_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsEventTracker.trackClickSignUp("新用户闪屏底部");
				SensorsEventTracker.trackLoginPageView("新用户引导",0);
				MobclickAgent.onEvent(getActivity(),"kSta_T_RegisterButton_Click");
				Intent intent = new Intent(getActivity(),RegisterActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		login_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsEventTracker.trackClickLogin("新用户闪屏底部");
				SensorsEventTracker.trackLoginPageView("新用户引导",1);
				MobclickAgent.onEvent(getActivity(),"kSta_T_LoginButton_Click");
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		visitor_user.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				SensorsEventTracker.trackLookAroundClick();
				MobclickAgent.onEvent(getActivity(),"kSta_T_LoginAsTouristButton_Click");
				// continueWithTask lets a successful login be followed by the refreshUserInfo
				// task. The next step then sees the refresh result, or null after a failure.
				RemoteApi.getInstance().loginAsVisitor().continueWithTask(new ResultCallback<UserInfoResult, Task<UserInfoResult>>(){
					@Override
					public Task<UserInfoResult> onResult(Task task) throws Exception {
						return handleResult(task);
					}

					public Task<UserInfoResult> handleResult(Task<UserInfoResult> task) throws Exception {
						UserInfoResult result = task.getResult();
						if(result != null){
							if(result.code==1){
								final UserInfo userInfo = result.getData();
								if(userInfo != null){
									UserSession.setAlreadyLogin(true);
									UserSession.saveUserInfo(userInfo);
								}
								// The refresh runs for any code-1 result, even when no user data
								// was returned.
								return AppCommonUtils.refreshUserInfo();
							}else{
								ToastUtils.show(getActivity(), "" + result.msg);
							}
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR).continueWith(new ResultCallback<UserInfoResult,Object>() {
					@Override
					public Object onResult(Task<UserInfoResult> task) throws Exception {
						// A null result here means the login failed, so no login type is saved and
						// no activity starts.
						if(task!=null&&task.getResult()!=null){
							UserSession.setLoginType("游客");
							Intent intent = new Intent(getActivity(), MainActivity.class);
							startActivity(intent);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void processLogic() {
		Bundle bundle = getArguments();
		if(bundle!=null){
			// A missing position reads as 0. Positions outside 0 to 2 leave the image empty.
			int position = bundle.getInt("position");
			if(position==0){
				ImageLoadUtils.loadImageResource(getContext(),R.drawable.leading_page1,guideImage);
			}else if(position==1){
				ImageLoadUtils.loadImageResource(getContext(),R.drawable.leading_page2,guideImage);
			}else if(position==2){
				ImageLoadUtils.loadImageResource(getContext(),R.drawable.leading_page3,guideImage);
			}
			
		}
		
	}


	
	/**
	 * Stores the position in the fragment arguments instead of a field, so processLogic can read
	 * it back from the Bundle.
	 */
	public static GuidePage getInstance(int i){
		Bundle bundle = new Bundle();
		bundle.putInt("position", i);
		GuidePage f = new GuidePage();
		f.setArguments(bundle);
		return f;
	}

	@Override
	protected int getFloatingType() {
		return 3;
	}
}
