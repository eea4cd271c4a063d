/*
 * Observable state for a video detail screen: a top image URL, a title, the selected
 * VideoListEntity, a show-more flag that starts false and a selected index that starts at 0. Its
 * static adapter lets layouts bind topImageUrl on any ImageView.
 */
package com.elrira.video.model;

import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.elrira.video.R;
import com.elrira.video.entity.VideoListEntity;

public class VideoDetailObservable {
    public final ObservableField<String> topImageUrl = new ObservableField<>();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<VideoListEntity> selectedVideo = new ObservableField<>();
    public final ObservableBoolean showMore = new ObservableBoolean(false);
    public final ObservableInt selectedIndex = new ObservableInt();

    @BindingAdapter(value = {"topImageUrl"})
    public static void loadTopImage(ImageView imageView, String imgUrl) {
        // Prefers RGB_565, which uses two bytes per pixel instead of four, and sets encode quality
        // 50 for re-encoded bitmaps. It shows the loading mipmap if the request fails.
        Glide.with(imageView.getContext())
                .asBitmap()
                .apply(new RequestOptions()
                        .encodeQuality(50)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .error(R.mipmap.video_detail_loading_pic))
                .load(imgUrl)
                .into(imageView);
    }
}
