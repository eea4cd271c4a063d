/*
 * Lets the current user replace their avatar with a cropped photo and pick a headwear from a
 * paged, pull-to-refresh grid loaded from the server. The page counter is shared by the refresh
 * listener, initWear and task: pull-down reloads page 0 and replaces the list, while pull-up asks
 * for the next page and appends it. Choosing a grid item only previews it and reveals the set
 * button. setHeadwear then sends the choice to the server, and a user not flagged as a member is
 * first asked to join. A chosen photo goes from onActivityResult through compression to
 * upLoadHead, which uploads the file and then updates the user info with the returned attachment
 * id.
 */
package app.elrira.code.activity.subPage.MySelf;

import a.j;
import a.l;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseFragment;
import app.elrira.code.activity.base.BaseLazyFragment;
import app.elrira.code.activity.base.SubActivity;
import app.elrira.code.adapter.AvatarAdapter;
import app.elrira.code.api.ApiClient;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MemberGoodNessInfo;
import app.elrira.code.entity.MemberGoodNessInfoResults;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.utils.HeadWearInfo;
import app.elrira.code.utils.ImageLoader;
import app.elrira.code.utils.ImageUtils;
import app.elrira.code.view.dialog.NormalButtonDialog;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.utils.callback.ResultCallback;
import com.common.utils.BitmapUtils;
import com.common.utils.FileUtils;
import com.common.utils.ListUtils;
import com.common.utils.PrefsUtils;
import com.common.widget.CircleImageView;
import com.common.widget.YMLToolbar;
import com.event.EventBus;
import com.event.EventMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.student.yuwen.yimilan.R;
import com.umeng.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MemberAvatarSettingPage extends BaseLazyFragment {
    /**
     * Zero-based page index of the headwear list, sent as the page parameter. It is stepped back
     * after a failed load of any page above 0.
     */
    int page =0;
    @Bind(R.id.toolbar)
    YMLToolbar toolbar;
    @Bind(R.id.member_avatar_gv)
    PullToRefreshGridView member_avatar_gv;
    @Bind(R.id.setting_avatar_iv)
    CircleImageView setting_avatar_iv;
    @Bind(R.id.open_member_rl)
    View open_member_rl;
    @Bind(R.id.open_member_tv)
    View open_member_tv;
    @Bind(R.id.immediately_setting_tv)
    View immediately_setting_tv;
    @Bind(R.id.hd_iv)
    ImageView hd_iv;
    private AvatarAdapter avatarAdapter;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Headwear last tapped in the grid; setHeadwear returns at once while it is null.
     */
    private MemberGoodNessInfo chooseMemberGoodNessInfo;

    /**
     * Implemented in processLogic and given to AvatarAdapter, which uses it to report the tapped
     * headwear.
     */
    public interface OnAvatarSelectListener {
        void onAvatarSelected(MemberGoodNessInfo avatar);
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_memberavatar_setting;

    }

    @Override
    protected void onFirstUserVisible() {

    }
    /**
     * Built on the first set click by a non-member and reused after that.
     */
    NormalButtonDialog normalButtonDialog;
    @Override
    @OnClick({R.id.setting_avatar_iv,R.id.immediately_setting_tv,R.id.open_member_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            // The toolbar's left image reaches this case through the listener set in processLogic,
            // not through the OnClick binding.
            case R.id.iv_title_bar_left:
                popBackStack();
                break;
            case R.id.setting_avatar_iv:
                Intent intent = new Intent(mActivity, SelectPicPopupWindow.class);
                // CROP is passed to the picker, and the chosen file comes back in
                // onActivityResult.
                intent.putExtra("CROP", true);
                startActivityForResult(intent, 0);
                break;
            case R.id.immediately_setting_tv:
                c_2.c(getActivity(), "kSta_Me_PersonInfo_ChoosePendant_NowSetBtn_Click");
                // When no member flag is stored, it defaults to true here, so setHeadwear runs
                // unless the preference was saved as false.
                boolean isMember = PrefsUtils.getBoolean(mActivity, ImageUtils.buildKey("isMember"), true);
                if(isMember){
                    setHeadwear();
                }else{
                    if(normalButtonDialog==null){
                        normalButtonDialog = new NormalButtonDialog(mActivity, "开通会员服务，即可使用该挂件", "", null, "取消", new NormalButtonDialog.CancelListener() {
                            @Override
                            public void onCancel() {
                                normalButtonDialog.dismiss();
                            }
                        }, "立即开通", new NormalButtonDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                c_2.c(getActivity(), "kSta_Me_PersonInfo_ChoosePendant_NowSet_OpenMemberBtn_Click");
                                normalButtonDialog.dismiss();
                                Bundle bundle=new Bundle();
                                // Both ways into MemberCenterPage pass isNeedFinsh as true.
                                bundle.putBoolean("isNeedFinsh",true);
                                mActivity.gotoSubActivity(SubActivity.class,MemberCenterPage.class.getName(),bundle);
                            }
                        });
                    }
                    normalButtonDialog.show();
                }
                break;
            case R.id.open_member_tv:
                c_2.c(getActivity(), "kSta_Me_PersonInfo_GotoOpen_Click");
                Bundle bundle=new Bundle();
                bundle.putBoolean("isNeedFinsh",true);
                mActivity.gotoSubActivity(SubActivity.class,MemberCenterPage.class.getName(),bundle);
                break;

        }
    }

    @Override
    protected void processLogic() {
        toolbar.setTitle("头像设置");
        toolbar.getLeftImage().setOnClickListener(this);
        ImageLoader.loadImage(this, AppLike.getAppLike().getCurrentUser().getAvatar(), setting_avatar_iv);
        // Empty-list view that task shows when the first page returns no items; iv_des and tv_des
        // are found inside it.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = (ImageView) empty.findViewById(R.id.iv_des);
        tv_des = (TextView) empty.findViewById(R.id.tv_des);
        // Here an unset flag counts as non-member, so the join row stays visible until the
        // preference is stored as true.
        boolean isMember = PrefsUtils.getBoolean(mActivity, ImageUtils.buildKey("isMember"), false);
        if(isMember){
            open_member_rl.setVisibility(View.GONE);
        }else{
            open_member_rl.setVisibility(View.VISIBLE);
        }
        member_avatar_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from page 0, so task replaces the list instead of appending
                // to it.
                page = 0;
                initWear();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up advances the page first. initWear's callback steps back if the load
                // fails, so the next pull retries the same page: a failure on page 2 returns page
                // to 1.
                page++;
                initWear();
            }
        });
        avatarAdapter = new AvatarAdapter(mActivity, new OnAvatarSelectListener() {

            @Override
            public void onAvatarSelected(MemberGoodNessInfo headWearId) {
                // Tapping a headwear only previews it on hd_iv and reveals the set button; nothing
                // is sent to the server until that button is pressed.
                immediately_setting_tv.setVisibility(View.VISIBLE);
                chooseMemberGoodNessInfo = headWearId;
                ImageUtils.showHeadWear(headWearId.getId(), headWearId.getPicUrl(), hd_iv);

            }
        });
        mActivity.showLoadingDialog("");
        // initWear's request is collected here so that the callback passed below can dismiss the
        // loading dialog.
        List<l<?>> taskList = new ArrayList<>();
        taskList.add(initWear());
        mActivity.showLoadingDialog("");
        // A headwear the user already has is drawn over the avatar at once, before the list loads.
        if (ImageUtils.hasHeadWear()) {
            ImageUtils.showHeadWear(HeadWearInfo.getHeadWearId(), HeadWearInfo.getHeadWearUrl(), hd_iv);
        }
        l.a(taskList).a(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(l<Void> task) throws Exception {
                //全部任务完成了
                mActivity.dismissLoadingDialog();
                return null;
            }
        });

    }
        /**
         * Requests the current page as a string, for example "0" for the first. A response with
         * code 1 goes to task. Any other outcome shows the server message when there is one, rolls
         * page back if it is above 0, and ends the refresh.
         */
        private l<Object> initWear() {
        return ApiClient.getInstance().getMemberHeadWears("" + page).a(new ResultCallback<MemberGoodNessInfoResults, Object>() {
            @Override
            public Object onResult(l<MemberGoodNessInfoResults> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        task(task.e().getData(), page);
                        return null;
                    } else {
                        BaseFragment.showToast(task.e().msg);
                    }
                }
                if (page > 0) {
                    page--;
                }
                member_avatar_gv.onRefreshComplete();
                return null;
            }
        }, l.b);
    }

    /**
     * Page 0 replaces the grid contents, or shows the empty view when the list is empty. Later
     * pages append their items, and an empty later page only shows a no-more-data toast. In every
     * case the loading dialog and the refresh indicator are cleared.
     */
    private void task(List<MemberGoodNessInfo> data, long page) {
        if (page == 0) {
            //获取数据成功
            if (!ListUtils.isEmpty(data)) {
                member_avatar_gv.setAdapter(avatarAdapter);
                avatarAdapter.setData(data);

            }else{
                // The adapter is removed before the empty view is set, so items from an earlier
                // load are not left in the grid.
                member_avatar_gv.setAdapter(null);
                member_avatar_gv.setEmptyView(empty);
            }

        } else {
            if (!ListUtils.isEmpty(data)) {
                avatarAdapter.addData(data);
            } else {
                showToast("没有更多数据");
            }
        }
        mActivity.dismissLoadingDialog();
        member_avatar_gv.onRefreshComplete();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only result code 79 is handled; any other result is ignored.
        if (resultCode == 79) {
            final String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                ImageLoader.loadImageWithContext(getContext(), "file:///" + filePath, setting_avatar_iv);
                mActivity.showLoadingDialog("上传头像中...");
                l.a(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // The compressed copy goes to the app's image directory and is named by
                        // the current time in milliseconds with a .jpg ending.
                        String path = FileUtils.getDirectory(mActivity, "image").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        Bitmap bitmap = BitmapUtils.decodeFile(filePath, 720, 1280, Bitmap.Config.RGB_565);
                        BitmapUtils.compressToFile(bitmap, 50, new File(path));
                        Attachment attachment = new Attachment();
                        attachment.setUrl(path);
                        upLoadHead(attachment);
                        // The bitmap is recycled once the file has been written and handed to
                        // upLoadHead, since only the file on disk is needed after that.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        System.gc();
                        // Returning true marks success; the callback below reports failure only
                        // when task.e() is not Boolean.TRUE.
                        return true;
                    }
                }).a(new ResultCallback<Object, Object>() {
                    @Override
                    public Object onResult(l<Object> task) throws Exception {
                        if (!Boolean.TRUE.equals(task.e())) {
                            mActivity.dismissLoadingDialog();
                            showToast("上传头像失败");
                        }
                        return null;
                    }
                }, l.b);
            } else {
                showToast("获取照片路径失败，请重新选择照片!");
            }

        }
    }

     /**
      * Uploads the compressed file, then sets the returned attachment id as the avatar through
      * updateUserInfo, leaving the other three arguments as empty strings. A successful update
      * posts event 20003 addressed to MyPage, and any other code shows the server message.
      */
     public void upLoadHead(final Attachment attachment) {
        ApiClient.getInstance().uploadAttachment(attachment).a(new ResultCallback<AttachmentResult, Object>() {
            @Override
            public Object onResult(l<AttachmentResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        //直接修改了头像
                        ApiClient.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(), "", "", "", "" + task.e().getData().getId()).b(new j() {
                            @Override
                            public Object a(l task) throws Exception {
                                return onUploadHeadResult(task);
                            }

                            public l<UserInfoResult> onUploadHeadResult(l<ResultUtils> task) throws Exception {
                                mActivity.dismissLoadingDialog();
                                if (task.e() != null) {

                                    if (task.e().code == 1) {
                                        showToast("上传头像成功");
                                        EventBus.getDefault().post(new EventMessage(20003, "MyPage",null));
                                    } else {
                                        showToast(task.e().msg);
                                    }
                                }
                                return null;
                            }
                        }, l.b);

                    }
                }
                return null;
            }
        });


    }
    /**
     * Does nothing until a headwear is chosen. On success the returned id and url are stored in
     * HeadWearInfo, and the preview is redrawn from the server's values.
     */
    public void setHeadwear(){
        if (chooseMemberGoodNessInfo == null) {
            return;
        }
        ApiClient.getInstance().updateHeadWear(chooseMemberGoodNessInfo.getId()).a(new ResultCallback<MemberEntityResult,Object>() {
            @Override
            public Object onResult(l<MemberEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.e() != null) {
                    if (task.e().code == 1) {
                        showToast("设置成功！");
                        HeadWearInfo.setHeadWearId(task.e().getData().getHeadWearId());
                        HeadWearInfo.setHeadWearUrl(task.e().getData().getPicUrl());
                        ImageUtils.showHeadWear(task.e().getData().getHeadWearId(), task.e().getData().getPicUrl(), hd_iv);
                    } else {
                        showToast(task.e().msg);
                    }
                }
                return null;
            }
        }, l.b);
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        super.onEventMainThread(event);
        // Event 200055 from MemberCenterPage hides the join row and calls setHeadwear again, so a
        // headwear chosen before joining is applied without another tap.
        if(event.getRequestCode()==200055&&event.getSendType().equals("MemberCenterPage")){
            open_member_rl.setVisibility(View.GONE);
            setHeadwear();
        }

    }
}
