/*
 * Bottom-anchored, full-screen share sheet with four platform entries, each fading and sliding in
 * on a stagger. When a platform list is given, unlisted platforms get a grey icon. The list is
 * also handed to ShareUtils. The share methods pass the four entry views, the root, the activity,
 * shareText and this popup to ShareUtils, which wires up the actual sharing. Every constructor
 * sets its fields before calling initView, because initView reads selectedPlatforms.
 */
package app.elrira.code.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.elrira.code.listener.VoidCallback;

import com.umeng.socialize.media.UMImage;
import com.elrira.framework.R;
import com.elrira.framework.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 分享弹窗
 */

public class SharePopupWindow extends PopupWindow {

    /**
     * Built at the end of initView with selectedPlatforms, which stays null for the constructors
     * that take no list.
     */
    private ShareUtils shareHelper;
    private View parentLayout;
    private Activity activity;
    private View circleLayout;
    private View wechatLayout;
    private View qqLayout;
    private View qqZoneLayout;
    /**
     * Only the String constructor sets this; otherwise null is passed to every ShareUtils call.
     */
    private String shareText;
    /**
     * Holds the four entry layouts in display order (moments circle, WeChat, QQ, QQ zone); the
     * three animation loops stagger by this index.
     */
    private List<View> animatedViews;
    private ImageView qqIcon,qqZoneIcon,wechatIcon,circleIcon;
    /**
     * Null means every icon keeps its layout default; otherwise membership is tested against each
     * entry's view tag.
     */
    private List<String> selectedPlatforms;

    public SharePopupWindow(Activity activity) {
        this.activity = activity;
        initView(activity);
    }

    public SharePopupWindow(Activity activity,List<String> selectedPlatforms) {
        this.activity = activity;
        this.selectedPlatforms = selectedPlatforms;
        initView(activity);
    }

    /**
     * Inflates the sheet, sizes it to fill the screen, caches the entry views, applies grey icons
     * and runs the entry animation once. Called from each constructor, so the views and animations
     * are ready before the popup is shown.
     */
    public void initView(Activity activity){
        View view = View.inflate(activity, R.layout.share_post_card, null);
        view.findViewById(R.id.ll_pop);

        /* 设置弹出窗口特征 */
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        /* 设置弹出窗口的背景 */
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        // An empty ColorDrawable gives the popup a transparent background, used together with the
        // focus and outside-touch settings.
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
        this.setContentView(view);


        parentLayout = view.findViewById(R.id.parents);
        circleLayout = view.findViewById(R.id.circle_ll);
        wechatLayout = view.findViewById(R.id.weichat_ll);
        qqLayout = view.findViewById(R.id.qq_ll);
        qqZoneLayout = view.findViewById(R.id.qq_zone_ll);

        qqIcon=(ImageView)view.findViewById(R.id.qq_icon);
        wechatIcon=(ImageView)view.findViewById(R.id.weichat_icon);
        qqZoneIcon=(ImageView)view.findViewById(R.id.qq_zone_icon);
        circleIcon=(ImageView) view.findViewById(R.id.circle_icon);

        animatedViews=new ArrayList<>();
        animatedViews.add(circleLayout);
        animatedViews.add(wechatLayout);
        animatedViews.add(qqLayout);
        animatedViews.add(qqZoneLayout);


        // Each layout must carry a tag when a list is given, because getTag().toString() is called
        // without a null check.
        if(selectedPlatforms!=null){
            qqIcon.setImageResource(selectedPlatforms.contains(qqLayout.getTag().toString())?R.drawable.share_image_qq:R.mipmap.share_image_qq_gary);
            qqZoneIcon.setImageResource(selectedPlatforms.contains(qqZoneLayout.getTag().toString())?R.drawable.share_image_qq_zone:R.mipmap.share_image_qq_zone_gary);
            wechatIcon.setImageResource(selectedPlatforms.contains(wechatLayout.getTag().toString())?R.drawable.share_image_wechat:R.mipmap.share_image_wechat_gary);
            circleIcon.setImageResource(selectedPlatforms.contains(circleLayout.getTag().toString())?R.drawable.share_image_circle:R.mipmap.share_image_circle_gary);
        }


        // Start offsets for the loop: views 0..3 start 80, 40, 0 and -40 px right of their place
        // and wait 0, 100, 200 and 300 ms, each moving for 100 ms, so the whole entry takes 400
        // ms.
        int oNset=80;
        int delay=0;
        for (int i = 0; i <= animatedViews.size()-1; i++) {
            // Every view also rises from 100 px below and fades from 0 to 1 alpha, all on a linear
            // timing.
            PropertyValuesHolder translationYMin = PropertyValuesHolder.ofFloat("translationY", 100, 0);
            PropertyValuesHolder animaValuesan = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder translationXin1 = PropertyValuesHolder.ofFloat("translationX", oNset, 0);
            ObjectAnimator la6 = ObjectAnimator.ofPropertyValuesHolder(animatedViews.get(i), translationYMin, animaValuesan
                    , translationXin1
            );
            la6.setDuration(100);
            la6.setStartDelay(delay);
            la6.setInterpolator(new LinearInterpolator());
            la6.start();
            delay=delay+100;
            oNset=oNset-40;
        }


        // Created last so it receives the same selectedPlatforms used for the grey icons above.
        shareHelper = new ShareUtils(selectedPlatforms);
    }


    /**
     * Repeats the staggered entry from initView, for replaying it later. It returns early if the
     * view list was never built.
     */
    public void playEnterAnimation(){
        if(animatedViews==null) return;
        int oNset=80;
        int delay=0;
        for (int i = 0; i <= animatedViews.size()-1; i++) {
            PropertyValuesHolder translationYMin = PropertyValuesHolder.ofFloat("translationY", 100, 0);
            PropertyValuesHolder animaValuesan = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            PropertyValuesHolder translationXin1 = PropertyValuesHolder.ofFloat("translationX", oNset, 0);
            ObjectAnimator la6 = ObjectAnimator.ofPropertyValuesHolder(animatedViews.get(i), translationYMin, animaValuesan
                    , translationXin1
            );
            la6.setDuration(100);
            la6.setStartDelay(delay);
            la6.setInterpolator(new LinearInterpolator());
            la6.start();
            delay=delay+100;
            oNset=oNset-40;
        }
    }

    public SharePopupWindow(Activity activity,String shareText) {
        this.activity = activity;
        this.shareText = shareText;
        initView(activity);
    }

    /**
     * Adds nothing to the base dismiss; playExitAnimation reaches it when its last animator ends.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    //退出动画
    public void playExitAnimation() {
        int oNset = 80;
        int delay = 0;
        for (int i = 0; i <= animatedViews.size()-1; i++) {
            PropertyValuesHolder translationYMin = PropertyValuesHolder.ofFloat("translationY", 0, 100);
            PropertyValuesHolder animaValuesan = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            PropertyValuesHolder translationXin1 = PropertyValuesHolder.ofFloat("translationX", 0, oNset);
            ObjectAnimator la6 = ObjectAnimator.ofPropertyValuesHolder(animatedViews.get(i), translationYMin, animaValuesan
                    , translationXin1
            );
            la6.setDuration(100);
            la6.setStartDelay(delay);
            la6.setInterpolator(new LinearInterpolator());
            la6.start();
            // Only the last view's animator gets the end listener. It starts at 300 ms and ends at
            // 400 ms, after the others, so the popup is dismissed once all entries have left.
            if(i==animatedViews.size()-1){
                la6.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
            }
            delay = delay + 100;
            oNset = oNset - 40;
        }
    }



    /**
     * Anchors the sheet to the bottom of parent's window with no offset, and returns this so calls
     * can be chained.
     */
    public SharePopupWindow show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void shareImage(UMImage image, String title, String description, VoidCallback shareCallback) {
        // Same as shareImageWithFlag with isSaveToLocal false.
        shareImageWithFlag(image, title, description, false, shareCallback);
    }

    public void shareImageWithFlag(UMImage image, String title, String description, boolean isSaveToLocal, VoidCallback shareCallback) {
        // ShareUtils receives the entry views and this popup, so it can attach the per-platform
        // actions and close the popup itself.
        shareHelper.shareImageAll(circleLayout, wechatLayout, qqLayout, qqZoneLayout, parentLayout, activity, shareText, this, image, title, description, isSaveToLocal, shareCallback);
    }

    public void shareContent(String title, String text, Object image, String weiurl, String description, String imageUrl, VoidCallback shareCallback) {
        shareHelper.shareWeb(circleLayout, wechatLayout, qqLayout, qqZoneLayout, parentLayout, activity, shareText, this, title, text, image, weiurl, description, imageUrl, shareCallback);
    }


    /**
     * The UMImage argument is passed to ShareUtils.shareMusic in its music position. This call
     * takes no callback.
     */
    public void shareImageContent(String title, String text, UMImage music, String weiurl, String description) {
        shareHelper.shareMusic(circleLayout, wechatLayout, qqLayout, qqZoneLayout, parentLayout, activity, shareText, this, title, text, music, weiurl, description);
    }
}
