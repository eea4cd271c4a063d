/*
 * A dialog showing avatar pendants over the current user's avatar, starting at a given index. The
 * arrows cycle through the list with wraparound, sharing curPosition and currentChooseBean with
 * the apply button. Apply first checks login; members, judged by a user-prefixed "isMember"
 * preference, set the shown pendant through setHeadwear. Others get a NormalButtonDialog offering
 * membership, which posts an EventBus message carrying the shown pendant's id. The prompt is
 * closed when this dialog leaves the window.
 */
package app.elrira.code.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MemberGoodNessInfo;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import com.common.utils.ToastUtils;
import com.event.EventBus;
import com.event.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;

import java.util.List;

/**
 * 描述：会员中心 头像挂件 dialog
 */
public class MemberAvatatSettingDialog extends AlertDialog {

    private ImageView right_iv;
    private ImageView left_iv;
    private ImageView hd_iv;
    private View immediately_setting_tv;
    private BaseActivity baseYMActivity;
    private List<MemberGoodNessInfo> list;
    private BaseActivity context;
    /**
     * Index into list, kept within 0 to size-1 by the arrow handlers.
     */
    private  int curPosition;
    private MemberGoodNessInfo currentChooseBean;
    private CircleImageView setting_avatar_iv;
    private NormalButtonDialog normalButtonDialog;

    /**
     * context must be a BaseActivity or the cast throws. pos must be a valid index because
     * onCreate reads list.get(pos).
     */
    public MemberAvatatSettingDialog(Context context,int pos,List<MemberGoodNessInfo> list) {
        super(context);
        baseYMActivity = (BaseActivity) context;
        this.list=list;
        this.context=baseYMActivity;
        this.curPosition=pos;
    }

    /**
     * Sets only the theme; list, position and activity stay unset.
     */
    public MemberAvatatSettingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_memberavatar_setting);
        right_iv = (ImageView)findViewById(R.id.right_iv);
        left_iv = (ImageView)findViewById(R.id.left_iv);

        setting_avatar_iv = (CircleImageView)findViewById(R.id.setting_avatar_iv);
        hd_iv = (ImageView)findViewById(R.id.hd_iv);
       right_iv.setRotation(180);
        immediately_setting_tv = findViewById(R.id.immediately_setting_tv);
        immediately_setting_tv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // When checkLoginOrRegister returns true, the click is tracked and ends here.
                if(AppCommonUtils.checkLoginOrRegister(context)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if(SharedPreferencesUtils.getBooleanWithDefault(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false)){
                    context.showLoadingDialog("");
                    // Any non-null result counts as success; the result code is not checked.
                    RemoteApi.getInstance().setHeadwear(list.get(curPosition).getId()).continueWith(new ResultCallback<MemberEntityResult, Object>() {
                        @Override
                        public Object then(Task<MemberEntityResult> task) throws Exception {
                            context.dismissLoadingDialog();
                            if(null !=task && null!=task.getResult()){
                                ToastUtils.showToast(context, "设置成功！");
                                dismiss();

                            }else {
                                ToastUtils.showToast(context, "设置失败，请稍后重试");
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
                else{
                   // Built once and reused. The right button logs an Umeng event and posts 200054
                   // to "MemberCenterPage" with currentChooseBean's id, read at tap time.
                   if(normalButtonDialog==null){
                       normalButtonDialog = new NormalButtonDialog(baseYMActivity, "开通会员服务，即可使用该挂件", "", null, "取消", new NormalButtonDialog.LeftClickListener() {
                           @Override
                           public void onLeftClick() {
                               normalButtonDialog.dismiss();

                           }
                       }, "立即开通", new NormalButtonDialog.RightClickListener() {
                           @Override
                           public void onRightClick() {
                               MobclickAgent.onEvent(context, "kSta_Me_MemeberCenterPage_OpenMemberBtnFromSetUserMemberAvatar_Click");

                               normalButtonDialog.dismiss();
                               Bundle bundle=new Bundle();
                               bundle.putSerializable("headId",currentChooseBean.getId());
                               EventBus.getDefault().post(new EventMessage(200054,"MemberCenterPage",bundle));
                           }
                       });
                   }
                    normalButtonDialog.show();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Loads the HD image of the starting pendant and the user's avatar under it.
        currentChooseBean=list.get(curPosition);
        AppCommonUtils.loadHdImage(currentChooseBean.getId(),currentChooseBean.getPicUrl(),hd_iv);
        ImageLoadUtils.loadAvatar(context,AppLike.getAppLike().getCurrentUser().getAvatar(),setting_avatar_iv);
        left_iv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                // Wraps backwards: with 5 items, position 0 becomes -1 and then 4.
                curPosition--;
                if(curPosition<0){
                    curPosition=(list.size()-1);
                }
                currentChooseBean=list.get(curPosition);
                AppCommonUtils.loadHdImage(list.get(curPosition).getId(),list.get(curPosition).getPicUrl(),hd_iv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        right_iv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Wraps forwards: with 5 items, position 4 becomes 5 and then 0.
                curPosition++;
                if(curPosition>(list.size()-1)){
                    curPosition=0;
                }
                currentChooseBean=list.get(curPosition);
                AppCommonUtils.loadHdImage(list.get(curPosition).getId(),list.get(curPosition).getPicUrl(),hd_iv);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a prompt that is still showing is dismissed and dropped; a hidden one is kept.
        if(null!=normalButtonDialog && normalButtonDialog.isShowing()){
            normalButtonDialog.dismiss();
            normalButtonDialog=null;
        }
    }
}
