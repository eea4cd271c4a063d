/*
 * Shows the about screen: the installed version name, a hotline number with optional extra text
 * from the server, a QR image and an upgrade button whose look depends on a version check.
 * processLogic starts two independent requests through TaskApi, and their continuations run on the
 * UI thread and store results in phone and info. The click handler later reads those fields: the
 * call row dials phone only after a permission grant, and the upgrade button opens
 * VersionInformationActivity with fields of info. Until the matching request has succeeded, both
 * fields are null and the clicks return without acting.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.activity.mainPage.VersionInformationActivity;
import app.elrira.code.entity.AboutUsInfo;
import app.elrira.code.entity.AboutUsInfoResult;
import app.elrira.code.entity.VersionInfo;
import app.elrira.code.entity.VersionInfoResult;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.task.TaskApi;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Continuation;
import bolts.Task;

import com.common.utils.VersionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

import java.util.List;

public class AboutUsPage extends BaseSubFragment {

    private YMLToolbar title_bar;
    private TextView version_tv;
    private View call_rl;
    private TextView phone_tv;/**咨询热线*/
    private TextView version_upgrade_tv;/**版本升级*/
    /**
     * Written by the hotline() continuation on success and read when the call permission is
     * granted, to build the tel: URI.
     */
    private String phone;
    /**
     * Assigned only in checkVersion() when the response code is 1; while null the upgrade click
     * returns early.
     */
    private VersionInfo info;/**版本信息*/
    private ImageView teacher_iv;
    private TextView tv_kefu_des;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.aboutusnew,null);
        return  view;
    }

    @Override
    protected void findViewById(View view) {
        title_bar = (YMLToolbar) view.findViewById(com.elrira.video.R.id.title_bar);
        version_tv = (TextView) view.findViewById(R.id.version_tv);
        call_rl = view.findViewById(R.id.call_rl);
        phone_tv = (TextView) view.findViewById(R.id.phone_tv);
        version_upgrade_tv = (TextView) view.findViewById(R.id.version_upgrade_tv);
        teacher_iv = (ImageView) view.findViewById(R.id.teacher_iv);
        tv_kefu_des = (TextView) view.findViewById(R.id.tv_kefu_des);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view.getId() == R.id.iv_title_bar_left){
            popBackStack();
        }else if(view.getId() == R.id.call_rl){//拨号
            // The call is placed only from onGranted, so nothing is dialed until the permission
            // request succeeds, and only once hotline() has stored a number in phone.
            mActivity.initPmsManager(20006, new PermissionRequest.SimpleCallback() {
                @Override
                public void onGranted() {
                    if (phone == null) return;
                    Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone));
                    startActivity(intent);
                }

                @Override
                public void onPermissionsGranted(int requestCode, List<String> permissions) {

                }
            }, AppConstants.mt);
        }else if(view.getId() == R.id.version_upgrade_tv){//版本升级
            if(info == null){
                // Tracking is done here because the early return skips the shared tracking call at
                // the end of onClick.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Intent intent = new Intent(mActivity, VersionInformationActivity.class);
            intent.putExtra("url",info.url);
            intent.putExtra("versionReadme",info.versionReadme);
            intent.putExtra("versionname",info.versionName);
            int currentVersion = Integer.valueOf(VersionUtils.getVersionCode(mActivity));
            // The "key" extra is false when the installed code is below miniVersionCode, e.g.
            // installed 5 with minimum 7 gives false, while installed 7 or higher gives true.
            if (currentVersion < info.miniVersionCode){
                intent.putExtra("key",false);
            }else {
                intent.putExtra("key",true);
            }
            startActivity(intent);
        }
        // Reached by every branch except the early return for a missing info.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The call row is disabled while paused and re-enabled in onResume, so it takes no clicks
        // while the fragment is not in the foreground.
        call_rl.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        call_rl.setEnabled(true);
    }

    @Override
    protected void setListener() {
        title_bar.getLeftImage().setOnClickListener(this);
        call_rl.setOnClickListener(this);
        version_upgrade_tv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Loads independently of initPage, with a gray placeholder shown until the image arrives.
        ImageLoadUtils.loadImageWithGrayPlaceholder(getContext(),"http://images.app.example/image/qrcode.jpg",teacher_iv);
        initPage();
    }

    private void initPage() {
        title_bar.setTitleText("关于我们");
        version_tv.setText("版本号: "+ VersionUtils.getVersionName(AppLike.getInstance()));
        // Both requests start at once without waiting on each other, so the hotline and the
        // version results may arrive in either order.
        hotline();
        checkVersion();

    }

    private Task<Object> hotline() {
        return TaskApi.getInstance().getHotline().continueWith(new ResultCallback<AboutUsInfoResult, Object>() {
            @Override
            public Object onResult(Task<AboutUsInfoResult> task) throws Exception {
                // A null task or result leaves the screen unchanged; any code other than 1 only
                // shows the server's msg as a toast.
                if (task != null && task.getResult() != null){
                    if (task.getResult().code == 1){
                        AboutUsInfo info = task.getResult().getData();
                        // If the server sends no hotline this stores null, and the grant callback
                        // then returns without dialing.
                        phone = info.getHotline();
                        phone_tv.setText(phone);
                        // An empty or null back word hides the description view instead of showing
                        // blank text.
                        if (TextUtils.isEmpty(info.getBackWord())){
                            tv_kefu_des.setVisibility(View.GONE);
                        }else{
                            tv_kefu_des.setVisibility(View.VISIBLE);
                            tv_kefu_des.setText(info.getBackWord());
                        }
                    }else{
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    private Task<Object> checkVersion() {
        return TaskApi.getInstance().checkVersion().continueWith(new Continuation<VersionInfoResult, Object>() {
            @Override
            public Object then(Task<VersionInfoResult> task) throws Exception {
                // The loading dialog is dismissed before the result is checked, so it closes on
                // failure as well as on success.
                mActivity.dismissLoadingDialog();
                // On a failed task the result is null and the button keeps its layout defaults.
                VersionInfoResult result = task.getResult();
                if (result != null && result.code == 1){
                    info = result.data;
                    VersionUtils.saveVersionInfo(info);
                    int currentVersion = Integer.valueOf(VersionUtils.getVersionCode(mActivity));
                    // Compares against the latest versionCode, not the minimum: installed 5 with
                    // versionCode 6 offers the upgrade, and installed 6 shows the up-to-date
                    // state.
                    if (currentVersion < info.versionCode){
                        version_upgrade_tv.setText("升级到最新版本");
                        version_upgrade_tv.setTextColor(getResources().getColor(R.color.white));
                        version_upgrade_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner25_407efd_47bfff));
                        version_upgrade_tv.setClickable(true);
                    }else{
                        version_upgrade_tv.setText("已是最新版本");
                        version_upgrade_tv.setTextColor(getResources().getColor(com.elrira.video.R.color.c999999));
                        version_upgrade_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner25_f5f8f9));
                        // With clickable false, taps no longer reach onClick, so the upgrade
                        // branch only runs while a newer build is reported.
                        version_upgrade_tv.setClickable(false);
                    }
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }
}
