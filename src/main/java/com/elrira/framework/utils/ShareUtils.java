/*
 * Binds click handlers on four share-target views, plus a close view, so that a tap sends a web
 * page, image or music item through the share SDK to the matching platform (WEIXIN_CIRCLE, WEIXIN,
 * QQ, QZONE), dismisses the popup and records an analytics share event. The public share methods
 * first store the caller's page name, and for web and image shares the callback, in instance
 * fields. They then pass each view to a bind helper, which checks the view's tag against an
 * optional allow-list before sharing. Results arrive at ShareResultListener, which reads the
 * stored callback field, reports success or failure, and after a success may show a rating prompt.
 * That prompt is gated by user level and by a choice saved in SharedPreferences.
 */
package com.elrira.framework.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import app.elrira.code.AppConstants;
import app.elrira.code.SensorsTracker;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.VoidCallback;
import app.elrira.code.view.dialog.SharePopupWindow;
import app.elrira.code.view.dialog.TwoButtonDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.elrira.framework.R;
import com.elrira.framework.YMApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */

public class ShareUtils {

    /**
     * Read by every ShareResultListener of this instance when a result arrives, not when the share
     * starts. A later shareWeb or shareImageAll call therefore replaces the callback for shares
     * that are still pending.
     */
    private VoidCallback listener;
    /**
     * getPageTitle turns this into a readable page title for every tracked share; a name missing
     * from that switch tracks an empty title.
     */
    private String pageName = "";
    // 允许的分享渠道，为空时不限制
    private List<String> allowedPlatforms = new ArrayList<>();

    /**
     * 只允许传入的分享渠道
     */
    public ShareUtils(List<String> allowedPlatforms){
        // The list is kept as passed, so null or empty means no restriction. Its entries are
        // compared with the string form of each share view's tag in isPlatformBlocked.
        this.allowedPlatforms = allowedPlatforms;
    }

    /**
     * 默认所有渠道可用
     */
    public ShareUtils(){

    }

    /**
     * 网络图片分享
     *
     * @param shareLl
     * @param weixinLl
     * @param qqLl
     * @param qqzoneLl
     * @param close
     * @param activity
     * @param mPopupWindow
     * @param shareUrl      分享地址
     * @param description   分享内容
     * @param thumbUrl      分享略缩图
     * @param shareTitle    分享标题
     * @param failEventId
     * @param successEventId
     */
    public void shareWeb(View shareLl, View weixinLl, View qqLl, View qqzoneLl, View close, Activity activity, String pageName, PopupWindow mPopupWindow, String shareUrl, String description, Object thumbUrl, final String shareTitle, final String successEventId,
                                           final String failEventId, VoidCallback listener){
        // Stored before binding, so the ShareResultListener objects created on later clicks report
        // to this callback.
        this.listener = listener;
        this.pageName = pageName;
        UMImage image;
        // The thumbnail is chosen by the runtime type of thumbUrl. A non-empty String is loaded as
        // an image address, an Integer as a drawable resource id, and anything else, including
        // null or an empty string, falls back to R.drawable.activity_cover.
        if(thumbUrl instanceof String){
            // 图片地址
            String imageurl = (String) thumbUrl;
            if(TextUtils.isEmpty(imageurl)){
                image = new UMImage(activity, R.drawable.activity_cover);//资源文件
            }else{
                image = new UMImage(activity, imageurl);//网络图片
            }
        }else if(thumbUrl instanceof Integer){
            int resourceId = (int) thumbUrl;
            if(TextUtils.isEmpty(resourceId+"")){
                image = new UMImage(activity, R.drawable.activity_cover);//资源文件
            }else{
                image = new UMImage(activity, resourceId);//资源文件
            }
        }else{
            //默认分享图标
            image = new UMImage(activity, R.drawable.activity_cover);
        }
        // One UMWeb object carries the title, thumbnail and description, and all four channel
        // bindings below share it.
        final UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(description);//描述
        // The number 0–3 is the position that trackShare turns into a platform name, so it must
        // stay paired with the SHARE_MEDIA constant on the same line. The string resource is the
        // toast shown when that channel is not in the allow-list.
        bindWebShare(shareLl, activity, SHARE_MEDIA.WEIXIN_CIRCLE, web, mPopupWindow, R.string.not_share_circle_hint, successEventId, failEventId, 0, shareTitle, description, shareUrl);
        bindWebShare(weixinLl, activity, SHARE_MEDIA.WEIXIN, web, mPopupWindow, R.string.not_share_weichat_hint, successEventId, failEventId, 1, shareTitle, description, shareUrl);
        bindWebShare(qqLl, activity, SHARE_MEDIA.QQ, web, mPopupWindow, R.string.not_share_qq_hint, successEventId, failEventId, 2, shareTitle, description, shareUrl);
        bindWebShare(qqzoneLl, activity, SHARE_MEDIA.QZONE, web, mPopupWindow, R.string.not_share_qq_zone_hint, successEventId, failEventId, 3, shareTitle, description, shareUrl);
        // Here close is required: a null view throws NullPointerException on this call, whereas
        // shareImageAll checks for null.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A SharePopupWindow closes through its exit animation; any other popup, or null,
                // goes to dismissPopup, which ignores null.
                if (mPopupWindow != null && mPopupWindow instanceof SharePopupWindow) {
                    ((SharePopupWindow) mPopupWindow).playExitAnimation();
                } else {
                    dismissPopup(mPopupWindow);
                }
                // Reports the click to the auto-track analytics helper. Every click handler in
                // this class ends with this call, including the early return for a blocked
                // channel.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     *
     * @param shareWxcrLl
     * @param shareWxhyLl
     * @param shareQqLl
     * @param shareQzoneLl
     * @param close
     * @param activity
     * @param pageName
     * @param popupWindow
     * @param bitmap  图片
     * @param sucEventId
     * @param failEventId
     * @param listener
     */
    public void shareImage(View shareWxcrLl, View shareWxhyLl, View shareQqLl, View shareQzoneLl,  View close, Activity activity, String pageName, PopupWindow popupWindow, UMImage bitmap, String sucEventId, String failEventId, VoidCallback listener){
        // Delegates with skipComment false, so a successful share may lead to the rating prompt in
        // ShareResultListener.onResult.
        shareImageAll(shareWxcrLl, shareWxhyLl, shareQqLl, shareQzoneLl, close, activity, pageName, popupWindow, bitmap, sucEventId, failEventId, false, listener);
    }

    /**
     *
     * @param shareWxcrLl
     * @param shareWxhyLl
     * @param shareQqLl
     * @param shareQzoneLl
     * @param close
     * @param activity
     * @param pageName
     * @param popupWindow
     * @param bitmap  图片
     * @param sucEventId
     * @param failEventId
     * @param listener
     */
    public void shareImageAll(View shareWxcrLl, View shareWxhyLl, View shareQqLl, View shareQzoneLl, View close, Activity activity, String pageName, PopupWindow popupWindow, UMImage bitmap, String sucEventId, String failEventId,
                              boolean skipComment, VoidCallback listener){
        // Same flow as shareWeb, except that a null close view is allowed and skipComment goes to
        // each result listener so the rating prompt can be suppressed.
        this.listener = listener;
        this.pageName = pageName;
        // Image shares track an empty title and path, with the fixed description "图片".
        bindImageShare(shareWxcrLl, activity, SHARE_MEDIA.WEIXIN_CIRCLE, bitmap, popupWindow, R.string.not_share_circle_hint, sucEventId, failEventId, 0, "", "图片", "", skipComment);
        bindImageShare(shareWxhyLl, activity, SHARE_MEDIA.WEIXIN, bitmap, popupWindow, R.string.not_share_weichat_hint, sucEventId, failEventId, 1, "", "图片", "", skipComment);
        bindImageShare(shareQqLl, activity, SHARE_MEDIA.QQ, bitmap, popupWindow, R.string.not_share_qq_hint, sucEventId, failEventId, 2, "", "图片", "", skipComment);
        bindImageShare(shareQzoneLl, activity, SHARE_MEDIA.QZONE, bitmap, popupWindow, R.string.not_share_qq_zone_hint, sucEventId, failEventId, 3, "", "图片", "", skipComment);

        if (close != null) {//关闭
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow instanceof SharePopupWindow) {
                        ((SharePopupWindow) popupWindow).playExitAnimation();
                    } else {
                        dismissPopup(popupWindow);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     *
     * @param weixinCircleAllListener
     * @param weixinAllListener
     * @param qqFriendAllListener
     * @param qqZone
     * @param cancel
     * @param activity
     * @param pageName
     * @param windows
     * @param musicShareUrl  音频路径
     * @param targetUrl       要分享的url
     * @param iv               头像或图片
     * @param title
     * @param content
     */
    public void shareMusic(View weixinCircleAllListener, View weixinAllListener, View qqFriendAllListener, View qqZone,View cancel,
                                             final Activity activity, String pageName, PopupWindow windows, String musicShareUrl,String targetUrl, final UMImage iv ,String title, String  content){
        // The listener field is not updated here, so a callback left by an earlier shareWeb or
        // shareImageAll call on this instance still fires for music results.
        this.pageName = pageName;
        // Per the parameter docs, musicShareUrl is the audio path and targetUrl the page to share;
        // trackShare receives musicShareUrl as the path.
        final UMusic music = new UMusic(musicShareUrl);
        music.setTitle(title);//标题
        music.setThumb(iv);  //缩略图
        music.setDescription(content);//描述
        music.setmTargetUrl(targetUrl);
        Log.i("shareMusic", "shareMusic: " + musicShareUrl);
        Log.i("shareMusic", "shareMusic:-targetUrl= " + targetUrl);

        // Music bindings pass no event ids, so no success or failure count is sent to
        // MobclickAgent, and the rating prompt is not skipped.
        bindMusicShare(weixinCircleAllListener, activity, SHARE_MEDIA.WEIXIN_CIRCLE, music, windows, R.string.not_share_circle_hint, 0, title, content, musicShareUrl);
        bindMusicShare(weixinAllListener, activity, SHARE_MEDIA.WEIXIN, music, windows, R.string.not_share_weichat_hint, 1, title, content, musicShareUrl);
        bindMusicShare(qqFriendAllListener, activity, SHARE_MEDIA.QQ, music, windows, R.string.not_share_qq_hint, 2, title, content, musicShareUrl);
        bindMusicShare(qqZone, activity, SHARE_MEDIA.QZONE, music, windows, R.string.not_share_qq_zone_hint, 3, title, content, musicShareUrl);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windows != null && windows instanceof SharePopupWindow) {
                    ((SharePopupWindow) windows).playExitAnimation();
                } else {
                    dismissPopup(windows);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //分享图片  无回调
    public void shareImageToAll(View weixinCircleAllListener, View weixinAllListener, View qqFriendAllListener, View qqZone,  final Activity activity, final UMImage iv , String pageName){
        // No popup is passed, so nothing is dismissed after a click. With empty event ids, only
        // the callback field, trackShare and a possible rating prompt follow a result.
        bindImageShare(weixinCircleAllListener, activity, SHARE_MEDIA.WEIXIN_CIRCLE, iv, null, R.string.not_share_circle_hint, "", "", 0, "", "图片", "", false);
        bindImageShare(weixinAllListener, activity, SHARE_MEDIA.WEIXIN, iv, null, R.string.not_share_weichat_hint, "", "", 1, "", "图片", "", false);
        bindImageShare(qqFriendAllListener, activity, SHARE_MEDIA.QQ, iv, null, R.string.not_share_qq_hint, "", "", 2, "", "图片", "", false);
        bindImageShare(qqZone, activity, SHARE_MEDIA.QZONE, iv, null, R.string.not_share_qq_zone_hint, "", "", 3, "", "图片", "", false);
    }


    /**
     * A ShareCallback gets onSuccess on a share result and onFailure2 on an error or cancel; a
     * plain VoidCallback gets call() in all three cases.
     */
    public interface ShareCallback extends VoidCallback {
        void onSuccess();
        void onFailure2();
    }

    /**
     * Accepts null so that callers without a popup can share the same dismissal path.
     */
    private void dismissPopup(PopupWindow windows) {
        if (windows != null) {
            windows.dismiss();
        }
    }

    // 获取页面标题
    private String getPageTitle() {
        String title = "";
        if (pageName == null) {
            return title;
        }
        // Several names can map to one title; for example, IntroductionActivity and
        // GuidePlayActivity both give 导读. A null or unmatched pageName yields the empty string set
        // above.
        switch (pageName) {
            case "IntroductionActivity":
            case "GuidePlayActivity":
                title = "导读";
                break;
            case "playActivity":
                title = "有声书";
                break;
            case "CoreReadActivity":
                title = "电子书阅读终端页";
                break;
            case "HwSharePage":
                title = "测试成绩分享";
                break;
            case "ReadAloudNewReportActivity":
                title = "测验报告";
                break;
            case "DailySentencePlayActivity":
                title = "每日一句";
                break;
            case "IdiomEveryActivity":
            case "IdiomResultActivity":
                title = "每日成语";
                break;
            case "banner":
                title = "banner活动页";
                break;
            case "GoThroughRankListManager":
                title = "排行榜";
                break;
            case "HonourListActivity":
                title = "通关证书";
                break;
            case "CollectionActivity":
                title = "收藏本";
                break;
            case "MyPlanetActivity":
                title = "我的星球页";
                break;
            case "VideoListActivity":
                title = "有料视频播放页";
                break;
            case "VideoPassActivity":
                title = "有料视频通关证书";
                break;
            case "\u8bb8\u613f\u6811\u6d3b\u52a8(\u5f00\u542f\u5b9d\u7bb1)":
                title = "植树节许愿活动";
                break;
            case "\u9605\u8bfb\u6210\u5c31":
                title = "阅读成就";
                break;
        }
        return title;
    }

    /**
     * position must follow the order WEIXIN_CIRCLE, WEIXIN, QQ, QZONE used by every bind call; for
     * example, 2 gives QQ好友. Any other value tracks an empty platform name.
     */
    private void trackShare(int position, String title, String desc, String path) {
        String namePlatform = "";
        switch (position) {
            case 0:
                namePlatform = "朋友圈";
                break;
            case 1:
                namePlatform = "微信";
                break;
            case 2:
                namePlatform = "QQ好友";
                break;
            case 3:
                namePlatform = "QQ空间";
                break;
        }
        // Every share event carries AppConstants.SHARE_TRACK_SOURCE as its source. path is the
        // shared URL for web and music shares and empty for images.
        SensorsTracker.trackShare(getPageTitle(), namePlatform, title, desc, AppConstants.SHARE_TRACK_SOURCE, path);
    }

    // 分享网页
    private void bindWebShare(View view, final Activity activity, final SHARE_MEDIA shareMedia, final UMWeb web, final PopupWindow windows, final int tipString, final String sucEventId, final String failEventId, final int position, final String title, final String desc, final String path) {
        // The view is captured so that isPlatformBlocked can read its tag. Whenever an allow-list
        // is set, each share view therefore needs a non-null tag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验分享渠道是否可用
                if (ShareUtils.this.isPlatformBlocked(activity, view, tipString)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A new ShareResultListener is made per click. The event ids are fixed at bind
                // time, while the callback is read from the shared field when the result comes
                // back.
                new ShareAction(activity).setPlatform(shareMedia).withText("    ").withMedia(web).setCallback(new ShareResultListener(sucEventId, failEventId, activity)).share();
                // The popup is dismissed right after share() returns, before any result arrives.
                // The share is tracked whether or not it later succeeds.
                dismissPopup(windows);
                trackShare(position, title, desc, path);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 分享图片
    private void bindImageShare(View view, final Activity activity, final SHARE_MEDIA shareMedia, final UMImage uMImage, final PopupWindow windows, final int tipString, final String sucEventId, final String failEventId, final int position, final String title, final String desc, final String path, final boolean skipComment) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验分享渠道是否可用
                if (ShareUtils.this.isPlatformBlocked(activity, view, tipString)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes skipComment, so image shares started through shareImageAll with true get
                // no rating prompt.
                new ShareAction(activity).setPlatform(shareMedia).withText("    ").withMedia(uMImage).setCallback(new ShareResultListener(sucEventId, failEventId, activity, skipComment)).share();
                // shareImageToAll binds with a null popup, hence this check.
                if (windows != null) {
                    dismissPopup(windows);
                }
                trackShare(position, title, desc, path);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    // 分享音频
    private void bindMusicShare(View view, final Activity activity, final SHARE_MEDIA shareMedia, final UMusic music, final PopupWindow windows, final int tipString, final int position, final String title, final String desc, final String path) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验分享渠道是否可用
                if (ShareUtils.this.isPlatformBlocked(activity, view, tipString)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Music shares attach no text and no event ids, and they keep skipComment false.
                new ShareAction(activity).setPlatform(shareMedia).withMedia(music).setCallback(new ShareResultListener("", "", activity)).share();
                if (windows != null) {
                    dismissPopup(windows);
                }
                trackShare(position, title, desc, path);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A non-static inner class, so it reads the enclosing instance's listener field at result
     * time; one object is created per share click.
     */
    public class ShareResultListener implements UMShareListener {

        private String sucEventId;
        private String failEventId;
        private Activity activity;
        /**
         * Built lazily on the first qualifying success and reused if this same listener reports
         * success again.
         */
        private TwoButtonDialog shareDialog;
        private boolean skipComment;

        /**
         * The three-argument form leaves skipComment false, which allows the rating prompt after
         * success.
         */
        ShareResultListener(String sucEventId, String failEventId, Activity activity) {
            this.sucEventId = sucEventId;
            this.failEventId = failEventId;
            this.activity = activity;
        }

        ShareResultListener(String sucEventId, String failEventId, Activity activity, boolean skipComment) {
            this.sucEventId = sucEventId;
            this.failEventId = failEventId;
            this.activity = activity;
            this.skipComment = skipComment;
        }

        /**
         * Nothing happens when a share starts; all handling is in onResult, onError and onCancel.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A ShareCallback gets onSuccess; any other non-null callback gets call().
            if (listener != null) {
                if (listener instanceof ShareCallback) {
                    ((ShareCallback) listener).onSuccess();
                } else {
                    listener.call();
                }
            }
            // The success counter is sent only when an id was given; image shares without ids and
            // music shares skip it.
            if (!TextUtils.isEmpty(sucEventId)){
                MobclickAgent.onEvent(YMApplication.getInstance(),sucEventId);
            }else if ("kSta_ReadTogether_EBook_LongPress_ShareSuccess".equals(sucEventId)){
                MobclickAgent.onEvent(activity, "kSta_ReadTogether_EBook_LongPress_ShareSuccess");
            }

            // Everything below decides whether to show the rating prompt.
            if (skipComment) return;

            // 设置不再提醒并且版本没更新过不会再弹引导弹框
            UserInfo userInfo = UserSession.loadUserInfo();
            // Only users whose level, parsed from a string, is 4 or higher see the prompt.
            // getsLevel must hold an integer string, or parseInt throws NumberFormatException.
            if (Integer.parseInt(userInfo.getsLevel()) < 4 ){//4级及以上的用户才能引导好评
                return;
            }
            //是否不再提示
            String isNoAlert = SharedPreferencesUtils.getString(activity,"Go_To_Evaluate" + userInfo.getId());
            if (!TextUtils.isEmpty(isNoAlert)){
                String splitStrings[] = isNoAlert.split("##");
                if (splitStrings != null && splitStrings.length > 0){
                    // "true" is saved by both the review and the feedback buttons; the prompt then
                    // stays hidden until the app's version name differs from the saved one.
                    if ("true".equals(splitStrings[0])){
                        String savedVersion = splitStrings[1];
                        if (AppInfoUtils.getVersionName(YMApplication.getInstance()).equals(savedVersion)){
                            return;
                        }
                    }else if ("false".equals(splitStrings[0])){
                        // "false" is saved by the ignore button. While daysBetween reports 30 or
                        // fewer days the method returns, so 30 days stays hidden and 31 shows the
                        // prompt.
                        String savedDate = splitStrings[1];
                        String nowDate = DateUtils.formatNow("yyyy-MM-dd");
                        if (DateUtils.daysBetween(nowDate,savedDate) <= 30){
                            //距离上次选"否"<=30天，提示间隔最短要30天
                            return;
                        }
                    }
                }
            }
            // All three buttons dismiss the dialog and save a choice under the same per-user key,
            // so later successes honour it.
            if (shareDialog == null) {
                TwoButtonDialog.Builder builder = new TwoButtonDialog.Builder(activity);
                builder.withContent(userInfo.getName() + "\n饭团君和小伙伴们日夜苦干，推出新版啦！求好评~");
                builder.withContent(userInfo.getName() + "\n饭团君和小伙伴们日夜苦干，求支持！求好评~");
                builder.withOnebtnName("给个好评")
                        .withOnebtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity, "kSta_Share_LeadingToAppStoreComment_PopView_NiceCommentButton_Click");
                                shareDialog.dismiss();
                                // Saved before the store is opened, so the prompt stays hidden
                                // until the version changes even if the store cannot be opened.
                                SharedPreferencesUtils.putString(activity, "Go_To_Evaluate" + userInfo.getId(), "true##" + AppInfoUtils.getVersionName(activity));
                                // If no app handles the market: URI, startActivity throws; the
                                // message is shown as a toast instead.
                                try {
                                    Uri uri = Uri.parse("market://details?id=com.student.yuwen.elrira");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.showText(activity, e.getMessage() + "");
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .withButton2Listener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity, "kSta_Share_LeadingToAppStoreComment_PopView_FeedBackButton_Click");
                                shareDialog.dismiss();
                                SharedPreferencesUtils.putString(activity, "Go_To_Evaluate" + userInfo.getId(), "true##" + AppInfoUtils.getVersionName(activity));
                                try {
                                    // 通过反射调用反馈页登录
                                    Class<?> clazz = Class.forName("app.elrira.code.utils.FeedBackUtils");
                                    Object method = clazz.newInstance();
                                    if (clazz != null) {
                                        Method loginMethod = clazz.getMethod("login", Activity.class);
                                        loginMethod.setAccessible(true);
                                        loginMethod.invoke(method, activity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        })
                        .withCancleListener(new View.OnClickListener() {  //忽略
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(activity, "kSta_Share_LeadingToAppStoreComment_PopView_IgnoreButton_Click");
                                shareDialog.dismiss();
                                // Storing "false" with today's date starts the 30-day quiet period
                                // checked in onResult.
                                SharedPreferencesUtils.putString(activity, "Go_To_Evaluate" + userInfo.getId(),
                                        "false##" + DateUtils.formatNow("yyyy-MM-dd"));
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                shareDialog = builder.build();
            }
            shareDialog.setCancelable(false);
            shareDialog.show();
            // The show counter is logged each time the prompt appears, including repeat shows of
            // the reused dialog.
            MobclickAgent.onEvent(activity, "kSta_Share_LeadingToAppStoreComment_PopView_ShowTimes");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // An error whose message contains 错误码：2008 shows
            // R.string.please_check_app_is_install_text, and every error then reaches the callback
            // as a failure.
            if (throwable.getMessage().contains("错误码：2008")) {
                ToastUtils.showText(activity, activity.getString(R.string.please_check_app_is_install_text));
            }
            if (listener != null) {
                if (listener instanceof ShareCallback) {
                    ((ShareCallback) listener).onFailure2();
                } else {
                    listener.call();
                }
            }
            // The failure counter is sent only when an id was given; cancellation sends no counter
            // at all.
            if (!TextUtils.isEmpty(failEventId))
                MobclickAgent.onEvent(YMApplication.getInstance(),failEventId);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancel reaches the callback the same way as an error: onFailure2 for a
            // ShareCallback, call() otherwise.
            if (listener != null) {
                if (listener instanceof ShareCallback) {
                    ((ShareCallback) listener).onFailure2();
                } else {
                    listener.call();
                }
            }
        }
    }

    /**
     * 分享渠道不在允许列表中时弹出提示并返回true
     * @param view
     * @param tipString
     */
    private boolean isPlatformBlocked(Activity activity, View view, int tipString) {
        // With a null or empty allow-list nothing is blocked. Otherwise the view's tag, via
        // toString(), must be in the list: a tag "qq" against the list ["wx"] is blocked and its
        // tipString is shown as a toast.
        if (allowedPlatforms != null && !allowedPlatforms.isEmpty() && !allowedPlatforms.contains(view.getTag().toString())) {
            ToastUtils.showText(activity, activity.getString(tipString));
            return true;
        }
        return false;
    }
}
