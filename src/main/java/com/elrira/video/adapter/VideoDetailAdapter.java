/*
 * Builds and binds a single-column course detail list from one VideoDetailEntity. setData flattens
 * the entity into the mixed row list alist: header, tab bar with introduction image, chapter rows,
 * comments and unlock notices. getItemViewType then maps each row's class to one of five holders.
 * Row flags such as first-of-section titles, last-row separators and the show-more footer are
 * written onto the entities during flattening and read back when binding. The holders share
 * adapter state: isUnLocked and the theme, title and album values from setData, plus
 * currentSelectType, which the tab bar writes and the next flattening reads.
 */
package com.elrira.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.elrira.framework.common.RouterUtils;
import com.elrira.framework.utils.AppUtils;
import com.elrira.framework.utils.BitmapUtils;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.ToastUtils;
import com.elrira.video.R;
import com.elrira.video.activity.VideoDetailActivity;
import com.elrira.video.activity.VideoListActivity;
import com.elrira.video.activity.VideoPassActivity;
import com.elrira.video.activity.VideoPlayerActivity;
import com.elrira.video.entity.VideoDetailChapterEntity;
import com.elrira.video.entity.VideoDetailCommentEntity;
import com.elrira.video.entity.VideoDetailEntity;
import com.elrira.video.entity.VideoDetailIntroduceEntity;
import com.elrira.video.entity.VideoDetailNoticeEntity;
import com.elrira.video.entity.VideoHeadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows are held as plain Objects in alist, so only a row's runtime class decides its view type; a
 * new kind of row needs a branch in getItemViewType, onCreateViewHolder and onBindViewHolder.
 */
public class VideoDetailAdapter extends RecyclerView.Adapter {


    /**
     * Used for inflation, resources, Glide and navigation; click handlers also check whether it is
     * a VideoDetailActivity before sending analytics events.
     */
    private Context context;
    /**
     * Source entity from setData; inflateData mutates its video and comment entities in place, and
     * chapter clicks pass it on to the player and list screens.
     */
    private VideoDetailEntity data;
    /**
     * Flattened rows in display order: header at 0, introduction at 1, then chapters, comments and
     * notices. updateTitleState and the pos - 2 chapter index rely on this order.
     */
    private List<Object> alist = new ArrayList<>();
    /**
     * Selected tab: 1 introduction, 2 catalog, 3 comments. Starts at 1, is set by selectTab and is
     * copied into the introduction row on every rebuild, so the choice survives view all.
     */
    private int currentSelectType = 1;
    private OnDetailTabListener listener;
    /**
     * True when the album is bought or free; decides whether chapter rows show durations and
     * whether they can open the list screen.
     */
    private boolean isUnLocked;
    /**
     * Kept from setData only to build the challenge screen's bundle in onPassClick, together with
     * the two fields below.
     */
    private String themeBackground;
    private String videoPassAlbumId;
    private String title;


    public VideoDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must run before any bind, because inflateData and the holders read data without null checks.
     * It always rebuilds in collapsed catalog mode, so an earlier view-all expansion is dropped
     * when new data arrives.
     */
    public void setData(VideoDetailEntity Data, String videoPassAlbumId) {
        this.data = Data;
        this.videoPassAlbumId = videoPassAlbumId;

        themeBackground = data.getThemeBackground();
        title = data.getTitle();


        // Example: isBuy 0 and freeStatus 1 gives true, so every chapter is treated as open even
        // though nothing was bought.
        isUnLocked = Data.getIsBuy() == 1 || Data.getFreeStatus() == 1;
        this.inflateData(false);
        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds alist from data. With isViewAll false it shows at most ten chapters, with a more
     * footer on the tenth; with true it shows them all. Example: 25 videos, 3 comments and 2
     * notices give 2 + 10 + 3 + 2 = 17 rows collapsed and 2 + 25 + 3 + 2 = 32 expanded.
     */
    private void inflateData(boolean isViewAll) {
        // Cleared first because this runs again on view all; without it the rows would be added
        // twice.
        alist.clear();


        VideoHeadEntity videoHeadEntity = new VideoHeadEntity();
        videoHeadEntity.setHeadImgUrl(data.getCoverImage());
        videoHeadEntity.setPeople(data.getTotalViewCount());
        videoHeadEntity.setFinishUpdate(data.getFinishUpdate());
        videoHeadEntity.setVideoTilte(data.getTitle());
        videoHeadEntity.setIsQuestion(data.getIsQuestion());
        videoHeadEntity.setIsBuy(data.getIsBuy());
        videoHeadEntity.setIslocker(data.getFreeStatus());
        alist.add(videoHeadEntity);

        VideoDetailIntroduceEntity videoDetailIntroduceEntity = new VideoDetailIntroduceEntity();
        // Carries the current tab, so a rebuilt list binds the tab bar in the same state.
        videoDetailIntroduceEntity.setSelectTitleType(currentSelectType);
        videoDetailIntroduceEntity.setContentUrl(data.getDetailsImage());
        alist.add(videoDetailIntroduceEntity);

        // Only the first chapter shows the catalog section title.
        for (int i = 0; i < data.getVideos().size(); i++) {
            if (i == 0) {
                data.getVideos().get(0).setShowTilte(true);
            } else {
                data.getVideos().get(i).setShowTilte(false);
            }
        }

        if (!isViewAll) {
            // Ten or fewer chapters: every chapter is shown, and only the last gets the closing
            // separator.
            if (data.getVideos().size() <= 10) {
                for (int i = 0; i < data.getVideos().size(); i++) {
                    data.getVideos().get(i).setNeedLastSelector((i == data.getVideos().size() - 1) ? true : false);
                    alist.add(data.getVideos().get(i));
                }
            } else {
                // More than ten: only indexes 0 to 9 are added. Index 9 gets both the separator
                // and the show-more footer, which in bindChapter also hides its normal selector
                // line.
                for (int i = 0; i < 10; i++) {

                    if (i == 9) {
                        data.getVideos().get(i).setNeedLastSelector(true);
                        data.getVideos().get(i).setNeedShowMore(true);
                    } else {
                        data.getVideos().get(i).setNeedLastSelector(false);
                        data.getVideos().get(i).setNeedShowMore(false);
                    }
                    alist.add(data.getVideos().get(i));
                }
            }
        } else {
            // Expanded: the footer flag is cleared on every chapter, so the former tenth row no
            // longer shows it, and the separator moves to the real last chapter.
            for (int i = 0; i < data.getVideos().size(); i++) {
                data.getVideos().get(i).setNeedShowMore(false);
                data.getVideos().get(i).setNeedLastSelector((i == data.getVideos().size() - 1) ? true : false);
                alist.add(data.getVideos().get(i));
            }
        }

        // Same first-row title rule as for chapters; the comments are then appended as they are,
        // in list order.
        for (int i = 0; i < data.getComments().size(); i++) {
            if (i == 0) {
                data.getComments().get(i).setShowTitle(true);
            } else {
                data.getComments().get(i).setShowTitle(false);
            }
        }

        alist.addAll(data.getComments());


        // A null notice list ends the rebuild here, after the comments, leaving no notice rows.
        if (data.getNoticeUnlocks() == null) {
            return;
        }

        // Notices are strings wrapped in new entities. The first gets the section title and the
        // last gets the bottom spacer, so a single notice gets both.
        for (int i = 0; i < data.getNoticeUnlocks().size(); i++) {
            VideoDetailNoticeEntity videoDetailNoticeEntity = new VideoDetailNoticeEntity();
            videoDetailNoticeEntity.setNoticeString(data.getNoticeUnlocks().get(i));
            if (i == 0) {
                videoDetailNoticeEntity.setShowTitle(true);
            }

            if (i == data.getNoticeUnlocks().size() - 1) {
                videoDetailNoticeEntity.setLastNotice(true);
            }
            alist.add(videoDetailNoticeEntity);
        }

    }

    /**
     * Pauses Glide requests tied to the context while the list moves and resumes them at idle; any
     * non-idle state, such as dragging or settling, counts as moving.
     */
    public void setScrollState(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            Glide.with(context).resumeRequests();
        } else {
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * Writes the tab into the introduction row at index 1 without notifying, so the tab bar
     * repaints only when that row is next bound. Does nothing on an empty list.
     */
    public void updateTitleState(int currentSelectType) {
        if (!ListUtils.isEmpty(alist)) {
            Object object = alist.get(1);
            if (object instanceof VideoDetailIntroduceEntity) {
                VideoDetailIntroduceEntity videoDetailIntroduceEntity = (VideoDetailIntroduceEntity) object;
                videoDetailIntroduceEntity.setSelectTitleType(currentSelectType);
            }
        }
    }


    /**
     * Returns 0 for the header, 1 for the introduction, 2 for a chapter, 3 for a comment, and 4
     * for any other class, which here means the notice rows.
     */
    public int getItemViewType(int position) {
        Object object = alist.get(position);

        if (object instanceof VideoHeadEntity) {
            return 0;
        } else if (object instanceof VideoDetailIntroduceEntity) {
            return 1;
        } else if (object instanceof VideoDetailChapterEntity) {
            return 2;
        } else if (object instanceof VideoDetailCommentEntity) {
            return 3;
        } else {
            return 4;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;

        // Each type value from getItemViewType gets its own holder; default takes type 4.
        switch (viewType) {
            case 0:
                itemHolder = new HeadHolder(LayoutInflater.from(context).inflate(R.layout.video_item_head_info, null));
                break;
            case 1:
                itemHolder = new IntroduceHolder(LayoutInflater.from(context).inflate(R.layout.video_item_introduce, viewGroup, false));
                break;
            case 2:
                itemHolder = new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.video_item_chapter, null));
                break;
            case 3:
                itemHolder = new CommentHolder(LayoutInflater.from(context).inflate(R.layout.video_item_comment, null));
                break;
            default:
                itemHolder = new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.video_item_notice, null));
                break;

        }

        return itemHolder;
    }

    /**
     * Dispatches on the holder class, and each bind method checks the row class again, so a
     * mismatched row leaves the holder unchanged. The chapter holder also receives the adapter
     * position, which it later turns into a chapter index.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final Object object = alist.get(position);

        if (viewHolder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) viewHolder;
            headHolder.bindHead(object);
        } else if (viewHolder instanceof IntroduceHolder) {
            IntroduceHolder introduceHolder = (IntroduceHolder) viewHolder;
            introduceHolder.bindIntroduce(object);
        } else if (viewHolder instanceof ChapterHolder) {
            ChapterHolder chapterHolder = (ChapterHolder) viewHolder;
            chapterHolder.bindChapter(object, position);
        } else if (viewHolder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) viewHolder;
            commentHolder.bindComment(object);
        } else if (viewHolder instanceof NoticeHolder) {
            NoticeHolder noticeHolder = (NoticeHolder) viewHolder;
            noticeHolder.bindNotice(object);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.count(alist);
    }

    /**
     * Header row: cover image, title, view count, finished or updating badge, and the challenge
     * button.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView nameView;
        private TextView peopleView;
        private TextView stateView;
        private TextView passButton;
        /**
         * Records whether the last bind made the pass button visible; it is forwarded to the
         * challenge screen on click.
         */
        private boolean showPassButton;

        public HeadHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_head_img);
            nameView = itemView.findViewById(R.id.tv_video_name);
            stateView = itemView.findViewById(R.id.tv_video_state);
            peopleView = itemView.findViewById(R.id.tv_video_people);
            passButton = itemView.findViewById(R.id.tv_video_gothrough);
        }

        private void bindHead(Object object) {
            // The cover is forced to full screen width at a 375:246 ratio and stretched with
            // FIT_XY. Example: a 1080 px wide screen gives a height of 1080 * 246 / 375 = 708 px
            // after integer division.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.height = ScreenUtils.getScreenWidth(context) * 246 / 375;
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setLayoutParams(layoutParams);
            if (object instanceof VideoHeadEntity) {
                VideoHeadEntity videoHeadEntity = (VideoHeadEntity) object;
                ImageLoader.loadImage(context, videoHeadEntity.getHeadImgUrl(), coverImage, R.mipmap.video_detail_banner, R.mipmap.video_detail_banner);
                String title = videoHeadEntity.getVideoTilte();
                title = "            " + title;
                nameView.setText(title);
                // Zero views are shown as a bare 0; other counts go through
                // CommonUtils.formatCount before the suffix is added.
                peopleView.setText((videoHeadEntity.getPeople() == 0 ? 0 : CommonUtils.formatCount(videoHeadEntity.getPeople())) + "同学已观看");
                // finishUpdate 1 selects the finished label with grey styling; any other value
                // shows the updating label in the accent colour.
                if (videoHeadEntity.getFinishUpdate() == 1) {
                    stateView.setText("已完结");
                    stateView.setTextColor(context.getResources().getColor(R.color.c666666));
                    stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_shape_corner9_bebebe_stroke));
                } else {
                    stateView.setText("更新中");
                    stateView.setTextColor(context.getResources().getColor(R.color.cf6533d));
                    stateView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.video_shape_corner9_f6533d_stroke));
                }


                // Same unlock rule as isUnLocked, read from the header entity: bought or free
                // hides the button. Otherwise its background shows whether a challenge exists
                // (isQuestion 1).
                if (videoHeadEntity.getIsBuy() == 1 || videoHeadEntity.getIslocker() == 1) {
                    showPassButton = false;
                    passButton.setVisibility(View.GONE);
                } else {
                    showPassButton = true;
                    passButton.setVisibility(View.VISIBLE);
                    passButton.setBackgroundDrawable(videoHeadEntity.getIsQuestion() == 1 ? context.getResources().getDrawable(R.drawable.video_0da8ff_corner_15) : context.getResources().getDrawable(R.drawable.video_c3c9cd_corner_15));
                }

                // The listener is reset on every bind, so it captures the row currently bound to
                // this recycled holder.
                passButton.setOnClickListener((v) -> onPassClick(object, v));


            }
        }

        /**
         * Only isQuestion 1 opens the challenge route, using the theme, album id and title saved
         * by setData plus showPassButton; any other value shows a toast instead.
         */
        private void onPassClick(Object object, View v) {
            if (((VideoHeadEntity) object).getIsQuestion() == 1) {
                RouterUtils.navigate(context, "/video/pass_url", VideoPassActivity.buildBundle(themeBackground, videoPassAlbumId, title, showPassButton));
                if (context instanceof VideoDetailActivity) {
                    ((VideoDetailActivity) context).sensorEvent("参与闯关");
                }
            } else {
                ToastUtils.showText(context, "暂时没有闯关哦");
            }
        }
    }

    /**
     * Tab bar row with three tabs and the long introduction image below it. Tab clicks change only
     * this row's highlight and currentSelectType; anything else is left to the listener.
     */
    private class IntroduceHolder extends RecyclerView.ViewHolder {
        private TextView introduceTab;
        private TextView catalogTab;
        private TextView commentTab;
        private View introduceView;
        private View catalogView;
        private View commentView;
        private SubsamplingScaleImageView contentImage;
        private View coverView;

        public IntroduceHolder(View itemView) {
            super(itemView);
            introduceTab = itemView.findViewById(R.id.tv_introduce);
            catalogTab = itemView.findViewById(R.id.tv_catalog);
            commentTab = itemView.findViewById(R.id.tv_comment);
            contentImage = itemView.findViewById(R.id.iv_content);
            introduceView = itemView.findViewById(R.id.view_introduce);
            catalogView = itemView.findViewById(R.id.view_catalog);
            commentView = itemView.findViewById(R.id.view_comment);
            coverView = itemView.findViewById(R.id.iv_cover_img);
            // Listeners are set once here rather than in bind, since they do not depend on the
            // bound row.
            introduceTab.setOnClickListener((view) -> onIntroduceClick(view));
            catalogTab.setOnClickListener((view) -> onCatalogClick(view));
            commentTab.setOnClickListener((view) -> onCommentClick(view));
        }

        /**
         * Highlights first, then notifies the listener with type 1, then reports the click to
         * Sensors Data analytics; the catalog and comment handlers follow the same order with 2
         * and 3.
         */
        @SensorsDataInstrumented
        private void onIntroduceClick(View view) {
            selectTab(1);
            if (listener != null) {
                listener.onIntroduceSelected(1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onCatalogClick(View view) {
            selectTab(2);
            if (listener != null) {
                listener.onCatalogSelected(2);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onCommentClick(View view) {
            selectTab(3);
            if (listener != null) {
                listener.onCommentSelected(3);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SuppressLint("CheckResult")
        private void bindIntroduce(Object object) {
            if (object instanceof VideoDetailIntroduceEntity) {
                VideoDetailIntroduceEntity videoDetailIntroduceEntity = (VideoDetailIntroduceEntity) object;
                selectTab(videoDetailIntroduceEntity.getSelectTitleType());
                if (TextUtils.isEmpty(videoDetailIntroduceEntity.getContentUrl())) {
                    return;
                }
                // The view tag holds the URL of the image already displayed, so rebinding the same
                // row does not download it again. The tag is set only when a download finishes, so
                // a rebind during a download starts another one.
                if (videoDetailIntroduceEntity.getContentUrl().equals(contentImage.getTag())) {
                    return;
                }

                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop();
                requestOptions.dontAnimate();
                // downloadOnly fetches a file rather than decoding a bitmap, because
                // SubsamplingScaleImageView reads the image itself from a file URI and tiles it.
                Glide.with(context).load(videoDetailIntroduceEntity.getContentUrl()).apply(requestOptions).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                        contentImage.setTag(((VideoDetailIntroduceEntity) object).getContentUrl());
                        // Zoom, quick scale and pan are turned off, so touches scroll the
                        // RecyclerView instead of the image.
                        contentImage.setZoomEnabled(false);
                        contentImage.setQuickScaleEnabled(false);
                        contentImage.setPanEnabled(false);
                        // Width is fixed to the screen width and height is the bitmap height times
                        // the factor from BitmapUtils, so the view box matches the scaled image
                        // instead of wrapping content.
                        float scale = BitmapUtils.getScaleForScreenWidth(resource.getAbsolutePath());
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.width = ScreenUtils.getScreenWidth(context);
                        params.height = (int) (BitmapUtils.getBitmapHeight(resource.getAbsolutePath()) * scale);
                        contentImage.setLayoutParams(params);
                        contentImage.setImage(ImageSource.uri(Uri.fromFile(resource)));
                        // The cover placeholder stays visible until the image has been set.
                        coverView.setVisibility(View.GONE);
                    }
                });

            }
        }

        /**
         * Values 1 to 3 recolour the tabs and show the matching underline; other values only
         * update currentSelectType and leave the views as they are.
         */
        private void selectTab(int pos) {
            currentSelectType = pos;
            switch (pos) {
                case 1:
                    introduceTab.setTextColor(context.getResources().getColor(R.color.c0da8ff));
                    catalogTab.setTextColor(context.getResources().getColor(R.color.c333333));
                    commentTab.setTextColor(context.getResources().getColor(R.color.c333333));
                    introduceView.setVisibility(View.VISIBLE);
                    catalogView.setVisibility(View.INVISIBLE);
                    commentView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    introduceTab.setTextColor(context.getResources().getColor(R.color.c333333));
                    catalogTab.setTextColor(context.getResources().getColor(R.color.c0da8ff));
                    commentTab.setTextColor(context.getResources().getColor(R.color.c333333));
                    introduceView.setVisibility(View.INVISIBLE);
                    catalogView.setVisibility(View.VISIBLE);
                    commentView.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    introduceTab.setTextColor(context.getResources().getColor(R.color.c333333));
                    catalogTab.setTextColor(context.getResources().getColor(R.color.c333333));
                    commentTab.setTextColor(context.getResources().getColor(R.color.c0da8ff));
                    introduceView.setVisibility(View.INVISIBLE);
                    catalogView.setVisibility(View.INVISIBLE);
                    commentView.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }

    private class ChapterHolder extends RecyclerView.ViewHolder {
        private TextView catalogTitle;
        private TextView catalogName;
        private TextView trialView;
        private ImageView lockIcon;
        private ImageView stateIcon;
        private TextView durationView;
        private LinearLayout moreLayout;
        private View selectorView;
        private View watchView;
        private View selectorView2;

        public ChapterHolder(View itemView) {
            super(itemView);
            catalogTitle = itemView.findViewById(R.id.tv_catalog_title);
            catalogName = itemView.findViewById(R.id.tv_catalog_name);
            trialView = itemView.findViewById(R.id.tv_trial);
            lockIcon = itemView.findViewById(R.id.iv_icon_lock);
            stateIcon = itemView.findViewById(R.id.iv_state);
            moreLayout = itemView.findViewById(R.id.ll_more_catalog);
            selectorView = itemView.findViewById(R.id.view_catalog_selector);
            selectorView2 = itemView.findViewById(R.id.view_catalog_selector2);
            durationView = itemView.findViewById(R.id.tv_video_duration);
            watchView = itemView.findViewById(R.id.rl_to_watch);
            // The footer listener is set once, because it only rebuilds the list and does not
            // depend on the bound row.
            moreLayout.setOnClickListener((v) -> onViewAllClick(v));
        }

        /**
         * Rebuilds alist with every chapter and refreshes the whole list before telling the
         * listener, so the listener already sees the expanded rows. Then it sends the analytics
         * events.
         */
        @SensorsDataInstrumented
        private void onViewAllClick(View v) {
            inflateData(true);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onViewAllCatalog();
            }
            if (context instanceof VideoDetailActivity) {
                ((VideoDetailActivity) context).sensorEvent("查看全部");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Sets the row's look in layers. First come the section title and separators from the
         * flags, then the locked, trial or unlocked state, then the watch-history colour. Last
         * comes the updating state, which overrides all of these.
         */
        private void bindChapter(Object object, int pos) {
            if (object instanceof VideoDetailChapterEntity) {
                VideoDetailChapterEntity videoDetailChapterEntity = (VideoDetailChapterEntity) object;
                catalogName.setText(videoDetailChapterEntity.getTitle());
                catalogTitle.setVisibility(videoDetailChapterEntity.isShowTilte() ? View.VISIBLE : View.GONE);
                moreLayout.setVisibility(videoDetailChapterEntity.isNeedShowMore() ? View.VISIBLE : View.GONE);
                // The footer row replaces its ordinary bottom line with the show-more layout.
                selectorView.setVisibility(videoDetailChapterEntity.isNeedShowMore() ? View.GONE : View.VISIBLE);
                selectorView2.setVisibility(videoDetailChapterEntity.isNeedLastSelector() ? View.VISIBLE : View.GONE);

                // Unlocked albums show the duration on every chapter. Otherwise isTry 1 chapters
                // show the trial tag in dark text, and the rest show a lock in light grey.
                if (isUnLocked) {
                    trialView.setVisibility(View.GONE);
                    lockIcon.setVisibility(View.GONE);
                    durationView.setVisibility(View.VISIBLE);
                    stateIcon.setBackgroundResource(R.mipmap.video_icon_detail_blue_play);

                    durationView.setText(AppUtils.formatDuration(videoDetailChapterEntity.getVideoDuration()));

                } else {
                    if (videoDetailChapterEntity.getIsTry() == 1) {
                        trialView.setVisibility(View.VISIBLE);
                        lockIcon.setVisibility(View.GONE);
                        durationView.setVisibility(View.GONE);
                        catalogName.setTextColor(context.getResources().getColor(R.color.c333333));
                        stateIcon.setBackgroundResource(R.mipmap.video_icon_detail_blue_play);
                    } else {
                        catalogName.setTextColor(context.getResources().getColor(R.color.cccccc));
                        trialView.setVisibility(View.GONE);
                        stateIcon.setBackgroundResource(R.mipmap.video_icon_detail_gray_play);
                        lockIcon.setVisibility(View.VISIBLE);
                        durationView.setVisibility(View.GONE);
                    }
                }


                // History colour wins over the lock colours: latelyView 1 paints the name in the
                // accent colour and isView 1 in grey. Only unlocked rows with neither flag are
                // reset to the default colours, so locked rows keep the colour chosen above.
                if (videoDetailChapterEntity.getLatelyView() == 1) {
                    catalogName.setTextColor(context.getResources().getColor(R.color.c0da8ff));
                    durationView.setTextColor(context.getResources().getColor(R.color.c0da8ff));
                } else if (videoDetailChapterEntity.getIsView() == 1) {
                    catalogName.setTextColor(context.getResources().getColor(R.color.c9b9b9b));
                    durationView.setTextColor(context.getResources().getColor(R.color.c9b9b9b));
                } else {
                    if (isUnLocked) {
                        catalogName.setTextColor(context.getResources().getColor(R.color.c333333));
                        durationView.setTextColor(context.getResources().getColor(R.color.cccccc));
                    }
                }

                // status other than 1 marks an unpublished chapter: the lock is shown, trial and
                // duration are hidden, and an updating icon is drawn to the right of the name.
                // Status 1 clears that icon, which matters because holders are recycled.
                if (videoDetailChapterEntity.getStatus() == 1) {
                    catalogName.setCompoundDrawables(null, null, null, null);
                } else {
                    lockIcon.setVisibility(View.VISIBLE);
                    trialView.setVisibility(View.GONE);
                    durationView.setVisibility(View.GONE);
                    Drawable updateDrawable = context.getResources().getDrawable(R.drawable.video_updating);
                    // The bounds span one intrinsic height but start half a height above zero.
                    // Example: a 24 x 24 drawable gets bounds (0, -12, 24, 12), which is 12 px
                    // higher than bounds (0, 0, 24, 24).
                    updateDrawable.setBounds(0, -updateDrawable.getIntrinsicHeight() / 2, updateDrawable.getIntrinsicWidth(), updateDrawable.getIntrinsicHeight() / 2);
                    catalogName.setCompoundDrawables(null, null, updateDrawable, null);
                    catalogName.setTextColor(context.getResources().getColor(R.color.cccccc));
                }
            }

            // Set outside the type check and on every bind, so the click uses this bind's row and
            // position.
            watchView.setOnClickListener((v) -> onChapterClick(object, pos, v));

        }

        /**
         * Uses the trial tag's current visibility as the trial test, so it follows whatever
         * bindChapter last chose; updating chapters have the tag hidden and so never open as a
         * trial.
         */
        private void onChapterClick(Object object, int pos, View v) {
            if (trialView.getVisibility() == View.VISIBLE) {
                // The player gets the chapter's index in the full video list, found with indexOf
                // on data.getVideos().
                VideoPlayerActivity.buildBundle(context, data, data.getVideos().indexOf(object));
                if (context instanceof VideoDetailActivity) {
                    ((VideoDetailActivity) context).sensorEvent("目录试看");
                }
            } else {
                VideoDetailChapterEntity videoDetailChapterEntity = (VideoDetailChapterEntity) object;
                // Unpublished chapters ignore taps unless they took the trial path above.
                if (videoDetailChapterEntity.getStatus() != 1) {
                    return;
                }
                if (isUnLocked) {
                    // pos - 2 turns the adapter position into the chapter index, because the
                    // header and tab bar take positions 0 and 1 and chapters follow in order.
                    // Example: position 5 opens video 3.
                    VideoListActivity.buildBundle(context, videoDetailChapterEntity.getAlbumId() + "", pos - 2, data);
                } else {
                    ToastUtils.showText(context, "需要先解锁全部视频哦");
                    if (context instanceof VideoDetailActivity) {
                        ((VideoDetailActivity) context).sensorEvent("点击锁定的目录");
                    }
                }
            }
        }
    }

    /**
     * Binds one comment; the section title shows only on the first comment, as flagged by
     * inflateData.
     */
    private class CommentHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView nameView;
        private TextView classView;
        private TextView contentView;
        private RoundedImageView avatarView;

        public CommentHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_comment_title);
            nameView = itemView.findViewById(R.id.tv_comment_name);
            classView = itemView.findViewById(R.id.tv_stu_info);
            contentView = itemView.findViewById(R.id.tv_comment_content);
            avatarView = itemView.findViewById(R.id.riv_avatar);

        }

        private void bindComment(Object object) {
            if (object instanceof VideoDetailCommentEntity) {
                VideoDetailCommentEntity videoDetailCommentEntity = (VideoDetailCommentEntity) object;
                nameView.setText(videoDetailCommentEntity.getUserName());
                contentView.setText(videoDetailCommentEntity.getContent());
                classView.setText(videoDetailCommentEntity.getClassName());
                titleView.setVisibility(videoDetailCommentEntity.isShowTitle() ? View.VISIBLE : View.GONE);
                ImageLoader.loadUrlDefault(context, videoDetailCommentEntity.getUserAvatar(), avatarView);
            }
        }
    }

    /**
     * One unlock notice line; the heading block appears only on the first notice and the bottom
     * spacer only on the last.
     */
    private class NoticeHolder extends RecyclerView.ViewHolder {
        private LinearLayout unlockLayout;
        private TextView bottomTextView;
        private View bottomView;

        public NoticeHolder(View itemView) {
            super(itemView);
            bottomTextView = itemView.findViewById(R.id.tv_notice_parent);
            unlockLayout = itemView.findViewById(R.id.ll_unlock_notice);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }

        private void bindNotice(Object object) {
            if (object instanceof VideoDetailNoticeEntity) {
                unlockLayout.setVisibility(((VideoDetailNoticeEntity) object).isShowTitle() ? View.VISIBLE : View.GONE);
                bottomView.setVisibility(((VideoDetailNoticeEntity) object).isLastNotice() ? View.VISIBLE : View.GONE);
                bottomTextView.setText(((VideoDetailNoticeEntity) object).getNoticeString());
            }
        }
    }

    /**
     * The listener may stay null; each callback site checks for null first.
     */
    public void setListener(OnDetailTabListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host screen. Tab callbacks receive the same 1, 2 or 3 that selectTab uses,
     * and onViewAllCatalog fires after the list has already been expanded.
     */
    public interface OnDetailTabListener {
        void onIntroduceSelected(int type);

        void onCatalogSelected(int type);

        void onCommentSelected(int type);

        void onViewAllCatalog();
    }

}
