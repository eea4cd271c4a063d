/*
 * Shows why an unlock failed, filling the screen once from its intent extras through initFailPage.
 * initFailPage stores the "code" extra in a field that the close handler reads later. The
 * name-and-mobile panel's buttons swap highlight styles, and confirm opens a dialog with the name
 * and mobile. The other panel's close button either finishes the screen or navigates, based on the
 * code and a saved flag for the current user. An event with request code 20110 clears the session
 * and opens login.
 */
package app.elrira.code.activity.subPage.readTask;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.MainActivity;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.ScanCodeEntity;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.ImageLoadUtils;
import app.elrira.code.utils.PhoneUtils;
import app.elrira.code.view.dialog.OpenFailedLognDialog;

import bolts.Task;

import butterknife.BindView;
import butterknife.OnClick;

import com.event.EventMessage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.SharedPreferencesUtils;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Failure screen whose "code" extra picks the panel. "2", "3" and the forgotten account's "7" to
 * "10" show Fail_Two with cover and message; "4", and the forgotten account's "6" (its forgetData),
 * show Fail_One with name and masked mobile.
 */
public class ScavengingFailActivity extends BaseYMActivity {

    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.Fail_One)
    View mFailOne;
    @BindView(R.id.Fail_Two)
    View mFailTwo;
    @BindView(R.id.Scaven_Fail_Two_Close)
    TextView mFail_Two_Close;
    @BindView(R.id.Scaven_Fail_Name)
    TextView mName;
    @BindView(R.id.Fail_One_Close)
    TextView Fail_One_Close;
    @BindView(R.id.Fail_One_Confirm)
    TextView Fail_One_Confirm;
    @BindView(R.id.Fail_message_Text)
    TextView mFailMsg;
    @BindView(R.id.OpenUp_Text)
    TextView mOpenUp;
    @BindView(R.id.Top_Text)
    TextView mTop;
    @BindView(R.id.Scaven_Fail_Mobile)
    TextView mMobiile;
    @BindView(com.elrira.video.R.id.book_pic)
    RoundedImageView bookPic;
    @BindView(R.id.ll_prompt)
    LinearLayout ll_prompt;
    /**
     * Set in initFailPage and read in onClick. It is null if the "code" extra is absent.
     */
    private String code;

    /**
     * The launching intent must carry extras, because initFailPage reads from that bundle
     * directly.
     */
    @Override
    protected void processLogic() {
        toolbar.setTitleText("开通失败");
        initFailPage(getIntent().getExtras());
    }

    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        mFail_Two_Close.setOnClickListener(this);
        Fail_One_Close.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    @OnClick({R.id.Fail_One_Confirm })
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Fail_One_Close:
                // The two buttons swap a filled style and an outlined style, so whichever was
                // tapped last is shown filled.
                Fail_One_Close.setBackgroundResource(R.drawable.shape_cornor22_35b9ff);
                Fail_One_Confirm.setBackgroundResource(com.elrira.video.R.drawable.shape_corner22_35b9ff_stroke);
                Fail_One_Close.setTextColor(getResources().getColor(R.color.white));
                Fail_One_Confirm.setTextColor(getResources().getColor(com.elrira.video.R.color.c35b9fe));
                // The prompt is only ever shown here, never hidden, so later taps leave it
                // visible.
                if(ll_prompt!=null && ll_prompt.getVisibility() == View.GONE)
                    ll_prompt.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(AppLike.getInstance(),"Homework_scan_fail_used_close_btn");
                break;
            case R.id.Fail_One_Confirm:
                Fail_One_Confirm.setTextColor(getResources().getColor(R.color.white));
                Fail_One_Close.setTextColor(getResources().getColor(com.elrira.video.R.color.c35b9fe));
                Fail_One_Confirm.setBackgroundResource(R.drawable.shape_cornor22_35b9ff);
                Fail_One_Close.setBackgroundResource(com.elrira.video.R.drawable.shape_corner22_35b9ff_stroke);
                // Reads from the intent's extras. For code "6", initFailPage has already copied
                // name and mobile there.
                String name = getIntent().getExtras().getString("name");
                String mobile = getIntent().getExtras().getString("mobile");
                new OpenFailedLognDialog(this).setData(name, mobile).show();
                break;
            case R.id.Scaven_Fail_Two_Close:
                // Codes "7", "8" and "10" just close the screen. Every other code goes on to the
                // saved-flag check.
                if ("7".equals(code) || "8".equals(code) || "10".equals(code)){
                    finish();
                    break;
                }
                // The key joins the prefix and the user id; for user 42 it is "IsTaskStarState42".
                // It reads false when nothing is saved, and it needs loaded user info.
                boolean state = SharedPreferencesUtils.getBooleanWithDefault(ScavengingFailActivity.this, "IsTaskStarState" + UserSession.loadUserInfo().getId(),false);
                if (state){
                    gotoSubActivity(MainActivity.class);
                }else {
                    gotoSubActivity(TaskDetailListActivity.class);
                }
                break;
            case R.id.iv_title_bar_left:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the logout request. The UI-thread continuation ignores the result and returns null.
     */
    private void requestLogOut() {
        RemoteApi.getInstance()
                .logout()
                .continueWith(new ActivityTaskContinuation<ResultUtils, Object>(this) {
                    @Override
                    public Object onResult(Task<ResultUtils> task) throws Exception {

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
    private void initFailPage(Bundle mBundele) {
        code = mBundele.getString("code");
        if ("6".equals(code)) {
            // The forgotten account's scan hands the found account on as forgetData; 去登录 reads the extras.
            ScanCodeEntity account = (ScanCodeEntity) mBundele.getSerializable("forgetData");
            // getExtras returns a copy, so the bundle is fetched again to pick up the name and
            // mobile just added.
            getIntent().putExtra("name", account.getName()).putExtra("mobile", account.getMobile());
            mBundele = getIntent().getExtras();
        }
        // Only the cover-and-message panel uses message. On the other panel it goes unused.
        String message = mBundele.getString("message");
        // For any code not listed here, neither panel is made visible.
        if ("2".equals(code) || "3".equals(code) || "7".equals(code) || "8".equals(code) || "9".equals(code) || "10".equals(code)) {
            String picUrl = mBundele.getString("picUrl");
            mFailTwo.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(getApplicationContext(),picUrl,bookPic);
            mFailMsg.setText(message);
        } else if ("4".equals(code) || "6".equals(code)) {
            String name = mBundele.getString("name");
            String mobile = mBundele.getString("mobile");
            mFailOne.setVisibility(View.VISIBLE);
            mName.setText(String.format("姓  名：%s", name));
            // The mobile is passed through PhoneUtils.maskMobile before display, and the name is
            // shown as given.
            mMobiile.setText(String.format("手机号：%s", PhoneUtils.maskMobile(mobile)));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scaveng_fail;
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    /**
     * Request code 20110 runs the same local teardown as the logout confirm on the scanning
     * screen. Other codes only reach the parent class.
     */
    @Override
    public void onEventMainThread(EventMessage message) {
        super.onEventMainThread(message);
        switch (message.getRequestCode()) {
            case 20110:
                requestLogOut();
                DatabaseHelper.getInstance().close();
                DatabaseHelper.clearInstance();
                UserSession.clearUserDetails();
                AppLike.getAppLike().setCurrentUser(null);
                ActivityStackManager.getInstance().clearActivities();
                UserSession.setFirstIn(false);
                gotoSubActivity(LoginActivity.class, null);
                break;
        }
    }
}
