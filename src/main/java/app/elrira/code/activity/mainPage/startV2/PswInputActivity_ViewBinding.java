/*
 * Links each of PswInputActivity's sixteen view fields to the view found under a root view by id,
 * and clears them again. The one-argument constructor uses the window's decor view as the root.
 * Each lookup passes the field's name for use in error text. unbind clears the stored activity
 * reference first, so calling it a second time throws IllegalStateException.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.elrira.code.view.customerView.SingleInputEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.video.R;

public class PswInputActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target until unbind; null means the bindings were already cleared.
     */
    private PswInputActivity activity;

    @UiThread
    public PswInputActivity_ViewBinding(PswInputActivity target) {
        // The decor view covers the whole window, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PswInputActivity_ViewBinding(PswInputActivity activity, View view) {
        this.activity = activity;
        // ivBack uses ids from the imported com.elrira.video.R, while the rest use
        // com.student.yuwen.elrira.R; each id must match the @BindView on its field.
        activity.ivBack = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        activity.tvPhoneNum = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        activity.etInputPsw = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.et_input_psw, "field 'etInputPsw'", EditText.class);
        activity.ivInputDelete = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.iv_input_delete, "field 'ivInputDelete'", ImageView.class);
        activity.tvLoginBtn = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
        activity.tvForgetPsw = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.tv_forget_psw, "field 'tvForgetPsw'", TextView.class);
        activity.tvPageType = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.tv_page_type, "field 'tvPageType'", TextView.class);
        activity.llInputPsw = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.ll_input_psw, "field 'llInputPsw'", LinearLayout.class);
        // Looked up as a TextView to match the field's declared type.
        activity.etInputPhone = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.et_input_phone, "field 'etInputPhone'", TextView.class);
        activity.llPhoneNum = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.ll_phone_num, "field 'llPhoneNum'", LinearLayout.class);
        activity.etInputCode = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.et_input_code, "field 'etInputCode'", SingleInputEditText.class);
        activity.ivCodeDelete = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.iv_code_delete, "field 'ivCodeDelete'", ImageView.class);
        activity.tvSendTime = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
        activity.llInputCode = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.ll_input_code, "field 'llInputCode'", LinearLayout.class);
        activity.tvLoginType = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        activity.ivPhoneDelete = Utils.findRequiredViewAsType(view, com.student.yuwen.elrira.R.id.iv_phone_delete, "field 'ivPhoneDelete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PswInputActivity target = activity;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard trips on any later call even if nulling the
        // fields were interrupted.
        activity = null;

        target.ivBack = null;
        target.tvPhoneNum = null;
        target.etInputPsw = null;
        target.ivInputDelete = null;
        target.tvLoginBtn = null;
        target.tvForgetPsw = null;
        target.tvPageType = null;
        target.llInputPsw = null;
        target.etInputPhone = null;
        target.llPhoneNum = null;
        target.etInputCode = null;
        target.ivCodeDelete = null;
        target.tvSendTime = null;
        target.llInputCode = null;
        target.tvLoginType = null;
        target.ivPhoneDelete = null;
    }
}
