/*
 * Shows the user's avatar enlarged with the headwear image layered over it, both taken from the
 * fragment arguments. Tapping the root layout closes the page, and the wear button opens
 * MemberAvatarSettingPage with the current headwear id and URL. Views and click handling are wired
 * by the ViewBinder through the annotations below.
 */
package app.elrira.code.activity.subPage.MySelf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.widget.CircleImageView;
import com.student.yuwen.yimilan.R;

/**
 * 个人中心查看大图页
 * 
 */
public class CircleBigImagePage extends BaseLazyFragment {

    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.head_iv)
    CircleImageView head_iv;
    @Bind(R.id.hd_iv)
    ImageView hd_iv;//头饰
    @Bind(R.id.setting_head_wear_tv)
    View setting_head_wear_tv;//穿戴头饰

    /**
     * Kept from the arguments so onClick can forward them; both stay null when there are no
     * arguments.
     */
    private String headId;
    private String headurl;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.circle_avatar_big;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @OnClick({R.id.root,R.id.setting_head_wear_tv})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.root:
                CircleBigImagePage.this.popBackStack();
                break;
            case R.id.setting_head_wear_tv:
                //跳转到穿戴头饰的界面，传一个头饰的id
                Bundle bundle=new Bundle();
                bundle.putString("headId",headId);
                // The URL read from the "headUrl" argument is passed on under the key "picUrl".
                bundle.putString("picUrl",headurl);
                mActivity.gotoSubActivity(SubActivity.class, MemberAvatarSettingPage.class.getName(),bundle);

                break;
            default:
                break;
        }

    }

    @Override
    protected void processLogic() {
        // Reads "avatar", "headId" and "headUrl"; without arguments neither image is loaded and
        // the layout's defaults remain.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String userPhoto = bundle.getString("avatar");
            headId = bundle.getString("headId");
            headurl = bundle.getString("headUrl");
            ImageLoader.display(this, userPhoto, head_iv);
            // The headwear is drawn from the id and URL together into hd_iv, on top of the avatar.
            ImageUtils.loadHeadImage(headId, headurl, hd_iv);
        }
    }
}
