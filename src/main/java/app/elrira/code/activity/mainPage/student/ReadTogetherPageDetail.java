package app.elrira.code.activity.mainPage.student;

import bolts.Task;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.subPage.readSpace.banner.ImagePagerPage;
import app.elrira.code.adapter.BookCardAdapter;
import app.elrira.code.entity.ActivityListEntity;
import app.elrira.code.entity.ActivityListEntityResult;
import app.elrira.code.entity.AdsBannerBean;
import app.elrira.code.entity.BannerEntity;
import app.elrira.code.entity.BannerEntityResult;
import app.elrira.code.entity.BookActivityEntity;
import app.elrira.code.entity.BookActivityResult;
import app.elrira.code.entity.IdiomStoryEntity;
import app.elrira.code.dao.ActivityListDao;
import app.elrira.code.dao.BannerDao;
import app.elrira.code.dao.IdiomStoryDao;
import app.elrira.code.task.BookApi;

import com.common.util.ListUtils;
import com.common.util.ToastUtil;
import com.common.util.callback.ResultCallback;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshListView;
import com.student.yuwen.yimilan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the read-together pager. Position 1 shows a banner header with book activities and
 * only pulls from the start. Positions 0 and 2 show a paged activity list that loads when the tab
 * is first shown.
 */
public class ReadTogetherPageDetail extends BaseFragment{
    private View empty;
    private TextView tv_des;
    private PullToRefreshListView comment_lv;
    private  BookCardAdapter bookCardAdapter;
    private int position;
    private List<BannerEntity> bannerList;
    private BookActivityEntity bookActivityEntity;
    private ImagePagerPage imagePagerFragment;
    private boolean isvisiable;
    private boolean isAleadyInitialize = false;
    private boolean isPrepared = false;
    /**
     * Zero-based page: 0 replaces the list contents, and higher pages append.
     */
    private int page=0;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.listview, null,false);
    }

    @Override
    protected void findViewById(View contentView) {
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        tv_des.setText("暂无数据");
        comment_lv = (PullToRefreshListView) contentView.findViewById(R.id.plistview);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isvisiable=isVisibleToUser;
        // Loads once, and only after processLogic has run, because the hint can arrive before the
        // views exist.
        if(isVisibleToUser){
            if(isPrepared && !isAleadyInitialize){
                initPage();
            }
        }
    }

    @Override
    protected void setListener() {
        comment_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the start goes back to page 0. Position 1 reloads banner and book
                // activities instead of the paged list.
                page=0;
                if(position==1){
                    pullDown();
                }else{
                    initData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the end asks for the next page.
                page++;
               initData();
            }
        });
        comment_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override
    protected void processLogic() {
        position =getArguments().getInt("position");
        // Position 1 is the pager's initial tab, so it loads here. isPrepared is set afterwards,
        // so the other tabs wait for setUserVisibleHint.
        if(position==1){
            initPage();
        }
        isPrepared = true;
    }

    public void initPage(){
        isAleadyInitialize = true;
        mActivity.showLoadingDialog("");
        bookCardAdapter=new BookCardAdapter(mActivity,position);
        comment_lv.setAdapter(bookCardAdapter);
        if(position==2||position==0){
            initData();
        }else if(position==1){
            View head=View.inflate(mActivity, R.layout. banner, null);
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            imagePagerFragment = new ImagePagerPage();
            transaction.replace(R.id.banner_container, imagePagerFragment);
            transaction.commitAllowingStateLoss();
            // Header height is 25/64 of the screen width in integer pixels, so a width of 1080
            // gives a height of 421.
            head.setLayoutParams(new AbsListView.LayoutParams(AppLike.getScreenWidth(), AppLike.getScreenWidth() * 25 / 64));
            comment_lv.getRefreshableView().addHeaderView(head);
            comment_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullDown();
        }
    }

    public void pullDown(){
        List<Task<Object>> taskList = new ArrayList<>();
        taskList.add(initBanner());
        taskList.add(initLocal());
        Task.whenAll(taskList).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(Task<Void> task) throws Exception {
                // bookActivityEntity and bannerList are filled by the two tasks' callbacks. When
                // no remote activity list is held, the cached activity list and idiom story are
                // shown.
                if (bookActivityEntity != null && !ListUtils.isEmpty(bookActivityEntity.getActivityList())) {
                    initlv(bookActivityEntity.getActivityList(), bookActivityEntity.getIdiomStory(),page);
                } else {
                    ActivityListDao activityListCache = new ActivityListDao();
                    initlv(activityListCache.getAll(), new IdiomStoryDao().getFirst(),page);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Task<Object> initLocal() {
        return BookApi.getInstance().getBookActivityMainInfo().continueWith(new ResultCallback<BookActivityResult, Object>() {
            @Override
            public Object onResult(Task<BookActivityResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                        // Only code 1 with data replaces bookActivityEntity. Otherwise the earlier
                        // value is kept and the server message is shown.
                        if (task.getResult().code == 1) {
                            if (task.getResult().getData() != null) {
                                bookActivityEntity = task.getResult().getData();
                            }
                        } else {
                            ToastUtil.show(AppLike.getInstance(), task.getResult().msg);
                        }

                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Task<Object> initData() {
        // Position and page go to the server as decimal strings.
        return BookApi.getInstance().getActivityListByState(position+"", page+"").continueWith(new ResultCallback<ActivityListEntityResult, Object>() {
            @Override
            public Object onResult(Task<ActivityListEntityResult> task) throws Exception {
                if (task != null && task.getResult() != null) {
                        if (task.getResult().code == 1){
                            List<ActivityListEntity> activityList=task.getResult().getData().getList();
                            initlv(activityList,null,page);
                            return null;
                        }else{
                            showToast(task.getResult().msg);
                        }
                }
                // The page was not loaded, so the next pull asks for it again.
                if (page > 0) {
                    page--;
                }
                mActivity.dismissLoadingDialog();
                comment_lv.onRefreshComplete();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Task<Object> initBanner(){
        return BookApi.getInstance().getBanners().continueWith(new ResultCallback<BannerEntityResult, Object>() {
            @Override
            public Object onResult(Task<BannerEntityResult> task) throws Exception {
                // Cleared first, so a failed or empty response falls back to BannerCache instead
                // of keeping the last list.
                bannerList = null;
                if (task != null && task.getResult() != null) {
                    bannerList = task.getResult().getData();
                }
                if (ListUtils.isEmpty(bannerList)) {
                    BannerDao bannerMemory = new BannerDao();
                    bannerList = bannerMemory.getAll();
                }
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    private void initlv(List<ActivityListEntity> mActivityList,IdiomStoryEntity mIdiomStoryEntity,long page){
        mActivity.dismissLoadingDialog();
        // On page 0, an empty list shows the empty view only when there are no banners either, so
        // the banner header stays visible.
        if(page==0){
            if(!ListUtils.isEmpty(mActivityList)){
                // The adapter is set again because the empty case below detaches it with null.
                comment_lv.setAdapter(bookCardAdapter);
                bookCardAdapter.setData(mActivityList, mIdiomStoryEntity);
            }else if(ListUtils.isEmpty(mActivityList)&&ListUtils.isEmpty(bannerList)){
                    comment_lv.setAdapter(null);
                    comment_lv.setEmptyView(empty);
            }
        }else{
                if(!ListUtils.isEmpty(mActivityList)){
                    bookCardAdapter.addData(mActivityList);
                }else{
                    // A later page with no items leaves the list unchanged.
                    showToast("没有更多数据");
                }
        }
        // Only position 1 creates imagePagerFragment, so the other tabs skip the banner.
        if(null!=imagePagerFragment&&!ListUtils.isEmpty(bannerList)){
            imagePagerFragment.setDate(toAdsBanners(bannerList));
        }
        mActivity.dismissLoadingDialog();
        comment_lv.onRefreshComplete();
    }

    /**
     * 横幅页按广告条目展示：图片、跳转地址和播放按钮取自横幅
     */
    private static List<AdsBannerBean> toAdsBanners(List<BannerEntity> banners) {
        List<AdsBannerBean> list = new ArrayList<>();
        for (BannerEntity banner : banners) {
            AdsBannerBean bean = new AdsBannerBean();
            bean.setImgStandard(banner.getPicUrl());
            bean.setGoUrl(banner.getUrl());
            bean.setPlayButton(banner.getPlayButton());
            list.add(bean);
        }
        return list;
    }

    public static ReadTogetherPageDetail getInstance(int position) {
        ReadTogetherPageDetail fragment = new ReadTogetherPageDetail();
        Bundle bundle = new Bundle();
        // Position is kept in the arguments, which processLogic reads back.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void refresh() {
        // Does nothing before findViewById has run.
        if (comment_lv != null) {
            comment_lv.setRefreshing(true);
        }
    }
}
