/*
 * Supplies the image loading that the preview library calls, and opens its preview screen. The
 * loader methods pass the work to Glide. One loads a URL as a bitmap and reports start, success
 * and failure to the callback. One calls onStop on the fragment's Glide request manager, and one
 * clears Glide's memory cache. showImagePreview wraps each list entry in a ThumbViewInfo and
 * starts PreviewActivity at the given index.
 */
package com.elrira.yuwen.double_teacher_live.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.elrira.yuwen.double_teacher_live.module.exercise.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewHelper implements com.previewlibrary.a.a_2 {

    /**
     * The same default grid image resource is used as placeholder and error image.
     */
    RequestOptions options =
            new RequestOptions().fitCenter()
                    .placeholder(com.elrira.yuwen.double_teacher_live.R.drawable.rc_grid_image_default)
                    .error(com.elrira.yuwen.double_teacher_live.R.drawable.rc_grid_image_default)
                    .priority(Priority.HIGH);

    @Override
    public void a(@NonNull Fragment fragment, @NonNull String url, @NonNull final com.previewlibrary.a.b<Bitmap> callback) {
        // Bound to the fragment, so Glide ties the request to that fragment's lifecycle.
        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        callback.a(bitmap);
                    }

                    // Runs before the bitmap arrives, so callback.a() comes before
                    // callback.a(bitmap) or callback.a(errorDrawable).
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        callback.a();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // errorDrawable is the default grid image set in options, so the callback
                        // gets a drawable even when loading fails.
                        super.onLoadFailed(errorDrawable);
                        callback.a(errorDrawable);
                    }
                });
    }

    @Override
    public void a(@NonNull Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    @Override
    public void a(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * currentIndex is the position in list shown first; each list entry goes to ThumbViewInfo
     * unchanged.
     */
    public static void showImagePreview(Activity activity, List<String> list, int currentIndex) {
        ArrayList<ThumbViewInfo> keys = new ArrayList<>();
        keys.clear();
        for (int i = 0; i < list.size(); i++) {
            ThumbViewInfo info = new ThumbViewInfo(list.get(i));
            // Each entry gets an empty Rect with all four sides at 0.
            Rect bounds = new Rect();
            info.a(bounds);
            keys.add(info);
        }

        com.previewlibrary.b.a(activity)
                .a(PreviewActivity.class)
                .a(keys)
                .a(currentIndex)
                .a(true)
                .a(com.previewlibrary.b.a_2.Number)
                .a();
    }
}
