/*
 * Runs the photo-capture step. A tap on rl_takephoto asks csv for a picture, and then
 * getPhotoParams, fileUpload and getPhotoPreResult each start the next step from their own
 * callback. The local path is saved under "calligraphy_local_photo_url" for
 * ReviewTakePhotoActivity. The file name from the upload-params response is saved under
 * "calligraphy_upload_photo_id" and kept in mPhotoName for the later steps. A pre-compare code of
 * "1" opens the review screen; any other code shows the error panel with a reason.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.PhotoPreCompareData;
import app.elrira.code.entity.PhotoPreCompareResult;
import app.elrira.code.entity.UploadParamsData;
import app.elrira.code.entity.UploadParamsResult;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.task.WritingApi;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.upyun.library.a.k;
import com.upyun.library.c.b;
import com.upyun.library.d.c;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;

import java.io.File;

/**
 * 拍照界面
 */
public class TakePhotoActivity extends BaseYMActivity {

    @BindView(R.id.csv)
    CameraSurfaceView csv;
    /**
     * Hidden at start and after a pass, and shown when the pre-compare fails. It is bound for
     * clicks, but its id has no case in onClick, so a click on it is only tracked.
     */
    @BindView(R.id.rl_error_hint)
    RelativeLayout rl_error_hint;
    @BindView(R.id.ll_hint_content)
    LinearLayout ll_hint_content;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_take_photo;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected void processLogic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Starts the screen with no stale error message visible.
        rl_error_hint.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_act_back, R.id.rl_takephoto, R.id.iv_hint_close, R.id.rl_error_hint})
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_back:
                finish();
                break;
            case R.id.rl_takephoto:
                // Tracked before capture, so every tap is counted whether the picture succeeds or
                // not.
                SensorsEventTracker.trackClickTakePicture();
                csv.takePictureWithListener(new CameraSurfaceView.PhotoResultListener() {

                    @Override
                    public void onSuccess(String photoUrl) {
                        // Saved before any network step, so the review screen can load the local
                        // file later without an intent extra.
                        SharedPreferencesUtils.putString(AppLike.getInstance(), "calligraphy_local_photo_url", photoUrl);
                        File file = new File(photoUrl);
                        // The value from c.a is passed as fileMd5, together with type "jpg", to
                        // request the upload parameters.
                        String fileMd5 = c.a(file);
                        getPhotoParams(photoUrl, "jpg", fileMd5);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                break;
            case R.id.iv_hint_close:
                rl_error_hint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Written in getPhotoParams and read in fileUpload's completion listener; it carries the file
     * name from the server into preCompare.
     */
    private String mPhotoName;

    private void getPhotoParams(String photoUrl, String type, String fileMd5) {
        showLoadingDialog("处理中");
        // The continuation runs on Task.UI_THREAD_EXECUTOR so it can touch dialogs and views.
        TaskRepository.getInstance().getUploadParams(type, fileMd5).continueWith(new Continuation<UploadParamsResult, Object>() {
            @Override
            public Object then(Task<UploadParamsResult> task) throws Exception {
                // A null task or result, a code other than 1, or missing data each only dismisses
                // the dialog, with no message.
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        UploadParamsData uploadParamsData = task.getResult().getData();
                        if (uploadParamsData != null) {
                            String operatorname = uploadParamsData.getOperatorname();
                            String policy = uploadParamsData.getPolicy();
                            String signature = uploadParamsData.getSignature();
                            // The same file name is also passed to fileUpload as dir and persisted
                            // for later screens.
                            mPhotoName = uploadParamsData.getFilename();
                            SharedPreferencesUtils.putString(AppLike.getInstance(), "calligraphy_upload_photo_id", mPhotoName);
                            fileUpload(type, uploadParamsData.getFilename(), operatorname, photoUrl, policy, signature);
                        } else {
                            dismissLoadingDialog();
                        }
                    } else {
                        dismissLoadingDialog();
                    }
                } else {
                    dismissLoadingDialog();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Wraps the local path in a File and passes it with the policy, operator name, signature and
     * both listeners to k.a().a. Control returns to this class only through the completion
     * listener.
     */
    public void fileUpload(String type, String dir, String operatorName, String loacalUrl, String policy, String signature) {
        showLoadingDialog("加载中");
        File localFile = new File(loacalUrl);
        // Progress callbacks are received but ignored.
        com.upyun.library.c.c progressListener = new com.upyun.library.c.c() {
            @Override
            public void a(long current, long total) {

            }
        };
        b completeListener = new b() {
            @Override
            public void a(boolean success, String object) {
                dismissLoadingDialog();
                if (success) {
                    // Uses the field mPhotoName, which holds the same file name that
                    // getPhotoParams passed in as dir.
                    getPhotoPreResult(mPhotoName);
                } else {
                    // On failure the user stays on this screen and can tap to take the picture
                    // again.
                    showToast("上传失败，请重新上传！");
                }
            }
        };
        k.a().a(localFile, policy, operatorName, signature, completeListener, progressListener);
    }

    private Task<Object> getPhotoPreResult(String photoName) {
        // With no file name, no request is made, no dialog is shown, and null is returned.
        if (TextUtils.isEmpty(photoName)) {
            return null;
        }
        showLoadingDialog("");
        return WritingApi.getInstance().preCompare(photoName).continueWith(new ResultCallback<PhotoPreCompareResult, Object>() {
            @Override
            public Object onResult(Task<PhotoPreCompareResult> task) throws Exception {
                dismissLoadingDialog();
                // A missing task, result or data is reported with the same message as a failed
                // upload.
                if (task == null || task.getResult() == null || task.getResult().getData() == null) {
                    showToast("上传失败，请重新上传！");
                    return null;
                }
                PhotoPreCompareData data = task.getResult().getData();
                // The code is compared as the string "1", constant first, so a null code goes to
                // the error branch.
                if ("1".equals(data.getCode())) {
                    rl_error_hint.setVisibility(View.GONE);
                    gotoSubActivity(ReviewTakePhotoActivity.class);
                } else {
                    // Cleared first so that repeated failures show only the latest hint.
                    ll_hint_content.removeAllViews();
                    // An empty info shows the default hint layout; otherwise the info text is set
                    // on the inflated TextView.
                    if (TextUtils.isEmpty(data.getInfo())) {
                        ll_hint_content.addView(View.inflate(TakePhotoActivity.this, R.layout.layout_takephoto_default_hint, null));
                    } else {
                        TextView tv_hint = (TextView) View.inflate(TakePhotoActivity.this, R.layout.layout_takephoto_info, null);
                        tv_hint.setText(data.getInfo());
                        ll_hint_content.addView(tv_hint);
                    }
                    rl_error_hint.setVisibility(View.VISIBLE);
                    // The info is tracked as it is, even when empty.
                    SensorsEventTracker.trackPhotographJudgment(data.getInfo());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

}
