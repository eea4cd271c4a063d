/*
 * Butter Knife binding for InviteListActivity. It fills the list, toolbar and empty-image fields
 * from the decor view, or from a given root, and sets them to null again on unbind.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Binds the list activity's views. title_bar and list_empty_image use ids from
 * com.elrira.video.R, so that module's resources must define them.
 */
public class InviteListActivity_ViewBinding implements Unbinder {
  private InviteListActivity target;

  @UiThread
  public InviteListActivity_ViewBinding(InviteListActivity target) {
    // The window's decor view is the default root, so all three ids must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteListActivity_ViewBinding(InviteListActivity target, View source) {
    this.target = target;

    target.inviteList = Utils.findRequiredViewAsType(source, R.id.inviteList, "field 'inviteList'", ListView.class);
    // findRequiredViewAsType throws if a view is missing or is not a YMLToolbar or ImageView. The
    // string names the failing field.
    target.title_bar = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.title_bar, "field 'title_bar'", YMLToolbar.class);
    target.list_empty_image = Utils.findRequiredViewAsType(source, com.elrira.video.R.id.list_empty_image, "field 'list_empty_image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteListActivity target = this.target;
    // unbind may run only once, and a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteList = null;
    target.title_bar = null;
    target.list_empty_image = null;
  }
}
