package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

/**
 * Binds the back button and the preview image of ViewPhotoActivity. Only the back button gets a
 * click listener.
 */
public class ViewPhotoActivity_ViewBinding implements Unbinder {
  private ViewPhotoActivity target;

  private View viewActBack;

  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target) {
    // Uses the decor view, so the layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPhotoActivity_ViewBinding(final ViewPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_act_back, "field 'iv_act_back' and method 'onClick'");
    target.iv_act_back = Utils.castView(view, R.id.iv_act_back, "field 'iv_act_back'", ImageView.class);
    // Kept so unbind can remove the listener. ziv_preview has no listener and needs no such field.
    viewActBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ziv_preview = Utils.findRequiredViewAsType(source, R.id.ziv_preview, "field 'ziv_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPhotoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_act_back = null;
    target.ziv_preview = null;

    viewActBack.setOnClickListener(null);
    viewActBack = null;
  }
}
