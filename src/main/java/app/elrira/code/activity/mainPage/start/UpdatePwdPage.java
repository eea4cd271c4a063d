/*
 * Password change page. Text watchers on the old, new and confirm fields enable the submit button
 * only when the old password is non-empty and both new entries have at least 8 characters.
 * Submitting re-validates the trimmed values, shows a loading dialog and calls
 * RemoteApi.changePassword. On the UI thread the result either closes the page on code 1 or toasts
 * the server message. The toolbar's left image also closes the page.
 */
package app.elrira.code.activity.mainPage.start;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseSubFragment;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.task.RemoteApi;

import bolts.Task;

import com.common.utils.ValidateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * 修改密码
 */
public class UpdatePwdPage extends BaseSubFragment {
    private YMLToolbar title_bar;
    private TextView tv_part_title_name;

    /**
     * The lengths of these three fields drive checkBtnState.
     */
    private EditText old_pwd_et,pwd_et,confire_pwd_et;
    private RelativeLayout old_pwd_rl,new_pwd_rl,confire_pwd_rl;
    private TextView reg_next_tv;
    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_sub_update_pwd, null);
    }

    @Override
    protected void findViewById(View view) {
        title_bar = view.findViewById(com.elrira.video.R.id.title_bar);
        tv_part_title_name = view.findViewById(com.elrira.video.R.id.tv_part_title_name);

        old_pwd_et = view.findViewById(R.id.old_pwd_et);
        pwd_et = view.findViewById(R.id.pwd_et);
        confire_pwd_et = view.findViewById(R.id.confire_pwd_et);
        old_pwd_rl = view.findViewById(R.id.old_pwd_rl);
        new_pwd_rl = view.findViewById(R.id.new_pwd_rl);
        confire_pwd_rl = view.findViewById(R.id.confire_pwd_rl);
        reg_next_tv = view.findViewById(R.id.reg_next_tv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_next_tv:
                // Values are trimmed before checking, so spaces alone count as empty. The checks
                // run in order and only the first failure is shown as a toast.
                String old_pwd = old_pwd_et.getText().toString().trim();
                String pwd = pwd_et.getText().toString().trim();
                String confirePwd = confire_pwd_et.getText().toString().trim();
                if (TextUtils.isEmpty(old_pwd)) {
                    showToast("旧密码不能为空");
                } else if (TextUtils.isEmpty(pwd)){
                    showToast("新密码不能为空");
                }else if (TextUtils.isEmpty(confirePwd)){
                    showToast("确认密码不能为空");
                }else if (!ValidateUtils.isValidPassword(pwd)) {
                    showToast(getResources().getString(R.string.please_input_pwd_limit));
                }else if (!pwd.equals(confirePwd)){
                    showToast("新密码和确认密码不相同");
                }else{
                    mActivity.showLoadingDialog("修改密码中...");
                    // Sends the trimmed old and new passwords; the confirmation is used only for
                    // the local equality check.
                    RemoteApi.getInstance().changePassword(old_pwd_et.getText().toString().trim(), pwd_et.getText().toString().trim()).continueWith(new ResultCallback<ResultUtils,Object>(){
                        @Override
                        public Object a_(Task<ResultUtils> task) throws Exception {
                            // The dialog is dismissed before the result is checked. A null task or
                            // result leaves the page open with no toast.
                            mActivity.dismissLoadingDialog();
                            if (task != null && task.getResult() != null){
                                if (task.getResult().code == 1){
                                    showToast("密码修改成功");
                                    popBackStack();
                                }else{
                                    showToast(task.getResult().msg);
                                }
                            }
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);
                }
                break;
            case R.id.iv_title_bar_left:
                // Back from the toolbar's left image closes the page without sending anything.
                popBackStack();
                break;

            default:
                break;
        }
        // Tracking runs after the switch, so every click is reported, including ones that only
        // showed a validation toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void setListener() {
        reg_next_tv.setOnClickListener(this);
        title_bar.getLeftImage().setOnClickListener(this);
        // The three watchers are the same: each keystroke in any field re-evaluates the button
        // through checkBtnState.
        old_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confire_pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Uses untrimmed lengths: the old password needs more than 0 characters, and the new and
     * confirm fields need 8 or more each. Equality is not checked here. For example, old "a", new
     * "abcdefgh" and confirm "abcdefgx" enable the button, and the submit then shows the mismatch
     * toast.
     */
    private void checkBtnState() {
        if (old_pwd_et.getText().toString() == null) {
            return;
        }
        if (pwd_et.getText().toString() == null) {
            return;
        }
        if (confire_pwd_et.getText().toString() == null) {
            return;
        }
        if (old_pwd_et.getText().toString().length() > 0 && pwd_et.getText().toString().length() >= 8 && confire_pwd_et.getText().toString().length() >= 8) {
            reg_next_tv.setEnabled(true);
            reg_next_tv.setClickable(true);
            // The enabled look uses a colored text on a white rounded background; the disabled
            // look below uses white text on a translucent one.
            reg_next_tv.setTextColor(getResources().getColor(com.elrira.framework.R.color.c0da8ff));
            reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white_25corner));
        } else {
            reg_next_tv.setEnabled(false);
            reg_next_tv.setClickable(false);
            reg_next_tv.setTextColor(getResources().getColor(R.color.white));
            reg_next_tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_white30tpz_corner40));
        }
    }

    @Override
    protected void processLogic() {
        initPage();
    }

    private void initPage() {
        tv_part_title_name.setText("修改密码");
        title_bar.getBackGround().setBackgroundDrawable(null);
        // The button starts disabled because the watchers fire only once text changes.
        reg_next_tv.setEnabled(false);
    }

}
