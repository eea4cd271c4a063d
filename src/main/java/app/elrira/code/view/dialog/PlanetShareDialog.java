/*
 * Shows an achievement dialog for an earned star, with the current user's avatar, the star name,
 * the finishedNumber count and four share buttons. The first constructor stores the hosting
 * activity, star name and count before the dialog is shown, because setupViews reads all three
 * when onCreate runs. setupViews fills the visible layout and starts a rotating light animation.
 * It then builds an off-screen copy of the card from a second layout, captures it as a
 * screen-sized bitmap and hands that image to ShareUtils together with the four share views.
 * onStart and onStop restart and cancel that same animator as the dialog becomes visible or
 * hidden.
 */
package app.elrira.code.view.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.ShareUtils;

public class PlanetShareDialog extends Dialog implements View.OnClickListener {

    private ImageView avatarView;
    private TextView planetTextView;
    private TextView goodTextView;
    private TextView starNameView;
    private ImageView lightView;
    private View shareWxView;
    private View shareFriendView;
    private View shareQqView;
    private View shareZoneView;
    private ShareUtils shareHelper;
    int finishedNumber;
    private View closeView;
    private BaseActivity activity;
    /**
     * Stays null until setupViews creates it, which is why onStart and onStop check for null.
     */
    private ObjectAnimator lightAnimator;

    /**
     * Passes the MyDialogStyle theme to the other constructor. The fields are assigned after that
     * call, which is early enough because onCreate only runs once the dialog is first shown.
     */
    public PlanetShareDialog(BaseActivity context,String starName,int finishedNumber) {
        this(context, R.style.MyDialogStyle);
        activity = context;
         this.starName = starName;
        this.finishedNumber = finishedNumber;
    }

    /**
     * Only forwards the context and theme, so activity, starName and finishedNumber keep their
     * default values.
     */
    public PlanetShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The switch has no cases, so a click on a view that uses this listener is only reported
        // to the analytics helper.
        switch (v.getId()) {


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set by the first constructor and read three times in setupViews: once for the title string
     * and twice for the name labels.
     */
    String starName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the animator must exist before onStart runs, and onStart follows onCreate
        // on the first show.
        setupViews();
        SensorsEventTracker.trackAchievementWindow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show the animator is already running from setupViews, so isStarted stops it
        // being started twice. After onStop has cancelled it, isStarted is false and the rotation
        // resumes.
        if (lightAnimator != null && !lightAnimator.isStarted()) {
            lightAnimator.start();
        }
    }

    @Override
    protected void onStop() {
        // Cancels the infinite rotation while the dialog is not visible; onStart starts it again.
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
        super.onStop();
    }

    private void setupViews() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The layout is inflated with a null root, so the root's XML layout params are ignored.
        // The window's existing attributes are re-applied just below.
        View component = inflater.inflate(R.layout.plant_share_dialog_layout, null);
        dialogWindow.setContentView(component);
        dialogWindow.setAttributes(lp);
        // A touch outside the card dismisses the dialog, just as closeView does.
        setCanceledOnTouchOutside(true);

        avatarView = findViewById(R.id.head_iv);
        lightView = findViewById(R.id.iv_light);
        planetTextView = findViewById(R.id.get_planet_tv);
        goodTextView =  findViewById(R.id.get_good_tv);
        shareWxView =  findViewById(R.id.tv_share_wx);
        shareFriendView =  findViewById(R.id.tv_share_friend);
        shareQqView =  findViewById(R.id.tv_share_qq);
        shareZoneView =  findViewById(R.id.tv_share_zone);
        starNameView =  findViewById(R.id.planet_tv1);
        // This id comes from com.elrira.video.R, so plant_share_dialog_layout must declare a view
        // with that id or closeView is null.
        closeView =  findViewById(com.elrira.video.R.id.close_iv);

        // Only an end value is given, so the animation starts from the view's current rotation.
        // Each turn to 360 degrees takes 5000 ms at constant speed and repeats without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(lightView, "rotation", 360f);
        animator.setDuration(5000).setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        lightAnimator = animator;

        // Read once and used for both the on-screen avatar and the one in the share card.
        String avatar = AppLike.getAppLike().getCurrentUser().getAvatar();


        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageLoadUtils.loadAvatar(activity,avatar,avatarView);

        // starName fills the format argument of get_a_kind_star, and finishedNumber fills the
        // integer argument of cumulative_excellent_times below.
        planetTextView.setText(activity.getString(R.string.get_a_kind_star,   starName));
        goodTextView.setText(activity.getString(R.string.cumulative_excellent_times, finishedNumber));
        starNameView.setText(starName);


        // This copy of the card is never attached to the window and is used only to produce the
        // share image. The locals below shadow the fields of the same names, so the fields still
        // point at the dialog's own views.
        View shareComponent = LayoutInflater.from(activity).inflate(R.layout.plant_share_img_layout, null);
        TextView planetTextView=  shareComponent.findViewById(R.id.get_planet_tv);
        planetTextView.setText(activity.getString(R.string.get_a_kind_star, starName));
        TextView goodTextView=  shareComponent.findViewById(R.id.get_good_tv);
        goodTextView.setText(activity.getString(R.string.cumulative_excellent_times, finishedNumber));
        TextView starNameView =  shareComponent.findViewById(R.id.planet_tv1);
        starNameView.setText(starName);
        ImageView avatarView = shareComponent.findViewById(R.id.head_iv);
        ImageLoadUtils.loadAvatar(activity,avatar, avatarView );
        // The detached card is captured at the full screen size, for example a 1080 by 1920 bitmap
        // on a 1080x1920 display.
        Bitmap imageBitmap = AppCommonUtils.captureViewWithSize(shareComponent, ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity));

        UMImage image = new UMImage(activity, imageBitmap);
        ShareUtils shareUtils = new ShareUtils();
        // Binds the four share views to the captured image and passes the activity and its simple
        // class name. The empty strings and nulls fill the other share parameters.
        shareUtils.shareImage(shareFriendView, shareWxView,
                shareQqView, shareZoneView, null,
                activity, activity.getClass().getSimpleName(),
                null, image,"", "", null);



    }

}
