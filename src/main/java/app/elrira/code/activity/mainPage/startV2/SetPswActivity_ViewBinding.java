/*
 * Finds each bound view of SetPswActivity by id in a view tree and assigns it to the activity's
 * field, and unbind clears those fields again. Each lookup fails with the given field description
 * if the view is missing or has another type.
 */
package app.elrira.code.activity.mainPage.startV2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elrira.code.view.customerView.SingleInputEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrira.video.R;

public class SetPswActivity_ViewBinding implements Unbinder {
  private SetPswActivity target;

  @UiThread
  public SetPswActivity_ViewBinding(SetPswActivity target) {
    // Without a given root, the lookup runs over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPswActivity_ViewBinding(SetPswActivity target, View source) {
    // Kept so that unbind can clear the same activity's fields later.
    this.target = target;

    // tv_cancel comes from com.elrira.video.R, the R imported in this file. The other ids come
    // from com.student.yuwen.yimilan.R, as in the activity.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvInputPhone = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_input_phone, "field 'tvInputPhone'", TextView.class);
    target.ivPswDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_psw_delete, "field 'ivPswDelete'", ImageView.class);
    target.ivPswAgainDelete = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.iv_psw_again_delete, "field 'ivPswAgainDelete'", ImageView.class);
    target.tvLoginBtn = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.tv_login_btn, "field 'tvLoginBtn'", TextView.class);
    target.etInputNewPsw = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_input_new_psw, "field 'etInputNewPsw'", SingleInputEditText.class);
    target.etInputPswAgain = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.et_input_psw_again, "field 'etInputPswAgain'", SingleInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind hits the null check and
    // throws instead of clearing twice.
    SetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the bound views.
    target.tvCancel = null;
    target.tvInputPhone = null;
    target.ivPswDelete = null;
    target.ivPswAgainDelete = null;
    target.tvLoginBtn = null;
    target.etInputNewPsw = null;
    target.etInputPswAgain = null;
  }
}
