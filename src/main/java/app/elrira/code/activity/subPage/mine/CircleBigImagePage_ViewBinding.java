/*
 * Finds a CircleBigImagePage's views inside a given source view and stores them in the page's
 * fields. It also attaches a debounced click listener to the root view that forwards to the page's
 * onClick. unbind reverses this by nulling the same four fields and removing that listener, and a
 * binding can be released only once.
 */
package app.elrira.code.activity.subPage.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrira.framework.R;
import com.elrira.framework.view.customview.CircleImageView;

public class CircleBigImagePage_ViewBinding implements Unbinder {
  private CircleBigImagePage target;

  private View rootView;

  @UiThread
  public CircleBigImagePage_ViewBinding(final CircleBigImagePage target, View source) {
    this.target = target;

    View view;
    // This lookup is required, so a missing root view fails with the quoted description instead of
    // leaving the field null. The view is kept in rootView so unbind can detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // head_iv, hd_iv and setting_head_wear_tv take their ids from com.student.yuwen.yimilan.R,
    // while root's id comes from com.elrira.framework.R.
    target.head_iv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.head_iv, "field 'head_iv'", CircleImageView.class);
    target.hd_iv = Utils.findRequiredViewAsType(source, com.student.yuwen.yimilan.R.id.hd_iv, "field 'hd_iv'", ImageView.class);
    target.setting_head_wear_tv = Utils.findRequiredView(source, com.student.yuwen.yimilan.R.id.setting_head_wear_tv, "field 'setting_head_wear_tv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleBigImagePage target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.head_iv = null;
    target.hd_iv = null;
    target.setting_head_wear_tv = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
