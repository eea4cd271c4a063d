/*
 * Shows a full-screen share sheet with four platform entries and forwards share requests to
 * ShareUtils. The constructor inflates the layout, greys out platforms missing from an optional
 * list, starts the slide-in animation and creates the ShareUtils helper with the same list.
 * Callers then show() it over a view and call one of the share methods. Each share method hands
 * the four entry views, the parent layout, the activity and this popup to the helper.
 * playExitAnimation slides the entries out and dismisses the popup when the last one finishes.
 */
package com.elrira.video.view.share;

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

import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.ShareUtils;
import com.elrira.video.R;
import app.elrira.code.listener.VoidCallback;

import java.util.ArrayList;
import java.util.List;

public class SharePopup extends PopupWindow {

    /**
     * Per-platform entry layouts; when a platform list is given, each layout's tag is matched
     * against it.
     */
    private View circleLayout,weichatLayout,qqLayout,qqZoneLayout;
    private ImageView qqIcon,weichatIcon,qqZoneIcon,circleIcon;
    /**
     * The four entries in animation order: circleLayout, weichatLayout, qqLayout, qqZoneLayout.
     */
    private List<View> shareViews;

    private ShareUtils shareHelper;
    private Activity activity;
    /**
     * Platform names to enable; null leaves every icon as the layout defines it.
     */
    private List<String> platforms;
    private View parentsLayout;
    private String pageName;
    /**
     * Without a platform list the icons are left unchanged and ShareUtils receives null.
     */
    public SharePopup(Activity context){
        this.activity = context;
        init(activity);
    }

    public SharePopup(Activity context, List<String> platforms){
        this.activity = context;
        this.platforms = platforms;
        init(activity);
    }

    public void init(Activity context){
        View mMenuView = View.inflate(context, R.layout.video_popup_share_horizontal, null);
        mMenuView.findViewById(R.id.ll_pop);
        // Full-screen, focusable and touchable outside; a background drawable is set because older
        // Android versions need one for outside touches to dismiss a PopupWindow.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setContentView(mMenuView);

        parentsLayout = mMenuView.findViewById(R.id.parents);

        circleLayout = mMenuView.findViewById(R.id.circle_ll);
        weichatLayout = mMenuView.findViewById(R.id.weichat_ll);
        qqLayout = mMenuView.findViewById(R.id.qq_ll);
        qqZoneLayout = mMenuView.findViewById(R.id.qq_zone_ll);
        qqIcon = (ImageView) mMenuView.findViewById(R.id.qq_icon);
        weichatIcon = (ImageView) mMenuView.findViewById(R.id.weichat_icon);
        qqZoneIcon = (ImageView) mMenuView.findViewById(R.id.qq_zone_icon);
        circleIcon = (ImageView) mMenuView.findViewById(R.id.circle_icon);
        shareViews = new ArrayList<>();
        shareViews.add(circleLayout);
        shareViews.add(weichatLayout);
        shareViews.add(qqLayout);
        shareViews.add(qqZoneLayout);

        // platforms not in the list get the grey icon
        if (platforms != null){
            // Every entry layout must carry a tag when platforms is non-null, because
            // getTag().toString() is called on each one.
            qqIcon.setImageResource(platforms.contains(qqLayout.getTag().toString())?R.drawable.share_image_qq:R.mipmap.share_image_qq_gary);
            qqZoneIcon.setImageResource(platforms.contains(qqZoneLayout.getTag().toString())?R.drawable.share_image_qq_zone:R.mipmap.share_image_qq_zone_gary);
            weichatIcon.setImageResource(platforms.contains(weichatLayout.getTag().toString())?R.drawable.share_image_wechat:R.mipmap.share_image_wechat_gary);
            circleIcon.setImageResource(platforms.contains(circleLayout.getTag().toString())?R.drawable.share_image_circle:R.mipmap.share_image_circle_gary);
        }

        // staggered slide-in of the share items
        float offsetX = 80;
        int startDelay = 0;
        // With four entries, the start delays are 0, 100, 200 and 300 ms and the starting x
        // offsets are 80, 40, 0 and -40 px, so the third entry rises straight up and the last
        // comes in from the left; each entry rises from translationY 100 while fading in over 100
        // ms.
        for (int i = 0;i<=shareViews.size() - 1;i++){
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY",100,0);
            PropertyValuesHolder a = PropertyValuesHolder.ofFloat("alpha",0,1);
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX",offsetX,0);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shareViews.get(i),y,a,x);
            animator.setDuration(100);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            startDelay+=100;
            offsetX-=40;
        }

        // The helper receives the same platform list, which may be null.
        shareHelper = new ShareUtils(platforms);
    }

    /**
     * Replays the entry animation started at construction; it returns early only when shareViews
     * has not been built.
     */
    public void playEnterAnimation(){
        if (shareViews == null)return;
        float offsetX = 80;
        int startDelay = 0;
        for (int i = 0;i<=shareViews.size() - 1;i++){
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY",100,0);
            PropertyValuesHolder a = PropertyValuesHolder.ofFloat("alpha",0,1);
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX",offsetX,0);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shareViews.get(i),y,a,x);
            animator.setDuration(100);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            startDelay+=100;
            offsetX-=40;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs the entry motion in reverse; with four entries the last one starts at 300 ms and ends
     * at 400 ms, and only its end listener dismisses the popup.
     */
    public void playExitAnimation(){
        float offsetX = 80;
        int startDelay = 0;
        for (int i = 0;i<=shareViews.size() - 1;i++){
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY",0,100);
            PropertyValuesHolder a = PropertyValuesHolder.ofFloat("alpha",1,0);
            PropertyValuesHolder x = PropertyValuesHolder.ofFloat("translationX",0,offsetX);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(shareViews.get(i),y,a,x);
            animator.setDuration(100);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            // dismiss once the last item has animated out
            if (i == shareViews.size() -1){
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
            }
            startDelay+=100;
            offsetX-=40;
        }
    }

    /**
     * Centers the popup in the window of v and returns it, so a share call can follow in the same
     * chain.
     */
    public SharePopup show(View v){
        this.showAtLocation(v, Gravity.CENTER,0,0);
        return this;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x,
                               int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Passes the four entries, the parent layout, the activity, pageName and this popup, so the
     * helper works on the popup's own views.
     */
    public void shareImage(UMImage umImage,String pagerId,String pageTilte, VoidCallback callback){
        shareHelper.shareImage(circleLayout, weichatLayout,
                qqLayout, qqZoneLayout,parentsLayout,activity,pageName,this,umImage,pagerId,pageTilte,callback);
    }

    public void shareText(String title, String text,Object imageObj,String bookId,String folderId,String content,VoidCallback callback){
        shareHelper.shareWeb(circleLayout, weichatLayout,
                qqLayout, qqZoneLayout,parentsLayout,activity,pageName,this,title,text,imageObj,bookId,folderId,content,callback);
    }

    /**
     * Forwards to ShareUtils.shareMusic with the image URL, page id, image, title and description.
     */
    public void shareImageWithText(String imgUrl,String pagerId,String pageTilte,UMImage umImage,String title,String desc){
        shareHelper.shareMusic(circleLayout, weichatLayout,
                qqLayout, qqZoneLayout,parentsLayout,activity,pageName,this,imgUrl,pagerId,umImage,title,desc);
    }
}
