/*
 * Shows the user's evaluation certificate. It displays the current user's avatar and name, the
 * percentage of same-grade students exceeded, and a QR code and seal image fetched from the
 * repository. processLogic reads forwardPath, activityId and paperId from the launching intent and
 * starts the query only if extras exist; the reply is applied on the UI thread. Leaving by the
 * back arrow or the system back key sets result code 1 before finishing. The share icon sends a
 * snapshot of the report area to a share popup.
 */
package app.elrira.code.activity.subPage.readTask;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.ReadEvaluationGetResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.ReadPlanClockDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;

import com.student.yuwen.yimilan.R;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.view.customview.CircleImageView;

/**
 * 报告
 */
public class ReadEvaluationReportActivity extends BaseYMActivity  {

	@BindView(R.id.nameTv)
	TextView nameTv;

	@BindView(R.id.content_tv)
	TextView content_tv;

	@BindView(R.id.out_student_count)
	TextView out_student_count;

	@BindView(R.id.back_iv)
	View back_iv;

	@BindView(R.id.report_rl)
	View report_rl;

	@BindView(R.id.qrcode_image)
	ImageView qrcode_image;

	@BindView(R.id.seal_image)
	ImageView seal_image;

	@BindView(R.id.share_image)
	ImageView share_image;

	@BindView(R.id.circleIv)
	CircleImageView circleIv;

	/**
	 * These fields are filled from the evaluation reply, except forwardPath, which comes from the
	 * intent and decides whether the reward dialog appears.
	 */
	private String qrcodeUrl;
	private String sealUrl;

	private String exceedStudent;
	private ReadPlanClockDialog readPlanClockDialog;
	private String ymlCoin;
	private int mTimeCount;
	private String activityId;
	private String paperId;
	private String forwardPath;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void processLogic() {
		// Without extras no query is made, and only the avatar and name are filled in.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			forwardPath = bundle.getString("forwardPath");
			activityId = bundle.getString("activityId");
			paperId = bundle.getString("paperId");
			queryEvaluationResult(activityId, paperId);
		}
		ImageLoadUtils.loadAvatar(this,AppLike.getAppLike().getCurrentUser().getAvatar(), circleIv);
		nameTv.setText(AppLike.getAppLike().getCurrentUser().getName());
		// forwardPath is still null here when the intent carried no extras.
		SensorsEventTracker.trackCertificateOfHonor(forwardPath);
		initListener();
	}

    private void initListener()
	{
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller receives result code 1 whether the user leaves by this arrow or by
				// the system back key.
				setResult(1);
				finish();
			}
		});
		share_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures report_rl as it is drawn at tap time and wraps the bitmap as the share
				// image, with an empty title and text.
				Bitmap bitmap = AppCommonUtils.captureView(report_rl);
				UMImage image = new UMImage(ReadEvaluationReportActivity.this, bitmap);
				new SharePopupWindow(ReadEvaluationReportActivity.this,"ReadEvaluationReportActivity").show(report_rl).shareImage(image,"","",null);
			}
		});
	}

	private Task<Object> queryEvaluationResult(String activityId ,String paperId){
		// A null or empty id is sent as an empty string rather than null.
		String temActivityId = "";
		String temPaperId = "";
		if(!TextUtils.isEmpty(activityId))
			temActivityId = activityId;
		if(!TextUtils.isEmpty(paperId))
			temPaperId = paperId;
		showLoadingDialog("");
		return TaskRepository.getInstance().getEvaluationResult(temActivityId, temPaperId).continueWith(new Continuation<ReadEvaluationGetResult, Object>() {
			@Override
			public Object then(Task<ReadEvaluationGetResult> task) throws Exception {
				// On any failure (a null task or result, a code other than 1, or null data) every
				// update is skipped and only the loading dialog closes, with no message.
				if (task != null && task.getResult() != null && task.getResult().code == 1&&task.getResult().getData()!=null) {
					ReadEvaluationGetResult.ReadEvaluationGetData readEvalutionGetData = task.getResult().getData();
					if (null != readEvalutionGetData) {
						qrcodeUrl = readEvalutionGetData.getQrcodeUrl();
						sealUrl = readEvalutionGetData.getSealUrl();
						exceedStudent = readEvalutionGetData.getExceedStudent();
						ymlCoin = readEvalutionGetData.getYmlCoin();
						// For example, exceedStudent "85" gives "超过了全国 85% 的同年级学生～"; a null value
						// would print as "null".
						content_tv.setText("超过了全国 "+exceedStudent+"% 的同年级学生～");
						out_student_count.setText(exceedStudent + "");
						ImageLoadUtils.loadImage(ReadEvaluationReportActivity.this,qrcodeUrl,qrcode_image);
						ImageLoadUtils.loadImage(ReadEvaluationReportActivity.this,sealUrl,seal_image);
						// Appending "" turns a null forwardPath into the text "null", so the
						// reward dialog shows only when forwardPath equals this literal exactly.
						if ("答题页".equals(forwardPath + "")) {
							//弹奖励
							ReadPlanClockDialog.Builder builder = new ReadPlanClockDialog.Builder(ReadEvaluationReportActivity.this);
							// The dialog shows ymlCoin as the awarded coin count, along with a
							// fixed image, button text and message.
							builder.withType(ReadPlanClockDialog.Scucees).withGoldCount(ymlCoin)
									.withImageResource(R.drawable.popup_readtest_award_img).withButtonText("好的")
									.withContent("请在“我的”页面，查看获得的米币");
							readPlanClockDialog = builder.build();
							readPlanClockDialog.show();
						}
					}
				}
				// Runs after both success and failure, so the dialog opened before the request is
				// closed either way.
				dismissLoadingDialog();
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.read_evaluation_report_layout;
	}

	@Override
	public boolean isSystemBar() {
		return false;
	}

	@Override
	public void onBackPressed() {
		setResult(1);
		finish();
	}
}
