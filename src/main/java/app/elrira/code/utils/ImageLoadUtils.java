package app.elrira.code.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import app.elrira.code.view.customerView.transformations.CropCircleTransformation;
import app.elrira.code.view.customerView.transformations.RoundedCornerTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.student.yuwen.yimilan.R;

/**
 * 图片加载工具类 - 统一管理Glide图片加载配置
 */
public class ImageLoadUtils {

    /**
     * 基础图片加载方法
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        // Any exception thrown while building or starting the request is printed and swallowed.
        // This applies to every loader here except loadImageArgb8888.
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 基础图片加载方法 - 加载本地资源
     * @param context 上下文
     * @param resourceId 资源ID
     * @param imageView 目标ImageView
     */
    public static void loadImageResource(Context context, int resourceId, ImageView imageView) {
        try {
            // context is not used; the resource is set directly on the view.
            imageView.setImageResource(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载方法 - 带占位图和错误图
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     * @param errorRes 错误图资源ID
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView,
                                                int placeholderRes, int errorRes) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(placeholderRes)
                    .error(errorRes)
                    .dontAnimate();
            
            Glide.with(context).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载方法 - 用于Activity
     * @param activity Activity上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     * @param errorRes 错误图资源ID
     */
    private static void loadImageForActivity(Activity activity, String url, ImageView imageView,
                                             int placeholderRes, int errorRes) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            // This chain has one more step, centerCrop(), than the Fragment and Context loaders,
            // so an Activity host can render differently from the other two.
            requestOptions.placeholder(placeholderRes)
                    .centerCrop()
                    .error(errorRes)
                    .dontAnimate();
            
            Glide.with(activity).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片加载方法 - 用于Fragment
     * @param fragment Fragment
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     * @param errorRes 错误图资源ID
     */
    private static void loadImageForFragment(Fragment fragment, String url, ImageView imageView,
                                             int placeholderRes, int errorRes) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(placeholderRes)
                    .error(errorRes)
                    .dontAnimate();
            
            Glide.with(fragment).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 头像加载方法 - 带默认头像
     * @param context 上下文
     * @param url 头像URL
     * @param imageView 目标ImageView
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        // The same drawable serves as placeholder and error image, so a failed load looks like the
        // default avatar.
        loadImageWithPlaceholder(context, url, imageView,   
                R.drawable.morentouxiang, R.drawable.morentouxiang);
    }

    /**
     * 封面图片加载方法 - 根据宿主自动适配
     * @param host 宿主（Activity/Fragment/Context）
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageAuto(Object host, String url, ImageView imageView) {
        // Activity is checked before Context because every Activity is also a Context, so
        // reordering would send activities down the plain-context path. Fragment here is the
        // support Fragment, which is not a Context. Any other host, including null, loads nothing.
        if (host instanceof Activity) {
            loadImageForActivity((Activity) host, url, imageView, 
                    R.drawable.morentushufengmian, R.drawable.morentushufengmian);
        } else if (host instanceof Fragment) {
            loadImageForFragment((Fragment) host, url, imageView, 
                    R.drawable.morentushufengmian, R.drawable.morentushufengmian);
        } else if (host instanceof Context) {
            loadImageWithPlaceholder((Context) host, url, imageView, 
                    R.drawable.morentushufengmian, R.drawable.morentushufengmian);
        }
    }

    /**
     * 图片加载方法 - 带灰色占位图（自动适配宿主类型）
     * @param host 宿主（Activity/Fragment/Context）
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadImageWithGrayPlaceholder(Object host, String url, ImageView imageView) {
        // Same dispatch as loadImageAuto, using gray_background from the video module's R for both
        // placeholder and error.
        if (host instanceof Activity) {
            loadImageForActivity((Activity) host, url, imageView,
                    com.elrira.video.R.color.gray_background, com.elrira.video.R.color.gray_background);
        } else if (host instanceof Fragment) {
            loadImageForFragment((Fragment) host, url, imageView,
                    com.elrira.video.R.color.gray_background, com.elrira.video.R.color.gray_background);
        } else if (host instanceof Context) {
            loadImageWithPlaceholder((Context) host, url, imageView,
                    com.elrira.video.R.color.gray_background, com.elrira.video.R.color.gray_background);
        }
    }

    /**
     * 图片加载方法 - 自动适配宿主类型，带占位图和错误图
     * @param host 宿主（Activity/Fragment/Context）
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     * @param errorRes 错误图资源ID
     */
    public static void loadImageAutoWithPlaceholders(Object host, String url, ImageView imageView,
                                                   int placeholderRes, int errorRes) {
        // Same dispatch order as loadImageAuto, with the resources supplied by the caller.
        if (host instanceof Activity) {
            loadImageForActivity((Activity) host, url, imageView, placeholderRes, errorRes);
        } else if (host instanceof Fragment) {
            loadImageForFragment((Fragment) host, url, imageView, placeholderRes, errorRes);
        } else if (host instanceof Context) {
            loadImageWithPlaceholder((Context) host, url, imageView, placeholderRes, errorRes);
        }
    }

    /**
     * 图片加载方法 - 自动适配宿主类型，自定义错误占位图
     * @param host 宿主（Activity/Fragment/Context）
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param errorRes 错误图资源ID
     */
    public static void loadImageAutoWithErrorRes(Object host, String url, ImageView imageView, int errorRes) {
        // The placeholder is always gray_background; only the error image can be chosen.
        if (host instanceof Activity) {
            loadImageForActivity((Activity) host, url, imageView, com.elrira.video.R.color.gray_background, errorRes);
        } else if (host instanceof Fragment) {
            loadImageForFragment((Fragment) host, url, imageView, com.elrira.video.R.color.gray_background, errorRes);
        } else if (host instanceof Context) {
            loadImageWithPlaceholder((Context) host, url, imageView, com.elrira.video.R.color.gray_background, errorRes);
        }
    }

    /**
     * Banner图片加载方法
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadBannerImage(Context context, String url, ImageView imageView) {
        // The banner default serves as both placeholder and error image.
        loadImageWithPlaceholder(context, url, imageView,   
                R.drawable.banner_default, R.drawable.banner_default);   
    }

    /**
     * 活动页封面图专用加载方法
     * 占位图和错误图：com.elrira.video.R.drawable.activity_cover
     */
    public static void loadActivityCoverImage(Object host, String url, ImageView imageView) {
        // Same dispatch order as loadImageAuto, with activity_cover used for both states.
        if (host instanceof Activity) {
            loadImageForActivity((Activity) host, url, imageView,
                    com.elrira.video.R.drawable.activity_cover, com.elrira.video.R.drawable.activity_cover);
        } else if (host instanceof Fragment) {
            loadImageForFragment((Fragment) host, url, imageView,
                    com.elrira.video.R.drawable.activity_cover, com.elrira.video.R.drawable.activity_cover);
        } else if (host instanceof Context) {
            loadImageWithPlaceholder((Context) host, url, imageView,
                    com.elrira.video.R.drawable.activity_cover, com.elrira.video.R.drawable.activity_cover);
        }
    }

    /**
     * 用户头像变体：圆形头像加载方法
     * @param context 上下文
     * @param url 头像URL
     * @param placeholderRes 占位图资源ID
     * @param imageView 目标ImageView
     */
    public static void loadCircleAvatar(Context context, String url, int placeholderRes, ImageView imageView) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            // placeholderRes is used for both the placeholder and the error image.
            requestOptions.placeholder(placeholderRes)
                    .error(placeholderRes)
                    .dontAnimate()
                    .apply(RequestOptions.circleCropTransform());

            RequestOptions.bitmapTransform(new CropCircleTransformation(context));

            Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(url)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 封面图变体：圆角图片加载方法
     * @param context 上下文
     * @param url 图片URL
     * @param placeholderRes 占位图资源ID
     * @param imageView 目标ImageView
     * @param radius 圆角弧度
     */
    public static void loadRoundedImage(Context context, String url, int placeholderRes, ImageView imageView, int radius) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            // placeholderRes is used for both the placeholder and the error image.
            requestOptions.placeholder(placeholderRes)
                    .error(placeholderRes)
                    .dontAnimate();

            requestOptions = requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCornerTransformation(context, radius, 10)));

            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩略图加载方法 - 占位图和错误图相同
     * @param context 上下文
     * @param url 图片URL
     * @param placeholderRes 占位图资源ID
     * @param imageView 目标ImageView
     */
    public static void loadSquareImage(Context context, String url, int placeholderRes, ImageView imageView) {
        // The same resource is passed as placeholder and error image.
        loadImageWithThumbnail(context, url, imageView, placeholderRes, placeholderRes);
    }

    /**
     * 带缩略图的图片加载方法
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     * @param placeholderRes 占位图资源ID
     * @param errorRes 错误图资源ID
     */
    public static void loadImageWithThumbnail(Context context, String url, ImageView imageView,
                                              int placeholderRes, int errorRes) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(placeholderRes)
                    .error(errorRes)
                    .fitCenter();
            
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .thumbnail(0.1f)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩略图加载方法
     * @param context 上下文
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public static void loadThumbnailImage(Context context, String url, ImageView imageView) {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.dontAnimate();
            
            Glide.with(context)
                    .load(url)
                    .thumbnail(0.1f)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停请求
     * @param host Activity/Fragment/Context
     */
    public static void pauseRequests(Object host) {
        // Use the same host for resumeRequests as for pauseRequests, since each branch acts on the
        // object obtained for that host type.
        if (host instanceof Activity) {
            Glide.with((Activity) host).pauseRequests();
        } else if (host instanceof Fragment) {
            Glide.with((Fragment) host).pauseRequests();
        } else if (host instanceof Context) {
            Glide.with((Context) host).pauseRequests();
        }
    }

    /**
     * 恢复请求
     * @param host Activity/Fragment/Context
     */
    public static void resumeRequests(Object host) {
        if (host instanceof Activity) {
            Glide.with((Activity) host).resumeRequests();
        } else if (host instanceof Fragment) {
            Glide.with((Fragment) host).resumeRequests();
        } else if (host instanceof Context) {
            Glide.with((Context) host).resumeRequests();
        }
    }

    /**
     * 清理内存缓存
     * @param context 上下文
     */
    public static void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * There is no try/catch here, so exceptions reach the caller. obj is passed straight through,
     * so it need not be a URL string.
     */
    public static void loadImageArgb8888(Context context, Object obj, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context).load(obj).apply(requestOptions).into(imageView);
    }
}
