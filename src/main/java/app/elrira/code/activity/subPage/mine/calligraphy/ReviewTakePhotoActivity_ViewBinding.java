/*
 * Binds ReviewTakePhotoActivity with ButterKnife. It finds the review image and sends clicks on
 * the back, retake and confirm buttons to the activity's onClick through debouncing listeners.
 * Each clickable view is also kept in a field so that unbind, which may run only once, can detach
 * its listener.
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

public class ReviewTakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released, and a further unbind
   * throws.
   */
  private ReviewTakePhotoActivity target;

  /**
   * The button views are held only for cleanup; the activity has no fields for them.
   */
  private View backView;

  private View retakeView;

  private View confirmView;

  @UiThread
  public ReviewTakePhotoActivity_ViewBinding(ReviewTakePhotoActivity target) {
    // Searches from the window's decor view, so the ids must be in the layout set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewTakePhotoActivity_ViewBinding(final ReviewTakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_review_photo is missing or not an ImageView, rather than leaving the field
    // null.
    target.iv_review_photo = Utils.findRequiredViewAsType(source, R.id.iv_review_photo, "field 'iv_review_photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_act_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retake, "method 'onClick'");
    retakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onClick'");
    confirmView = view;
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
    ReviewTakePhotoActivity target = this.target;
    // Reading target into a local first lets the fields be cleared after this.target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_review_photo = null;

    // Detaching the listeners stops the buttons from keeping the activity reachable through the
    // anonymous listener classes.
    backView.setOnClickListener(null);
    backView = null;
    retakeView.setOnClickListener(null);
    retakeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
