/*
 * A full-screen dialog that shows one ad image with a close button. Its layout is inflated in the
 * constructor, so setData can bind an ad and start loading the image before show is called. show
 * sizes the window to the whole screen and records a load event for the bound ad. Tapping the
 * image records a click, opens the ad's target for done types "100" and "103", and always closes
 * the dialog.
 */
package com.mirobex.AdsView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.elrira.code.activity.base.BaseActivity;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mirobex.Entity.AdsMainAlertBean;
import com.mirobex.manager.AdsLoader;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ScreenUtils;

public class MainAdsDialog extends AlertDialog {
    private Context context;
    /**
     * Built once in the constructor and attached in onCreate, so the views exist as soon as the
     * dialog object does.
     */
    private final View layoutView;
    private RoundedImageView iv_main_ads;
    private ImageView iv_main_ads_close;
    private AdsMainAlertBean adsBean;


    public MainAdsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        this.layoutView = LayoutInflater.from(this.context).inflate(R.layout.dialog_main_ads, null);
        this.iv_main_ads = layoutView.findViewById(R.id.iv_main_ads);
        this.iv_main_ads_close = layoutView.findViewById(R.id.iv_main_ads_close);
        setListner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the decor view's default padding, so the content can fill the full-screen window
        // that show sets up.
        getWindow().getDecorView().setPadding(0,0,0,0);
        setContentView(layoutView);
    }

    @Override
    public void show() {
        // Skips showing when the context is null or a finishing Activity.
        if (!isActivityLiving()){
            return;
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Attributes are set after super.show, because onCreate and the window content are only in
        // place once the dialog has been shown.
        wlp.width = ScreenUtils.getScreenWidth(context);
        wlp.height = ScreenUtils.getScreenHeight(context);
        window.setAttributes(wlp);
        // Load tracking needs a bound ad, so setData should run before show.
        if (adsBean != null) {
            AdsLoader.trackAdLoad("S10301", adsBean.getId() + "", adsBean.getTitle());
        }
    }

    protected void setListner() {
        iv_main_ads_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_main_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setData are ignored and the dialog stays open.
                if (adsBean == null) {
                    return;
                }
                AdsLoader.trackAdClick("S10301", adsBean.getId()+"", adsBean.getTitle());
                if ("102".equals(adsBean.getDoneType())) {
                    // "102": no target to open, just close the dialog
                 } else if ("100".equals(adsBean.getDoneType())) {

                     // Opening a target needs a BaseActivity context. With any other context, the
                     // dialog only records the click and closes.
                     if (context instanceof BaseActivity) {
                         AdsHelper.openAdsTarget(adsBean.getId(), adsBean.getDoneType(), adsBean.getGoUrl(), (BaseActivity) context);
                     }

                }else  if ("103".equals(adsBean.getDoneType())) {

                    if (context instanceof BaseActivity) {
                        // Unlike "100", done type "103" also passes the share fields for the web
                        // page.
                        AdsHelper.openAdsTarget(adsBean.getId(), adsBean.getDoneType(), adsBean.getGoUrl(), adsBean.getShareFlag(), adsBean.getShareTitle(), adsBean.getShareSubTitle(),adsBean.getShareUrl(), (BaseActivity) context);
                    }
                }
                dismiss();
            }
        });

    }

    /**
     * Fixes the image size at 265x350dp, centered in its parent. The error drawable is passed but
     * no placeholder, so the view stays empty while the image loads.
     */
    public void setData(AdsMainAlertBean bean) {
        this.adsBean = bean;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = DensityUtils.dpToPx(context,265.0F);
        layoutParams.height = DensityUtils.dpToPx(context,350.0F);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_main_ads.setLayoutParams(layoutParams);

        if (!isActivityLiving()){
            return;
        }

        AdsHelper.loadImage(context, null, this.context.getResources().getDrawable(R.drawable.home_ads_placeholder), bean.getImgStandard(), iv_main_ads);
    }

    @Override
    public void dismiss() {
        // Ignored while the dialog is not showing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Any non-null context that is not an Activity counts as living.
     */
    private boolean isActivityLiving(){
        if (context == null){
            return false;
        }
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            if (activity.isFinishing()){
                return false;
            }
        }
        return true;
    }
}
