/*
 * Renders home menu entries as tiles a quarter of the screen wide, each with an icon, an optional
 * badge image and a title, and routes a tap by the entry's jump type. Type 2 opens the web view
 * page with the entry's link under the key url. Type 1 hands the link and a parameter map to
 * AppCommonUtils.openUrlOrRoute, adding extra keys or side effects for a few fixed routes. Entries
 * with isLogin 1 first go through the login check, and the tap stops when that check returns true.
 */
package app.elrira.code.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.entity.ProtalDatasEntity;
import app.elrira.code.listener.NoDoubleListener;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.ScreenUtils;
import com.elrira.module_themethrough.api.ThemeTracker;

import java.util.HashMap;
import java.util.List;

/**
 * description ：首页菜单adapter
 */
public class HomePageMenuAdapter extends BaseQuickAdapter<ProtalDatasEntity, BaseViewHolder> {
    /**
     * Fixed at construction to a quarter of the screen width; for example, a 1080 px screen gives
     * 270 px.
     */
    private int itemWidth=0;
    /**
     * Sent as the isFromNewerTaskAct parameter to the book activity list route; set it through
     * setTagForNewerTask before any taps happen.
     */
    private boolean isFromNewerTaskAct;
    private BaseActivity mActivity;
    /**
     * Static, so one value is shared by every adapter instance and outlives them; it is set here
     * when the video route opens.
     */
    public static boolean isVideoOpen = false;
    public HomePageMenuAdapter(int layoutResId, @Nullable List<ProtalDatasEntity> data,BaseActivity mActivity) {
        super(layoutResId, data);
        this.mActivity = mActivity;
        itemWidth=ScreenUtils.getScreenWidth(mActivity)/4;
    }

    public void setTagForNewerTask(boolean isFromNewerTaskAct){
        this.isFromNewerTaskAct = isFromNewerTaskAct;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProtalDatasEntity item) {
        ImageView ivIconOne=helper.getView(R.id.badge_icon);
        ImageView ivIconTwo=helper.getView(R.id.small_iv);
        TextView tvName=helper.getView(com.R.id.title);
        ImageLoadUtils.loadImage(mContext, item.getIcon(), ivIconOne);
        // Without a warning image the badge view is hidden; otherwise its height is set to 1.875
        // percent of the screen height, for example 36 px on a 1920 px screen.
        if(TextUtils.isEmpty(item.getIconWarn())){
            ivIconTwo.setVisibility(View.GONE);
        }else {
            ivIconTwo.setVisibility(View.VISIBLE);
            int ivHeight = (int) (0.01875f *ScreenUtils.getScreenHeight(mContext));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivIconTwo.getLayoutParams();
            layoutParams.height = ivHeight;
            ivIconTwo.setLayoutParams(layoutParams);
            ImageLoadUtils.loadImage(mContext, item.getIconWarn(), ivIconTwo);
        }
        // Replaces the item's layout params on each bind so every tile gets the same width.
        helper.itemView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvName.setText(item.getTitle());
        helper.itemView.setOnClickListener(new NoDoubleListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(item==null){
                    return;
                }
                // The cast assumes the adapter's context is a BaseActivity.
                if(item.getIsLogin()==1&&AppCommonUtils.checkLoginOrRegister((BaseActivity) mContext)){
                    return;
                }
                // Tracked before navigation for every entry that passes the login check, whatever
                // its jump type.
                SensorsEventTracker.trackHomePageEntry(item.getTitle());
                if(item.getJumpType()==2){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",item.getJumpLink());
                    ((BaseActivity)mContext).gotoSubActivity(WebViewActivity.class,bundle);
                }else if(item.getJumpType()==1){
                    HashMap<String,String> map=new HashMap<>();
                    if("/dynamic/bookActivityList_MapUrl".equals(item.getJumpLink())) {
                        map.put("isFromNewerTaskAct", isFromNewerTaskAct+"");
                    }
                    // getParam is checked for null, but the value stored under title comes from
                    // getParamTitle.
                    if(item.getParam()!=null){
                        map.put("title",item.getParamTitle());
                    }
                    if("/pkgame/pk_home".equals(item.getJumpLink())){
                        map.put("forward_path","");
                    }
                    AppCommonUtils.openUrlOrRoute(item.getJumpLink(),false,map,mActivity);
                    // Runs only after the route has been opened; isVideoOpen stays true until
                    // other code clears it.
                    if("/video/haveVideoMainList_MapUrl".equals(item.getJumpLink())){
                        com.event.EventBus.getDefault().post(new EventMessage(20104,"com.student.yuwen.yimilan.PAUSE_PROTECT_EYE_ACTION",null));// 通知暂停护眼
                        isVideoOpen = true;
                    }
                    if("/app/parent_reward/detail".equals(item.getJumpLink())){//父母奖励
                        SensorsEventTracker.trackParentRewardPage("");
                    }
                    if("/theme_through/home".equals(item.getJumpLink())) {
                        ThemeTracker.trackForwardPath("");
                    }
                }
            }
        });
    }
}
