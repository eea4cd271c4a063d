/*
 * Draws the chapter list of a video, and each row shows a chapter's title, play icon, title colour
 * and formatted duration. currentPosition marks the row now playing, and it only affects rows
 * flagged as lately viewed.
 */
package com.elrira.video.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrira.framework.utils.DateUtils;
import com.elrira.video.R;
import com.elrira.video.binding.ItemVideoListBinding;
import com.elrira.video.entity.VideoDetailChapterEntity;

import java.util.List;

/**
 * 视频播放集数列表
 */

public class VideoListAdapter extends BaseQuickAdapter<VideoDetailChapterEntity, BaseViewHolder> {

    Context context;

    private int currentPosition = 0;

    public VideoListAdapter(Context context, List<VideoDetailChapterEntity> data) {
        super(R.layout.item_video_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailChapterEntity item) {
        ItemVideoListBinding binding = (ItemVideoListBinding) DataBindingUtil.bind(helper.itemView);
        binding.setChapter(item);
        // chapterName and the duration text are set after setChapter, and executePendingBindings
        // at the end applies the binding within this bind pass.
        item.setChapterName(item.getTitle());
        // Status 1 picks the normal play icon, and any other status picks the grey one.
        if (item.getStatus() == 1) {
            helper.setImageResource(R.id.icon,R.mipmap.video_icon_play_list);
        }else {
            helper.setImageResource(R.id.icon,R.mipmap.video_icon_detail_gray_play);
        }
        // 根据观看状态设置标题颜色
        if (item.getLatelyView() == 1) {
            // The colour is chosen in order. A lately viewed row gets text_base_color at
            // currentPosition and c9b9b9b elsewhere. Otherwise a viewed row gets c9b9b9b. Any
            // other row gets black for status 1 and cccccc for any other status.
            if (helper.getPosition() != currentPosition) {
                binding.setIndex(context.getResources().getColor(R.color.c9b9b9b));
            }else {
                binding.setIndex(context.getResources().getColor(R.color.text_base_color));
            }
        }else if(item.getIsView() == 1){
            binding.setIndex(context.getResources().getColor(R.color.c9b9b9b));
        } else {
            if (item.getStatus() == 1) {
                binding.setIndex(context.getResources().getColor(R.color.black));
            }else {
                binding.setIndex(context.getResources().getColor(R.color.cccccc));
            }

        }
        item.setVideoDurationFormat(DateUtils.formatDuration(item.getVideoDuration()));
        binding.executePendingBindings();
    }

    /**
     * Triggers no redraw, so rows use the new value only when they are next bound.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
