/*
 * Lets the user scan a code printed inside a book to unlock task access. On start, processLogic
 * styles the toolbar and calls getHelpInfo, which fetches a help line and a cover image and shows
 * them once the request finishes. The scan row asks for permissions. Once they are granted, it
 * opens QuickMarkActivity with request code 2, and onActivityResult passes the decoded text to
 * initCongshu. initCongshu asks the server about the code and opens the success or failure screen,
 * depending on the code the server returns. The login link opens a confirm dialog that logs out
 * and clears the local session.
 */
package app.elrira.code.activity.subPage.readTask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.AppConstants;
import app.elrira.code.AppLike;
import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.activity.mainPage.start.LoginActivity;
import app.elrira.code.activity.subPage.readTask.quickmark.QuickMarkActivity;
import app.elrira.code.db.DatabaseHelper;
import app.elrira.code.entity.CongshuAskEntity;
import app.elrira.code.entity.CongshuAskResults;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.ScanCodeEntity;
import app.elrira.code.entity.ScanCodeResults;
import app.elrira.code.manager.PermissionRequest;
import app.elrira.code.manager.ActivityStackManager;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.task.TaskRepository;
import app.elrira.code.utils.ActivityTaskContinuation;
import app.elrira.code.utils.ImageLoadUtils;

import bolts.Task;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.umeng.analytics.MobclickAgent;
import com.elrira.framework.utils.UserSession;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.AFinalDialog;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Registered under this path so other screens can open it through the router by path rather than
 * by class.
 */
@Route(path = "/app/scanning_erweima")
public class ScavengingActivity  extends BaseYMActivity {
    /**
     * The five view fields below are assigned by ScavengingActivity_ViewBinding from these ids,
     * and its unbind sets them back to null.
     */
    @BindView(R.id.toolbar)
    YMLToolbar toolbar;
    @BindView(R.id.Start_Scavengin)
    LinearLayout mStartScavenging;
    @BindView(R.id.Start_Go_Login)
    TextView mGoLogin;
    @BindView(R.id.tv_book_name)
    TextView tv_book_name;
    @BindView(R.id.iv_book_img)
    ImageView iv_book_img;

    /**
     * All three listeners go to this activity's onClick, which tells the views apart by id.
     */
    @Override
    protected void setListener() {
        toolbar.getLeftImage().setOnClickListener(this);
        mGoLogin.setOnClickListener(this);
        mStartScavenging.setOnClickListener(this);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the exact text "true" closes the screen, because equals is case-sensitive. Any other
     * message is ignored.
     */
    @Override
    public void onEventMainThread(String message) {
          if(message.equals("true")){
              finish();
          }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Ids that match no case still reach the click tracking after the switch.
        switch (v.getId()) {
            case R.id.iv_title_bar_left:
                finish();
                break;
            case R.id.Start_Go_Login:
                MobclickAgent.onEvent(AppLike.getInstance(),"Homework_unbind_login_btn");
                // The login link does not log out at once. The teardown runs only from the
                // dialog's positive button.
                ShowAfinalDialog();
                break;
            case R.id.Start_Scavengin:
                MobclickAgent.onEvent(AppLike.getInstance(),"Homework_unbind_scan_qr_btn");
                MobclickAgent.onEvent(AppLike.getInstance(),"Homework_nnbind_tip_setp2_page");
                // Only onGranted is overridden, so the scanner opens only after request 20001 for
                // the AppConstants.mr permissions is granted. Otherwise nothing happens here.
                initPmsManager(20001, new PermissionRequest.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        com.uuzuche.lib_zxing.activity.b.a(AppLike.getInstance());
                        Intent intent = new Intent(ScavengingActivity.this,
                                QuickMarkActivity.class);
                        // Request code 2 must match the check in onActivityResult, or the scan
                        // result is dropped.
                        startActivityForResult(intent, 2);
                        MobclickAgent.onEvent(AppLike.getInstance(),"Homework_scan_qrcode_page");
                    }
                }, AppConstants.mr);

                break;
        }
        // Runs after the switch for every click, so each tap is tracked whatever its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a confirm dialog. Only its positive button logs the user out and sends them to
     * LoginActivity.
     */
    private  void ShowAfinalDialog(){
        AFinalDialog aFinalDialog = new AFinalDialog(this);
        aFinalDialog.SetOnNegativeButtonClickListener(new AFinalDialog.OnNegativeClickListener() {
            // Cancel has no extra action here.
            @Override
            public void onNegativeClick() {
            }
        });
        aFinalDialog.SetOnPositiveButtonClickListener(new AFinalDialog.OnPositiveClickListener() {
            @Override
            public void onPositiveClick() {
                // Only starts the server logout; its result is not awaited, so the local teardown
                // below runs at once.
                requestLogOut();
                // The helper is closed before its shared instance is cleared.
                DatabaseHelper.getInstance().close();
                DatabaseHelper.clearInstance();
                UserSession.clearUserDetails();
                AppLike.getAppLike().setCurrentUser(null);
                // The activity stack is cleared before LoginActivity is started.
                ActivityStackManager.getInstance().clearActivities();
                UserSession.setFirstIn(false);
                gotoSubActivity(LoginActivity.class, null);
            }
        });
        aFinalDialog.SetTitle("提示");
        aFinalDialog.SetContent("确定退出当前帐号吗？");
        aFinalDialog.SetSure("确定退出");
        aFinalDialog.SetCancel("取消");
        // Made non-cancelable so the user has to choose one of the two buttons.
        aFinalDialog.setCancelable(false);
        aFinalDialog.Show(aFinalDialog);
    }


    /**
     * Sends the logout request. The continuation runs on the UI thread and returns null without
     * reading the result, so success and failure are handled the same way.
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

    /**
     * 获取扫码开通说明及图书封面
     */
    private void getHelpInfo(){
        TaskRepository.getInstance()
                .getCbookHelpInfo()
                .continueWith(new ResultCallback<CongshuAskResults,Object>(){
                    @Override
                    public Object onResult(Task<CongshuAskResults> task) throws Exception {
                        // If the task or its result is null, nothing is changed, and the text and
                        // image keep their layout defaults.
                        if(task != null && task.getResult() != null){
                            // A code of 1 means the data is usable. Any other code shows the
                            // server's msg as a toast.
                            if(task.getResult().code ==1){
                                CongshuAskEntity entity = task.getResult().getData();
                                String writer = entity.getBookInfo();
                                // The prefix "拿出主题图书" is six characters long, so the book text
                                // always starts at index 6.
                                String tip = "拿出主题图书"+writer+"翻开封面扫描内页左上方二维码，开通主题任务权限";
                                SpannableString spannableString = new SpannableString(tip);
                                // Both spans use fixed offsets. For a book text of length 5, the
                                // first span covers [6, 11).
                                try {
                                    //设置文字前景色
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9065")), 6, 6 + writer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // Colours the five characters after the first "描", which here
                                    // are "内页左上方". If the book text itself contains "描", that
                                    // earlier one is found instead.
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9065")), tip.indexOf("描") + 1, tip.indexOf("描") + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv_book_name.setText(spannableString);
                                }catch (Exception e){
                                    // Any error while styling, such as a null book text making
                                    // writer.length() throw, falls back to the plain unstyled tip.
                                    tv_book_name.setText(tip);
                                }
                                // The cover is loaded whether or not the styling succeeded.
                                ImageLoadUtils.loadImageArgb8888(getApplicationContext(),entity.getCoverUrl(),iv_book_img);
                            }else{
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Styles the toolbar and then starts the help request. The help text arrives later on the UI
     * thread.
     */
    @Override
    protected void processLogic() {
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));
        toolbar.setTitleText("扫码开通任务权限");
        toolbar.getBackGround().setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.getTitleTextView().setTextColor(getResources().getColor(R.color.c333333));
        toolbar.getLeftImage().setImageResource(R.drawable.icon_return_black);
        getHelpInfo();
    }

    @Override
    public boolean isSystemBar() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scavenging;
    }

    @Override
    protected int getStatusColor() {
        return getResources().getColor(com.elrira.framework.R.color.black);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed scan from request 2 is handled; a cancelled scan is ignored. With
        // RESULT_OK, data is expected to be non-null.
        if(requestCode == 2 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // getInt returns 0 when "result_type" is absent, and 0 matches neither branch, so
            // nothing happens.
            int resultType = extras.getInt("result_type");
            //显示扫描到的内容
            if(resultType == 1) {
                // Writes the decoded text to the log at error level.
                Log.e("ScavengingActivity",extras.getString("result_string"));
                initCongshu(extras.getString("result_string"));
            }
            //识别失败提示
            else if(resultType == 2) {
                ToastUtils.show(this, "二维码识别失败，请重试！");
            }
        }
    }

    /**
     * code is final because the callback reads it later, to pass it on to the success screen.
     */
    private void initCongshu(final String code){
        TaskRepository.getInstance().scanCodeV4(code)
                .continueWith(new ResultCallback<ScanCodeResults,Object>() {

                    @Override
                    public Object onResult(Task<ScanCodeResults> task) throws Exception {
                        // If the result is missing, the user stays on this screen with no message.
                        if(task == null || task.getResult() == null){
                            return null;
                        }
                        // The outer code 1 means the request worked. The entity's own code then
                        // picks the screen.
                        if(task.getResult().code == 1) {
                            ScanCodeEntity entity = task.getResult().getData();
                            // The branches below compare the text form of entity.getCode() + "".
                            // This branch compares getCode() directly with "1".
                            if("1".equals(entity.getCode())) {
                                // The launcher's "from" extra is forwarded to the success screen.
                                // It is null if the launcher did not set it.
                                String from = getIntent().getStringExtra("from");
                                Bundle bundle = new Bundle();
                                bundle.putString("code", code);
                                bundle.putString("from",from);
                                // The success bundle carries the scanned text, not the entity
                                // code.
                                gotoSubActivity(ScavengingSuccessActivity.class, bundle);
                                MobclickAgent.onEvent(AppLike.getInstance(),"Homework_before_scan_sucess_page");
                            }else if("2".equals(entity.getCode()+"")){
                                Bundle bundle = new Bundle();
                                bundle.putString("code",((entity.getCode() + "")));
                                bundle.putString("message",(entity.getMsg()));
                                bundle.putString("picUrl",(entity.getPicUrl()));
                                gotoSubActivity(ScavengingFailActivity.class, bundle);

                            }else if("3".equals(entity.getCode()+"")){
                                Bundle bundle = new Bundle();
                                bundle.putString("code",((entity.getCode() + "")));
                                bundle.putString("message",(entity.getMsg()));
                                bundle.putString("picUrl",(entity.getPicUrl()));
                                gotoSubActivity(ScavengingFailActivity.class, bundle);
                                MobclickAgent.onEvent(AppLike.getInstance(),"Homewrok_scan_fail_pirate_page");

                            }else if("4".equals(entity.getCode()+"")){
                                Bundle bundle = new Bundle();
                                bundle.putString("code",((entity.getCode() + "")));
                                bundle.putString("message",(entity.getMsg1()));
                                bundle.putString("name",(entity.getName()));
                                bundle.putString("mobile",(entity.getMobile()));
                                gotoSubActivity(ScavengingFailActivity.class, bundle);
                            }
                        }else{
                            // A server-level failure shows its msg as a toast. Entity codes other
                            // than 1 to 4 do nothing at all.
                            showToast(task.getResult().msg);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

}
