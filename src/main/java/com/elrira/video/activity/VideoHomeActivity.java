/*
 * Shows a two-column video home list that combines a recommended section with a paged list of all
 * videos, with pull-to-refresh and load-more. processLogic wires the adapter, grid layout and
 * scroll handling, then requestTaskAll loads page 1; refresh, the retry text and load-more call
 * requestTaskAll again. requestList and requestRecommend store converted results in the otherList
 * and recommondList fields. requestTaskAll's UI-thread continuation rebuilds datas from those
 * fields once both tasks finish. Scrolling swaps between two toolbars and fades the second one in
 * through alphaTitleBar.
 */
package com.elrira.video.activity;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.elrira.code.activity.base.BaseActivity;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.utils.ConnectManager;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.customview.ptr.PtrRecyclerView;
import com.elrira.video.R;
import com.elrira.video.VideoConstants;
import com.elrira.video.adapter.VideoHomeAdapter;
import com.elrira.video.api.VideoRepository;
import com.elrira.video.entity.VideoListEntity;
import com.elrira.video.entity.VideoListEntityParent;
import com.elrira.video.model.VideoDetailObservable;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：视频首页
 */
@Route(path = "/video/haveVideoMainList_MapUrl")
public class VideoHomeActivity extends BaseActivity {
  YMLToolbar ymlToolbar;
  YMLToolbar ymlToolbarScorll;
  PtrRecyclerView ptrRecyclerView;
  RelativeLayout llNetError;

  TextView tvLoadAgain;

  RecyclerView recyclerView;

  private VideoHomeAdapter homeAdapter;

  /**
   * Backing list handed to the adapter; it is cleared and refilled in place after each request, so
   * the adapter keeps the same list instance.
   */
  private ArrayList<VideoDetailObservable> datas = new ArrayList<>();
  private ArrayList<VideoDetailObservable> recommondList = new ArrayList<>();
  private ArrayList<VideoDetailObservable> otherList = new ArrayList<>();

  /**
   * Page number of the last successful list response, starting at 1; requestList advances it only
   * on success, so a failed load-more retries the same next page.
   */
  private int pageIndex=1;

  @Override protected int getContentViewLayoutID() {
    return R.layout.activity_video_home;
  }

  @Override protected void findViewById() {
    ymlToolbar= (YMLToolbar) findViewById(R.id.toolbar);
    ymlToolbarScorll= (YMLToolbar) findViewById(R.id.toolbar_scroll);
    ptrRecyclerView= (PtrRecyclerView) findViewById(R.id.recyclerView);
    llNetError= (RelativeLayout) findViewById(R.id.rl_net_break_root);
    tvLoadAgain= (TextView) findViewById(R.id.tv_load_again);

    ymlToolbar.getLeftImage().setVisibility(View.VISIBLE);
    // recyclerView is the list inside the pull-to-refresh wrapper and must be assigned here before
    // processLogic dereferences it.
    recyclerView=ptrRecyclerView.getRecyclerView();
    recyclerView.setHasFixedSize(true);

    ymlToolbarScorll.setTitleText("有料视频");
    ymlToolbarScorll.getTitleTextView().setTextColor(getResources().getColor(R.color.black));
    ymlToolbarScorll.getLeftImage().setImageResource(R.mipmap.video_black_back);
  }

  @Override protected void processLogic() {
    homeAdapter=new VideoHomeAdapter(this,datas);
    recyclerView.setAdapter(homeAdapter);
    final GridLayoutManager layoutManager=new GridLayoutManager(this,2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanSize(int position) {
        // Items of view type 2 take one of the two spans, so they sit two per row; every other
        // type spans the full width.
        if(homeAdapter.getItemViewType(position)==2) {
          return 1;
        }else {
          return 2;
        }
      }
    });
    recyclerView.setLayoutManager(layoutManager);

    final VideoHomeActivity activity=this;

    homeAdapter.setOnLoadMoreListener(()->{
      // When offline, load-more stops its loading state and shows a hint instead of sending a
      // request.
      if (!ConnectManager.isNetworkConnected(activity))
      {
        homeAdapter.loadMoreEnd();
        Toast.makeText(activity, R.string.net_work_error_hint, Toast.LENGTH_SHORT).show();
        return;
      }
      requestTaskAll(pageIndex+1);
    },recyclerView);

    ptrRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx,int dy) {
            // findViewByPosition returns null once the first item is no longer laid out, so the
            // scrolling toolbar is forced visible.
            View topItemView = layoutManager.findViewByPosition(0);
            if (topItemView != null) {
                // The first item's top goes negative as it scrolls up; its absolute value is the
                // distance scrolled past the top.
                int postion0Top = Math.abs(topItemView.getTop());
                alphaTitleBar(postion0Top);
            } else {
                ymlToolbar.setVisibility(View.GONE);
                ymlToolbarScorll.setVisibility(View.VISIBLE);
            }
        }
    });
    requestTaskAll(pageIndex);
  }

  @Override protected void setListener() {
    ptrRecyclerView.setPtrHandler(new PtrDefaultHandler(){
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
      // When offline, the refresh ends the pull indicator at once so it does not stay spinning.
      if (!ConnectManager.isNetworkConnected(VideoHomeActivity.this))
      {
        homeAdapter.loadMoreEnd();
        ptrRecyclerView.refreshComplete();
        Toast.makeText(VideoHomeActivity.this, R.string.net_work_error_hint, Toast.LENGTH_SHORT).show();
        return;
      }
      // Resetting to page 1 makes requestList replace otherList and makes requestTaskAll reload
      // the recommendations too.
      pageIndex=1;
      requestTaskAll(pageIndex);
      }
    });

    tvLoadAgain.setOnClickListener(this);
    ymlToolbarScorll.getLeftImage().setOnClickListener(this);
    ymlToolbar.getLeftImage().setOnClickListener(this);
    ymlToolbarScorll.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.iv_title_bar_left) {
      onBackPressed();
    } else if (viewId == R.id.tv_load_again) {
      pageIndex=1;
      requestTaskAll(pageIndex);
    } else if (viewId == R.id.toolbar_scroll) {

    }
    // Reports every click to the analytics helper, whichever branch ran.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * 初始化假数据
   */
  void initData(){
    // Builds a banner at index 0 and both section headers at indexes 1 and 2, with no video items.
    datas.clear();
    VideoDetailObservable bannerItem=new VideoDetailObservable();
    bannerItem.selectedIndex.set(VideoHomeAdapter.IMAGE);
    bannerItem.topImageUrl.set(VideoConstants.sampleImageUrl);
    datas.add(0,bannerItem);

    VideoDetailObservable recommendHeader=new VideoDetailObservable();
    recommendHeader.selectedIndex.set(VideoHomeAdapter.TITLE);
    recommendHeader.title.set(getString(R.string.same_age_look_title));
    datas.add(1,recommendHeader);

    VideoDetailObservable moreHeader=new VideoDetailObservable();
    moreHeader.selectedIndex.set(VideoHomeAdapter.TITLE);
    moreHeader.title.set(getString(R.string.more_video_title));
    datas.add(2,moreHeader);
  }

  public void requestTaskAll(final int page){

    List<Task<Void>> list = new ArrayList<>();
    list.add(requestList(page));
    // Recommendations are fetched only with the first page; later pages reuse the recommondList
    // already held.
    if (page==1)
    {
      list.add(requestRecommend());
    }

    // whenAll waits for every listed task, and the continuation runs on the UI thread because it
    // touches views and the adapter.
    Task.whenAll(list).continueWith(new ResultCallback<Void, Object>() {
      @Override public Object then(Task<Void> task) {
        ptrRecyclerView.refreshComplete();
        homeAdapter.loadMoreComplete();

        // Both lists persist between requests and change only on successful responses, so this
        // branch is reached when neither holds any items; page 1 shows the error layout, while
        // later pages show only a toast.
        if (recommondList.isEmpty()&&otherList.isEmpty())
        {
          if (page==1) {//第一页返回数据为空显示空页面
            ymlToolbar.setLeftImage(R.mipmap.video_black_back);
            ymlToolbar.setTitleText("有料视频");
            llNetError.setVisibility(View.VISIBLE);
          }else{
            Toast.makeText(VideoHomeActivity.this, R.string.net_work_error_hint, Toast.LENGTH_SHORT).show();
          }
          return null;
        }else{
          ymlToolbar.setTitleText("");
          ymlToolbar.setLeftImage(R.drawable.log_return);
          if (page==1) {
            ymlToolbarScorll.setVisibility(View.GONE);
          }
          llNetError.setVisibility(View.GONE);
        }

        // datas is rebuilt from scratch: the banner, then each non-empty section as a header
        // followed by its items.
        datas.clear();
        VideoDetailObservable bannerItem=new VideoDetailObservable();
        bannerItem.selectedIndex.set(VideoHomeAdapter.IMAGE);
        bannerItem.topImageUrl.set(VideoConstants.sampleImageUrl);
        datas.add(0,bannerItem);

        if (!recommondList.isEmpty())
        {
          VideoDetailObservable recommendHeader=new VideoDetailObservable();
          recommendHeader.selectedIndex.set(VideoHomeAdapter.TITLE);
          recommendHeader.title.set(getString(R.string.same_age_look_title));
          datas.add(recommendHeader);
          datas.addAll(recommondList);
        }

        if(!otherList.isEmpty()) {
          VideoDetailObservable moreHeader = new VideoDetailObservable();
          moreHeader.selectedIndex.set(VideoHomeAdapter.TITLE);
          moreHeader.title.set(getString(R.string.more_video_title));
          datas.add(moreHeader);
          // Records the index of the first all-videos item. Example: the banner, the recommend
          // header, 4 recommendations and the more header make 7 entries, so the start is 7.
          homeAdapter.setOtherListPositionStart(datas.size());
          datas.addAll(otherList);
        }
        
        // Compares against 20 items per loaded page to decide whether this was the last page.
        // Example: pageIndex 2 with 35 items gives 35 < 40, so load-more ends; with 40 items it
        // stays enabled.
        if (otherList.size()<pageIndex*20) {
          homeAdapter.loadMoreEnd();
        }
        homeAdapter.notifyDataSetChanged();
        return null;
      }
    }, Task.UI_THREAD_EXECUTOR);
  }

  /**
   * 请求全部视频列表数据
   */
  public Task<Void> requestList(final int page) {
    return VideoRepository.getInstance().fetchVideoList(page).continueWith(new ResultCallback<VideoListEntityParent, Void>() {
      @Override public Void then(Task<VideoListEntityParent> task) throws Exception {
        // A null task or result, or a code other than 1, leaves otherList and pageIndex unchanged.
        if (task==null||task.getResult()==null||task.getResult().code != 1) {
          return null;
        }else{
          if (task.getResult().data==null) {
            return null;
          }
          pageIndex=page;
          if (pageIndex==1) {
            // Page 1 replaces the list; later pages append to it.
            otherList=getFormatMap(task.getResult().data);
          }else{
            otherList.addAll(getFormatMap(task.getResult().data));
          }
        }
        return null;
      }
    });
  }

  /**
   * 请求推荐视频
   */
  public Task<Void> requestRecommend() {
    return VideoRepository.getInstance().fetchRecommendList().continueWith(new ResultCallback<VideoListEntityParent, Void>() {
      @Override public Void then(Task<VideoListEntityParent> task) throws Exception {
        if (task==null||task.getResult()==null||task.getResult().code != 1) {
          return null;
        }else{
          if (task.getResult().data==null) {
            return null;
          }
          // Recommendations are overwritten only by a successful, non-null response.
          recommondList=getFormatMap(task.getResult().data);
        }
        return null;
      }
    });
  }

  /**
   * 格式化数据
   */
  public ArrayList<VideoDetailObservable> getFormatMap(List<VideoListEntity> list) {
    ArrayList<VideoDetailObservable> videoItems=new ArrayList<>();
    // A null input yields an empty list rather than null, so callers can test it with isEmpty.
    if (list==null) {
      return videoItems;
    }
    VideoDetailObservable videoItem;
    for (int i = 0; i < list.size(); i++) {
      videoItem = new VideoDetailObservable();
      // Even positions (0, 2, 4, ...) get showMore true, and odd positions get false.
      videoItem.showMore.set(i % 2 == 0 ? true : false);
      videoItem.selectedVideo.set(list.get(i));
      videoItem.selectedIndex.set(VideoHomeAdapter.VIDEO);
      videoItems.add(videoItem);
    }
    return videoItems;
  }

  /**
   * Previous position0Top value, compared with the new one to tell the scroll direction.
   */
  double  lastTop;
  private void alphaTitleBar(int position0Top) {
    Log.e("VideoHome", "alphaTitleBar : "+lastTop + " postion0Top " +position0Top+ "ymlToolbar.getHeight() "+ymlToolbar.getHeight());
    // A growing distance means the content is moving up; fading starts only once the distance
    // reaches the toolbar's height.
    if (lastTop-position0Top<0) {//往上滑，渐渐变明显
      if (position0Top>=ymlToolbar.getHeight()){//大于标题栏的高度才开始渐变
        // Alpha ramps up across one more toolbar height. Example: height 100 and distance 150 give
        // 50 * 255 / 100 = 127.5, cast to 127; from a distance of 200 on, it is capped at 255.
        float alpha = (position0Top - ymlToolbar.getHeight()) * 255.0F / ymlToolbar.getHeight();
        if (alpha >= 255) {
          alpha = 255;
        }
        ymlToolbar.setVisibility(View.GONE);
        ymlToolbarScorll.setVisibility(View.VISIBLE);
        ymlToolbarScorll.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
      }
    }
    else {//往下滑
      // Scrolling back to within the toolbar's height restores the original toolbar and hides the
      // scrolling one.
      if (position0Top<ymlToolbar.getHeight()){
        ymlToolbar.setVisibility(View.VISIBLE);
        ymlToolbarScorll.setVisibility(View.GONE);
      }
    }
    lastTop=position0Top;
  }


  @Override public boolean isSystemBar() {
    return false;
  }
}
