/*
 * Shows the member center screen: the user's header, a list of fee plans and a list of member
 * benefits. Each onResume, and each retry after a network error, refills the header from the
 * stored user info and starts a chain of remote calls on the UI thread. The display check runs
 * first and hides the purchase options. Its continuation then starts the member-status request and
 * the member-center info request. Both of those write shared fields, plus preferences and session
 * values, and update the views. Taps on the open button read those fields to build the bundle
 * passed to VipPayActivity.
 */
package app.elrira.code.activity.subPage.mine;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.SensorsEventTracker;
import app.elrira.code.activity.base.BaseActivity;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.subPage.discover.WebViewActivity;
import app.elrira.code.adapter.OpenVipAdapter;
import app.elrira.code.adapter.OpenVipQYAdapter;
import app.elrira.code.entity.MemberEntity;
import app.elrira.code.entity.MemberEntityResult;
import app.elrira.code.entity.NewVipInfoEntity;
import app.elrira.code.entity.NewVipInfoResult;
import app.elrira.code.entity.UserInfo;
import app.elrira.code.entity.VipFeeInfoData;
import app.elrira.code.entity.VipInfoData;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.view.customerView.ScrollDisabledListView;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.DateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.CircleImageView;
import com.elrira.framework.view.customview.YMLToolbar;

import java.io.Serializable;

/**
 * Registered with ARouter under this path; processLogic reads the int "type" from the intent
 * extras, so any launch must supply extras.
 */
@Route(path = "/mine/membercenter")
public class MemberCenterActivity extends BaseYMActivity {

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.ListView_Buy_Month)
    ScrollDisabledListView mScrollDL;
    @BindView(R.id.ListView_VIP_QY)
    ScrollDisabledListView mScrollVQY;
    @BindView(R.id.banner_iv)
    ImageView mBannerImage;
    @BindView(R.id.Open_Vip_Text)
    TextView mOpen;
    @BindView(R.id.open_member_choose_parent)
    CardView openChooseParent;
    @BindView(R.id.avatar_iv)
    CircleImageView mMyIcon;
    @BindView(R.id.hd_iv)
    ImageView mVipIcon;
    @BindView(R.id.name_tv)
    TextView mName;
    @BindView(R.id.is_Open_VIP)
    TextView mIsVip;
    @BindView(R.id.member_state_tv)
    TextView mExplain;
    @BindView(R.id.is_Open_VIP_Image)
    ImageView mOpenVIPIMage;
    @BindView(R.id.VIP_QY_Info)
    TextView VIP_QY_Info;
    /**
     * Member-status payload from the last successful getMemberInfo call, or null before it; the
     * benefit list click handler checks its state for member-only navigation.
     */
    private MemberEntity memberInfoEntity;

    @BindView(R.id.VIP_discount)
    TextView vipDiscount;
    @BindView(R.id.vip_exchange)
    LinearLayout vipExchange;

    /**
     * Fee plan currently chosen in the monthly list, written only by setVipSelectPosition; onClick
     * falls back to the plan at DEFAULT_POSITION while it is null.
     */
    private VipFeeInfoData mVipFeeData;
    /**
     * Set to this in processLogic and used as the context for the adapters and image loading.
     */
    private BaseActivity mActivity;
    private static final String mImageUrl = "http://cdn.example/online/image/member/center/icon_my_vip_explain.png";
    /**
     * Member-center info from the last response with code 1; null until then, and the open button
     * ignores taps while it or its fee list is null.
     */
    private NewVipInfoEntity vipInfoEntity;
    private OpenVipAdapter openVipAdapter;
    private OpenVipQYAdapter openVipQYAdapter;
    private UserInfo userInfo;
    private boolean isVIPQY = false;
    /**
     * After every info load the plan at index 1 is selected, so the fee list must hold at least
     * two entries or get(1) throws.
     */
    private int DEFAULT_POSITION = 1;
    public static final String Tag = "MemberCenterPage";


    /**
     * Read from the intent extras in processLogic, then passed to the view tracking calls and to
     * VipPayActivity.
     */
    private int type; // 来源

    private String jumpUrl = "";

    @Override
    protected int getTitleBarBottom() {
        // Title bar height from the video module's dimensions plus the status bar height, giving
        // the y offset where the content starts.
        return (int) getResources().getDimension(com.elrira.video.R.dimen.title_bar_height) + getStatusHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon logs the view with its source type before closing, as the back key
            // handler does.
            case R.id.iv_title_bar_left: // 返回
                SensorsEventTracker.trackMemberView(type);
                finish();
                break;
            case R.id.Open_Vip_Text:
                if (vipInfoEntity == null || vipInfoEntity.getVipFeeInfo() == null)
                    return;
                Bundle mBundle = new Bundle();
                // Sends the chosen plan, or the default-index plan when none has been recorded
                // yet.
                if (mVipFeeData == null)
                    mBundle.putSerializable("data", (Serializable) vipInfoEntity.getVipFeeInfo().get(DEFAULT_POSITION));
                else
                    mBundle.putSerializable("data", mVipFeeData);
                // Discount text is flagged only when a non-empty jump URL exists, the same test
                // getInfoTask uses to show the discount views.
                mBundle.putBoolean("isShowDiscountText", vipInfoEntity.getJumpUrl() != null && !vipInfoEntity.getJumpUrl().isEmpty());
                mBundle.putBoolean("exchangeActionIsRunning", vipInfoEntity.isExchangeActionIsRunning());
                mBundle.putInt("type", type);
                // Passes the last two characters of the button label that initMember set, so the
                // label must be at least two characters long or substring throws.
                mBundle.putString("openType", mOpen.getText().toString().substring(mOpen.getText().toString().length() - 2, mOpen.getText().toString().length()));
                gotoSubActivity(VipPayActivity.class, mBundle);
                isVIPQY = true;
                break;
            case R.id.VIP_QY_Info:
                // Opens the benefit explanation image in a web view, with an empty string as the
                // second argument.
                gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(mImageUrl, ""));
                break;
            case R.id.vip_exchange:
                Bundle bundle = new Bundle();
                // The exchange link is followed only when the loaded info carries a non-empty jump
                // URL.
                if (vipInfoEntity != null && vipInfoEntity.getJumpUrl() != null && !vipInfoEntity.getJumpUrl().isEmpty())
                    mActivity.gotoSubActivity(WebViewActivity.class, WebViewActivity.buildBundle(vipInfoEntity.getJumpUrl(), ""));
                break;
        }
    }

    @Override
    protected void setListener() {
        // All four views share this activity as listener; onClick dispatches on the view id.
        toolbar.getLeftImage().setOnClickListener(this);
        mOpen.setOnClickListener(this);
        VIP_QY_Info.setOnClickListener(this);
        vipExchange.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Starts a SensorsData timer named "MemberView", so a later event of that name carries the
        // elapsed time.
        SensorsDataAPI.sharedInstance().trackTimerStart("MemberView");
        // getExtras() must not be null here, or this line throws.
        type = getIntent().getExtras().getInt("type");
        toolbar.setTitleText("专属天地");
        mActivity = this;
        // Loaded once here; onResume and the retry path reuse this copy rather than reloading it.
        userInfo = UserSession.loadUserInfo();
        //1-月买
        openVipAdapter = new OpenVipAdapter(mActivity);
        mScrollDL.setAdapter(openVipAdapter);
        //2-会员权益
        openVipQYAdapter = new OpenVipQYAdapter(mActivity);
        mScrollVQY.setAdapter(openVipQYAdapter);
        // Tapping a fee row moves the highlight and replaces mVipFeeData.
        mScrollDL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setVipSelectPosition(position);

            }
        });

        //会员权益和头像挂件的跳转
        mScrollVQY.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a HEAD_WEAR benefit tapped by a current member (state "1") opens the avatar
                // page; vipInfoEntity must already be loaded for this lookup.
                if (((VipInfoData) vipInfoEntity.getVipInfo().get(position)).getType().equals("HEAD_WEAR") &&
                        memberInfoEntity != null &&
                        "1".equals(memberInfoEntity.getState())
                ) { //点击头像挂件且是会员时跳转
                    gotoSubActivity(MemberAvatarSettingPage.class);

                }
            }
        });
    }

    /**
     * Keeps the adapter highlight and mVipFeeData on the same index; position must be inside the
     * fee list.
     */
    private void setVipSelectPosition(int position) {
        openVipAdapter.setSelectedPosition(position);
        mVipFeeData = (VipFeeInfoData) vipInfoEntity.getVipFeeInfo().get(position);
    }

    /**
     * Fills the avatar and the name, using a placeholder when the name is empty; it draws the
     * head-wear overlay only for members, from the session values initMember stores.
     */
    private void initview(UserInfo userInfo) {
        if (userInfo != null) {
            ImageLoadUtils.loadAvatar(mActivity, userInfo.getAvatar(), mMyIcon);
            mName.setText(TextUtils.isEmpty(userInfo.getName()) ? "未填写" : userInfo.getName());
            if (AppCommonUtils.isMember()) {
                AppCommonUtils.loadHdImage(UserSession.getHeadWearId(), UserSession.getHeadWearPicUrl(), mVipIcon);
            }
        }
    }

    /**
     * The continuation starts getMemberInfo without waiting on it, then returns getInfoTask, so
     * the two requests run side by side and may finish in either order.
     */
    private void requestTask() {
        getVipDisplay().continueWith(new ResultCallback() {
            @Override
            public Object then(Task task) throws Exception {
                return loadInfo(task);
            }

            public Task<Object> loadInfo(Task<Boolean> task) throws Exception {
                getMemberInfo();
                // getResult() is the Boolean from hideOpenOptions, which is always true.
                return getInfoTask(task.getResult());
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Shows the loading dialog that the later continuations dismiss; whatever isVipDisplayed
     * returns, the continuation hides the open button and plan chooser and yields true.
     */
    private Task<Boolean> getVipDisplay() {
        showLoadingDialog("");
        return RemoteApi.getInstance().isVipDisplayed()
                .continueWith(new ResultCallback() {
                    @Override
                    public Object then(Task task) throws Exception {
                        return hideOpenOptions(task);
                    }

                    public Boolean hideOpenOptions(Task<Boolean> task) {
                        dismissLoadingDialog(); // 开通选项时无论isVipDisplayed的状态怎样，隐藏开通选项
                        mOpen.setVisibility(View.GONE);
                        openChooseParent.setVisibility(View.GONE);
                        return true;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * On code 1 it stores the info, fills both adapters, toggles the exchange views, selects the
     * default plan and loads the banner. A null task result shows the task error as a toast, while
     * any other code changes nothing.
     */
    private Task<Object> getInfoTask(boolean bl) {
        return RemoteApi.getInstance().getMemberCenterInfoNewV2().continueWith(new ResultCallback<NewVipInfoResult, Object>() {
            @Override
            public Object then(Task<NewVipInfoResult> task) throws Exception {
                dismissLoadingDialog();
                if (task != null && task.getResult() != null) {
                    if (task.getResult().code == 1) {
                        vipInfoEntity = task.getResult().getData();
                        // The strike-through flag follows whether the exchange campaign is
                        // running.
                        openVipAdapter.setOriginPriceStrike(vipInfoEntity.isExchangeActionIsRunning());
                        openVipAdapter.setData(vipInfoEntity.getVipFeeInfo());
                        openVipQYAdapter.setData(vipInfoEntity.getVipInfo());
                        if (vipInfoEntity.getJumpUrl() != null && !vipInfoEntity.getJumpUrl().isEmpty()) {
                            vipExchange.setVisibility(View.VISIBLE);
                            vipDiscount.setVisibility(View.VISIBLE);
                        } else {
                            vipExchange.setVisibility(View.GONE);
                            vipDiscount.setVisibility(View.GONE);
                        }
                        // Runs after setData so the selection indexes into the new fee list and
                        // mVipFeeData matches it.
                        setVipSelectPosition(DEFAULT_POSITION);
                        // getBannerInfo() must be non-null; banner_default is used both while
                        // loading and on failure.
                        ImageLoadUtils.loadImageWithPlaceholder(MemberCenterActivity.this, vipInfoEntity.getBannerInfo().getPicUrl(), mBannerImage,
                                R.drawable.banner_default, R.drawable.banner_default);
                    }
                } else {

                    showToast(task.getError().toString());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Dismisses the loading dialog too, since either request may finish first, then hands the
     * result to initMember.
     */
    private Task<Object> getMemberInfo() {
        return RemoteApi.getInstance().getMemberInfo().continueWith(new ResultCallback<MemberEntityResult, Object>() {
            @Override
            public Object then(Task<MemberEntityResult> task) throws Exception {
                dismissLoadingDialog();
                initMember(task);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * States "1", "0" and "2" each set the stored membership flag, the end time and the open
     * label; any other state changes nothing, and a non-1 response code shows the server message.
     */
    public void initMember(Task<MemberEntityResult> task) {
        if (task == null || task.getResult() == null) {
            return;
        }
        if (task.getResult().code == 1) {

            memberInfoEntity = task.getResult().getData();
            if (memberInfoEntity != null) {
                // 会员状态(1是会员，0不是会员，2已过期)
                if ("1".equals(memberInfoEntity.getState())) {
                    // The keys carry the user id prefix, so each account's membership flag and end
                    // time are stored separately.
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), true);
                    SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), task.getResult().getData().getEndDate());
                    // Stored in the session so initview can draw the head wear on the next resume.
                    UserSession.setHeadWearId(memberInfoEntity.getHeadWearId());
                    UserSession.setHeadWearPicUrl(memberInfoEntity.getPicUrl());
                    mOpen.setText("立即续费");
                    mExplain.setText("已经开通会员，享受所有专属权益！");
                    mOpenVIPIMage.setVisibility(View.GONE);
                    mIsVip.setVisibility(View.VISIBLE);

                    // The end date is parsed as yyyy-MM-dd HH:mm:ss and re-formatted as
                    // yyyy.MM.dd, then split on the escaped dot into year, month and day for the
                    // expiry label.
                    String str = DateUtil.formatWithPattern(DateUtil.parseWithPattern(memberInfoEntity.getEndDate(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd");
                    String strTime[] = str.split("\\.");
                    // Any failure while building the label, such as fewer than three parts, is
                    // swallowed and the label keeps its previous text.
                    try {
                        if (strTime != null) {
                            mIsVip.setText(strTime[0] + "年" + strTime[1] + "月" + strTime[2] + "日到期");
                        }
                    } catch (Exception e) {
                    }

                } else if ("0".equals(memberInfoEntity.getState())) {
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                    SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), "");
                    mOpen.setText("立即开通");
                    mExplain.setText("开通会员享受特权");
                    mIsVip.setVisibility(View.GONE);
                    mOpenVIPIMage.setVisibility(View.VISIBLE);
                } else if ("2".equals(memberInfoEntity.getState())) { // 过期
                    mOpen.setText("立即开通");
                    SharedPreferencesUtils.putBoolean(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("isMember"), false);
                    SharedPreferencesUtils.putString(AppLike.getInstance(), AppCommonUtils.prefixWithUserId("endMemberTime"), "");
                    mOpenVIPIMage.setVisibility(View.VISIBLE);
                    mIsVip.setVisibility(View.GONE);
                    mOpenVIPIMage.setImageResource(R.drawable.icon_vip_guoqi);
                }
            }
        } else {
            showToast(task.getResult().msg);
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.page_vip_center;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        initview(userInfo);
        requestTask();
        showNetErrorUI(baseActListener);
    }

    @Override
    protected void onNetErrorRefresh() {
        // Retry after a network error repeats the same header fill and request chain as onResume.
        super.onNetErrorRefresh();
        //做网络访问流程
        initview(userInfo);
        requestTask();
    }

    @Override
    public void finish() {
        checkIfGoMain(this);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press logs the view and finishes here; it returns false without calling
        // super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            SensorsEventTracker.trackMemberView(type);
            finish();//关闭或者跳转
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

}
