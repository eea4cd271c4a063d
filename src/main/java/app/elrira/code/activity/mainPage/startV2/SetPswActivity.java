/*
 * Lets the user set a password after a phone-code login, or skip it. processLogic reads the phone
 * number that buildBundle put in the intent, shows it, tracks the page and creates a LoginManager.
 * Two text watchers strip spaces and enable the confirm button only when both fields are filled
 * and the edited one has at least 8 characters. A matching, valid pair is sent with setNewPassword
 * and user info is refreshed. Login then finishes through LoginManager.finishLogin with
 * canPressBack false, the same call the cancel button makes without setting a password.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseYMActivity;
import app.elrira.code.entity.ResultUtils;
import app.elrira.code.entity.UserInfoResult;
import app.elrira.code.task.RemoteApi;
import app.elrira.code.utils.AppCommonUtils;
import app.elrira.code.view.customerView.SingleInputEditText;

import bolts.Task;

import butterknife.BindView;

import com.common.utils.ValidateUtils;
import com.student.yuwen.yimilan.R;
import com.elrira.framework.utils.callback.ResultCallback;
import com.elrira.framework.view.customview.NormalCommonDialog;

public class SetPswActivity extends BaseYMActivity {

    @BindView(com.elrira.video.R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_input_phone)
    TextView tvInputPhone;
    @BindView(R.id.iv_psw_delete)
    ImageView ivPswDelete;
    @BindView(R.id.iv_psw_again_delete)
    ImageView ivPswAgainDelete;
    @BindView(R.id.tv_login_btn)
    TextView tvLoginBtn;
    @BindView(R.id.et_input_new_psw)
    SingleInputEditText etInputNewPsw;
    @BindView(R.id.et_input_psw_again)
    SingleInputEditText etInputPswAgain;

    private String phoneNum;
    private LoginManager loginManager;
    /**
     * Builds the extras this activity expects; the key matches the one handleIntent reads.
     */
    public static Bundle buildBundle(String phoneNum) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNum);
        return bundle;
    }

    /**
     * Leaves phoneNum null when there is no intent or no extra, and the phone label then shows
     * nothing.
     */
    private void handleIntent() {
        if (getIntent() == null)
            return;
        phoneNum = getIntent().getStringExtra("phoneNum");
    }

    @Override
    protected void processLogic() {
        setStatusColor();
        handleIntent();
        tvInputPhone.setText(phoneNum);
        RemoteApi.getInstance().trackResetPasswordPage();
        // Created with this activity as host, so finishLogin shows its dialogs and starts the next
        // page from here.
        loginManager = new LoginManager(this);
    }

    @Override
    protected void setListener() {
        // Login and cancel go through AvoidDoubleClickListener, while the delete icons use this
        // activity's onClick directly.
        tvLoginBtn.setOnClickListener(new AvoidDoubleClickListener());
        tvCancel.setOnClickListener(new AvoidDoubleClickListener());
        ivPswAgainDelete.setOnClickListener(this);
        ivPswDelete.setOnClickListener(this);
        etInputNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher checks its own text for length and the other field only for
                // emptiness, so the result follows the last edit. With "abcd1234" as the new
                // password and "abcd123" in the confirm field, typing "4" enables the button. A
                // confirm field of 8 characters with a 3-character new password enables it as
                // well.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() <= 0) {
                    ivPswDelete.setVisibility(View.INVISIBLE);
                    tvLoginBtn.setEnabled(false);
                } else {
                    ivPswDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(etInputPswAgain.getText().toString())&&charSequence.length()>=8) {
                        tvLoginBtn.setEnabled(true);
                    } else {
                        tvLoginBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Setting the stripped text fires this watcher again, but the new text has no
                // space, so it stops after one pass; the selection is then moved so typing
                // continues at the end.
                if(editable.toString().contains(" ")) {
                    etInputNewPsw.setText(editable.toString().replaceAll(" ", ""));
                    etInputNewPsw.setSelection(etInputNewPsw.getText().length());
                }
            }
        });
        etInputPswAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (TextUtils.isEmpty(charSequence) || charSequence.length() <= 0) {
                    ivPswAgainDelete.setVisibility(View.INVISIBLE);
                    tvLoginBtn.setEnabled(false);
                } else {
                    ivPswAgainDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(etInputNewPsw.getText().toString())&&charSequence.length()>=8) {
                        tvLoginBtn.setEnabled(true);
                    } else {
                        tvLoginBtn.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same one-pass space stripping as the new-password field.
                if(editable.toString().contains(" ")) {
                    etInputPswAgain.setText(editable.toString().replaceAll(" ", ""));
                    etInputPswAgain.setSelection(etInputPswAgain.getText().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.elrira.video.R.id.tv_cancel:
                // Skipping still finishes the login already made with the phone code, passing
                // canPressBack false.
                loginManager.finishLogin("",false);
                break;
            case R.id.tv_login_btn:
                // The match is checked first on trimmed text, then the new password's format
                // through ValidateUtils; only a pair passing both is sent.
                if (!etInputNewPsw.getText().toString().trim().equals(etInputPswAgain.getText().toString().trim())) {
                    new NormalCommonDialog(this).setOnlyOk()
                            .setBtnOkColor(getResources().getColor(com.elrira.video.R.color.c22aaff))
                            .setContentColor(getResources().getColor(com.elrira.video.R.color.c222))
                            .setContentTxt("两次填写的密码不一致").show();
                } else if (!ValidateUtils.isValidPassword(etInputNewPsw.getText().toString())) {
                    new NormalCommonDialog(this).setOnlyOk()
                            .setBtnOkColor(getResources().getColor(com.elrira.video.R.color.c22aaff))
                            .setContentColor(getResources().getColor(com.elrira.video.R.color.c222))
                            .setContentTxt("密码需为8-12位数字和字母 \n（不能是纯数字）").show();
                } else {
                    requestResetPsw();
                }
                break;
            case R.id.iv_psw_delete:
                // Clearing the text fires onTextChanged, which hides this icon and disables the
                // button.
                etInputNewPsw.setText("");

                break;
            case R.id.iv_psw_again_delete:
                etInputPswAgain.setText("");
                break;
        }
    }
    private void requestResetPsw() {
        // Sends the confirm field's text, which onClick has already matched against the new
        // password.
        RemoteApi.getInstance().setNewPassword(etInputPswAgain.getText().toString()
                .trim())
                .continueWithTask(new ResultCallback<ResultUtils, Task<UserInfoResult>>() {
                    @Override
                    public Task<UserInfoResult> handleResult(Task<ResultUtils> task) throws Exception {
                        dismissLoadingDialog();
                        // A null result or a non-1 code returns null, so the second step skips
                        // finishLogin; a non-1 code also shows the server message.
                        if(task.getResult() != null) {
                            if(task.getResult().code == 1) {
                                return AppCommonUtils.refreshUserInfo();
                            }else {
                                showToast(task.getResult().msg);
                            }
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR)
                .continueWith(new ResultCallback<UserInfoResult, Object>() {
                    @Override
                    public Object handleResult(Task<UserInfoResult> task) throws Exception {
                        // finishLogin runs only when the refreshed user info arrived.
                        if(null != task&&task.getResult() != null) {
                            loginManager.finishLogin("",false);
                        }
                        return null;
                    }
                },Task.UI_THREAD_EXECUTOR);
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_set_psw;
    }

    @Override
    protected int getFloatingType() {
        return 3;
    }

    @Override
    public boolean isSystemBar() {
        return false;
    }
}
