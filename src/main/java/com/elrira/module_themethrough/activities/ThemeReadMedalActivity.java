/*
 * Shows the user's medal wall: it loads medal data once from ThemeApi.getMedals and fills two
 * two-column grids, one for theme medals and one for answer-victory medals, then lets the user
 * share a rendered summary image to WeChat, WeChat Moments, QQ or QZone. initData sets up the
 * toolbar, adapters, span lookups and click handlers, then calls requestTask. The UI-thread
 * callback of requestTask passes the data to setData. setData picks the empty view or the grids,
 * fills each adapter through setAdapterData, wires the share buttons and inflates an off-screen
 * shareView. A list longer than six starts collapsed to six items plus a footer, and tapping the
 * footer swaps the whole list back and forth. shareMedia turns shareView into a bitmap when a
 * share button is tapped, so it depends on setData having run first.
 */
package com.elrira.module_themethrough.activities;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivityWithDB;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.utils.ThirdPartyAppUtils;

import bolts.Task;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.DateUtils;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.library.util.NavigationHelper;
import com.elrira.module_themethrough.R;
import com.elrira.module_themethrough.adapter.ThemeReadMedalAdapter;
import com.elrira.module_themethrough.api.ThemeApi;
import com.elrira.module_themethrough.api.ThemeTracker;
import com.elrira.module_themethrough.binding.ThemeLayoutShareViewBinding;
import com.elrira.module_themethrough.binding.ThemeReadMedalBinding;
import com.elrira.module_themethrough.entity.ThemeReadMedalListEntity;
import com.elrira.module_themethrough.entity.ThemeReadMedalResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题闯关
 */
@Route(path = "/theme_through/medal")
public class ThemeReadMedalActivity extends BaseActivityWithDB<ThemeReadMedalBinding> {

    /**
     * One adapter per grid; both start empty and receive rows only through setAdapterData.
     */
    private ThemeReadMedalAdapter themeMedalAdapter;
    private ThemeReadMedalAdapter bookMedalAdapter;
    /**
     * Full theme list, with the footer appended when there are more than six medals; the footer
     * click swaps this list with subThemeMedalLists.
     */
    private List<ThemeReadMedalListEntity.ThemeReadMedalEntity> themeMedalLists = new ArrayList<>();
    /**
     * First six theme medals plus the footer; it is only filled when the theme list has more than
     * six entries.
     */
    private List<ThemeReadMedalListEntity.ThemeReadMedalEntity> subThemeMedalLists = new ArrayList<>();
    /**
     * Book counterparts of the two theme lists above, filled by setAdapterData from
     * answerVictoryList.
     */
    private List<ThemeReadMedalListEntity.ThemeReadMedalEntity> bookMedalLists = new ArrayList<>();
    private List<ThemeReadMedalListEntity.ThemeReadMedalEntity> subbookMedalLists = new ArrayList<>();

    /**
     * Loaded in initData; its avatar and name feed both the page header and the share image, so it
     * must be set before setData runs.
     */
    UserInfo user;
    /**
     * 分享图布局
     */
    private View shareView;
    @Override
    protected int getChildContentViewLayoutID() {
        return R.layout.activity_theme_read_medal;
    }

    @Override
    protected void initData() {
        user = UserSession.loadUserInfo();
        setStatusColor();
        // Sizes the spacer view to the status bar height, so the toolbar sits below the status
        // bar.
        LinearLayout.LayoutParams  tmpLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tmpLP.height = getStatusHeight();
        viewBinding.statusScrollBar.setLayoutParams(tmpLP);
        viewBinding.toolbar.setTitleBgColor(0);
        viewBinding.toolbar.getLeftImage().setImageResource(R.drawable.back);
        viewBinding.toolbar.getTitleTV().setText(R.string.theme_read_medal_text);
        viewBinding.toolbar.getLeftImage().setOnClickListener(v-> {
            onBackPressed();
            // Reports the click to the analytics SDK after navigating back.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Both groups and the empty view start hidden; only the response decides which of them to
        // show.
        viewBinding.groupBook.setVisibility(View.GONE);
        viewBinding.groupTheme.setVisibility(View.GONE);
        viewBinding.emptyView.setVisibility(View.GONE);
        GlideImageLoader.loadImage(this,user.getAvatar(),(ImageView) viewBinding.head);
        themeMedalAdapter = new ThemeReadMedalAdapter(null);
        bookMedalAdapter = new ThemeReadMedalAdapter(null);
        GridLayoutManager themeGridLayoutManager = new GridLayoutManager(this,2);
        GridLayoutManager bookGridLayoutManager = new GridLayoutManager(this,2);
        viewBinding.themeMedalContent.setLayoutManager(themeGridLayoutManager);
        viewBinding.bookMedalContent.setLayoutManager(bookGridLayoutManager);
        // Click listeners are attached before the adapters are set on the RecyclerViews.
        setAdapterClick();
        viewBinding.themeMedalContent.setAdapter(themeMedalAdapter);
        viewBinding.bookMedalContent.setAdapter(bookMedalAdapter);
        // Each grid gets its own lookup, bound to its own adapter, so the view type is read from
        // the matching data.
        spanSizeLookUp(themeGridLayoutManager,themeMedalAdapter);
        spanSizeLookUp(bookGridLayoutManager,bookMedalAdapter);
        viewBinding.themeReadPass.setOnClickListener(new NoDoubleListener() {
			@Override
			public void onNoDoubleClick(View v) {
				NavigationHelper.navigate(ThemeReadMedalActivity.this,"/theme_through/home",null);
			}
		});
        viewBinding.bookReadPass.setOnClickListener(new NoDoubleListener() {
			@Override
			public void onNoDoubleClick(View v) {
				NavigationHelper.navigateToFragment("/dynamic/bookActivityList_MapUrl","/base/sub_activity",null,ThemeReadMedalActivity.this);
			}
		});
        requestTask();
    }

    /**
     * Makes items of type ITEM_BADGE_NEXT_VIEW span both columns while every other item takes one;
     * with seven medals, the six shown medals fill three rows and the footer gets its own
     * full-width row.
     */
    void spanSizeLookUp(GridLayoutManager gridLayoutManager,ThemeReadMedalAdapter adapter) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int viewType = adapter.getItemViewType(i);
                if(viewType == ThemeReadMedalAdapter.ITEM_BADGE_NEXT_VIEW) {
                    return 2;
                }
                return 1;
            }
        });
    }
    void setAdapterClick() {
        themeMedalAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tag records the current state: "open" means the full list is showing, so a tap
            // collapses to the six-item list and sets "close". Any other tag expands to the full
            // list and sets "open".
            if(view.getId() == R.id.footer) {
                if(view.getTag().equals("open")) {
                    themeMedalAdapter.setNewData(subThemeMedalLists);
                    view.setTag("close");
                }else {
                    themeMedalAdapter.setNewData(themeMedalLists);
                    view.setTag("open");
                }
                themeMedalAdapter.notifyDataSetChanged();
            }
        });
        bookMedalAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }



    /**
     * 我的勋章墙
     */
    public void requestTask(){
        // Dismissed as the first step of the callback, whatever the outcome.
        showLoadingDialog("");
        // Running the continuation on Task.UI_THREAD_EXECUTOR lets the callback touch views
        // directly.
        ThemeApi.getInstance().getMedals().continueWith(new ResultCallback<ThemeReadMedalResult,Object>(){
            @Override
            public Object onResult(Task<ThemeReadMedalResult> task) throws Exception {
                dismissLoadingDialog();
                // With no task or no result, only the empty view is shown and setData is never
                // reached.
                if(task==null || task.getResult() == null){
                    viewBinding.emptyView.setVisibility(View.VISIBLE);
                    viewBinding.groupBook.setVisibility(View.GONE);
                    viewBinding.groupTheme.setVisibility(View.GONE);
                    return null;
                }
                // A code of 1 means success. Any other code shows the server message and leaves
                // the views hidden, as initData set them.
                if(task.getResult().code==1){
                    setData(task.getResult().data);
                }else{
                    showToast(task.getResult().msg);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 数据绑定
     * @param result
     */
    private void setData(ThemeReadMedalListEntity result) {
        // A null payload returns before the share buttons and shareView are set up.
        if(result == null) {
            return;
        }
        viewBinding.totalMedal.setText(getString(R.string.x_medal_num_text,result.allCount + ""));
        // A total of zero hides both groups and the share row, whatever the lists contain.
        if(result.allCount == 0) {
            viewBinding.groupBook.setVisibility(View.GONE);
            viewBinding.groupTheme.setVisibility(View.GONE);
            viewBinding.emptyView.setVisibility(View.VISIBLE);
            viewBinding.shareParent.setVisibility(View.GONE);
        }else {
            viewBinding.emptyView.setVisibility(View.GONE);
            viewBinding.shareParent.setVisibility(View.VISIBLE);
            themeMedalLists.clear();
            // Each group is shown only when its own list is non-empty. For example, allCount 3
            // with an empty medalList and three victories shows only the book group.
            if(result.medalList != null && !result.medalList.isEmpty()) {
                viewBinding.groupTheme.setVisibility(View.VISIBLE);
                setAdapterData(themeMedalAdapter,subThemeMedalLists,themeMedalLists,result.medalList);
            }else {
                viewBinding.groupTheme.setVisibility(View.GONE);
            }

            if(result.answerVictoryList != null && !result.answerVictoryList.isEmpty()) {
                viewBinding.groupBook.setVisibility(View.VISIBLE);
                setAdapterData(bookMedalAdapter,subbookMedalLists,bookMedalLists,result.answerVictoryList);
            }else {
                viewBinding.groupBook.setVisibility(View.GONE);
            }
        }
        // The share buttons are wired on every non-null payload, including when allCount is 0 and
        // the share row is hidden.
        clickShareAction(viewBinding.wechatIcon,SHARE_MEDIA.WEIXIN);
        clickShareAction(viewBinding.circleIcon,SHARE_MEDIA.WEIXIN_CIRCLE);
        clickShareAction(viewBinding.qqIcon,SHARE_MEDIA.QQ);
        clickShareAction(viewBinding.qqZoneIcon,SHARE_MEDIA.QZONE);

        // Inflated with no parent and never attached; it exists only to be drawn to a bitmap by
        // convertViewToBitmap. Each call to setData replaces it.
        shareView = View.inflate(this,R.layout.theme_layout_share_view,null);
        ThemeLayoutShareViewBinding bindV = DataBindingUtil.bind(shareView);
        ImageLoader.loadCircle(this,user.getAvatar(),bindV.headAvatar);
        // Stamps today's date in yyyy.MM.dd form.
        bindV.timeText.setText(getString(R.string.theme_share_time_text, DateUtils.format("yyyy.MM.dd")));
        bindV.nameText.setText(getString(R.string.theme_share_name_and_num_text,user.getName(),result.allCount));
        bindV.contentText.setText(getString(R.string.theme_share_content_text,user.getName(),result.allCount));
    }

    /**
     * 数据塞进adapter
     * @param adapter
     * @param subList
     * @param newDatas
     */
    void setAdapterData(ThemeReadMedalAdapter adapter,List subList,List newDatas,List allDatas) {
        // newDatas becomes a copy of allDatas. Above six items, subList gets the first six plus
        // the footer, newDatas also gets the footer, and the adapter starts with the collapsed
        // subList. For example, 9 medals give subList 7 entries, newDatas 10, and 7 shown rows.
        ThemeReadMedalListEntity.ThemeReadMedalEntity footer = new ThemeReadMedalListEntity.ThemeReadMedalEntity();

        // Item type 1 marks this entry as the expand/collapse row rather than a medal.
        footer.setItemType(1);
        newDatas.clear();
        newDatas.addAll(allDatas);
        if(allDatas.size() > 6) {
            subList.clear();
            subList.addAll(allDatas.subList(0,6));
            subList.add(footer);
            newDatas.add(footer);
            // addData appends to whatever the adapter already holds.
            adapter.addData(subList);
        }else {
            adapter.addData(newDatas);
        }
        adapter.setTotalList(newDatas,subList);
    }

    /**
     * Measuring with UNSPECIFIED lets the detached view take its own content size. Laying it out
     * at the origin then gives it bounds, so the drawing cache can be built and returned as the
     * bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * shareMedia is called only when the matching app is installed: WeChat for the two WeChat
     * targets, QQ for QQ and QZone.
     */
    void clickShareAction(TextView iconTextView, SHARE_MEDIA shareMedia) {
        iconTextView.setOnClickListener(v->{
            if(shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE || shareMedia == SHARE_MEDIA.WEIXIN) {
                if (ThirdPartyAppUtils.isWeChatInstalled(this)) {
                    shareMedia(shareMedia);
                }
            }

            if(shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE) {
                if (ThirdPartyAppUtils.isQqInstalled(this)) {
                    shareMedia(shareMedia);
                }
            }
        });
    }

    /**
     * The bitmap is rendered from shareView at tap time. The share is recorded by ThemeTracker and
     * sent through the Umeng ShareAction with a text of four spaces followed by the current
     * millisecond time, and with no result callback.
     */
    void shareMedia(SHARE_MEDIA platform) {
        Bitmap bitmap = convertViewToBitmap(shareView);
        ThemeTracker.trackShare(platform);
        String desc = "    " + System.currentTimeMillis();
        UMImage image = new UMImage(this,bitmap);
        new ShareAction(this).setPlatform(platform).withText(desc)
                .withMedia(image).setCallback(null).share();
    }

}
