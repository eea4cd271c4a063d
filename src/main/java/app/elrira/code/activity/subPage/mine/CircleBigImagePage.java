/*
 * Shows the user's avatar in large size and offers a button for setting an avatar pendant. The
 * arguments "avatar", "headId" and "headUrl" feed the round avatar image and the HD image. headId
 * and headUrl are also kept for the pendant button, which forwards them to
 * MemberAvatarSettingPage. A tap on the root view pops this page.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.listener.LOnClickListener;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.view.customview.CircleImageView;

/**
 * 大头像展示与查看界面
 */
public class CircleBigImagePage extends BaseLazyFragment {
    @BindView(R.id.head_iv)
    CircleImageView head_iv;

    @BindView(R.id.hd_iv)
    ImageView hd_iv;

    /**
     * Root of the layout; tapping anywhere on it closes the page.
     */
    @BindView(com.elrira.framework.R.id.root)
    RelativeLayout root;

    @BindView(R.id.setting_head_wear_tv)
    View setting_head_wear_tv;

    /**
     * Copied from the arguments in processLogic and forwarded to the pendant settings page; they
     * stay null when there are no arguments.
     */
    private String headId;
    private String headurl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.circle_avatar_big;
    }

    @Override
    @OnClick(R.id.root)
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the root view's click pops the page; the click is reported to analytics either way.
        if(v.getId()==com.elrira.framework.R.id.root){
            popBackStack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void processLogic() {
        // LOnClickListener routes the click to onSingleClick and reports the event id from
        // getFirstEventId.
        setting_head_wear_tv.setOnClickListener(new LOnClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // When checkLoginOrRegister returns true, the click stops here and the settings
                // page is not opened.
                if(AppCommonUtils.checkLoginOrRegister(mActivity)){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("headId", headId);
                // The header URL is passed on under the key "picUrl", not the key it arrived
                // under.
                bundle.putString("picUrl", headurl);
                mActivity.gotoSubActivity(MemberAvatarSettingPage.class, bundle);
            }
            @Override
            protected String getFirstEventId(View v) {
                return "kSta_Me_Scale_UserAvatar_SetPendantBtn_Click";
            }
        });
        // With no arguments, nothing is loaded or logged, and the pendant button forwards null
        // values.
        if(getArguments() != null) {
            //友盟统计log
            MobclickAgent.onEvent(AppLike.getInstance(), "kSta_Me_Scale_UserAvatar_Browser");
            String avatar = getArguments().getString("avatar");
            headId = getArguments().getString("headId");
            // Read from the key "headUrl", while the avatar image itself comes from "avatar".
            headurl = getArguments().getString("headUrl");
            ImageLoadUtils.loadAvatar(getActivity(),avatar, head_iv);
            // The HD image is loaded from the header id and URL, separately from the round avatar.
            AppCommonUtils.loadHdImage(headId, headurl, hd_iv);

        }
    }

    /**
     * Nothing extra happens on first visibility; all setup is in processLogic.
     */
    @Override
    protected void onFirstUserVisible() {

    }

}
