/*
 * Shows a full-screen certificate with the logged-in user's avatar and name, the course title
 * inside a fixed congratulation sentence, a code image and the honour date. initView binds the
 * views, initData wires the close and share actions, and setData fills the content from a
 * VideoCertificateGetEntity together with UserSession. Sharing captures the certificate area as a
 * bitmap and hands it to SharePopupWindow, whose completion callback closes the dialog.
 */
package com.elrira.video.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.view.dialog.SharePopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.CommonUtils;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ImageLoader;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.framework.utils.SpanUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.video.R;
import com.elrira.video.entity.VideoCertificateGetEntity;

public class CertificateDialog extends BaseDialog {
    private TextView tv_stu_name;
    private CircleImageView riv_avatar;
    private TextView tv_zs_content;
    private ImageView iv_zx_code;
    private TextView tv_date;
    private TextView tv_zs_share;
    private View iv_close;
    private View rl_share_content;

    public CertificateDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * After the dialog is shown, resizes its window to the screen width and height reported by
     * ScreenUtils, so the certificate covers the whole screen.
     */
    @Override
    public void show() {
        super.show();
        Window window=this.getWindow();
        WindowManager.LayoutParams params=this.getWindow().getAttributes();
        params.width= ScreenUtils.getScreenWidth(mContext);
        params.height = ScreenUtils.getScreenHeight(mContext);
        window.setAttributes(params);
    }

    @Override
    protected int getContentView() {
        return R.layout.video_dialog_certificate;
    }

    @Override
    protected void initView() {
        tv_stu_name = findViewByID(R.id.tv_stu_name);
        riv_avatar = findViewByID(R.id.riv_avatar);
        tv_zs_content = findViewByID(R.id.tv_zs_content);
        iv_zx_code = findViewByID(R.id.iv_zx_code);
        tv_date = findViewByID(R.id.tv_date);
        tv_zs_share = findViewByID(R.id.tv_zs_share);
        iv_close = findViewByID(R.id.iv_close);
        rl_share_content = findViewByID(R.id.rl_share_content);
    }

    @Override
    protected void initData() {
        iv_close.setOnClickListener(v-> {
            CertificateDialog.this.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Captures rl_share_content as it currently looks, so setData should have run before
        // sharing; the share sheet appears only when mContext is an Activity, and otherwise the
        // click is just tracked.
        tv_zs_share.setOnClickListener(v->{
            // 分享出去
            Bitmap bitmap = CommonUtils.captureViewBitmap(rl_share_content);
            UMImage shareImg = new UMImage(mContext,bitmap);
            if (mContext instanceof Activity) {
                new SharePopupWindow((Activity) mContext, "VideoPassActivity")
                        .show(rl_share_content).shareImageWithFlag(shareImg, "", "",
                        true,()->{
                            // Closes the certificate once SharePopupWindow reports that sharing
                            // has finished.
                            CertificateDialog.this.dismiss();
                        });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Writes into the views bound in initView, so it must run after they are found; the avatar and
     * name come from the stored user session, not from data.
     */
    public void setData(VideoCertificateGetEntity data){
        ImageLoader.loadUrlDefault(mContext, UserSession.loadUserInfo().getAvatar(),riv_avatar);
        tv_stu_name.setText(UserSession.loadUserInfo().getName());
        ImageLoader.loadForAnyContext(mContext, "http://cdn.example/online/image/download_code.png",iv_zx_code);
        // Keeps the first ten characters of the honour time; a string shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        tv_date.setText(data.getHonourTime().substring(0,10));
        String content = "恭喜你完成了《"+data.getTitle()+"》的闯关，特授此证。希望再接再厉，每天进步一点点。";
        String courseName = "《"+data.getTitle()+"》";
        // 6 is the count of characters before 《 in content, so it is the index where courseName
        // begins; the text size of 16sp is converted to pixels before being passed.
        tv_zs_content.setText(SpanUtils.styleRangesUnderlined(content,
                mContext.getResources().getColor(R.color.c333333),
                6,
                courseName,
                DensityUtils.spToPx(mContext, 16f),
                6,
                courseName));
    }

}
