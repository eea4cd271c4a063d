/*
 * Shows an invite card for a match and lets the user share a picture of it. The match id comes
 * from the intent and is sent to PkApi to fetch the invitation info. On success the card is filled
 * with the user's name and avatar, the server's level and texts, and a QR code of the share link.
 * Views are bound to fields through ButterKnife. The overridden hooks split the work: findViewById
 * reads state, setListener wires the clicks, and processLogic sizes the status view, shows zero
 * placeholders and starts the request. The loaded entity stays in a field so the rule dialog can
 * display it.
 */
package com.elrira.module_pkgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseDialog;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.listener.NoDoubleListener;

import bolts.Task;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.elrira.framework.utils.ShareUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.library.util.GlideImageLoader;
import com.elrira.module_pkgame.api.PkApi;
import com.elrira.module_pkgame.dialog.PkInviteRuleDialog;
import com.elrira.module_pkgame.entities.InvitationInfoEntity;
import com.elrira.module_pkgame.entities.InvitationInfoResult;

public class PkInviteFridentsActivity extends BaseActivity {

    /**
     * Each field is filled from these R2 ids by PkInviteFridentsActivity_ViewBinding and set back
     * to null by its unbind.
     */
    @BindView(R2.id.view_status)
    View viewStatus;

    @BindView(R2.id.iv_left_return)
    ImageView ivLeftReturn;

    @BindView(R2.id.tv_invite_friends)
    TextView tvInviteFriends;

    @BindView(R2.id.iv_invite_wenhao)
    ImageView ivInviteWenhao;

    @BindView(R2.id.tv_invite_get_mibi)
    TextView tvInviteGetMibi;

    @BindView(R2.id.tv_invite_title)
    TextView tvInviteTitle;

    @BindView(R2.id.iv_self_avatar)
    CircleImageView ivSelfAvatar;

    @BindView(R2.id.tv_self_level)
    TextView tvSelfLevel;

    @BindView(R2.id.tv_self_name)
    TextView tvSelfName;

    @BindView(R2.id.tv_self_notes)
    TextView tvSelfNotes;

    @BindView(R2.id.iv_code)
    ImageView ivCode;

    @BindView(R2.id.group_weichat)
    Group groupWeichat;

    @BindView(R2.id.iv_share_wechat)
    ImageView ivShareWechat;

    @BindView(R2.id.tv_wechat)
    TextView tvWechat;

    @BindView(R2.id.iv_share_friends)
    ImageView ivShareFriends;

    @BindView(R2.id.tv_friends)
    TextView tvFriends;

    @BindView(R2.id.group_qq)
    Group groupQq;

    @BindView(R2.id.iv_share_qq)
    ImageView ivShareQq;

    @BindView(R2.id.tv_qq)
    TextView tvQq;

    @BindView(R2.id.iv_share_kongjian)
    ImageView ivShareKongjian;

    @BindView(R2.id.tv_kognjian)
    TextView tvKognjian;

    @BindView(R2.id.share_parent)
    ConstraintLayout shareParent;

    ShareUtils shareUtils;

    /**
     * Stays null until a request with code 1 returns. The rule dialog receives whatever is stored
     * here at click time, so it can be null.
     */
    private InvitationInfoEntity invitationInfoEntity;

    /**
     * Read from the "matchId" extra that buildIntent writes. It is null when that extra is absent.
     */
    private String matchId;

    @Override
    public boolean isSystemBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_invite_fridents;
    }

    /**
     * The key used here must match the one findViewById reads back.
     */
    public static Bundle buildIntent(String matchId){
        Bundle bundle=new Bundle();
        bundle.putString("matchId",matchId);
        return bundle;
    }

    @Override
    protected void findViewById() {
        shareUtils = new ShareUtils();
        // Stored for getInvitationInfo, which sends it to PkApi.
        matchId = getIntent().getStringExtra("matchId");
    }

    @Override
    protected void setListener() {
        // A local reference to the activity, which the lambdas below use to open the dialog,
        // finish and start sub-activities.
        PkInviteFridentsActivity activity = this;
        // The dialog is given the current entity, so a tap before the request returns passes null.
        // Confirming only dismisses the dialog.
        ivInviteWenhao.setOnClickListener(v -> {
            PkInviteRuleDialog dialog = new PkInviteRuleDialog(activity);
            dialog.setData(invitationInfoEntity);
            dialog.setOnBtnClickListener(new BaseDialog.EmptyDialogBtnClickListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivLeftReturn.setOnClickListener(v -> {
            activity.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvInviteGetMibi.setOnClickListener(v -> {
            //好友贡献
            activity.gotoSubActivity(PkInviteRecordActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This button uses a plain OnClickListener, so every tap calls printView and is tracked.
        // The three buttons below go through NoDoubleListener's onNoDoubleClick instead.
        ivShareFriends.setOnClickListener(new View.OnClickListener(){
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                printView(SHARE_MEDIA.WEIXIN_CIRCLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivShareWechat.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                printView(SHARE_MEDIA.WEIXIN);
            }
        });
        ivShareQq.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                printView(SHARE_MEDIA.QQ);
            }
        });
        ivShareKongjian.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                printView(SHARE_MEDIA.QZONE);
            }
        });
    }

    /**
     * Only records the click with Sensors Data. The buttons on this screen get their own listeners
     * in setListener.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        setStatusColor();
        // The WRAP_CONTENT height is overwritten right away with getStatusHeight(). This lets
        // viewStatus reserve exactly the status bar's height at full width.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = getStatusHeight();
        viewStatus.setLayoutParams(layoutParams);
        // Zeros fill the format arguments until data arrives. setInviteData later replaces all
        // three texts, with tvInviteFriends reusing the same pkgame_get_mibi format.
        tvInviteFriends.setText(getString(R.string.pkgame_get_mibi,0));
        tvInviteGetMibi.setText(getString(R.string.pkgame_invite_get_num,0,0));
        tvSelfNotes.setText(getString(R.string.pkgame_invite_notes,0,0));
        //请求接口获取分享数据
        getInvitationInfo();
    }

    private void getInvitationInfo(){
        // The callback runs on Task.UI_THREAD_EXECUTOR, which setInviteData and showToast need
        // because they touch views. A code of 1 fills the card, and any other code shows the
        // server's msg. A null task or null result does nothing, so the zero placeholders stay.
        PkApi.getInstance().getInvitationInfo(matchId).continueWith(new ResultCallback<InvitationInfoResult, Object>() {
            @Override
            public Object onResult(Task<InvitationInfoResult> task) throws Exception {
                if(task!=null && task.getResult()!=null){
                    if(task.getResult().code==1){
                        setInviteData(task.getResult().getData());
                    }else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Captures shareParent as it is currently drawn and hands the picture to Umeng's ShareAction
     * for the chosen platform, with no result callback. The shared text is four spaces followed by
     * the current time in milliseconds.
     */
    private void printView(SHARE_MEDIA shareMedia){
        Bitmap bitmap = view2Bitmap(shareParent);
        UMImage image = new UMImage(PkInviteFridentsActivity.this, bitmap);
        new ShareAction(PkInviteFridentsActivity.this).setPlatform(shareMedia).withText("    "+ System.currentTimeMillis()).withMedia(image).setCallback(null).share();

    }


    /**
     * Stores the entity first so the rule dialog can show it, then copies its fields into the
     * views. The name and avatar come from the locally saved UserInfo, not from the entity.
     */
    public void setInviteData(InvitationInfoEntity entity) {
        this.invitationInfoEntity = entity;
        UserInfo userInfo = UserSession.loadUserInfo();
        tvSelfLevel.setText(entity.userMatchLevel);
        tvSelfName.setText(userInfo.getName());
        GlideImageLoader.loadImage(PkInviteFridentsActivity.this,userInfo.getAvatar(), ivSelfAvatar);
        tvInviteGetMibi.setText(entity.inviteInfo);
        tvSelfNotes.setText(entity.inviteTitle);
        tvInviteFriends.setText(getString(R.string.pkgame_get_mibi,entity.inviteMiScore));
        tvInviteTitle.setText(entity.matchName);
        // The cast needs R.mipmap.icon to resolve to a bitmap; any other drawable type throws
        // ClassCastException.
        BitmapDrawable codeDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon);
        Bitmap logo = codeDrawable.getBitmap();
        // ZXing's CodeUtils encodes shareUrl as a 200 by 200 pixel QR image with the icon bitmap
        // drawn on it as a logo.
        Bitmap bitmap = com.uuzuche.lib_zxing.activity.CodeUtils.createImage(entity.shareUrl, 200, 200, logo);
        ivCode.setImageBitmap(bitmap);
    }

    //View生成bitmap
    public Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap = null;
        if (drawingCache != null) {
            // The cache is copied into a new bitmap so it stays valid after caching is turned off.
            // The method returns null when no cache could be built.
            bitmap = Bitmap.createBitmap(drawingCache);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        }
        // Width and height must be positive, so the view has to be laid out already; a view that
        // was never measured has size 0, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // Painting the background, or white when there is none, before view.draw fills any
        // transparent areas. A view without a background therefore shares as black on white rather
        // than on transparency.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

}
