/*
 * Starts Glide image loads into ImageViews and pauses, resumes or clears Glide's requests and
 * memory cache. Methods taking a plain Object dispatch on its runtime type to the matching
 * Glide.with overload for an Activity, a support Fragment or a Context, which ties each request to
 * that owner. An object of another type makes those methods do nothing. Requests can add
 * placeholders, a circle crop, a blur, a small thumbnail or ARGB_8888 decoding. pauseLoading stops
 * an owner's requests until resumeLoading is called with the same owner.
 */
package com.elrira.library.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import app.teacher.code.view.transformations.BlurTransformation;
import app.teacher.code.view.transformations.CropCircleTransformation;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class GlideImageLoader {

    /**
     * A support Fragment is not a Context, so the order of these two checks never changes which
     * branch runs. A null or other object loads nothing.
     */
    public static void loadImage(Object object, String url, ImageView view){
        if(object instanceof Fragment){
            Glide.with((Fragment)object).load(url).into(view);
        }else if(object instanceof Context){
            Glide.with((Context) object).load(url).into(view);
        }
    }

    /**
     * Any exception thrown while building or starting the request is printed and swallowed.
     */
    public static  void loadImageWithPlaceholder(Context context, String content, ImageView view, int imgHolder, int errorId) {
        try {
            Glide.with(context)
                    .load(content).apply(new RequestOptions().placeholder(imgHolder).error(errorId).dontAnimate())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A caller passing an Activity binds to this overload at compile time rather than the Context
     * one, because Activity is the more specific parameter type.
     */
    public static void loadImageWithPlaceholder(Activity activity, String content, ImageView view, int placeImageId, int errorPlaceImageId) {
        try {
            Glide.with(activity)
                    .load(content).apply(new RequestOptions().placeholder(placeImageId).error(errorPlaceImageId).dontAnimate())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadImageWithPlaceholder(Fragment fragment, String content, ImageView view, int placeImageId, int errorPlaceImageId) {
        try {
            Glide.with(fragment)
                    .load(content).apply(new RequestOptions().placeholder(placeImageId).error(errorPlaceImageId).dontAnimate())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static  void loadCircleImage(Object object, String content, int placeImageId, ImageView view) {
        // Context is tested first, so an Activity takes the Context branch here, while
        // loadThumbnail routes an Activity through Glide.with(Activity).
        if(object instanceof Context){
            Context context = (Context) object;
            Glide.with(context)
                    .load(content).apply(new RequestOptions().placeholder(placeImageId).error(placeImageId).dontAnimate().transform(new CropCircleTransformation(context)))
                    .into(view);
        }else if(object instanceof Fragment){
            Fragment fragment = (Fragment) object;
            // The placeholder image also serves as the error image, and the transformation gets
            // the fragment's activity as its context.
            Glide.with(fragment)
                    .load(content).apply(new RequestOptions().placeholder(placeImageId).error(placeImageId).dontAnimate().transform(new CropCircleTransformation(fragment.getActivity())))
                    .into(view);
        }

    }


    public static void loadBlurImage(Object object, String content, ImageView view) {
        // Context is tested first here too, so an Activity takes this branch. No placeholder or
        // error image is set.
        if(object instanceof Context){
            Context context = (Context) object;
            Glide.with(context)
                    .load(content).apply(new RequestOptions().dontAnimate().transform(new BlurTransformation (context)))
                    .into(view);
        }else if(object instanceof Fragment){
            Fragment fragment = (Fragment) object;
            Glide.with(fragment)
                    .load(content).apply(new RequestOptions().dontAnimate().transform(new BlurTransformation (fragment.getActivity())))
                    .into(view);
        }

    }

    /**
     * @param object     Context, activity, fragment
     */

    public static void loadThumbnail(Object object, String thumbUrl, ImageView imageView) {
        // Activity must be tested before Context because every Activity is also a Context.
        // Reordering would send it through Glide.with(Context) instead of Glide.with(Activity).
        if (object instanceof Activity) {
            // thumbnail(0.1f) has Glide load the same source at one tenth of the target size and
            // show it until the full image is ready.
            Glide.with((Activity) object)
                    .load(thumbUrl).apply(new RequestOptions().dontAnimate()).thumbnail(0.1f).into(imageView);
        } else if(object instanceof Fragment) {
            Glide.with((Fragment)object)
                    .load(thumbUrl).apply(new RequestOptions().dontAnimate()).thumbnail(0.1f).into(imageView);
        }else if(object instanceof Context) {
            Glide.with((Context)object)
                    .load(thumbUrl).apply(new RequestOptions().dontAnimate()).thumbnail(0.1f).into(imageView);
        }
    }


    /**
     * @param context   Context ,activity
     */

    public static void loadImageArgb8888(Context context, Object object, ImageView imageView) {
        // Only context selects the source. object is passed unchanged to load(...).
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        // asBitmap makes Glide decode the source into a single Bitmap, and PREFER_ARGB_8888 asks
        // for full 32-bit pixels.
        Glide.with(context)
                .asBitmap()
                .load(object)
                .apply(options)
                .into(imageView);
    }


    public static void pauseLoading(Object object) {
        // This uses the same dispatch order as resumeLoading, so a pause and its resume for one
        // object go through the same Glide.with call.
        if (object instanceof Activity) {
            Glide.with((Activity) object)
                    .pauseRequests();
        } else if(object instanceof Fragment) {
            Glide.with((Fragment)object)
                    .pauseRequests();
        }else if(object instanceof Context) {
            Glide.with((Context)object)
                    .pauseRequests();
        }
    }

    public static void resumeLoading(Object object) {
        // Dispatches in the same order as pauseLoading, so each owner reaches the same
        // RequestManager that was paused.
        if (object instanceof Activity) {
            Glide.with((Activity) object)
                    .resumeRequests();
        } else if(object instanceof Fragment) {
            Glide.with((Fragment)object)
                    .resumeRequests();
        }else if(object instanceof Context) {
            Glide.with((Context)object)
                    .resumeRequests();
        }
    }

    public static void clearMemoryCache(Context context) {
        // Glide.get returns the application-wide instance, so this clears the whole in-memory
        // cache, not one context's entries. Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }
}
