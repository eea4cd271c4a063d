/*
 * Shows one album's detail page. On each resume it starts the unlock-state and album-detail
 * requests together and keeps a loading dialog up until both complete. A successful detail load
 * fills the RecyclerView adapter and sets the two bottom buttons from the buy and free flags.
 * Scroll callbacks fade from the original toolbar to a scrolling one, show or hide a sticky
 * sub-title bar, and highlight one of three tabs (introduce, catalog, comment) by where the
 * catalog and comment rows sit. Tapping a tab smooth-scrolls to the matching adapter position and
 * pauses scroll-driven highlighting until scrolling goes idle.
 */
package com.elrira.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.framework.utils.UrlConfig;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.StatusBarHelper;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.video.R;
import com.elrira.video.R2;
import com.elrira.video.adapter.VideoDetailAdapter;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.api.VideoUnlockRepository;
import com.elrira.video.entity.VHasOpenControlEntityParent;
import com.elrira.video.entity.VideoDetailChapterEntity;
import com.elrira.video.entity.VideoDetailEntity;
import com.elrira.video.entity.VideoDetailResult;
import com.elrira.video.report.StuffVideoTracker;
import com.elrira.video.view.VLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:视频详情页
 */
@Route(path = "/video/detail")
public class VideoDetailActivity extends BaseActivity {


    @BindView(R2.id.tv_goto_unlock)TextView tvGotoUnlock;
    @BindView(R2.id.ll_net_error)LinearLayout llNetError;
    @BindView(R2.id.toolbar_orignal)YMLToolbar toolbarOrignal;
    @BindView(R2.id.ll_origin_title)LinearLayout llOriginTitle;
    @BindView(R2.id.ll_scroll_title)LinearLayout llScrollTitle;
    @BindView(R2.id.toolbar_net_error)YMLToolbar toolbarNetError;
    @BindView(R2.id.toolbar_scroll)YMLToolbar toolbarScroll;
    @BindView(R2.id.tv_load_again)  TextView tvLoadAgain;
    @BindView(R2.id.recycle_view)RecyclerView recycleView;
    @BindView(R2.id.ll_sub_title)LinearLayout llSubTitle;
    @BindView(R2.id.tv_sub_catalog)TextView tvSubCatalog;
    @BindView(R2.id.tv_sub_introduce)TextView tvSubIntroduce;
    @BindView(R2.id.tv_sub_comment)TextView tvSubComment;
    @BindView(R2.id.tv_goto_trial)TextView tvGotoTrial;
    @BindView(R2.id.view_sub_introduce)View viewSubIntroduce;
    @BindView(R2.id.view_sub_catalog)View viewSubCatalog;
    @BindView(R2.id.view_sub_title_selector) View viewSubTitleSelector;
    @BindView(R2.id.view_sub_comment) View viewSubComment;
    @BindView(R2.id.view_fake_status) View viewFakeStatus;
    @BindView(R2.id.view_net_error_status) View viewNetErrorStatus;
    @BindView(R2.id.view_origin_status) View viewOriginStatus;
    @BindView(R2.id.rl_root) RelativeLayout rlRoot;

    /**
     * Fixed adapter positions: the header image is row 0, the sub-title row is row 1, and the
     * catalog starts at row 2.
     */
    private static final int CATALOGPOSITION = 2;
    private static final int HEADIMGPOSITION = 0;
    private static final int SUBTITLEPOSITION  = 1;
    /**
     * Adapter position of the comment section, recomputed by setStuCommentPositon after each
     * detail load and on "view all". Being static, it belongs to the class rather than to each
     * page instance.
     */
    private static  int STUCOMMENTPOSITION;
    /**
     * Request code for the web page opened from the unlock button; onActivityResult matches on it.
     */
    public static int VIDEO_H5_REQUEST_CODE = 223;
    /**
     * Tab last applied by setTitleState. It starts at 0, which matches no tab type, so the first
     * call with any tab always takes effect.
     */
    private int lastTitleState;

    @Override
    protected int getFloatingType() {
        return 1;
    }

    private VideoDetailAdapter videoDetailAdapter;
    /**
     * Unlock state from requestIsHasOpenControl. It stays 0 until that request succeeds; only the
     * value 1 sends an unlock tap to VideoDeblockingActivity instead of the web page.
     */
    int bindCode=0;
    private VLinearLayoutManager linearLayoutManager;
    /**
     * Set once the scroll toolbar reaches full opacity, which stops further alpha work on upward
     * scrolls. Cleared when a downward scroll brings the header back within one toolbar height.
     */
    private boolean istoolbarScrollShow;
    /**
     * Header offset from the previous alphaTitleBar call, compared with the new one to tell the
     * scroll direction.
     */
    private double lastTop;

    /**
     * Set in initPageUI: title bar plus status bar height. subTitleLocationHeight adds the
     * sub-title bar, giving the y at or above which a row counts as reached.
     */
    private int llScrollTitleHeight;
    private int llSubTitleHeight;
    private int subTitleLocationHeight;
    /**
     * True from a tab tap until scrolling goes idle. While true, changeTitleStateByScroll does
     * nothing, so the tapped tab stays highlighted during the smooth scroll.
     */
    private boolean isClickSubTitle;
    private VideoDetailEntity videoDetailEntity;
    private List<VideoDetailChapterEntity> videoDetailChapterList = new ArrayList<>();
    /**
     * Set by the adapter's "view all catalog" callback. It makes setStuCommentPositon count every
     * chapter instead of at most 10.
     */
    private boolean isClickLookMore;
    /**
     * Index of the last chapter with latelyView equal to 1, passed to VideoListActivity. It is not
     * reset between loads, so with no marked chapter it keeps its earlier value, initially 0.
     */
    private int currentPlayPosition;
    private String albumId;
    public static final int CLICKTITLETYPE_INTRODUCE = 1;
    public static final int CLICKTITLETYPE_CATALOG = 2;
    public static final int CLICKTITLETYPE_STUCOMMENT = 3;



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.video_act_video_detail;
    }


    /**
     * Packs the album id under the key "albumId", which initData reads back from the intent.
     */
    public static Bundle buildBundle(Context context,String albumId){
        Bundle bundle = new Bundle();
        bundle.putString("albumId",albumId);
        return bundle;
    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setListener() {

        // All three toolbars (scroll, original, network error) close the page from their left
        // image.
        toolbarScroll.getLeftImage().setOnClickListener(v-> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        toolbarOrignal.getLeftImage().setOnClickListener(v-> {
                finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        toolbarNetError.getLeftImage().setOnClickListener(v->  {
                finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        // When the album is free or bought, this button is a challenge entry: it opens the pass
        // page if isQuestion is 1 and shows a toast otherwise. Otherwise it unlocks, and a null
        // entity also lands in the unlock branch.
        tvGotoUnlock.setOnClickListener(v-> {
                //解决事件的跳转
                if(videoDetailEntity!=null && (videoDetailEntity.getFreeStatus()==1 || videoDetailEntity.getIsBuy()==1)){
                    if (videoDetailEntity.getIsQuestion() == 1) {
                        RouterUtils.navigate(this,"/video/pass_url",VideoPassActivity.buildBundle(videoDetailEntity.getThemeBackground(),albumId,videoDetailEntity.getTitle(),false));
                        sensorEvent("参与闯关");

                    } else {
                        ToastUtils.showText(this, "暂时没有闯关哦");
                    }
                }else{
                    // bindCode 1 opens the deblocking page directly. Any other value opens the web
                    // page with VIDEO_H5_REQUEST_CODE, and onActivityResult then opens the
                    // deblocking page.
                    if(bindCode==1){
                        VideoDeblockingActivity.buildBundle(this,videoDetailEntity,albumId);
                    }else{//h5
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "/video/detail");
                        bundle.putString("url", UrlConfig.getWebUrlByVersion(AppConstants.mc) + "?FromType=isMaterial");
                        RouterUtils.navigate(this,"/open/webView",bundle,VIDEO_H5_REQUEST_CODE);
                    }
                    // Guarded because sensorEvent reads the entity's title.
                    if (videoDetailEntity != null) {
                        sensorEvent("解锁全部视频");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        // Retry reissues both requests, and a successful detail load hides the error layout again.
        tvLoadAgain.setOnClickListener(v-> {
                requestData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //防止引起点击滚动,导致的字体颜色状态不对
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    isClickSubTitle = false;
                    if (videoDetailAdapter != null) {
                        videoDetailAdapter.notifyDataSetChanged();
                    }
                }
                if (videoDetailAdapter != null) {
                    videoDetailAdapter.setScrollState(newState);
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The header's absolute offset drives the toolbar fade, and the sub-title row's
                // offset drives the sticky bar. The tab check runs last, so it sees the updated
                // bars.
                alphaTitleBar(Math.abs(linearLayoutManager.getYByPosition(HEADIMGPOSITION)));
                alphaSubTitle(linearLayoutManager.getYByPosition(SUBTITLEPOSITION));
                changeTitleStateByScroll();
            }
        });

        // All three sticky-bar tabs go through clickSmoothSrollToPositon, the same path as the
        // adapter's own tab callbacks.
        tvSubIntroduce.setOnClickListener(v-> {
            clickSmoothSrollToPositon(CLICKTITLETYPE_INTRODUCE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        tvSubCatalog.setOnClickListener(v-> {
            clickSmoothSrollToPositon(CLICKTITLETYPE_CATALOG);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        tvSubComment.setOnClickListener(v-> {
                    clickSmoothSrollToPositon(CLICKTITLETYPE_STUCOMMENT);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
        tvGotoTrial.setOnClickListener(v-> {
                    // With no detail loaded yet, the tap is only tracked.
                    if (videoDetailEntity == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A bought or free album opens the list at currentPlayPosition. Otherwise the
                    // player starts a trial at index 0.
                    if(videoDetailEntity.getIsBuy()==1 ||videoDetailEntity.getFreeStatus()==1 ){
                        VideoListActivity.buildBundle(this,albumId,currentPlayPosition,videoDetailEntity);
                        sensorEvent("去观看");
                    }else{
                        VideoPlayerActivity.buildBundle(this,videoDetailEntity,0);
                        sensorEvent("去试看");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * @Description: 子标题栏显示与隐藏
     */
    private void alphaSubTitle(int dy) {
        // Integer.MAX_VALUE is ignored. The sticky bar shows once the sub-title row's y is at or
        // above the scroll title's bottom edge (dy <= llScrollTitleHeight) and hides below it. The
        // visibility checks skip redundant calls. Example with llScrollTitleHeight 216: dy 200
        // shows it, dy 230 hides it.
        if (dy == Integer.MAX_VALUE) {
            return;
        } else if (dy <= llScrollTitleHeight) {
            if (llSubTitle.getVisibility() == View.GONE) {
                llSubTitle.setVisibility(View.VISIBLE);
                viewSubTitleSelector.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSubTitle.getVisibility() == View.VISIBLE) {
                llSubTitle.setVisibility(View.GONE);
                viewSubTitleSelector.setVisibility(View.GONE);
            }
        }

    }

    /**
     * @Description: 导航栏透明度变化
     */
    private void alphaTitleBar(int dy) {
        // Integer.MAX_VALUE and the already-shown case return before lastTop is updated. After
        // full opacity, direction is therefore judged against the offset stored at that moment.
        if (dy == Integer.MAX_VALUE) {
            return;
        } else if (lastTop - dy < 0) {//向上滑动
            if (istoolbarScrollShow) {
                //已经显示过了
                return;
            }
            // The fade starts one toolbar height in and is complete at two. Example with height
            // 100: dy 150 gives (50*255/100) = 127.5, cast to 127; dy 200 gives 255 and sets
            // istoolbarScrollShow.
            if (dy >= toolbarOrignal.getHeight()) {
                float alpha = (dy - toolbarOrignal.getHeight()) * 255f / toolbarOrignal.getHeight();
                if (alpha >= 255) {
                    istoolbarScrollShow = true;
                    alpha = 255;
                }
                llOriginTitle.setVisibility(View.GONE);
                llScrollTitle.setVisibility(View.VISIBLE);
                viewFakeStatus.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                toolbarScroll.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            }
        } else {//向下滑动
            // Going down, the original toolbar returns only once the offset is under one toolbar
            // height. The alpha is not reset here; the next upward pass recomputes it.
            if (dy < toolbarOrignal.getHeight()) {
                istoolbarScrollShow = false;
                llOriginTitle.setVisibility(View.VISIBLE);
                llScrollTitle.setVisibility(View.GONE);
            }

        }
        lastTop = dy;
    }

    /**
     * @Description: 根据滑动位置, 改变字体颜色
     */
    private void changeTitleStateByScroll() {
        // Catalog is checked first and comment second, so when both rows are measured the comment
        // check decides. The values 0 and Integer.MAX_VALUE are skipped. Example with
        // subTitleLocationHeight 348: catalog at 250 picks catalog, but comment at 300 then
        // overrides it to comment; comment at 900 resets it to catalog.
        if (isClickSubTitle) {
            return;
        } else {
            int catalogPositionY = linearLayoutManager.getYByPosition(CATALOGPOSITION);
            int stuCommentPositionY = linearLayoutManager.getYByPosition(STUCOMMENTPOSITION);
            int titleType = 0;
            if (catalogPositionY != 0 && catalogPositionY != Integer.MAX_VALUE) {
                titleType = catalogPositionY <= subTitleLocationHeight ? CLICKTITLETYPE_CATALOG : CLICKTITLETYPE_INTRODUCE;
                setTitleState(titleType);
            }
            if (stuCommentPositionY != 0 && stuCommentPositionY != Integer.MAX_VALUE) {
                titleType = stuCommentPositionY <= subTitleLocationHeight ? CLICKTITLETYPE_STUCOMMENT : CLICKTITLETYPE_CATALOG;
                setTitleState(titleType);
            }
        }

    }

    /**
     * Generic click handler that only records the click for tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        // initPageUI must run first: it computes the bar heights that initData passes to the
        // layout manager.
        initPageUI();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, then resets the tap and "view all" flags and the tab highlight
        // to introduce.
        requestData();
        isClickSubTitle = false;
        isClickLookMore = false;
        setTitleState(CLICKTITLETYPE_INTRODUCE);

    }

    @Override
    public boolean isSystemBar() {
        return false;
    }

    private void initData() {
       videoDetailAdapter = new VideoDetailAdapter(this);
        linearLayoutManager = new VLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Gives the layout manager the combined height of the scroll title and sub-title bars.
        linearLayoutManager.setTitleHeight(llScrollTitleHeight + llSubTitleHeight);
        recycleView.setLayoutManager(linearLayoutManager);
        // Without an intent, albumId stays null and the adapter's tab listener is never set.
        if (getIntent() == null) {
            return;
        }
       albumId = getIntent().getStringExtra("albumId");
        videoDetailAdapter.setListener(new VideoDetailAdapter.OnDetailTabListener() {
            @Override
            public void onIntroduceSelected(int type) {
                clickSmoothSrollToPositon(type);

            }

            @Override
            public void onCatalogSelected(int type) {
                clickSmoothSrollToPositon(type);

            }

            @Override
            public void onCommentSelected(int type) {
                clickSmoothSrollToPositon(type);
            }

            @Override
            public void onViewAllCatalog() {
                // Marks "view all" before recomputing, so the comment position counts the full
                // chapter list.
                isClickLookMore = true;
                setStuCommentPositon();
            }
        });
    }

    /**
     * @Description: 点击标题滚动到对应位置
     */
    private void clickSmoothSrollToPositon(int type) {
        // The flag is set before scrolling so the scroll callbacks cannot change the highlight
        // midway.
        isClickSubTitle = true;
        setTitleState(type);

        switch (type) {
            case CLICKTITLETYPE_INTRODUCE:
                recycleView.smoothScrollToPosition(SUBTITLEPOSITION);
                break;
            case CLICKTITLETYPE_CATALOG:
                recycleView.smoothScrollToPosition(CATALOGPOSITION);
                break;

            case CLICKTITLETYPE_STUCOMMENT:
                recycleView.smoothScrollToPosition(STUCOMMENTPOSITION);
                break;
            default:
        }
    }

    /**
     * Runs its callback on the UI thread. A result code of 1 counts as success; anything else,
     * including a null result, shows the network error layout. On success it stores the entity,
     * copies the chapters, attaches the adapter, recomputes the comment position and sets the
     * bottom buttons.
     */
    Task<Void> requestVideoDetail(){

     return   VideoRepository.getInstance().fetchAlbumDetail(albumId).continueWith(new ResultCallback<VideoDetailResult, Void>() {
            @Override
            public Void handleResult(Task<VideoDetailResult> task) {
                if (task!=null && task.getResult() != null &&task.getResult().code == 1) {
                    llNetError.setVisibility(View.GONE);
                    videoDetailEntity = task.getResult().getData();
                    List<VideoDetailChapterEntity> videos = task.getResult().getData().getVideos();
                    // The chapter list is refilled before setStuCommentPositon, which reads its
                    // size.
                    videoDetailChapterList.clear();
                    videoDetailChapterList.addAll(videos);
                    videoDetailAdapter.setData(task.getResult().getData(),albumId);
                    recycleView.setAdapter(videoDetailAdapter);
                    setStuCommentPositon();

                   int freeStatus = videoDetailEntity.getFreeStatus();
                    if( videoDetailEntity.getIsBuy()==1 || freeStatus==1){
                        tvGotoTrial.setText("去观看");
                        tvGotoUnlock.setText("参加闯关");
                        // The challenge button takes one drawable when isQuestion is 1 and another
                        // otherwise.
                        tvGotoUnlock.setBackgroundDrawable(videoDetailEntity.getIsQuestion()==1 ?getResources().getDrawable(R.drawable.video_0da8ff_corner_20):getResources().getDrawable(R.drawable.video_c3c9cd_corner_20));
                    }else{
                        tvGotoTrial.setText("去试看");
                        tvGotoUnlock.setText("解锁全部视频");
                    }
                    // Keeps the last matching index, so with several marked chapters the highest
                    // wins.
                    for (int i = 0; i <videos.size() ; i++) {
                        if (videos.get(i).getLatelyView()==1){
                            currentPlayPosition = i;
                        }
                    }

                } else {
                    llNetError.setVisibility(View.VISIBLE);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    /**
     * @Description: 请求接口
     */
    private void requestData() {
        // Both requests start before the wait, so the unlock state may arrive before or after the
        // detail. The dialog is dismissed in the whenAll continuation once both tasks complete.
        showLoadingDialog("");
        List<Task<?>> tasks =  new ArrayList<>();
         tasks.add(requestIsHasOpenControl());
        tasks.add(requestVideoDetail());
        Task.whenAll(tasks).continueWith(new ResultCallback<Void, Object>() {

            @Override
            public Object handleResult(Task<Void> task) {
                dismissLoadingDialog();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * @Description: 初始化 状态栏,导航栏适配等
     */
    private void initPageUI() {
        // On KitKat and above it makes the status bar translucent and colors it.
        getWindow().setBackgroundDrawable(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            StatusBarHelper beanStatusBar = new StatusBarHelper(this);
            beanStatusBar.setTranslucent(true);
                beanStatusBar.setStatusBarColor(getResources().getColor(R.color.main_page_status_color));

        }
        toolbarScroll.setTitleText("有料视频");
        toolbarScroll.getTitleTextView().setTextColor(getResources().getColor(R.color.black));
        toolbarScroll.getLeftImage().setImageResource(R.mipmap.video_black_back);
        toolbarOrignal.getLeftImage().setImageResource(R.mipmap.video_icon_detail_return);
        toolbarNetError.getLeftImage().setImageResource(R.mipmap.video_black_back);
        //设置fakeStatus高度
        LinearLayout.LayoutParams fakeStatuaLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object with the status bar height is shared by all three placeholder
        // status views, so each toolbar sits below the status bar.
        fakeStatuaLayoutParams.height = getStatusHeight();
        viewFakeStatus.setLayoutParams(fakeStatuaLayoutParams);
        //设置viewNetErrorStatus,viewOriginStatus 高度
        viewOriginStatus.setLayoutParams(fakeStatuaLayoutParams);
        viewNetErrorStatus.setLayoutParams(fakeStatuaLayoutParams);
        // Example: a 144 px title bar and a 72 px status bar give 216. A 132 px sub-title bar then
        // makes subTitleLocationHeight 348.
        llScrollTitleHeight = (int) (getResources().getDimension(com.elrira.framework.R.dimen.title_bar_height) + getStatusHeight());
        llSubTitleHeight = (int) getResources().getDimension(R.dimen.video_detail_subtitle);
        subTitleLocationHeight = llScrollTitleHeight + llSubTitleHeight;
        setTitleState(CLICKTITLETYPE_INTRODUCE);
    }

    /**
     * Until "view all" is pressed the catalog counts at most 10 rows. Example: 15 chapters put
     * comments at 2+10 = 12 before and 2+15 = 17 after; 4 chapters give 6 either way.
     */
    private void setStuCommentPositon() {
        if (!isClickLookMore) {
            if (videoDetailChapterList.size() > 10) {
                STUCOMMENTPOSITION =CATALOGPOSITION+10;
            } else {
                STUCOMMENTPOSITION = CATALOGPOSITION +videoDetailChapterList.size();
            }
        } else {
            STUCOMMENTPOSITION = CATALOGPOSITION +videoDetailChapterList.size();
        }
    }

    /**
     * Returns early when the tab has not changed, which avoids repeated recolouring on every
     * scroll frame. Otherwise it updates the adapter's tabs (when an adapter exists) and the
     * sticky bar. The selected tab gets the highlight colour, bold text and a visible indicator,
     * and the other two tabs are reset. An unknown type changes no view but is still stored.
     */
    private void setTitleState(int type) {
        if (lastTitleState==type){
            return;
        }
        if (videoDetailAdapter != null) {
            videoDetailAdapter.updateTitleState(type);
        }
        switch (type) {
            case CLICKTITLETYPE_INTRODUCE:
                tvSubIntroduce.setTextColor(getResources().getColor(R.color.c0da8ff));
                tvSubCatalog.setTextColor(getResources().getColor(R.color.c333333));
                tvSubComment.setTextColor(getResources().getColor(R.color.c333333));
                tvSubIntroduce.getPaint().setFakeBoldText(true);
                tvSubComment.getPaint().setFakeBoldText(false);
                tvSubCatalog.getPaint().setFakeBoldText(false);
                viewSubIntroduce.setVisibility(View.VISIBLE);
                viewSubCatalog.setVisibility(View.INVISIBLE);
                viewSubComment.setVisibility(View.INVISIBLE);


                break;
            case CLICKTITLETYPE_CATALOG:
                tvSubIntroduce.setTextColor(getResources().getColor(R.color.c333333));
                tvSubCatalog.setTextColor(getResources().getColor(R.color.c0da8ff));
                tvSubComment.setTextColor(getResources().getColor(R.color.c333333));
                tvSubIntroduce.getPaint().setFakeBoldText(false);
                tvSubComment.getPaint().setFakeBoldText(false);
                tvSubCatalog.getPaint().setFakeBoldText(true);
                viewSubIntroduce.setVisibility(View.INVISIBLE);
                viewSubCatalog.setVisibility(View.VISIBLE);
                viewSubComment.setVisibility(View.INVISIBLE);
                break;
            case CLICKTITLETYPE_STUCOMMENT:
                tvSubIntroduce.setTextColor(getResources().getColor(R.color.c333333));
                tvSubCatalog.setTextColor(getResources().getColor(R.color.c333333));
                tvSubComment.setTextColor(getResources().getColor(R.color.c0da8ff));
                tvSubIntroduce.getPaint().setFakeBoldText(false);
                tvSubCatalog.getPaint().setFakeBoldText(false);
                tvSubComment.getPaint().setFakeBoldText(true);
                viewSubIntroduce.setVisibility(View.INVISIBLE);
                viewSubCatalog.setVisibility(View.INVISIBLE);
                viewSubComment.setVisibility(View.VISIBLE);
               break;
        }
        lastTitleState = type;
    }

    /**
     * @Description:获取解锁状态
     */
    private Task<Void> requestIsHasOpenControl() {

       // Stores the state only when the result code is 1. Otherwise bindCode keeps its previous
       // value.
       return VideoUnlockRepository.getInstance().fetchHasOpenControl().continueWith(new ResultCallback<VHasOpenControlEntityParent, Void>() {
            @Override
            public Void handleResult(Task<VHasOpenControlEntityParent> task) {
                if (task.getResult() != null && task.getResult().code== 1) {
                    bindCode = task.getResult().data.getState();
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent decide this; resultCode is not
        // examined.
        if (requestCode == VIDEO_H5_REQUEST_CODE&&data!=null) {
           VideoDeblockingActivity.buildBundle(this,videoDetailEntity,albumId);

        }
    }

    public void sensorEvent(String contentName) {
        // Reads the entity's title, so callers invoke this only after a null check or inside a
        // branch that needs the entity.
        StuffVideoTracker.trackStuffVideoNormalButtonClick(videoDetailEntity.getTitle(), contentName);
    }
}
