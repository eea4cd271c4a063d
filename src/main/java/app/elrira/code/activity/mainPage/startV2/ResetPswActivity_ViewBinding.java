/*
 * Links the reset-password screen's view fields to the views in its layout and clears them again.
 * Each field is looked up by id and cast to its declared widget type. The back icon's id comes
 * from the com.elrira.video resources and every other id from the app's own, matching the
 * activity's @BindView annotations.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.video.R;

public class ResetPswActivity_ViewBinding implements Unbinder {
  private ResetPswActivity target;

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target) {
    // With no source view given, the lookup searches the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPswActivity_ViewBinding(ResetPswActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name is used in that failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.ivPhoneDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_phone_delete, "field 'ivPhoneDelete'", ImageView.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.ivCodeDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_code_delete, "field 'ivCodeDelete'", ImageView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.etSetPsw = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_set_psw, "field 'etSetPsw'", EditText.class);
    target.ivPswDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_psw_delete, "field 'ivPswDelete'", ImageView.class);
    target.tvLoginBtn = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPswActivity target = this.target;
    // Unbinding a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, which the countdown tick checks
    // before posting.
    target.ivBack = null;
    target.etInputPhone = null;
    target.ivPhoneDelete = null;
    target.etInputCode = null;
    target.ivCodeDelete = null;
    target.tvSendCode = null;
    target.etSetPsw = null;
    target.ivPswDelete = null;
    target.tvLoginBtn = null;
  }
}
