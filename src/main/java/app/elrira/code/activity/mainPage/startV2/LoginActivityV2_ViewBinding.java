/*
 * Fills the activity's eight bound view fields from a view tree and clears them again. The
 * one-argument constructor binds against the activity's decor view. Each lookup goes through
 * findRequiredViewAsType, which passes the field name along for its error when a view cannot be
 * bound. unbind may run only once: it drops the target reference first, so a second call throws
 * IllegalStateException.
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

import com.student.yuwen.yimilan.R;

public class LoginActivityV2_ViewBinding implements Unbinder {
  private LoginActivityV2 target;

  @UiThread
  public LoginActivityV2_ViewBinding(LoginActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityV2_ViewBinding(LoginActivityV2 target, View source) {
    this.target = target;

    target.tvVisitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'tvVisitor'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
    target.tvNextClick = Utils.findRequiredViewAsType(source, R.id.tv_next_click, "field 'tvNextClick'", TextView.class);
    target.ivLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
    target.ivLoginWx = Utils.findRequiredViewAsType(source, R.id.iv_login_wx, "field 'ivLoginWx'", ImageView.class);
    target.tvUserPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_user_privacy, "field 'tvUserPrivacy'", TextView.class);
    target.ivInputDelete = Utils.findRequiredViewAsType(source, R.id.iv_input_delete, "field 'ivInputDelete'", ImageView.class);
    // The back arrow's id comes from the video module's R class, the same id
    // LoginActivityV2.onClick matches.
    target.ivBack = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVisitor = null;
    target.etInputPhone = null;
    target.tvNextClick = null;
    target.ivLoginQq = null;
    target.ivLoginWx = null;
    target.tvUserPrivacy = null;
    target.ivInputDelete = null;
    target.ivBack = null;
  }
}
