/*
 * Asks the user to reauthorize: it shows a message that the login for the given media account has
 * expired and lets the caller supply the authorize button's click.
 */
package app.elrira.code.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.elrira.code.activity.base.BaseDialog;

import com.elrira.video.R;

public class AuthAgainDialog extends BaseDialog {

    private TextView tv_content;
    private TextView tv_auth;

    public AuthAgainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_content = (TextView) findViewByID(R.id.tv_content);
        tv_auth = (TextView) findViewByID(com.student.yuwen.yimilan.R.id.tv_auth);
    }

    /**
     * tv_content is null until initView binds it, so call this only after that hook has run.
     */
    public void setAlertContent(String mediaType){
        tv_content.setText("检测到您的"+mediaType+"账号登录信息已过期，需要重新授权继续使用。");
    }

    /**
     * Only wires the click; closing the dialog is left to the given listener.
     */
    public void clickToAuth(View.OnClickListener onClickListener){
        tv_auth.setOnClickListener(onClickListener);
    }

    @Override
    protected int getContentView() {
        return com.student.yuwen.yimilan.R.layout.dialot_auth;
    }
}
