/*
 * Serializable teacher record. Its static loadImage is registered as the imageUrl binding adapter,
 * and ItemTeacherLayoutBindingImpl also calls it directly.
 */
package com.elrira.yuwen.livelibrary.entity;

import android.databinding.BindingAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.yuwen.livelibrary.R;

import java.io.Serializable;

public class LiveTeacherEntity implements Serializable {

    public String teacherId;
    public String teacherName;
    public String teacherHead;
    public String headPortrait;
    public String teacherBigPhoto;
    public String teacherDesc;
    public int teacherType;
    public String teacherWechat;

    /**
     * Passes the same default head portrait as both placeholder arguments to GlideImageLoader.
     * view must be non-null, because its context is read first.
     */
    @BindingAdapter("imageUrl")
    public static void loadImage (RoundedImageView view, String url) {
        GlideImageLoader.loadImageWithPlaceholder(view.getContext(),url,view,R.mipmap.live_icon_default_head_portrait,R.mipmap.live_icon_default_head_portrait);
    }
}
