/*
 * Shows one album's chapters in a list under a video player, plays the chosen chapter and offers
 * two share windows. A caller opens it through buildBundle with an album id, a start position and
 * a cached VideoDetailEntity. findViewById reads those extras, picks the starting chapter and
 * binds the views that processLogic then wires to the adapter. requestVideoInfor either falls back
 * to the cached entity when offline or fetches fresh details, then hands them to setViewData on
 * the UI thread, which fills the list and requests play URLs. currentPosition, currentChapter and
 * entity hold the selection across these steps.
 */
package com.elrira.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.elrira.code.AppConstants;
import app.elrira.code.view.dialog.SharePopupWindow;

import bolts.Task;

import cn.jzvd.JZUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.adapter.VideoListAdapter;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.entity.VideoDetailChapterEntity;
import com.elrira.video.entity.VideoDetailEntity;
import com.elrira.video.entity.VideoDetailResult;
import com.elrira.video.view.YMJzvdStd;
import com.elrira.video.view.share.SharePopup;

import java.util.ArrayList;

/**
 * This route path is the same string buildBundle navigates to, so the two must change together.
 */
@Route(path = "/video/list")
public class VideoListActivity extends VideoUrlRequestActivity {

    LinearLayout root;
    YMLToolbar ymlToolbar;
    TextView videoName;
    RecyclerView recyclerView;
    LinearLayout llNetError;
    TextView tvLoadAgain;
    LinearLayout titleParent;
    /**
     * The entity travels as "cacheEntity" and fills the starting chapter before any request, and
     * again when offline. position indexes into its videos list.
     */
    public static void buildBundle(Context context, String albumId, int position, VideoDetailEntity entity){
        Bundle bundle = new Bundle();
        bundle.putString("albumId", albumId);
        bundle.putInt("position", position);
        bundle.putSerializable("cacheEntity", entity);
        RouterUtils.navigate(context, "/video/list", bundle);
    }

    private VideoListAdapter listAdapter;
    private boolean isHighPex = false;
    /**
     * The adapter is given this same list, so setViewData appends into it and then calls
     * notifyDataSetChanged to show the new rows.
     */
    private ArrayList<VideoDetailChapterEntity> datas = new ArrayList<>();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_video_list;
    }


    @Override
    protected void findViewById() {
        super.findViewById();
        albumId = getIntent().getStringExtra("albumId");
        currentPosition = getIntent().getIntExtra("position", 0);
        entity = (VideoDetailEntity) getIntent().getSerializableExtra("cacheEntity");
        // position must be a valid index into the cached videos, or the screen is left. For
        // example, with 3 videos a position of 3 fails the size > 3 test.
        if (entity.getVideos() != null && entity.getVideos().size() > 0 && entity.getVideos().size() > currentPosition) {
            currentChapter = entity.getVideos().get(currentPosition);
        }else {
            onBackPressed();
        }
        hasShareIcon = true;
        root = (LinearLayout) findViewById(R.id.root);
        ymlToolbar = (YMLToolbar) findViewById(R.id.toolbar);
        videoName = (TextView) findViewById(R.id.video_name);
        llNetError = (LinearLayout) findViewById(R.id.ll_net_error);
        titleParent = (LinearLayout) findViewById(R.id.title_parent);
        videoPlayer = (YMJzvdStd) findViewById(R.id.video_player);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvLoadAgain = (TextView) findViewById(R.id.tv_load_again);
        // An empty album id would break the detail request and the share URL, so the screen is
        // left with a toast.
        if (TextUtils.isEmpty(albumId)) {
            Toast.makeText(this, "albumId is null", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
    }

    /**
     * sharePopup stays null until the first "shareHImage" event creates it.
     */
    @Override
    PopupWindow getShareHWindow() {
        return sharePopup;
    }

    /**
     * shareVPopup stays null until showShareWindow runs.
     */
    @Override
    PopupWindow getShareVWindow() {
        return shareVPopup;
    }

    /**
     * The old chapter's progress is reported and its flags are reset (latelyView 0, isView 1)
     * while currentPosition still points at it. currentPosition is updated last for that reason.
     * Moving from 0 to 2 leaves item 0 with latelyView 0 and isView 1, item 2 with latelyView 1,
     * and currentPosition at 2.
     */
    @Override
    void onChangeItemSelect(int position) {
        if (listAdapter != null) {
            videoPlayer.reportWatchProgress();
            listAdapter.getItem(currentPosition).setLatelyView(0);
            listAdapter.getItem(currentPosition).setIsView(1);
            listAdapter.setCurrentPosition(position);
            listAdapter.getItem(position).setLatelyView(1);
            listAdapter.notifyDataSetChanged();
            currentPosition = position;
        }
    }

    @Override
    protected void setListener() {
        ymlToolbar.getLeftImage().setOnClickListener(this);
        ymlToolbar.getRightImage().setOnClickListener(this);
        // Retry runs the whole load again, including the offline check.
        tvLoadAgain.setOnClickListener(v -> {
            requestVideoInfor();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The toolbar's left image goes back and its right image opens sharing.
        if (id == R.id.iv_title_bar_left) {
            VideoListActivity.this.onBackPressed();
        } else if (id == R.id.iv_title_bar_right) {
            // pause playback while the share window is shown
            if (videoPlayer.state == YMJzvdStd.STATE_PLAYING) {
                videoPlayer.mediaInterface.pause();
                videoPlayer.onStatePause();
            }
            showShareWindow();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    SharePopup sharePopup;

    SharePopupWindow shareVPopup;

    /**
     * A new SharePopupWindow is built on every call, unlike the landscape popup.
     * AppConstants.shareAlbumId is set before showing, and the share URL is the album id appended
     * to a fixed path.
     */
    void showShareWindow() {
        AppConstants.shareAlbumId = albumId;
        shareVPopup = new SharePopupWindow(this, "VideoListActivity");
        shareVPopup.show(root).shareContent(UrlConfig.getWebUrlByVersion("mobile/webView/weChat/shareVideo/" + albumId),
                entity.getSubhead(), entity.getCoverImage(), entity.getTitle(),
                "", "", null);
    }


    @Override
    public void onEventMainThread(String event) {
        super.onEventMainThread(event);
        // The landscape popup is created once and reused. Its dismiss listener hides the
        // navigation bar again and resumes playback.
        if (event.equals("shareHImage")){
            AppConstants.shareAlbumId = albumId;
            if (sharePopup == null){
                sharePopup = new SharePopup(this);
                sharePopup.setOnDismissListener(() -> {
                    VideoListActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    if (videoPlayer != null){
                        YMJzvdStd.goOnPlayOnResume();
                    }
                });
            }
            sharePopup.show(videoPlayer);
            sharePopup.shareText(UrlConfig.getWebUrlByVersion("mobile/webView/weChat/shareVideo/" + albumId), entity.getSubhead(),
                    entity.getCoverImage(), entity.getTitle(), "", "", null);
        }
    }

    @Override
    protected void processLogic() {
        // The adapter is bound to datas before requestVideoInfor runs, so rows from setViewData
        // appear in the list.
        setTranslucentStatus(true);
        listAdapter = new VideoListAdapter(this, datas);
        recyclerView.setAdapter(listAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Chapters whose status isn't 1 are ignored, although currentChapter has already been set
        // to the tapped item.
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentChapter = listAdapter.getItem(position);
            if (currentChapter.getStatus() != 1) {
                return;
            }
            onChangeItemSelect(position);


            // The player's current progress bar value is stored in seekToIndex before the new
            // chapter's URLs are fetched and played.
            seekToIndex = videoPlayer.progressBar.getProgress();
            videoPlayer.fetchUrlsThenPlay(true, currentChapter
                    .getPlayGeneralUrl(), currentChapter.getPlayHighUrl(), currentChapter, position);

        });
        requestVideoInfor();
    }

    /**
     * When offline, the player is set up with empty URLs and put into its error state, and the
     * cached entity still fills the list. When online, the error view is hidden and a loading
     * dialog is shown before the fetch.
     */
    private void requestVideoInfor() {
        if (!ConnectManager.isNetworkConnected(this)) {
            videoPlayer.setUp(getDataSource("", "", false), 0);
            videoPlayer.onStateError();
            setViewData(entity);
            return;
        }
        showNetErrorView(false);
        showLoadingDialog("");
        VideoRepository.getInstance().fetchVideoDetail(albumId)
                .continueWith(new ResultCallback<VideoDetailResult, VideoDetailEntity>() {
                    @Override
                    public VideoDetailEntity onResult(Task<VideoDetailResult> task) throws Exception {
                        VideoDetailEntity entity = null;
                        // Code 1 yields the new entity and replaces the cached one, so later
                        // shares use fresh titles and images. Code -101 shows the error view. Any
                        // other result passes null on, which setViewData ignores.
                        if (task.getResult() != null && task.getResult().code == 1) {
                            entity = task.getResult().getData();
                            VideoListActivity.this.entity = entity;
                        } else if (task.getResult() != null && task.getResult().code == -101) {
                            showNetErrorView(true);
                        }
                        return entity;
                    }
                }).continueWith(new ResultCallback<VideoDetailEntity, Void>() {
            @Override
            public Void onResult(Task<VideoDetailEntity> task) throws Exception {
                // This step runs on the UI thread because setViewData changes views and the
                // adapter.
                setViewData(task.getResult());
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * A null entity changes nothing. Otherwise the title is set and its videos are appended to the
     * list. Only when currentPosition is in range is the chapter highlighted, the toolbar icons
     * and clarity switching enabled, and URLs requested for both qualities.
     */
    void setViewData(VideoDetailEntity entity) {
        if (entity == null) return;
        videoName.setText(entity.getTitle());
        if (entity.getVideos() != null) {
            datas.addAll(entity.getVideos());
        }
        if (entity.getVideos() != null && entity.getVideos().size() > 0 && entity.getVideos().size() > currentPosition) {
            currentChapter = entity.getVideos().get(currentPosition);
            currentChapter.setLatelyView(1);
            listAdapter.setCurrentPosition(currentPosition);
            listAdapter.notifyDataSetChanged();
            ymlToolbar.getLeftImage().setVisibility(View.VISIBLE);
            ymlToolbar.getRightImage().setImageResource(R.drawable.video_share);
            canChangeClarity = true;
            requestVideoUrl(currentChapter.getPlayGeneralUrl(), currentChapter.getPlayHighUrl());
        }
    }

    /**
     * Passing true hides the player container, the title area and the list, and shows the error
     * layout with a titled toolbar. Passing false reverses this and clears the toolbar title.
     */
    void showNetErrorView(boolean show) {
        if (show) {
            ymlToolbar.setLeftImage(R.mipmap.video_black_back);
            ymlToolbar.setCenterTitle("有料视频");
        }else {
            ymlToolbar.setCenterTitle("");
            ymlToolbar.setLeftImage(R.drawable.log_return);
        }

        ((View) videoPlayer.getParent()).setVisibility(show ? View.GONE : View.VISIBLE);
        llNetError.setVisibility(show ? View.VISIBLE : View.GONE);
        titleParent.setVisibility(show ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
