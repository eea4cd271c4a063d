/*
 * Loads images into an ImageView through Glide from file paths, File objects, URL strings or
 * resource ids, each method building a RequestOptions for placeholder, error image, target size
 * and centre or circle crop before starting the request. The loadForAny methods and the pause and
 * resume methods take an untyped owner and dispatch on its runtime type, so each request is bound
 * to that Activity's, Fragment's or Context's Glide request manager. No state is kept between
 * calls: Glide holds the request managers and the memory cache that clearMemoryCache empties.
 */
package com.elrira.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elrira.framework.R;

import java.io.File;

public class ImageLoader {

    /**
     * Sets placeholder and error without checking the ids, unlike the WithError variants. The
     * image is fitted to width by height and centre-cropped to fill that box: a 1000x500 photo
     * with 200x200 is scaled to 400x200 and its middle 200x200 kept.
     */
    public static void loadFileSized(Context context, String filePath, int placeholderResId, int errorResId, int width, int height, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeholderResId);
        requestOptions.error(errorResId);
        requestOptions.override(width, height);
        requestOptions.centerCrop();
        // The path is wrapped in a File, so Glide reads it as a local file rather than as a URL
        // string.
        Glide.with(context).load(new File(filePath)).apply(requestOptions).into(imageView);
    }

    public static void loadFileSizedWithError(Context context, File file, int placeholderResId, int errorResId, int width, int height, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        // An id of zero or below means no placeholder is set, while the error id is always
        // applied.
        if (placeholderResId > 0){
            requestOptions.placeholder(placeholderResId);
        }
        requestOptions.error(errorResId);
        requestOptions.override(width, height);
        requestOptions.centerCrop();
        Glide.with(context).load(file).apply(requestOptions).into(imageView);
    }

    public static void loadUrlSizedWithError(Context context, String url, int placeholderResId, int errorResId, int width, int height, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        if (placeholderResId > 0){
            requestOptions.placeholder(placeholderResId);
        }
        requestOptions.error(errorResId);
        requestOptions.override(width, height);
        requestOptions.centerCrop();
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Sizes and centre-crops like the other Sized methods but sets neither a placeholder nor an
     * error image.
     */
    public static void loadUrlSized(Context context, String url, int width, int height, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(width, height);
        requestOptions.centerCrop();
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Passing the support Fragment ties the request to that fragment's lifecycle rather than to a
     * whole Activity.
     */
    public static void loadFragmentSized(Fragment context, String url, int width, int height, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(width, height);
        requestOptions.centerCrop();
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadUrlDefault(Context context, String url, ImageView imageView) {
        // The same morentouxiang id serves as both placeholder and error image, and the result is
        // circle-cropped by loadUrlWithPlaceholders.
        loadUrlWithPlaceholders(context, url, imageView, R.mipmap.morentouxiang, R.mipmap.morentouxiang);
    }



    /**
     * asBitmap decodes to a still Bitmap, so an animated GIF shows only its first frame; no
     * placeholder, error or crop is applied.
     */
    public static void loadBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * The context is not used; the resource is set on the view directly, without Glide.
     */
    public static void loadResource(Context context, int drawResourceId, ImageView imageView) {
        imageView.setImageResource(drawResourceId);
    }

    /**
     * Circle-crops the image, showing the loading id until the URL loads and the error id if it
     * fails. loadUrlDefault, loadImage and the loadForAny methods all reach this when the owner is
     * a plain Context.
     */
    public static void loadUrlWithPlaceholders(Context context, String url, ImageView imageView, int loadingResId, int errorResId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorResId)
                .placeholder(loadingResId)
                .circleCrop();
        // 加载图片
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    private static void loadActivityWithPlaceholders(Activity activity, String url, ImageView imageView, int loadingResId, int errorResId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorResId)
                .placeholder(loadingResId)
                .circleCrop();
        Glide.with(activity)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    private static void loadFragmentWithPlaceholders(Fragment fragment, String url, ImageView imageView, int loadingResId, int errorResId) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(errorResId)
                .placeholder(loadingResId)
                .circleCrop();
        Glide.with(fragment)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Activity is tested before Context because every Activity is also a Context, and the support
     * Fragment needs its own branch because it is not a Context. Any other object, null included,
     * matches no branch and nothing loads. The gray_background id is used as both placeholder and
     * error image.
     */
    public static void loadForAnyContext(Object context, String url, ImageView imageView) {
        if (context instanceof Activity) {
            loadActivityWithPlaceholders((Activity) context, url, imageView, R.color.gray_background, R.color.gray_background);
        } else if (context instanceof Fragment) {
            loadFragmentWithPlaceholders((Fragment) context, url, imageView, R.color.gray_background, R.color.gray_background);
        } else if (context instanceof Context) {
            loadUrlWithPlaceholders((Context) context, url, imageView, R.color.gray_background, R.color.gray_background);
        }
    }

    public static void loadForAnyWithPlaceholders(Object context, String url, ImageView imageView, int loadingResId, int errorResId) {
        if (context instanceof Activity) {
            loadActivityWithPlaceholders((Activity) context, url, imageView, loadingResId, errorResId);
        } else if (context instanceof Fragment) {
            loadFragmentWithPlaceholders((Fragment) context, url, imageView, loadingResId, errorResId);
        } else if (context instanceof Context) {
            loadUrlWithPlaceholders((Context) context, url, imageView, loadingResId, errorResId);
        }
    }

    /**
     * Like loadForAnyContext, but the caller picks the error image while the placeholder stays
     * gray_background.
     */
    public static void loadForAnyWithError(Object context, String url, ImageView imageView, int errorResId) {
        if (context instanceof Activity) {
            loadActivityWithPlaceholders((Activity) context, url, imageView, R.color.gray_background, errorResId);
        } else if (context instanceof Fragment) {
            loadFragmentWithPlaceholders((Fragment) context, url, imageView, R.color.gray_background, errorResId);
        } else if (context instanceof Context) {
            loadUrlWithPlaceholders((Context) context, url, imageView, R.color.gray_background, errorResId);
        }
    }

    /**
     * thumbnail(0.1f) loads the same URL at a tenth of the final size and shows it until the full
     * image is ready, which gives the blurry preview. For a 400x400 target, the preview decodes at
     * 40x40 and is scaled up.
     */
    public static void loadBlurred(Context context, String url, ImageView imageView, int errorRes, int placeholderRes) {
        RequestOptions options = new RequestOptions()
                .error(errorRes)
                .placeholder(placeholderRes)
                .centerCrop();

        Glide.with(context)
                .load(url)
                .apply(options)
                .thumbnail(0.1f) // 缩略图
                .into(imageView);
    }

    /**
     * Same tenth-size preview as loadBlurred, circle-cropped, with no placeholder or error image.
     */
    public static void loadThumbnail(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .circleCrop();

        Glide.with(context)
                .load(url)
                .thumbnail(0.1f) // 先加载1/10大小的缩略图
                .apply(options)
                .into(imageView);
    }

    /**
     * dontAnimate removes Glide's default fade-in, so the circular image appears at once.
     */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .circleCrop();

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Stops new requests on that owner's request manager until resumeLoading is called. Dispatch
     * follows the same type order as loadForAnyContext, and other objects are ignored.
     */
    public static void pauseLoading(Object objectContext){
        if (objectContext instanceof Activity) {
            Glide.with((Activity)objectContext).pauseRequests();
        } else if (objectContext instanceof Fragment) {
            Glide.with((Fragment)objectContext).pauseRequests();
        } else if (objectContext instanceof Context) {
            Glide.with((Context)objectContext).pauseRequests();
        }
    }


    /**
     * Pass the same owner that was given to pauseLoading, because each owner resolves to its own
     * request manager.
     */
    public static void resumeLoading(Object objectContext){
        if (objectContext instanceof Activity) {
            Glide.with((Activity)objectContext).resumeRequests();
        } else if (objectContext instanceof Fragment) {
            Glide.with((Fragment)objectContext).resumeRequests();
        } else if (objectContext instanceof Context) {
            Glide.with((Context)objectContext).resumeRequests();
        }
    }

    /**
     * Empties only Glide's in-memory cache, not the disk cache, and Glide requires this call on
     * the main thread.
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /** loadUrlWithPlaceholders under the name that other callers use. */
    public static void loadImage(Context context, String url, ImageView imageView, int loadingResId, int errorResId) {
        loadUrlWithPlaceholders(context, url, imageView, loadingResId, errorResId);
    }
}
