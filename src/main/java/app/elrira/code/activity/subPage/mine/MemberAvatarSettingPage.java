/*
 * Activity screen where the user changes their profile photo and picks a headwear pendant from a
 * paged grid. processLogic wires the grid, scroll and touch handling and starts the first page
 * request through initWear. initWear's callback passes each page to showPage, and the refresh
 * listeners move the shared page counter, which initWear rolls back on failure. dispatchTouchEvent
 * takes over vertical drags and passes them to changeTheLayout, which shrinks or restores the
 * header between its measured size and that size minus needSlideDistance. A picked photo is
 * decoded, rotated and compressed on a background thread, then upLoadHead uploads it and attaches
 * it to the profile; a chosen pendant is applied by setHeadwear.
 */
package app.elrira.code.activity.subPage.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.adapter.MemberPendantAdapter;
import app.elrira.code.entity.Attachment;
import app.elrira.code.entity.AttachmentResult;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.MemberGoodNessInfo;
import app.elrira.code.entity.MemberGoodNessInfoResults;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.dialog.NormalButtonDialog;

import bolts.Continuation;
import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.utils.BitmapUtil2;
import com.common.utils.FileUtil;
import com.common.widget.CachedViewDialog;
import com.event.EventBus;
import com.event.EventMessage;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.DensityUtils;
import com.elrira.framework.utils.ListUtils;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;
import com.elrira.framework.view.refresh.PullToRefreshBase;
import com.elrira.framework.view.refresh.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * @description：会员头像设置
 */

public class MemberAvatarSettingPage extends BaseYMActivity {



    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.member_avatar_gv)
    PullToRefreshGridView member_avatar_gv;
    @BindView(R.id.setting_avatar_iv)
    CircleImageView setting_avatar_iv;
    @BindView(R.id.open_member_rl)
    View open_member_rl;
    @BindView(R.id.open_member_tv)
    View open_member_tv;
    private View empty;
    private ImageView iv_des;
    private TextView tv_des;
    /**
     * Zero-based page index sent to getHeadwearList, shared by the refresh listeners, initWear and
     * its callback.
     */
    int page = 0;
    /**
     * True when the grid shows its first item with its top edge at 0; dispatchTouchEvent reads it
     * to decide whether a downward drag scrolls the grid or expands the header.
     */
    private boolean gv_istop = true;
    @BindView(R.id.immediately_setting_tv)
    View immediately_setting_tv;
    private BaseActivity mActivity;
    @BindView(R.id.hd_iv)
    ImageView hd_iv;
    private MemberPendantAdapter avatarAdapter;
    private MemberGoodNessInfo chooseMemberGoodNessInfo;

    /**
     * Pixel Y of the last touch event, updated on each down and move so each move yields a delta.
     */
    private int lasty;
    /**
     * How far the header is collapsed, computed as mOrignHeaderHight minus the laid-out header
     * height; ranges from 0 to needSlideDistance.
     */
    private int currentSlideDistance;
    private int needSlideDistance;
    /**
     * These three sizes are measured once after the first layout pass in processLogic and stay 0
     * until then.
     */
    private  int mOrignHeaderHight;
    private  int mOrignAvatarHight;
    private  int mOrignHdHight;
    @BindView(R.id.head_rl)
    RelativeLayout head_rl;
    private ImageView Next_Speak;
    private ImageView Open_VIP_Image;
    private CachedViewDialog mIsVipDialog;
    NormalButtonDialog normalButtonDialog;


    @OnClick({R.id.setting_avatar_iv, R.id.open_member_tv, R.id.immediately_setting_tv})
    @Override
    public void onClick(View v) {
        // Three ids reach here through the ButterKnife bindings; the toolbar and dialog cases
        // depend on listeners set in processLogic and initDialog.
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            //设置头像
            case R.id.setting_avatar_iv:
                Intent intent = new Intent(this, SelectPicPopupWindow.class);
                intent.putExtra("CROP",true);
                startActivityForResult(intent,0);
                break;
            //立即设置
            case R.id.immediately_setting_tv:
                MobclickAgent.onEvent(this, "kSta_Me_PersonInfo_ChoosePendant_NowSetBtn_Click");
                // Defaults to true when the flag is missing, so a user with no stored flag goes
                // straight to setHeadwear; the banner check in processLogic uses false as its
                // default.
                boolean aBoolean = SharedPreferencesUtils.getBooleanWithDefault(this, AppCommonUtils.prefixWithUserId("isMember"), true);
                if (aBoolean){
                    setHeadwear();

                }else {
                    // initDialog runs in processLogic, so the dialog already exists here.
                    mIsVipDialog.show();

                }



                break;
            case R.id.Next_Speak:
                if (mIsVipDialog!=null){
                    mIsVipDialog.dismiss();
                }
                break;
            case R.id.Open_VIP_Image:
                if (mIsVipDialog!=null){
                    mIsVipDialog.dismiss();
                }
                mActivity.gotoSubActivity(MemberCenterActivity.class);
                break;

            //开通会员
            case R.id.open_member_tv:
                MobclickAgent.onEvent(this, "kSta_Me_PersonInfo_GotoOpen_Click");
                Bundle bundle = new Bundle();
                // Extras handed to the member center; whichPage names this screen as the entry
                // point.
                bundle.putBoolean("isNeedFinsh", true);
                bundle.putString("whichPage", "头像设置");//谁跳入到会员中心
                gotoSubActivity(MemberCenterActivity.class, bundle);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_my_memberavatar_setting;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected void processLogic() {
        mActivity = MemberAvatarSettingPage.this;
        // Maximum header collapse, 80dp; on a density of 3 this is 240px.
        needSlideDistance = DensityUtils.dp2px(mActivity,80);


        // Posted so it runs after layout, when the views have real heights to record.
        head_rl.post(new Runnable() {
            @Override
            public void run() {
                    mOrignHeaderHight = head_rl.getHeight();
                    mOrignAvatarHight = setting_avatar_iv.getHeight();
                    mOrignHdHight = hd_iv.getHeight();
            }
        });

        initDialog();
        toolbar.setTitle("头像设置");
        toolbar.getLeftImage().setOnClickListener(this);
        ImageLoadUtils.loadImage(this, AppLike.getAppLike().getCurrentUser().getAvatar(), setting_avatar_iv);

        // Inflated once; showPage shows it when the first page comes back empty.
        empty = View.inflate(mActivity, R.layout.empty_list_task, null);
        iv_des = empty.findViewById(R.id.iv_des);
        tv_des = empty.findViewById(com.elrira.video.R.id.tv_des);

        // Hides the open-membership banner only when the stored flag is true.
        if (SharedPreferencesUtils.getBooleanWithDefault(mActivity, AppCommonUtils.prefixWithUserId("isMember"), false)) {
            open_member_rl.setVisibility(View.GONE);
        } else {
            open_member_rl.setVisibility(View.VISIBLE);
        }

        member_avatar_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts from page 0. showPage() then replaces the adapter contents
                // instead of appending.
                page = 0;
                initWear();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // The counter moves before the request; initWear's callback moves it back if the
                // request fails.
                page++;

                initWear();
            }
        });
        member_avatar_gv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // When the first item is visible but its top is not yet 0, neither branch assigns,
                // so gv_istop keeps its previous value.
                if (member_avatar_gv.getRefreshableView().getChildAt(0) != null && firstVisibleItem == 0) {
                    if (member_avatar_gv.getRefreshableView().getChildAt(0).getTop() == 0) {
                        gv_istop = true;

                    }

                } else {
                    gv_istop = false;

                }

            }
        });
        // Picking a pendant calls changeTheLayout(-1000): with a header of 400px, 400 + 1000
        // exceeds the original height, so the header and avatar snap back to full size and the
        // pendant preview is drawn over the avatar.
        avatarAdapter = new MemberPendantAdapter(mActivity, new AvatarSelectListener() {
            @Override
            public void onAvatarSelected(MemberGoodNessInfo memberGoodNessInfo) {
                changeTheLayout(-1000);
                immediately_setting_tv.setVisibility(View.VISIBLE);
                chooseMemberGoodNessInfo = memberGoodNessInfo;
                AppCommonUtils.loadHdImage(memberGoodNessInfo.getId(),memberGoodNessInfo.getPicUrl(),hd_iv);
            }
        });

        mActivity.showLoadingDialog("");

        // whenAll waits for the first page request and then dismisses the loading dialog, which
        // initWear's callback also dismisses.
        List<Task<Object>> requests = new ArrayList<>();
        requests.add(initWear());
        mActivity.showLoadingDialog("");
        // Members see their saved pendant from UserSession; otherwise hd_iv stays hidden until
        // changeTheLayout makes it visible.
        if (AppCommonUtils.isMember()) {
            AppCommonUtils.loadHdImage(UserSession.getHeadWearId(), UserSession.getHeadWearUrl(),hd_iv);
        } else {
            hd_iv.setVisibility(View.INVISIBLE);
        }


        Task.whenAll(requests).continueWith(new ResultCallback<Void, Object>() {
            @Override
            public Object onResult(Task<Void> task) throws Exception {
                mActivity.dismissLoadingDialog();
                return null;
            }
        });


    }

    /**
     * Move deltas are positive when the finger goes up: lasty 500 to a new Y of 480 gives y = 20,
     * which shrinks the header by 20px.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lasty= (int) ev.getY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                int y = (int) (lasty - ev.getY());
                lasty = (int) ev.getY();
                // Moves pass through normally when the header is fully collapsed and the drag is
                // upward, fully expanded and the drag is downward, or collapsed while the grid is
                // scrolled away from its top.
                if (currentSlideDistance >= needSlideDistance &&  y>0){
                    return super.dispatchTouchEvent(ev);
                }else if (currentSlideDistance<=0 && y< 0){
                    return super.dispatchTouchEvent(ev);
                }else if (currentSlideDistance == needSlideDistance && y < 0 && !gv_istop){

                    return super.dispatchTouchEvent(ev);
                }

                // Otherwise the move is consumed to resize the header, and children do not receive
                // it.
                changeTheLayout(y);
                return false;
            case MotionEvent.ACTION_UP:
                return super.dispatchTouchEvent(ev);

        }
        // Actions other than down, move and up return false without being dispatched.
        return false;
    }

    private void changeTheLayout(int y) {
        ViewGroup.LayoutParams layoutParams = head_rl.getLayoutParams();

        ViewGroup.LayoutParams avatarLayoutParams = setting_avatar_iv.getLayoutParams();

        // Clamps the header height to the range from mOrignHeaderHight minus needSlideDistance up
        // to mOrignHeaderHight.
        if ((layoutParams.height - y)>= mOrignHeaderHight){
            layoutParams.height = mOrignHeaderHight;
        }else if ((layoutParams.height -y)<=(mOrignHeaderHight - needSlideDistance)){
            layoutParams.height = (mOrignHeaderHight - needSlideDistance);
        }else {
            layoutParams.height = (layoutParams.height -y);
        }


        // The avatar shrinks by half the drag and is clamped between 80dp and its original size,
        // with the pendant frame at 3/2 of the avatar size (80dp gives 120dp).
        if ((avatarLayoutParams.height - y) >= mOrignAvatarHight){
           avatarLayoutParams.height = mOrignAvatarHight;
           avatarLayoutParams.width =  mOrignAvatarHight;
           hd_iv.getLayoutParams().width = mOrignHdHight;
           hd_iv.getLayoutParams().height = mOrignHdHight;
        }else if ( (avatarLayoutParams.height - y) <= DensityUtils.dp2px(this,80)){
            avatarLayoutParams.height = DensityUtils.dp2px(this,80);
            avatarLayoutParams.width = DensityUtils.dp2px(this,80);
            hd_iv.getLayoutParams().width = DensityUtils.dp2px(this,120);
            hd_iv.getLayoutParams().height = DensityUtils.dp2px(this,120);
        }else{

            // Integer division: y = 1 gives y/2 = 0, so 1px moves resize only the header; y = 20
            // turns a 300px avatar into 290px with a 435px pendant frame.
            avatarLayoutParams.height = avatarLayoutParams.height - y/2;
            avatarLayoutParams.width = avatarLayoutParams.width - y/2;
            hd_iv.getLayoutParams().width = avatarLayoutParams.height * 3/2;
            hd_iv.getLayoutParams().height = avatarLayoutParams.height * 3/2;
        }

        head_rl.setLayoutParams(layoutParams);
        hd_iv.setVisibility(View.VISIBLE);
        setting_avatar_iv.setLayoutParams(avatarLayoutParams);

        // Read after layout, so dispatchTouchEvent compares against the distance from the previous
        // resize.
        head_rl.post(new Runnable() {
            @Override
            public void run() {

                currentSlideDistance = mOrignHeaderHight- head_rl.getHeight();
            }
        });


    }

    private Task<Object> initWear() {
        // The page is sent as a string, and the callback runs on the UI thread.
        return RemoteApi.getInstance().getHeadwearList("" + page).continueWith(new ResultCallback<MemberGoodNessInfoResults, Object>() {
            @Override
            public Object onResult(Task<MemberGoodNessInfoResults> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        // The return skips the rollback below; showPage completes the refresh
                        // itself.
                        showPage(task.getResult().getData(), page);
                        return null;
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                // On a failed or null result the page goes back: if page 3 fails it becomes 2, so
                // the next pull-up asks for 3 again.
                if (page > 0) {
                    page--;
                }
                if (member_avatar_gv != null) {
                    member_avatar_gv.onRefreshComplete();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The page parameter shadows the field and decides whether to replace or append.
     */
    private void showPage(List<MemberGoodNessInfo> cardbgs, long page) {

        // The grid field is null after unbind, so late responses stop here.
        if (member_avatar_gv == null) return;
        if (!ListUtils.isEmpty(cardbgs)) {

            for (MemberGoodNessInfo info : cardbgs) {
                // Maps each item to a bundled drawable looked up by the name bg_ or hd_ plus the
                // item's id.
                info.setLocalBgId(AppCommonUtils.getDrawableId(mActivity, "bg_" + info.getBgId()));
                info.setLocalHdId(AppCommonUtils.getDrawableId(mActivity, "hd_" + info.getId()));
            }
        }
        // Page 0 replaces the adapter contents; an empty first page detaches the adapter and shows
        // the empty view.
        if (page == 0) {
            if (!ListUtils.isEmpty(cardbgs)) {
                member_avatar_gv.setAdapter(avatarAdapter);
                avatarAdapter.setPendants(cardbgs);
            } else {
                member_avatar_gv.setAdapter(null);
                member_avatar_gv.setEmptyView(empty);
            }
        } else {
            if (!ListUtils.isEmpty(cardbgs)) {
                avatarAdapter.appendPendants(cardbgs);
            } else {
                // An empty later page counts as success, so the counter is not rolled back and the
                // next pull-up asks for the following page.
                showToast("没有更多数据");
            }
        }

        mActivity.dismissLoadingDialog();
        member_avatar_gv.onRefreshComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles result code 79, reading the picked image path from the filePath extra.
        if (resultCode == 79) {
            final String filePath = data.getStringExtra("filePath");
            if (!TextUtils.isEmpty(filePath)) {
                ImageLoadUtils.loadImage(mActivity, "file:///" + filePath, setting_avatar_iv);
                mActivity.showLoadingDialog("上传头像中...");
                Task.callInBackground(new Callable<Object>() {
                    public Object call() throws Exception {
                        // A new timestamped JPEG in the app's image directory holds the compressed
                        // copy to upload.
                        String path = FileUtil.getStorageDir(mActivity, "image").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                        // The image is decoded with a 720x1280 size and RGB_565, rotated by its
                        // EXIF data, and compressed at quality 50.
                        Bitmap bitmap = BitmapUtil2.decodeBitmap(filePath, 720, 1280, Bitmap.Config.RGB_565);
                        Bitmap rotatedBitmap = AppCommonUtils.rotateByExif(filePath, bitmap);
                        // Returning false makes the continuation below dismiss the loader and show
                        // the failure toast.
                        if (rotatedBitmap == null) return false;
                        BitmapUtil2.compressToFile(rotatedBitmap, 50, new File(path));
                        Attachment attachment = new Attachment();
                        attachment.setUrl(path);

                        // Called from the background thread; from here on, upLoadHead's callbacks
                        // dismiss the loading dialog.
                        upLoadHead(attachment);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }

                        if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
                            rotatedBitmap.recycle();
                        }
                        System.gc();
                        return true;
                    }
                }).continueWith(new Continuation<Object, Object>() {
                    @Override
                    public Object then(Task<Object> task) throws Exception {
                        // Runs on the UI thread; a fault or any result other than true counts as
                        // failure.
                        if (task.isFaulted() || !Boolean.TRUE.equals(task.getResult())) {
                            mActivity.dismissLoadingDialog();
                            showToast("上传头像失败");
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            } else {
                showToast("获取照片路径失败，请重新选择照片!");
            }

        }
    }

    @SuppressWarnings("unchecked")
    public void upLoadHead(Attachment attachment) {
        RemoteApi.getInstance().uploadAttachment(attachment).continueWith(new ResultCallback<AttachmentResult, Object>() {
            @Override
            public Object onResult(Task<AttachmentResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {

                    if (task.getResult().code == 1) {

                        // Stores the uploaded attachment id as the last argument with the other
                        // fields left empty, then on success posts event 20003 to the MyPage
                        // sender.
                        RemoteApi.getInstance().updateUserInfo(AppLike.getAppLike().getCurrentUser().getId(),"","","",""+task.getResult().getData().getId()).continueWithTask(new Continuation<ResultUtils, Task<UserInfoResult>>() {
                            @Override
                            public Task<UserInfoResult> then(Task<ResultUtils> task) throws Exception {
                                mActivity.dismissLoadingDialog();
                                if (task.getResult() != null) {
                                    if (task.getResult().code == 1) {
                                        showToast("上传头像成功");
                                        EventBus.getDefault().post(new EventMessage(20003, "MyPage", null));
                                    } else {
                                        showToast(task.getResult().msg);
                                    }
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);


                    }

                }
                return null;
            }
        });
    }


    /**
     * 挂件设置
     */
    public void setHeadwear() {
        // Does nothing until a pendant has been picked in the grid.
        if (chooseMemberGoodNessInfo == null) {
            return;
        }
        RemoteApi.getInstance().setHeadwear(chooseMemberGoodNessInfo.getId()).continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object onResult(Task<MemberEntityResult> task) throws Exception {
                mActivity.dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        showToast("设置成功！");
                        // Saved in UserSession so processLogic draws this pendant the next time
                        // the screen opens.
                        UserSession.setHeadWearId(task.getResult().getData().getHeadWearId());
                        UserSession.setHeadWearUrl(task.getResult().getData().getPicUrl());
                       AppCommonUtils.loadHdImage(task.getResult().getData().getHeadWearId(),task.getResult().getData().getPicUrl(),hd_iv);
                    } else {
                        showToast(task.getResult().msg);
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Implemented in processLogic and passed to the grid adapter, which reports the tapped pendant
     * through it.
     */
    public interface AvatarSelectListener {

        void onAvatarSelected(MemberGoodNessInfo memberGoodNessInfo);

    }

    @Override
    public void onEventMainThread(EventMessage eventMessage) {
        super.onEventMainThread(eventMessage);
        // Event 200055 from MemberCenterPage hides the membership banner and applies the pending
        // pendant choice, if any.
        if (eventMessage.getRequestCode()==200055 &&
                eventMessage.getSendType().equals("MemberCenterPage")){
            open_member_rl.setVisibility(View.GONE);
            setHeadwear();
        }

    }

    /**
     * The dialog's two buttons route back to onClick by their ids.
     */
    private void initDialog(){
        mIsVipDialog = new CachedViewDialog(mActivity, R.layout.dialog_vip_setting);
        Next_Speak = (ImageView) mIsVipDialog.findViewById(R.id.Next_Speak);
        Open_VIP_Image = (ImageView) mIsVipDialog.findViewById(R.id.Open_VIP_Image);
        Next_Speak.setOnClickListener(this);
        Open_VIP_Image.setOnClickListener(this);

    }


}
