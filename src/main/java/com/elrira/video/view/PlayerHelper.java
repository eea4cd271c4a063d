/*
 * Static helpers for video views: loadRotatedImage shows one frame of a video at a given time in
 * an ImageView, buildDataSource builds a two-clarity JZDataSource, and the two play methods set a
 * thumbnail on a JzvdStd player, configure it and start it. playWithThumbAndSeek builds its source
 * through buildDataSource, so it shares that method's clarity order and default index.
 */
package com.elrira.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.aa;
import com.bumptech.glide.request.RequestOptions;

import java.security.MessageDigest;
import java.util.LinkedHashMap;

public class PlayerHelper {

    /**
     * 加载视频指定时间的帧图片
     *
     * @param context         上下文
     * @param url             视频地址
     * @param imgView         要加载到的控件
     * @param frameTimeMicros 帧所在的时间
     */
    public static void loadRotatedImage(final Context context, String url, ImageView imgView, final long frameTimeMicros) {
        // frameOf takes the time in microseconds, so 2 seconds into the video is 2000000.
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        requestOptions.set(aa.d, Integer.valueOf(3));
        requestOptions.transform(new BitmapTransformation() {
            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                try {
                    // The package name plus a fixed tag goes into the disk cache key; getBytes
                    // with a charset name declares a checked exception, hence the try.
                    messageDigest.update((context.getPackageName() + "RotateTransform").getBytes("utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                return toTransform;
            }
        });
        f_2.c(context).b(url).a(requestOptions).a(imgView);
    }

    /**
     * 构建JZDataSource
     *
     * @param canChange 是否能够改变清晰度
     * @param webUrl    流畅的播放地址
     * @param normalUrl 高清的播放地址
     * @return dataSource
     */
    public static JZDataSource buildDataSource(String md5nsuffix, boolean canChange, String webUrl, String normalUrl) {
        // Insertion order gives index 0 to 流畅 (webUrl) and index 1 to 高清 (normalUrl), and
        // currentUrlIndex relies on that order.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("流畅", webUrl);
        map.put("高清", normalUrl);
        JZDataSource dataSource = new JZDataSource(map, md5nsuffix);
        dataSource.looping = true;
        dataSource.currentUrlIndex = 1;//默认选择高清视频
        dataSource.headerMap.put("key", "value");
        dataSource.canChangeClarity = canChange;
        return dataSource;
    }

    /**
     * 带缩略图的播放
     */
    public static void playWithThumb(Context context, JzvdStd player, String playUrl, String thumb, String url) {
        f_2.c(context).b(thumb).a(player.thumbImageView);
        // FIT_XY stretches the thumbnail to fill the view and ignores its aspect ratio.
        player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        player.bottomProgressBar.setVisibility(View.GONE);
        player.setUp(url, playUrl, 0);
        player.startVideo();
    }

    public static void playWithThumbAndSeek(Context context, boolean canChange, JzvdStd player, String md5nsuffix, String thumb, String webUrl, String normalUrl, int position) {
        f_2.c(context).b(thumb).a(player.thumbImageView);
        player.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        player.bottomProgressBar.setVisibility(View.GONE);
        player.setUp(PlayerHelper.buildDataSource(md5nsuffix,canChange,webUrl,normalUrl),0);
        // The seek is issued after startVideo, and a position of 0 or less skips it so playback
        // starts at the beginning.
        player.startVideo();
        //跳转到指定的位置
        if(position>0) JZMediaManager.seekTo(position);
    }
}
