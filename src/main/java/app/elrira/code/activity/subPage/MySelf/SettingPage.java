/*
 * Settings screen offering about-us and change-password navigation, a cache clear, a sound toggle
 * and logout. Views are found first and listeners attached next. processLogic then fills the
 * title, the toggle state and the account label from the stored preference and the current user.
 * The switch and the preference SettingPage_yinxiao are kept inverted: checked means false is
 * stored. Logout goes through a confirm dialog that tears down user state before opening the login
 * page.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.start.LoginPage;
import app.elrira.code.activity.mainPage.start.StartActivity;
import app.elrira.code.activity.mainPage.start.UpdatePwdPage;
import app.elrira.code.activity.manager.ActivityStack;
import app.elrira.code.activity.subPage.readSpace.music.MusicStorage;
import app.elrira.code.data.HeadWearInfo;
import app.elrira.code.db.DbManager;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.view.customerView.CheckSwitchButton;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.l;
import com.common.util.FileUtils;
import com.common.util.PrefsUtils;
import com.common.util.callback.TrackedClickListener;
import com.common.widget.ConfirmDialog;
import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.io.File;

/**
 * 设置页面
 */
public class SettingPage extends BaseSubFragment {
	private YMLToolbar title_bar;

	private View about_us_rl;
	private View change_pws_rl;
	private View clear_cache_rl;
	private TextView username_tv;
	private View exit;
	private CheckSwitchButton checkSwitchButton;
	/**
	 * Holds the stored preference read in initPage; true shows the switch unchecked.
	 */
	private boolean isYinxiao;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.page_sub_setting, null);
		return root;
	}

	@Override
	protected void findViewById(View view) {
		title_bar = (YMLToolbar) view.findViewById(R.id.title_bar);
		username_tv = (TextView) view.findViewById(R.id.username_tv);
		about_us_rl = view.findViewById(R.id.about_us_rl);
		change_pws_rl = view.findViewById(R.id.change_pws_rl);
		exit = view.findViewById(R.id.exit);
		clear_cache_rl = view.findViewById(R.id.clear_cache_rl);
		checkSwitchButton = (CheckSwitchButton) view.findViewById(R.id.checkSwitchButton);

	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.iv_title_bar_left) {
			popBackStack();
		} else if (i == R.id.about_us_rl) {
			mActivity.changeSubFragment(this, mActivity.fragment_content_id, AboutUsPage.class.getName(), null);
		} else if (i == R.id.exit) {
			// Only the dialog opens here; all logout work happens in its positive button.
			c_2.c(AppLike.getInstance(), "kSta_M_Mine_Setting_Logout"); //语义埋点
			ShowAfinalDialog();
		} else if (i == R.id.clear_cache_rl) {//清理缓存
			// Deletes the YML folder under the music storage directory; the success toast is shown
			// without checking whether deletion worked.
			FileUtils.deleteDir(MusicStorage.getDir() + File.separator + "YML" + File.separator);
			showToast("\u6e05\u7406\u7f13\u5b58\u6210\u529f");
		}
	}

	@Override
	protected void setListener() {
		title_bar.getLeftImage().setOnClickListener(this);
		about_us_rl.setOnClickListener(this);
		exit.setOnClickListener(this);
		clear_cache_rl.setOnClickListener(this);

		//点击 修改密码
		change_pws_rl.setOnClickListener(new TrackedClickListener() {

			@Override
			protected String getEventName(View view) {

				return "M_Mine_ChangePassword";
			}

			@Override
			protected void onViewClick(View view) {
				mActivity.changeSubFragment(SettingPage.this, mActivity.fragment_content_id, UpdatePwdPage.class.getName(), null);
			}

		});
		// Writes the inverse of the switch: checked stores false, unchecked stores true, matching
		// how initPage reads it back.
		checkSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					c_2.c(AppLike.getInstance(), "kSta_Me_Setting_OpenVoiceBtn_Click");//开启语音播放
					PrefsUtils.putBoolean(mActivity, "SettingPage_yinxiao", false);
				} else {
					PrefsUtils.putBoolean(mActivity, "SettingPage_yinxiao", true);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		initPage();
	}

	private void initPage() {
		title_bar.setTitle("\u8bbe\u7f6e");
		// Defaults to true when nothing is stored, so the switch starts unchecked.
		isYinxiao = PrefsUtils.getBoolean(mActivity, "SettingPage_yinxiao", true);

		if (isYinxiao) {
			checkSwitchButton.setChecked(false);
		} else {
			checkSwitchButton.setChecked(true);
		}
		UserInfo userInfo = AppLike.getAppLike().getCurrentUser();
		if (null != userInfo) {
			// An empty openId marks an account without third-party login, and only then is the
			// change-password row shown.
			if (TextUtils.isEmpty(userInfo.getOpenId())) {
				change_pws_rl.setVisibility(View.VISIBLE);
			} else {
				change_pws_rl.setVisibility(View.GONE);
			}

			// For a third-party account the label depends on sourceType; values other than "1" and
			// "3" leave the label unchanged.
			if (TextUtils.isEmpty(userInfo.getOpenId())) {
				username_tv.setText(userInfo.getMobile());
			} else if ("1".equals(userInfo.getSourceType())) {
				username_tv.setText("\u5fae\u4fe1\u767b\u5f55");
			} else if ("3".equals(userInfo.getSourceType())) {
				username_tv.setText("QQ\u767b\u5f55");
			}
		}
	}


	private void ShowAfinalDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);
		// The negative listener is empty, so choosing it performs no logout step.
		confirmDialog.SetOnNegativeButtonClickListener(new ConfirmDialog.OnNegativeClickListener() {
			@Override
			public void onClick() {
			}
		});
		confirmDialog.SetOnPositiveButtonClickListener(new ConfirmDialog.OnPositiveClickListener() {
			@Override
			public void onClick() {
				// The database is closed before the manager is released, and the current user is
				// cleared before every stacked activity is finished and push is stopped; the login
				// page is then opened through StartActivity.
				DbManager.getDatabase().close();
				DbManager.release();
				HeadWearInfo.clear();
				AppLike.getAppLike().setCurrentUser(null);
				ActivityStack.getInstance().finishAll();
				JPushInterface.stopPush(mActivity);

				l.b(AppLike.getInstance()).k();
				mActivity.gotoSubActivity(StartActivity.class, LoginPage.class.getName(), null);
			}
		});
		confirmDialog.setTitle("\u63d0\u793a");
		confirmDialog.setMessage("\u786e\u5b9a\u9000\u51fa\u5f53\u524d\u5e10\u53f7\u5417\uff1f");
		confirmDialog.setPositiveText("\u786e\u5b9a\u9000\u51fa");
		confirmDialog.setNegativeText("\u53d6\u6d88");
		confirmDialog.setCancelable(false);
		confirmDialog.show(confirmDialog);
	}
}
