package com.elrira.yuwen.double_teacher_live.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.elrira.yuwen.double_teacher_live.module.exercise.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies image loading to the preview library through Glide.
 */
public class ImagePreviewHelper implements com.previewlibrary.a.a_2 {

    /**
     * The same default grid image resource is passed to both f and h.
     */
    com.bumptech.glide.e.g options =
            new com.bumptech.glide.e.g().m()
                    .f(com.elrira.yuwen.double_teacher_live.R.drawable.rc_grid_image_default)
                    .h(com.elrira.yuwen.double_teacher_live.R.drawable.rc_grid_image_default)
                    .b(l.HIGH);

    @Override
    public void a(@NonNull Fragment fragment, @NonNull String url, @NonNull final com.previewlibrary.a.b<Bitmap> callback) {
        f_2.a(fragment)
                .j()
                .b(url)
                .a(options)
                .a(new com.bumptech.glide.e.a.l<Bitmap>() {

                    @Override
                    public void a(Bitmap bitmap, com.bumptech.glide.e.b.f<? super Bitmap> transition) {
                        callback.a(bitmap);
                    }

                    @Override
                    public void b(Drawable placeholder) {
                        super.b(placeholder);
                        callback.a();
                    }

                    @Override
                    public void c(Drawable errorDrawable) {
                        super.c(errorDrawable);
                        callback.a(errorDrawable);
                    }
                });
    }

    @Override
    public void a(@NonNull Fragment fragment) {
        f_2.a(fragment).h();
    }

    @Override
    public void a(@NonNull Context context) {
        f_2.b(context).g();
    }

    /**
     * Each URL becomes a ThumbViewInfo whose bounds are an empty 0x0 Rect.
     */
    public static void showImagePreview(Activity activity, List<String> list, int currentIndex) {
        ArrayList<ThumbViewInfo> keys = new ArrayList<>();
        keys.clear();
        for (int i = 0; i < list.size(); i++) {
            ThumbViewInfo info = new ThumbViewInfo(list.get(i));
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
