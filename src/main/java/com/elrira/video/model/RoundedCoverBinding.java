/*
 * Binding model with three observable strings, plus a static adapter that lets layouts set
 * imageUrl on a RoundedImageView.
 */
package com.elrira.video.model;

import android.databinding.BindingAdapter;
import android.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

public class RoundedCoverBinding {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> description = new ObservableField<>();

    /**
     * Loads the URL as a bitmap through Glide with the view's context; no placeholder or error
     * image is set.
     */
    @BindingAdapter(value = "imageUrl")
    public static void loadImage(RoundedImageView imageView, String imgUrl) {
        Glide.with(imageView.getContext()).asBitmap().load(imgUrl).into(imageView);
    }
}
