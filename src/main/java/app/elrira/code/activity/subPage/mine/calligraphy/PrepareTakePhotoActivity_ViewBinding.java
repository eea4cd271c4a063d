/*
 * Binds PrepareTakePhotoActivity's views with ButterKnife. The constructor finds the toolbar and
 * the take-photo image under a source view, stores them in the activity's fields, and sends clicks
 * on that image and on the title bar's left icon to the activity's onClick through debouncing
 * listeners. unbind reverses all of this and may run only once per binding.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class PrepareTakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding was already released, so a second unbind
   * throws.
   */
  private PrepareTakePhotoActivity target;

  /**
   * Kept only so unbind can detach its listener; the activity also holds this view as
   * iv_take_photo.
   */
  private View takePhotoView;

  private View titleBarLeftView;

  @UiThread
  public PrepareTakePhotoActivity_ViewBinding(PrepareTakePhotoActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareTakePhotoActivity_ViewBinding(final PrepareTakePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'iv_take_photo' and method 'onClick'");
    target.iv_take_photo = Utils.castView(view, R.id.iv_take_photo, "field 'iv_take_photo'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareTakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_take_photo = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
