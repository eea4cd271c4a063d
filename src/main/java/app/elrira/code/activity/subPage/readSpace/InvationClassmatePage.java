/*
 * Lets the user invite classmates by sharing a web link to WeChat or QQ through the Umeng share
 * SDK. processLogic fetches the link, title, description and thumbnail from BookApi once and
 * stores them in shareEntity. The share buttons do nothing until that data has arrived.
 */
package app.elrira.code.activity.subPage.readSpace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.ShareEntity;
import app.elrira.code.entity.ShareResults;
import app.elrira.code.task.BookApi;

import bolts.Task;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.elrira.framework.utils.task.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

public class InvationClassmatePage extends BaseSubFragment {
    private YMLToolbar toolbar;
    /**
     * Null until the share data has been loaded; both share buttons check it first.
     */
    private ShareEntity shareEntity;
    private View weixin_iv;
    private View qq_iv;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_invation_classmate,null);
    }

    @Override
    protected void findViewById(View view) {
        toolbar =  (YMLToolbar) view.findViewById(R.id.toolbar);
        weixin_iv = view.findViewById(R.id.weixin_iv);
        qq_iv = view.findViewById(R.id.qq_iv);
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        weixin_iv.setOnClickListener(this);
        qq_iv.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_bar_left : popBackStack(); break;
            case R.id.weixin_iv :
                if (shareEntity != null)
                    initShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_iv :
                if (shareEntity != null)
                    initShare(SHARE_MEDIA.QQ);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a web card from shareEntity's link, title, description and thumbnail URL, adds the
     * description as text and shares it on the chosen platform.
     */
    private void initShare( SHARE_MEDIA shareMedia){
        UMWeb web = new UMWeb(this.shareEntity.getShareurl());
        web.setTitle(this.shareEntity.getTitle());//标题
        web.setDescription(this.shareEntity.getDes());//描述
        web.setThumb(new UMImage(mActivity, this.shareEntity.getImageurl()));
        new ShareAction(mActivity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .withText(this.shareEntity.getDes())
                .share();
    }

    @Override
    protected void processLogic() {
        toolbar.setTitleText("邀请同学");
        // The toast only appears when the task or its result is null. A result whose data is null
        // leaves shareEntity null without any message.
        BookApi.getInstance().getBookRecommendShare()
                .continueWith(new ResultCallback<ShareResults, Object>() {
                    @Override
                    public Object onResult(Task<ShareResults> task) throws Exception {
                        if (task != null && task.getResult() != null){
                            shareEntity = task.getResult().getData();
                        }else{
                            showToast("获取分享内容失败");
                        }
                        return null;
                    }
                });
    }
}
