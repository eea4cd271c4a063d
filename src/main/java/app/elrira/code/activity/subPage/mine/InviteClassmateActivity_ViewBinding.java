/*
 * Butter Knife binding for InviteClassmateActivity. It fills the activity's five @BindView fields
 * from a view tree and sets them back to null on unbind.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.refresh.PullToRefreshListView;

public class InviteClassmateActivity_ViewBinding implements Unbinder {
  private InviteClassmateActivity target;

  @UiThread
  public InviteClassmateActivity_ViewBinding(InviteClassmateActivity target) {
    // With no explicit source, the window's decor view is used as the root, so every bound id must
    // exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteClassmateActivity_ViewBinding(InviteClassmateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The string
    // names the field in that error.
    target.inviteList = Utils.findRequiredViewAsType(source, R.id.inviteList, "field 'inviteList'", PullToRefreshListView.class);
    target.invite_class_back = Utils.findRequiredViewAsType(source, R.id.invite_class_back, "field 'invite_class_back'", ImageView.class);
    target.yaoqing_rules = Utils.findRequiredViewAsType(source, R.id.yaoqing_rules, "field 'yaoqing_rules'", TextView.class);
    target.invite_list_empty_view = Utils.findRequiredView(source, R.id.invite_list_empty_view, "field 'invite_list_empty_view'");
    target.yaoqing_viewsub = Utils.findRequiredViewAsType(source, R.id.yaoqing_viewsub, "field 'yaoqing_viewsub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteClassmateActivity target = this.target;
    // Bindings can be cleared only once, and a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteList = null;
    target.invite_class_back = null;
    target.yaoqing_rules = null;
    target.invite_list_empty_view = null;
    target.yaoqing_viewsub = null;
  }
}
