/*
 * Shows an about screen with two QR images, the installed version name and a service phone number,
 * and lets the user dial that number or check for a newer version. processLogic starts the image
 * loads and initPage, which requests the phone number asynchronously and fills the title and
 * version text. The phone field is shared between that request's callback and the call click, so
 * dialing does nothing until the request has succeeded. Both network callbacks run on the UI
 * thread executor, so they touch views directly.
 */
package app.elrira.code.activity.subPage.MySelf;

import bolts.Continuation;
import bolts.Task;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.VersionInformationActivity;
import app.elrira.code.entity.OrderInfoResult;
import app.elrira.code.entity.VersionInfo;
import app.elrira.code.entity.VersionInfoResult;
import app.elrira.code.remote.MessageRemote;
import app.elrira.code.utils.ImageLoader;

import com.common.utils.AppUtils;
import com.common.utils.callback.ResultCallback;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;

public class AboutUsPage extends BaseSubFragment {
	private YMLToolbar title_bar;
	private TextView version_tv, phone_tv;
	private View call_rl, version_rl;
	private String phone;
	private ImageView teacher_iv;
	private ImageView studnet_iv;
	/**
	 * Image addresses loaded by processLogic; the first goes into teacher_iv, the second into
	 * studnet_iv.
	 */
	private final String QR_CODE_TEACHER = "http://cdn.example/online/image/qrcode_for_yuwen.jpg";
	private final String QR_CODE_STUDENT = "http://cdn.example/online/image/download_code.png";
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.aboutus, null);
	}

	@Override
	protected void findViewById(View decodeView) {
		title_bar = (YMLToolbar) decodeView.findViewById(R.id.title_bar);
		version_tv = (TextView) decodeView.findViewById(R.id.version_tv);
		call_rl = decodeView.findViewById(R.id.call_rl);
		phone_tv = (TextView) decodeView.findViewById(R.id.phone_tv);
		version_rl = decodeView.findViewById(R.id.version_rl);
		teacher_iv = (ImageView) decodeView.findViewById(R.id.teacher_iv);
		studnet_iv = (ImageView) decodeView.findViewById(R.id.studnet_iv);
	}

	@Override
	public void onClick(View v) {
		// One handler serves every view registered in setListener and branches on the clicked
		// view's id.
		int i = v.getId();
		if (i == R.id.iv_title_bar_left) {
			popBackStack();

		} else if (i == R.id.call_rl) {
			// Dials phone only once it is set, which happens when getServicePhone has answered with
			// code 1.
			if (phone == null) return;
			// ACTION_CALL places the call directly instead of opening the dialer with the number
			// filled in.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent);

		} else if (i == R.id.version_rl) {
			// The loading dialog is closed at the top of the callback, before the result is
			// checked, so it also closes on a null result or a code other than 1.
			mActivity.showLoadingDialog("");
			MessageRemote.getInstance().checkVersion().continueWith(new Continuation<VersionInfoResult, Object>() {
				@Override
				public Object then(Task<VersionInfoResult> task) throws Exception {
					mActivity.dismissLoadingDialog();
					// A null result or a code other than 1 ends the callback silently, with no
					// message to the user.
					VersionInfoResult result = task.getResult();
					if (result != null) {
						if (result.code == 1) {//成功
							VersionInfo info = result.data;
							// Version info is saved before the comparison, whether or not an
							// update is then offered.
							AppUtils.saveVersionInfo(info);
							// Example: installed code 5 and server versionCode 7 opens the update
							// screen; 7 against 7 shows the up-to-date toast instead.
							if (Integer.valueOf(AppUtils.getVersionCode(mActivity)) < info.versionCode) {
								// The update screen receives the download url, the release notes,
								// the version name and a boolean under key.
								Intent intent = new Intent(mActivity, VersionInformationActivity.class);
								intent.putExtra("url", info.url);
								intent.putExtra("versionReadme", info.versionReadme);
								intent.putExtra("versionname", info.versionName);
								// false when the installed version is below the minimum supported one
								if (Integer.valueOf(AppUtils.getVersionCode(mActivity)) < info.miniVersionCode) {
									// Example: installed code 5 with miniVersionCode 6 puts false;
									// with miniVersionCode 4 it puts true.
									intent.putExtra("key", false);
								} else {
									intent.putExtra("key", true);
								}
								startActivity(intent);
							} else {
								Intent intent = new Intent();
								showToast("当前已经是最新版本!");
							}
						}
					}
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		}
	}

	@Override
	protected void setListener() {
		title_bar.getLeftImage().setOnClickListener(this);
		call_rl.setOnClickListener(this);
		version_rl.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		ImageLoader.loadImage(getContext(), QR_CODE_TEACHER,
				teacher_iv);
		ImageLoader.loadImage(getContext(), QR_CODE_STUDENT,
				studnet_iv);
		initPage();
	}

	private void initPage() {
		// Any code other than 1 shows the server's message and leaves phone null.
		MessageRemote.getInstance().getServicePhone().continueWith(new ResultCallback<OrderInfoResult, Object>() {

			@Override
			public Object onResult(Task<OrderInfoResult> task) throws Exception {
				// A null task or result leaves both the field and the text view unchanged.
				if (task != null && task.getResult() != null) {
					if (task.getResult().code == 1) {
						phone = task.getResult().getData();
						phone_tv.setText(phone);
					} else {
						showToast(task.getResult().msg);
					}

				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
		// These run at once, without waiting for the phone request, because continueWith returns
		// immediately.
		title_bar.setTitle("关于我们");
		version_tv.setText("版本号: V" + AppUtils.getVersionName(AppLike.getInstance()));
	}
}
