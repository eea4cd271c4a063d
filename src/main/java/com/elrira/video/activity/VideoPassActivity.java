/*
 * Shows an album's challenge screen: it reads the extras made by buildBundle, themes the toolbar
 * and background, fetches the pass detail and binds it into VideoPassView. processLogic reads the
 * extras first, because initUI and requestData depend on them. A callback from the pass view
 * requests a certificate and shows it in CertificateDialog. Two overlay views report problems:
 * onResume sets the net-error view from connectivity, and requestData sets the server-error view
 * from the response. An event with request code 20102 and a matching send type reloads the data.
 */
package com.elrira.video.activity;

import android.os.Bundle;
import android.view.View;

import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.R2;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.entity.VideoCertificateGetResult;
import com.elrira.video.entity.VideoPassDetailEntity;
import com.elrira.video.entity.VideoPassDetailResult;
import com.elrira.video.view.VideoPassView;
import com.elrira.video.view.dialog.CertificateDialog;

@Route(path = "/video/pass_url")
public class VideoPassActivity extends BaseActivity {

    @BindView(R2.id.view_pass)
    VideoPassView viewPass;
    @BindView(R2.id.toolbar_pass)
    YMLToolbar toolbarPass;
    @BindView(R2.id.view_net_error)
    View viewNetError;
    @BindView(R2.id.view_server_error)
    View viewServerError;
    @BindView(R2.id.tv_load_again)
    View tvLoadAgain;

    /**
     * onEventMainThread reloads only for events whose send type equals this value.
     */
    public static String TAG = "VideoPassActivity";

    private String title;
    /**
     * The empty default lets getStatusColor fall through to the bg5 color if it is called before
     * initData.
     */
    private String themeBackground="";
    private String albumId;
    private boolean isNeedUnlock;
    private int statusHeight;

    /**
     * These keys are the ones initData reads, so the names must stay in step with it.
     */
    public static Bundle buildBundle(String themeBackground, String albumId, String title, boolean isNeedUnlock) {
        Bundle mBundle = new Bundle();
        mBundle.putString("themeBackground", themeBackground);
        mBundle.putString("albumId", albumId);
        mBundle.putString("title", title);
        mBundle.putBoolean("isNeedUnlock", isNeedUnlock);
        return mBundle;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_act_pass;
    }

    @Override
    protected void findViewById() {
        toolbarPass.getLeftImage().setOnClickListener(view -> {
            VideoPassActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    protected void setListener() {
        tvLoadAgain.setOnClickListener(view -> {
            requestData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The dialog is built and shown on the UI thread, and only when both the result and its
        // data are non-null.
        viewPass.setOnViewHandleCallBack(() -> {
            VideoRepository.getInstance().drawCertificate(albumId)
                .continueWith(new ResultCallback<VideoCertificateGetResult, Object>() {
                    @Override
                    public Object onResult(Task<VideoCertificateGetResult> task) throws Exception {
                        if (task != null && task.getResult() != null && task.getResult().getData() != null ) {
                            CertificateDialog certificateDialog = new CertificateDialog(VideoPassActivity.this);
                            certificateDialog.setData(task.getResult().getData());
                            certificateDialog.show();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Clicks are only tracked here. The real handlers are the lambdas set in findViewById and
        // setListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    @Override
    protected void processLogic() {
        initData();
        initUI();
        requestData();
    }

    /**
     * With no intent, albumId and title stay null and themeBackground keeps its empty default.
     */
    private void initData(){
        if (getIntent() == null) {
            return;
        }
        themeBackground = getIntent().getStringExtra("themeBackground");
        albumId = getIntent().getStringExtra("albumId");
        title = getIntent().getStringExtra("title");
        isNeedUnlock = getIntent().getBooleanExtra("isNeedUnlock", false);
    }

    private void initUI(){
        toolbarPass.setCenterTitle(title + "闯关");
        toolbarPass.getLeftImage().setVisibility(View.VISIBLE);
        // initData may store null, so it is reset to "" before the switch.
        if (themeBackground == null) {
            themeBackground = "";
        }
        // Only "1" to "5" pick one of the five backgrounds. Any other value keeps the view's
        // layout background.
        switch (themeBackground){
            case "1":
                viewPass.setBackgroundDrawable(getResources().getDrawable(R.mipmap.video_pass_bg1));
                break;
            case "2":
                viewPass.setBackgroundDrawable(getResources().getDrawable(R.mipmap.video_pass_bg2));
                break;
            case "3":
                viewPass.setBackgroundDrawable(getResources().getDrawable(R.mipmap.video_pass_bg3));
                break;
            case "4":
                viewPass.setBackgroundDrawable(getResources().getDrawable(R.mipmap.video_pass_bg4));
                break;
            case "5":
                viewPass.setBackgroundDrawable(getResources().getDrawable(R.mipmap.video_pass_bg5));
                break;
        }
    }

    /**
     * The callback runs on the UI thread because both branches change views.
     */
    private void requestData(){
        VideoRepository.getInstance().fetchPassDetail(albumId)
            .continueWith(new ResultCallback<VideoPassDetailResult, Object>() {
                @Override
                public Object onResult(Task<VideoPassDetailResult> task) throws Exception {
                    // Only code 1 binds the data and hides both error views. Otherwise the
                    // server-error view is shown only while the device reports a connection.
                    if (task != null && task.getResult() != null && task.getResult().code == 1){
                        VideoPassDetailEntity entity = task.getResult().getData();
                        // isNeedUnlock comes from the intent, while the finish flag and list come
                        // from the response.
                        viewPass.bindData(entity.getIsFinish(), isNeedUnlock, entity.getList(), albumId, title);
                        viewServerError.setVisibility(View.GONE);
                        viewNetError.setVisibility(View.GONE);
                    }else {
                        // A failed load shows the server error while connected. When offline it is
                        // hidden, leaving the net-error view that onResume shows.
                        viewServerError.setVisibility(ConnectManager.isNetworkConnected(VideoPassActivity.this)? View.VISIBLE:View.GONE);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected int getFloatingType() {
        return 1;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The same "1" to "5" mapping as initUI also paints the toolbar with the matching color. For
     * example, "3" gives bg3 for both. Other values return the bg5 color and leave the toolbar
     * unchanged.
     */
    @Override
    protected int getStatusColor() {
        if (themeBackground == null) {
            themeBackground = "";
        }
        switch (themeBackground){
            case "1":
                toolbarPass.setBgDrawable(getResources().getDrawable(R.color.video_pass_bg1));
                return getResources().getColor(R.color.video_pass_bg1);
            case "2":
                toolbarPass.setBgDrawable(getResources().getDrawable(R.color.video_pass_bg2));
                return getResources().getColor(R.color.video_pass_bg2);
            case "3":
                toolbarPass.setBgDrawable(getResources().getDrawable(R.color.video_pass_bg3));
                return getResources().getColor(R.color.video_pass_bg3);
            case "4":
                toolbarPass.setBgDrawable(getResources().getDrawable(R.color.video_pass_bg4));
                return getResources().getColor(R.color.video_pass_bg4);
            case "5":
                toolbarPass.setBgDrawable(getResources().getDrawable(R.color.video_pass_bg5));
                return getResources().getColor(R.color.video_pass_bg5);
        }
        return getResources().getColor(R.color.video_pass_bg5);
    }

    @Override
    public boolean isSystemBar(){
        return true;
    }

    @Override
    public void onResume(){
        super.onResume();
        // The view is rechecked on every resume, so returning online hides it without waiting for
        // a reload.
        viewNetError.setVisibility(!ConnectManager.isNetworkConnected(this)?View.VISIBLE:View.GONE);
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        if (event == null){
            return;
        }

        // Both the request code and the send type must match before the pass data is requested
        // again.
        if (event.getRequestCode() == 20102){
            if (event.getSendType().equals(TAG)){
                requestData();
            }
        }
    }
}
