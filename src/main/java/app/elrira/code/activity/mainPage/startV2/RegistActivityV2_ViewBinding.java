/*
 * Connects RegistActivityV2's annotated view fields to views in a layout and clears them again.
 * The one-argument constructor searches the activity window's decor view. Each lookup goes through
 * Utils.findRequiredViewAsType, with a field description for its error message. unbind nulls every
 * field once and refuses a second call.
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

public class RegistActivityV2_ViewBinding implements Unbinder {
  private RegistActivityV2 target;

  @UiThread
  public RegistActivityV2_ViewBinding(RegistActivityV2 target) {
    // Delegates with the decor view, so the activity's layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivityV2_ViewBinding(RegistActivityV2 target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.ivCodeDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_code_delete, "field 'ivCodeDelete'", ImageView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.etInputPsw = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_input_psw, "field 'etInputPsw'", EditText.class);
    target.ivPswDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_psw_delete, "field 'ivPswDelete'", ImageView.class);
    target.tvRegistBtn = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_regist_btn, "field 'tvRegistBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.ivBack = null;
    target.tvPhoneNum = null;
    target.etInputCode = null;
    target.ivCodeDelete = null;
    target.tvSendTime = null;
    target.etInputPsw = null;
    target.ivPswDelete = null;
    target.tvRegistBtn = null;
  }
}
