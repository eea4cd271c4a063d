/*
 * Lets the user pick a gender on a two-row page and saves it on the server. initPage reads the
 * current value from the fragment arguments under "key" ("1" male, "0" female) and checks the
 * matching row. A row click swaps the check icons, writes the new value into both the gender field
 * and that same arguments bundle, then calls updateGender. On success the bundle goes back to the
 * host activity as the result extras and the activity finishes, so the caller reads the chosen
 * value from "key".
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.OtherInfoResult;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.RemoteApi;

import bolts.Task;

import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

public class GenderPage extends BaseSubFragment {

	private YMLToolbar title_bar;
	private ImageView nan_iv;
	private ImageView nv_iv;
	private View nan_rl_rl;
	private View nv_rl;
	private String gender;
	/**
	 * The fragment's own arguments object, assigned in initPage; it is the same Bundle that
	 * getArguments() returns, so values put into it also change the arguments.
	 */
	private Bundle bundle;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.activity_select_gender, null);
	}

	@Override
	protected void findViewById(View view) {
		title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);

		nan_iv = (ImageView) view.findViewById(R.id.nan_iv);
		nv_iv = (ImageView) view.findViewById(R.id.nv_iv);
		nan_rl_rl = view.findViewById(R.id.nan_rl_rl);
		nv_rl = view.findViewById(R.id.nv_rl);

	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.iv_title_bar_left) { // 头部栏左边图标
			popBackStack();
		} else if (viewId == R.id.nan_rl_rl) { // 性别男
			gender = "1";
			nan_iv.setImageResource(R.drawable.check_blue_image);
			nv_iv.setImageResource(R.drawable.order_unchoose_icon);
			// Stored before the request so the result intent carries the new value; if the update
			// fails the bundle still holds it but the page stays open.
			bundle.putString("key","1");
			updateGender();
		} else if (viewId == R.id.nv_rl) {// 性别女
			gender = "0";
			nv_iv.setImageResource(R.drawable.check_blue_image);
			nan_iv.setImageResource(R.drawable.order_unchoose_icon);
			bundle.putString("key","0");
			updateGender();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void updateGender() {
		mActivity.showLoadingDialog("");
		String userId = AppLike.getAppLike().getCurrentUser().getId();
		// Only the gender argument is filled in; the other profile fields are sent as empty
		// strings. The continuation runs on the UI thread because it touches the dialog, toasts
		// and the activity.
		RemoteApi.getInstance().updateUserInfo(userId, "", gender,"","").continueWithTask(new ResultCallback() {
			@Override
			public Object then(Task task) throws Exception {
				return handleUpdateResult(task);
			}

			public Task<OtherInfoResult> handleUpdateResult(Task<ResultUtils> task) throws Exception {
				// The dialog is dismissed before any check, so it also closes when the task or its
				// result is null. In that case the page stays open; the request's ToastErrorCallback
				// has already shown the error.
				mActivity.dismissLoadingDialog();
				if(task!=null&&task.getResult()!=null){
					if(task.getResult().code == 1){
						// Request code 20003 with sender "MyPage" tells subscribers the profile
						// changed before this page closes.
						EventBus.getDefault().post(new EventMessage(20003,"MyPage",null));
						Intent intent = new Intent();
						intent.putExtras(bundle);
						// Result code 0 with the bundle as extras, so the caller receives "key"
						// set to the value just saved.
						getActivity().setResult(0, intent);
						getActivity().finish();
					}else{
						showToast(task.getResult().msg);
					}
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	protected void setListener() {
		title_bar.setTitle("选择性别");
		title_bar.getLeftImage().setOnClickListener(this);
		nan_rl_rl.setOnClickListener(this);
		nv_rl.setOnClickListener(this);

	}

	@Override
	protected void processLogic() {
		initPage();
	}

	private void initPage() {
		bundle = getArguments();
		gender = bundle.getString("key");
		// Any other value, including null, leaves both icons as the layout draws them.
		if("1".equals(gender)) { // 性别男
			nan_iv.setImageResource(R.drawable.check_blue_image);
			nv_iv.setImageResource(R.drawable.order_unchoose_icon);
		} else if("0".equals(gender)) {// 性别女
			nv_iv.setImageResource(R.drawable.check_blue_image);
			nan_iv.setImageResource(R.drawable.order_unchoose_icon);
		}
	}

}
