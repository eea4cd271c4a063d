package com.elrira.library.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import app.teacher.code.view.transformations.BlurTransformation;
import app.teacher.code.view.transformations.CropCircleTransformation;

import com.bumptech.glide.e.g;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b;

/**
 * Each loader picks its request source by the runtime type of its first argument. An argument that
 * matches no branch is ignored without error.
 */
public class GlideImageLoader {

    public static void loadImage(Object object, String url, ImageView view){
        if(object instanceof Fragment){
            f_2.a((Fragment)object).b(url).a(view);
        }else if(object instanceof Context){
            f_2.c((Context) object).b(url).a(view);
        }
    }

    public static  void loadImageWithPlaceholder(Context context, String content, ImageView view, int imgHolder, int errorId) {
        // Exceptions thrown while building or starting the request are printed and swallowed.
        try {
            f_2.c(context)
                    .b(content).a(new g().f(imgHolder).h(errorId).u())
                    .a(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholder(Activity activity, String content, ImageView view, int placeImageId, int errorPlaceImageId) {
        try {
            f_2.a(activity)
                    .b(content).a(new g().f(placeImageId).h(errorPlaceImageId).u())
                    .a(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadImageWithPlaceholder(Fragment fragment, String content, ImageView view, int placeImageId, int errorPlaceImageId) {
        try {
            f_2.a(fragment)
                    .b(content).a(new g().f(placeImageId).h(errorPlaceImageId).u())
                    .a(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static  void loadCircleImage(Object object, String content, int placeImageId, ImageView view) {
        // Context is tested first, so an Activity takes the Context branch here, while
        // loadThumbnail routes an Activity through f_2.a.
        if(object instanceof Context){
            Context context = (Context) object;
            f_2.c(context)
                    .b(content).a(new g().f(placeImageId).h(placeImageId).u().b(new CropCircleTransformation(context)))
                    .a(view);
        }else if(object instanceof Fragment){
            Fragment fragment = (Fragment) object;
            f_2.a(fragment)
                    .b(content).a(new g().f(placeImageId).h(placeImageId).u().b(new CropCircleTransformation(fragment.getActivity())))
                    .a(view);
        }

    }


    public static void loadBlurImage(Object object, String content, ImageView view) {
        if(object instanceof Context){
            Context context = (Context) object;
            f_2.c(context)
                    .b(content).a(new g().u().b(new BlurTransformation (context)))
                    .a(view);
        }else if(object instanceof Fragment){
            Fragment fragment = (Fragment) object;
            f_2.a(fragment)
                    .b(content).a(new g().u().b(new BlurTransformation (fragment.getActivity())))
                    .a(view);
        }

    }

    /**
     * @param object     Context, activity, fragment
     */

    public static void loadThumbnail(Object object, String thumbUrl, ImageView imageView) {
        // Activity must be tested before Context because every Activity is also a Context.
        // Reordering would send it through f_2.c instead of f_2.a.
        if (object instanceof Activity) {
            f_2.a((Activity) object)
                    .b(thumbUrl).a(new g().u()).a(0.1f).a(imageView);
        } else if(object instanceof Fragment) {
            f_2.a((Fragment)object)
                    .b(thumbUrl).a(new g().u()).a(0.1f).a(imageView);
        }else if(object instanceof Context) {
            f_2.c((Context)object)
                    .b(thumbUrl).a(new g().u()).a(0.1f).a(imageView);
        }
    }


    /**
     * @param context   Context ,activity
     */

    public static void loadImageArgb8888(Context context, Object object, ImageView imageView) {
        // Only context selects the source. object is passed unchanged to b(...).
        g options = new g();
        options.b(b.PREFER_ARGB_8888);
        f_2.c(context)
                .k()
                .b(object)
                .a(options)
                .a(imageView);
    }


    public static void pauseLoading(Object object) {
        // This uses the same dispatch order as resumeLoading, so a pause and its resume for one
        // object go through the same f_2 call.
        if (object instanceof Activity) {
            f_2.a((Activity) object)
                    .e();
        } else if(object instanceof Fragment) {
            f_2.a((Fragment)object)
                    .e();
        }else if(object instanceof Context) {
            f_2.c((Context)object)
                    .e();
        }
    }

    public static void resumeLoading(Object object) {
        if (object instanceof Activity) {
            f_2.a((Activity) object)
                    .b();
        } else if(object instanceof Fragment) {
            f_2.a((Fragment)object)
                    .b();
        }else if(object instanceof Context) {
            f_2.c((Context)object)
                    .b();
        }
    }

    public static void clearMemoryCache(Context context) {
        f_2.b(context).g();
    }
}
