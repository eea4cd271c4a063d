/*
 * Shows the video home page as one list of mixed rows, where each item's own selectedIndex value
 * picks the image, title or video layout. Title and video rows are filled through data binding,
 * and image rows get no binding here. Tapping a video row opens its detail screen and then logs
 * the tap as coming from the recommended list or the other list. The choice of list depends on
 * where the row sits relative to otherListPositionStart, which the caller sets once it knows where
 * the other list begins.
 */
package com.elrira.video.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.elrira.framework.common.RouterUtils;
import com.elrira.video.R;
import com.elrira.video.activity.VideoDetailActivity;
import com.elrira.video.binding.ItemVideoHomeContentBinding;
import com.elrira.video.binding.ItemVideoHomeTitleBinding;
import com.elrira.video.model.VideoDetailObservable;
import com.elrira.video.report.StuffVideoTracker;

import java.util.List;

public class VideoHomeAdapter extends BaseQuickAdapter<VideoDetailObservable, BaseViewHolder> {

    /**
     * These values must match what selectedIndex holds, because the delegate returns it directly
     * as the view type.
     */
    public static final int IMAGE = 0;
    public static final int TITLE = 1;
    public static final int VIDEO = 2;
    private List<VideoDetailObservable> mDatas;
    private Context context;
    /**
     * While this stays 0, every tapped video row is logged as the other list, since every position
     * is at least 0.
     */
    private int otherListPositionStart = 0;

    public VideoHomeAdapter(Context context, List<VideoDetailObservable> data) {
        super(data);
        this.context = context;
        setMultiTypeDelegate(new MultiTypeDelegate<VideoDetailObservable>() {
            @Override
            protected int getItemType(VideoDetailObservable video) {
                return resolveItemType(video);
            }

            protected int resolveItemType(VideoDetailObservable video) {
                return video.selectedIndex.get();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(IMAGE, R.layout.item_video_home_img)
                .registerItemType(TITLE, R.layout.item_video_home_title)
                .registerItemType(VIDEO, R.layout.item_video_home_content);
    }

    public void setOtherListPositionStart(int otherListPositionStart) {
        this.otherListPositionStart = otherListPositionStart;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailObservable item) {
        switch (helper.getItemViewType()) {
            case IMAGE:
                break;
            case TITLE:
                // DataBindingUtil.bind returns the binding already attached to a recycled view, so
                // each bind only swaps the item.
                ItemVideoHomeTitleBinding titleBinding = (ItemVideoHomeTitleBinding) DataBindingUtil.bind(helper.itemView);
                titleBinding.setItem(item);
                break;
            case VIDEO:
                ItemVideoHomeContentBinding videoBinding = (ItemVideoHomeContentBinding) DataBindingUtil.bind(helper.itemView);
                videoBinding.setItem(item);
                // The listener is set again on every bind, so a recycled row captures its current
                // item.
                videoBinding.getRoot().setOnClickListener(v -> {
                    // The position is read when the tap happens. With otherListPositionStart 6,
                    // rows 6 and later log otherList, rows 1 to 4 log recommondList, and rows 0
                    // and 5 log nothing.
                    RouterUtils.navigate(context,"/video/detail", VideoDetailActivity.buildBundle(context, item.selectedVideo.get().getId()));
                    //埋点
                    if(otherListPositionStart<=helper.getPosition()){
                        // 点击其它精彩视频进入详情 此时位置在item others之后
                        StuffVideoTracker.trackStuffVideoButtonClick(item.selectedVideo.get().getTitle(),"otherList");
                    }else if(helper.getPosition() > 0 && otherListPositionStart-1 > helper.getPosition()){
                        // 点击推荐视频进入详情
                        StuffVideoTracker.trackStuffVideoButtonClick(item.selectedVideo.get().getTitle(),"recommondList");
                    }

                });
                break;
        }
    }
}
