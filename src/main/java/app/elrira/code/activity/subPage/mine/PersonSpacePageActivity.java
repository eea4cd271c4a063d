/*
 * Shows and edits the signed-in user's profile screen: avatar, head-wear frame, name, gender,
 * school, grade and class, ID and level. processLogic reads the current user from AppLike and
 * fills the labels. Taps open sub-pages for name, gender, school or class, a web page for the
 * level, or an avatar picker, and onActivityResult writes what comes back into the labels. For
 * result code 79 a chosen picture is compressed in the background and passed to upLoadHead, whose
 * success posts a "MyPage"/20003 event that this activity handles itself by refreshing the user
 * and redrawing avatar, school and class.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.activity.mainPage.start.CompleteUserInfoNewAct;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.classstate.ClassStateCallback;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.SchoolBean;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ApplyClassHelper;
import app.elrira.code.utils.DateGuard;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.SkewTextView;

import bolts.Continuation;
import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.BitmapUtil2;
import com.common.utils.FileUtil;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 我的空间
 */
@Route(path = "/mine/userinfo")
public class PersonSpacePageActivity extends BaseActivity {
	/**
	 * User snapshot the labels are built from; set in processLogic and replaced after a school
	 * result or a successful refresh event, and read directly by the gender row's click handler.
	 */
	private UserInfo userInfo;
	private View name_rl, gender_rl, school_rl, grade_class_rl,choose_head_rl,version_view;
	private CircleImageView head_iv;
	private ImageView info_back,hd_iv;
	private TextView gender_tv, school_name_tv, grade_class_name_tv, name_hint_tv, ID_tv;
	private SkewTextView level_tv;
	private MemberEntity memberEntity;
	/**
	 * key holds the user's gender, then the last gender returned by GenderPage.
	 */
	private String key = "",classId,gradeId;
	/**
	 * Request codes of the name page, the gender page and the school result.
	 */
	public static int nameRequestCode = 1, genderRequestCode = 2,schoolRequestCode = 3;
	@Override
	protected int getContentViewLayoutID() {
		return R.layout.page_sub_my_space;
	}
	@Override
	public boolean isSystemBar() {
		return true;
	}
	@Override
	protected void findViewById() {
		// Each listener and label method below dereferences these fields, so every id here must
		// exist in page_sub_my_space.
		head_iv = (CircleImageView) findViewById(R.id.avatar_iv);
		info_back = (ImageView) findViewById(R.id.info_back);
		choose_head_rl = findViewById(R.id.choose_head_rl);
		gender_tv = (TextView) findViewById(R.id.gender_tv);
		gender_rl = findViewById(R.id.gender_rl);
		school_rl = findViewById(R.id.school_rl);
		grade_class_rl = findViewById(R.id.grade_class_rl);
		name_rl = findViewById(R.id.name_rl);
		name_hint_tv = (TextView) findViewById(R.id.name_hint_tv);
		grade_class_name_tv = (TextView) findViewById(R.id.grade_class_name_tv);
		school_name_tv = (TextView) findViewById(R.id.school_name_tv);
		ID_tv = (TextView) findViewById(R.id.id_tv);
		hd_iv = (ImageView) findViewById(R.id.hd_iv);
		version_view = findViewById(R.id.version_view);
		level_tv = (SkewTextView) findViewById(R.id.level_tv);
	}
	@Override
	protected void setListener() {
		// These two rows and the back arrow route to this activity's onClick; the other rows get
		// their own LOnClickListener, which also supplies an event id through getFirstEventId.
		choose_head_rl.setOnClickListener(this);
		name_rl.setOnClickListener(this);
		gender_rl.setOnClickListener(new LOnClickListener() {
			@Override
			protected void onSingleClick(View v) {
				Bundle bundle = new Bundle();
				// Current raw gender is sent under "key"; the picked value comes back under the
				// same key in the genderRequestCode branch of onActivityResult.
				bundle.putString("key", userInfo.getGender());
				gotoSubActivityForResult(SubActivity.class, GenderPage.class.getName(), bundle, genderRequestCode);
			}

			@Override
			protected String getFirstEventId(View v) {
				return "M_Mine_Gender";
			}
		});

		school_rl.setOnClickListener(new LOnClickListener() {
			@Override
			protected void onSingleClick(View v) {
				// The cached school selection is cleared before the limit check, so even a tap
				// that is then blocked resets it.
				ApplyClassHelper.clearSelectSchoolInfo(false);
				if(!ApplyClassHelper.isApplyClassLimited(PersonSpacePageActivity.this)){
					Bundle bundle = new Bundle();
					bundle.putString("from", "PersonSpacePageActivity");
					bundle.putBoolean("canFixSchoolInfo", true);
					bundle.putBoolean("canFixClassAndGradeInfo", true);
					bundle.putBoolean("canFixNameInfo", false);
					// Only this index and canFixSchoolInfo differ from the class row: school row
					// opens at page 0 with school editable, class row opens at page 1 with school
					// locked.
					bundle.putInt("whichPageToShow", 0);
					bundle.putBoolean("canPressBack", true);
					bundle.putBoolean("canSkip", false);
					gotoSubActivity(CompleteUserInfoNewAct.class, bundle);
				}
			}

			@Override
			protected String getFirstEventId(View v) {
				return "M_Mine_School";
			}
		});

		grade_class_rl.setOnClickListener(new LOnClickListener() {
			@Override
			protected void onSingleClick(View v) {
				ApplyClassHelper.clearSelectSchoolInfo(false);
				if(!ApplyClassHelper.isApplyClassLimited(PersonSpacePageActivity.this)){
					Bundle bundle = new Bundle();
					bundle.putString("from", "PersonSpacePageActivity");
					bundle.putBoolean("canFixSchoolInfo", false);
					bundle.putBoolean("canFixClassAndGradeInfo", true);
					bundle.putBoolean("canFixNameInfo", false);
					bundle.putInt("whichPageToShow", 1);
					bundle.putBoolean("canPressBack", true);
					bundle.putBoolean("canSkip", false);
					gotoSubActivity(CompleteUserInfoNewAct.class, bundle);
				}
			}

			@Override
			protected String getFirstEventId(View v) {
				return "M_Mine_Class";
			}
		});
		version_view.setOnClickListener(new LOnClickListener() {
			@Override
			protected void onSingleClick(View v) {
				Bundle bundle = new Bundle();
				// The target address is produced by DateGuard.decodeLegacy from this relative path
				// rather than written out in full.
				String level_url = DateGuard.decodeLegacy("s/level/info");
				bundle.putString("url", level_url);
				bundle.putInt("isFloatingViewShow",2);
				gotoSubActivity(WebViewActivity.class,bundle);
			}

			@Override
			protected String getFirstEventId(View v) {
				return "kSta_M_Mine_UserInfoSLevelCell_click";
			}
		});
	}


	@Override
	protected void processLogic() {
		info_back.setOnClickListener(this);
		// With no current user none of the labels are filled and the layout defaults stay; the
		// head-wear frame below is still loaded for members.
		userInfo = AppLike.getAppLike().getCurrentUser();
		if (userInfo != null) {
			ImageLoadUtils.loadAvatar(this, userInfo.getAvatar(), head_iv);
			// Gender "1" shows 男, any other value shows 女; the raw value is kept in key for the
			// gender result handler.
			gender_tv.setText(userInfo.getGender().equals("1")?"男":"女");
			key = userInfo.getGender();
			setSchoolV();
			// Empty class name shows the 请选择 placeholder, which initClassAndGradeInfo below may
			// then overwrite according to the apply status.
			grade_class_name_tv.setText(TextUtils.isEmpty(userInfo.getClassName())?"请选择":userInfo.getClassName());
			name_hint_tv.setText(TextUtils.isEmpty(userInfo.getName())?"未填写":userInfo.getName());
			ID_tv.setText(userInfo.getYmlId());
			// Example: sLevel 3 gives the label "Lv3 " with a trailing space.
			level_tv.setText("Lv" + userInfo.getsLevel() + " ");
			classId = userInfo.getClassNo();
			gradeId = userInfo.getGradeId();
			initClassAndGradeInfo();
		}
		if(AppCommonUtils.isMember()){
			AppCommonUtils.loadHdImage(UserSession.getHeadWearId(),UserSession.getHeadWearPicUrl(),hd_iv);
		}
	}

	/**
	 * 设置学校显示样式
	 */
	private void setSchoolV(){
		// Empty school name shows 请选择. Only the exact string "true" from UserSession adds the gold
		// badge on the right.
		school_name_tv.setText(TextUtils.isEmpty(userInfo.getSchoolName())?"请选择":userInfo.getSchoolName());
		if ("true".equals(UserSession.getSchoolState())) {
			Drawable badge = getResources().getDrawable(R.drawable.gold_v_icon_last);
			// setCompoundDrawables draws nothing useful without bounds, so the badge is sized to
			// its own minimum width and height first.
			badge.setBounds(0, 0, badge.getMinimumWidth(), badge.getMinimumHeight());
			school_name_tv.setCompoundDrawables(null, null, badge, null);

		} else {
			// Clearing the drawable matters when this runs again after an event, so a badge from
			// an earlier call is removed.
			school_name_tv.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Each callback rewrites the class label. Statuses one, three and seven show the applied class
	 * name plus a note naming the teacher in red at size 12; example: class "C", short name "T"
	 * gives "C(T老师审核中)", and the last argument repeats the note with escaped parentheses, regex
	 * style, to mark the part to highlight.
	 */
	private void initClassAndGradeInfo() {
		ApplyClassHelper.dispatchApplyStatus(userInfo, new ClassStateCallback() {
			@Override
			public void onStatusOne() {
				String name = ApplyClassHelper.getShortTeacherName(userInfo);
				grade_class_name_tv.setText(SpanUtils.highlightWithSize(getResources().getColor(com.elrira.video.R.color.classstate_red), 12, userInfo.getApplyClassName() + "(" + name + "老师审核中)", "\\(" + name + "老师审核中\\)"));
			}

			@Override
			public void onStatusThree() {
				String name = ApplyClassHelper.getShortTeacherName(userInfo);
				grade_class_name_tv.setText(SpanUtils.highlightWithSize(getResources().getColor(com.elrira.video.R.color.classstate_red), 12, userInfo.getApplyClassName() + "(进班申请被" + name + "老师拒绝)", "\\(进班申请被" + name + "老师拒绝\\)"));
			}

			@Override
			public void onStatusSeven() {
				String name = ApplyClassHelper.getShortTeacherName(userInfo);
				grade_class_name_tv.setText(SpanUtils.highlightWithSize(getResources().getColor(com.elrira.video.R.color.classstate_red), 12, userInfo.getApplyClassName() + "(被" + name + "老师移出班级)", "\\(被" + name + "老师移出班级\\)"));
			}

			@Override
			public void onStatusOther() {
				grade_class_name_tv.setText("完善班级信息");
			}

			@Override
			public void onHasClass() {
				grade_class_name_tv.setText(userInfo.getClassName());
			}
		});

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A missing intent or empty name leaves the label unchanged.
		if (nameRequestCode == requestCode) {
			if (data != null) {
				String name = data.getStringExtra("name");
				if (!TextUtils.isEmpty(name)) {
					name_hint_tv.setText(name);
				}
			}
		} else if (genderRequestCode == requestCode) {

			if (data != null && data.getExtras() != null) {
				// If extras lack "key", key becomes null and "1".equals(null) is false, so the
				// label then shows 女.
				key = data.getExtras().getString("key");
			}
			// If no extras come back, key keeps its last value, the user's gender at first.
			gender_tv.setText("1".equals(key)?"男":"女");
		}else if(schoolRequestCode == requestCode){
			if(data != null && data.getExtras() != null){
				// A chosen school replaces the label with its trimmed name and resets class to 请选择
				// and classId and gradeId to empty, since the old class is tied to the previous
				// school.
				SchoolBean school = (SchoolBean) data.getExtras().getSerializable("bean");
				if(school != null){
					userInfo = AppLike.getAppLike().getCurrentUser();
					school_name_tv.setText(school.getName().trim());
					grade_class_name_tv.setText("请选择");
					classId = "";
					gradeId = "";
				}

			}
		}

		// Result code 79 is checked separately from the request-code branches, so any returning
		// page with that code starts the avatar upload; the picker in onClick is started with
		// request code 0.
		if(resultCode == 79){
			String filePath = data.getStringExtra("filePath");
			if(!TextUtils.isEmpty(filePath)){
				ImageLoadUtils.loadAvatar(PersonSpacePageActivity.this, "file:///" + filePath, head_iv);
				showLoadingDialog("上传头像中...");
				// Decoding, compression and upload are handed to Task.callInBackground as a Callable rather than
				// run inline in onActivityResult.
				Task.callInBackground(new Callable<Object>() {
					@Override
					public Object call() throws Exception {
						// The cache file is named by the current time in milliseconds, so each
						// call writes a new file in the "image" cache folder.
						String headImgPath = FileUtil.getSubCacheDir(PersonSpacePageActivity.this, "image").getAbsolutePath()
								+ File.separator + System.currentTimeMillis() +".jpg";
						//小图
						Bitmap smallBitmap = BitmapUtil2.decodeSampledBitmap(filePath,720,1280, Bitmap.Config.RGB_565);
						//旋转小图
						Bitmap rotateBitmap = AppCommonUtils.rotateByExif(filePath,smallBitmap);
						// When rotation yields no bitmap, nothing is written and nothing is
						// uploaded; the callback below closes the loading dialog.
						if(rotateBitmap == null){
							return false;
						}
						//质量压缩
						BitmapUtil2.compressBitmapToFile(rotateBitmap,50,new File(headImgPath));
						Attachment head = new Attachment();
						head.setUrl(headImgPath);
						// upLoadHead only starts the network calls and returns; the dialog is
						// closed by its callbacks, so this Callable returns true before the upload
						// ends.
						upLoadHead(head);
						// The isRecycled checks keep recycle from running twice if both names
						// refer to one bitmap.
						if (smallBitmap != null && !smallBitmap.isRecycled()) {
							smallBitmap.recycle();
						}
						if (rotateBitmap != null && !rotateBitmap.isRecycled()) {
							rotateBitmap.recycle();
						}
						System.gc();
						return true;
					}
				}).continueWith(new Continuation<Object, Object>() {
					@Override
					public Object then(Task<Object> task) throws Exception {
						// Runs on the UI thread: an exception in the Callable or a false result
						// closes the dialog and shows a failure toast; true leaves the dialog for
						// upLoadHead's callbacks.
						if (task.isFaulted() || !Boolean.TRUE.equals(task.getResult())) {
							dismissLoadingDialog();
							showToast("上传头像失败");
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
			}else{
				showToast("获取照片路径失败，请重新选择照片!");
			}
		}
	}

	/**
	 * Two steps: upload the file, then on code 1 update the user with empty strings for the other
	 * fields and the attachment id, turned into a string with + "", as the fourth argument.
	 * Success of the second step posts the "MyPage"/20003 event handled in onEventMainThread.
	 */
	public void upLoadHead(final Attachment attachment) {
		RemoteApi.getInstance().uploadAttachment(attachment).continueWith(new ResultCallback<AttachmentResult, Object>(){
			@Override
			public Object onResult(Task<AttachmentResult> task) throws Exception {
				// The dialog is closed here and again in the update callback; an upload result
				// other than code 1 closes it with no toast.
				dismissLoadingDialog();
				if (task == null || task.getResult() == null) {
					return null;
				}
				if (task.getResult().code == 1) {
					RemoteApi.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), "", "", "", task.getResult().getData().getId() + "")
							.continueWithTask(new Continuation<ResultUtils, Task<UserInfoResult>>() {
								@Override
								public Task<UserInfoResult> then(Task<ResultUtils> task) throws Exception {
									dismissLoadingDialog();
									if (task.getResult() != null) {
										if (task.getResult().code == 1) {
											showToast("上传头像成功");
											EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));
										}else{
											showToast(task.getResult().msg);
										}
									}
									return null;
								}
							}, Task.UI_THREAD_EXECUTOR);
				}
				return null;
			}
		});
	}

	@Override
	public void onEventMainThread(EventMessage msg) {
		super.onEventMainThread(msg);
		if ((msg.getSendType().equals("MyPage") && msg.getRequestCode() == 20003)) {
			// On code 1 the fresh user replaces userInfo and the avatar reloads. setSchoolV and
			// initClassAndGradeInfo run whatever the outcome, using the previous userInfo if the
			// refresh failed.
			AppCommonUtils.refreshUserInfo().continueWith(new ResultCallback<UserInfoResult, Object>(){
				@Override
				public Object onResult(Task<UserInfoResult> task) throws Exception {
					if(task != null && task.getResult() != null){
						if(task.getResult().code == 1){
							userInfo = task.getResult().getData();
							ImageLoadUtils.loadAvatar(PersonSpacePageActivity.this,userInfo.getAvatar(),head_iv);
						}else{
							showToast(task.getResult().msg);
						}
					}
					setSchoolV();
					initClassAndGradeInfo();
					return null;
				}
			},Task.UI_THREAD_EXECUTOR);
		}else if(msg.getRequestCode() == 200056 || msg.getSendType().equals("setHeadWearSuccess")){
			//头像框
			if(AppCommonUtils.isMember()){
				AppCommonUtils.loadHdImage(UserSession.getHeadWearId(),UserSession.getHeadWearPicUrl(),hd_iv);
			}
		}else if(msg.getSendType().equals("DuplicationNameActivity") && msg.getRequestCode() == 200075){
			Bundle bundle = msg.getBundle();
			if(bundle != null){
				String name = bundle.getString("name");
				name_hint_tv.setText(name);
			}

		}else if(msg.getRequestCode() == 20004 && msg.getSendType().equals("ReadTaskPage")){
			// This event only redraws the school label and its badge.
			setSchoolV();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.info_back) {
			finish();
		}else if(v.getId() == R.id.choose_head_rl){
			// Members go to MemberAvatarSettingPage; others open SelectPicPopupWindow with
			// cropping on, and a file path returned with result code 79 is handled in
			// onActivityResult.
			if(AppCommonUtils.isMember()){
				gotoSubActivity(MemberAvatarSettingPage.class, null);
			}else{
				Intent intent = new Intent(this, SelectPicPopupWindow.class);
				intent.putExtra("CROP",true);
				startActivityForResult(intent,0);
			}
		}else if(v.getId() == R.id.name_rl){
			MobclickAgent.onEvent(AppLike.getInstance(),"kSta_M_Mine_UI_UserName");
			Bundle bundle = new Bundle();
			// The current label, trimmed, is handed to the edit page, and the new name returns
			// through the nameRequestCode branch.
			bundle.putString("name", name_hint_tv.getText().toString().trim());
			gotoSubActivityForResult(SubActivity.class, EditNamePage.class.getName(), bundle, nameRequestCode);
		}
		// Runs after every branch, so each click on this listener is tracked.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected int getFloatingType() {
		return 1;
	}
	@Override
	public void finish() {
		// Every finish path, including the back arrow in onClick, passes through checkIfGoMain
		// before the activity closes.
		this.checkIfGoMain(this);
		super.finish();
	}
}
