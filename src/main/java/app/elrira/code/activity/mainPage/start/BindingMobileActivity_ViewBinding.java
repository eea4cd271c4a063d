/*
 * Looks up the views of a BindingMobileActivity layout by resource id and writes them into the
 * activity's fields, then clears those fields again on unbind. Each required lookup throws if the
 * id is missing or the view has the wrong type, and the quoted field name goes into the message. A
 * layout change therefore fails at bind time rather than showing up later as a null field.
 */
package app.elrira.code.activity.mainPage.start;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class BindingMobileActivity_ViewBinding implements Unbinder {
  private BindingMobileActivity target;

  @UiThread
  public BindingMobileActivity_ViewBinding(BindingMobileActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingMobileActivity_ViewBinding(BindingMobileActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    // The status view comes from another module's resource class and is stored as a plain View, so
    // no type check is made for it.
    target.status = Utils.findRequiredView(source, com.elrira.video.R.id.status, "field 'status'");
    target.mPhone_Et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhone_Et'", EditText.class);
    target.mCode_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCode_et'", EditText.class);
    target.mSetting_Pass = Utils.findRequiredViewAsType(source, R.id.Setting_Pass, "field 'mSetting_Pass'", EditText.class);
    target.mImmediately_Binding = Utils.findRequiredViewAsType(source, R.id.Immediately_Binding, "field 'mImmediately_Binding'", TextView.class);
    target.mTv_SendCode = Utils.findRequiredViewAsType(source, R.id.tv_sendcode, "field 'mTv_SendCode'", TextView.class);
    target.mDelete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'mDelete_iv'", ImageView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_Layout, "field 'mTopView'", LinearLayout.class);
    target.mBottomVIew = Utils.findRequiredViewAsType(source, R.id.bottom_View, "field 'mBottomVIew'", RelativeLayout.class);
    target.mSureBtn = Utils.findRequiredViewAsType(source, R.id.Sure_Btn, "field 'mSureBtn'", TextView.class);
    target.Success_Content = Utils.findRequiredViewAsType(source, R.id.Success_Content, "field 'Success_Content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled first, so a second unbind throws
    // instead of writing nulls again.
    BindingMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.status = null;
    target.mPhone_Et = null;
    target.mCode_et = null;
    target.mSetting_Pass = null;
    target.mImmediately_Binding = null;
    target.mTv_SendCode = null;
    target.mDelete_iv = null;
    target.mTopView = null;
    target.mBottomVIew = null;
    target.mSureBtn = null;
    target.Success_Content = null;
  }
}
