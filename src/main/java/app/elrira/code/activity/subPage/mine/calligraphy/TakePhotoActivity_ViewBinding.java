/*
 * Binds TakePhotoActivity with ButterKnife. It stores csv, rl_error_hint and ll_hint_content in
 * the activity's fields and sends clicks on rl_error_hint, back, take-photo and hint-close to the
 * activity's onClick through debouncing listeners. The clickable views are kept here so that
 * unbind, which may run only once, can remove their listeners and drop every reference.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released, so a second unbind throws.
   */
  private TakePhotoActivity target;

  /**
   * The same view as target.rl_error_hint, kept separately because it is needed for listener
   * removal after the target's fields are nulled.
   */
  private View errorHintView;

  private View backView;

  private View takePhotoView;

  private View hintCloseView;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    // Uses the decor view as the root, so the ids must be in activity_take_photo or another part
    // of the same window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Fails fast if csv is missing or is not a CameraSurfaceView.
    target.csv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'csv'", CameraSurfaceView.class);
    // rl_error_hint is both a field and a click target, so one lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_error_hint, "field 'rl_error_hint' and method 'onClick'");
    target.rl_error_hint = Utils.castView(view, R.id.rl_error_hint, "field 'rl_error_hint'", RelativeLayout.class);
    errorHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_hint_content = Utils.findRequiredViewAsType(source, R.id.ll_hint_content, "field 'll_hint_content'", LinearLayout.class);
    // The back, take-photo and hint-close views have no activity fields; they are held only in
    // this class.
    view = Utils.findRequiredView(source, R.id.iv_act_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_takephoto, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint_close, "method 'onClick'");
    hintCloseView = view;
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
    TakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, and then each listener is detached before its
    // reference is dropped.
    target.csv = null;
    target.rl_error_hint = null;
    target.ll_hint_content = null;

    errorHintView.setOnClickListener(null);
    errorHintView = null;
    backView.setOnClickListener(null);
    backView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    hintCloseView.setOnClickListener(null);
    hintCloseView = null;
  }
}
