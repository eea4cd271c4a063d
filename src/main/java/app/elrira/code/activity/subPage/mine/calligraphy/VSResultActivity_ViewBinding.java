/*
 * Connects VSResultActivity's view fields to the views in its layout and routes taps to its
 * onClick. The constructor looks up each required view in source and assigns the matching field.
 * For the seven clickable views it attaches a debounced listener that calls target.onClick and
 * keeps the view in a private field. unbind undoes this by nulling the activity's view fields,
 * detaching every listener and dropping the stored views; a second call throws
 * IllegalStateException. Because the listeners are set here before refreshUI runs, refreshUI's
 * later setClickable(false) calls are what disable the continue buttons.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class VSResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private VSResultActivity target;

  /**
   * Each view field here holds a view that received a listener, so unbind can remove it. The
   * title-bar back and retake views exist only here, because the activity has no fields for them.
   */
  private View viewTitleBarLeft;

  private View viewWinPhoto;

  private View viewPkUnknow;

  private View viewRetake;

  private View viewWinContinue;

  private View viewLoseImage;

  private View viewContinue;

  @UiThread
  public VSResultActivity_ViewBinding(VSResultActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VSResultActivity_ViewBinding(final VSResultActivity target, View source) {
    // Every lookup is required: if a view is missing from source, Utils throws an error whose
    // message includes the given description string.
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.iv_pking = Utils.findRequiredViewAsType(source, R.id.iv_pking, "field 'iv_pking'", ImageView.class);
    // A clickable field's view is found once, cast to the field type, stored for unbind and given
    // a listener; the cast fails if the layout's view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_win_photo, "field 'iv_win_photo' and method 'onClick'");
    target.iv_win_photo = Utils.castView(view, R.id.iv_win_photo, "field 'iv_win_photo'", ImageView.class);
    viewWinPhoto = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until a reset posted
    // to the main thread has run, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_win_contiune, "field 'iv_win_contiune' and method 'onClick'");
    target.iv_win_contiune = Utils.castView(view, R.id.iv_win_contiune, "field 'iv_win_contiune'", ImageView.class);
    viewWinContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pk_unknow, "field 'iv_pk_unknow' and method 'onClick'");
    target.iv_pk_unknow = Utils.castView(view, R.id.iv_pk_unknow, "field 'iv_pk_unknow'", ImageView.class);
    viewPkUnknow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lose_image, "field 'iv_lose_image' and method 'onClick'");
    target.iv_lose_image = Utils.castView(view, R.id.iv_lose_image, "field 'iv_lose_image'", ImageView.class);
    viewLoseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_continue, "field 'iv_continue' and method 'onClick'");
    target.iv_continue = Utils.castView(view, R.id.iv_continue, "field 'iv_continue'", ImageView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_pking = Utils.findRequiredViewAsType(source, R.id.ll_pking, "field 'll_pking'", LinearLayout.class);
    target.sv_fail = Utils.findRequiredViewAsType(source, R.id.sv_fail, "field 'sv_fail'", ScrollView.class);
    target.sv_success = Utils.findRequiredViewAsType(source, R.id.sv_success, "field 'sv_success'", ScrollView.class);
    target.sv_error = Utils.findRequiredViewAsType(source, R.id.sv_error, "field 'sv_error'", ScrollView.class);
    target.tv_win_enemy_name = Utils.findRequiredViewAsType(source, R.id.tv_win_enemy_name, "field 'tv_win_enemy_name'", TextView.class);
    target.tv_win_score = Utils.findRequiredViewAsType(source, R.id.tv_win_score, "field 'tv_win_score'", TextView.class);
    target.tv_win_img_score = Utils.findRequiredViewAsType(source, R.id.tv_win_img_score, "field 'tv_win_img_score'", TextView.class);
    target.tv_win_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_win_remain_count, "field 'tv_win_remain_count'", TextView.class);
    target.tv_lose_enemy_name = Utils.findRequiredViewAsType(source, R.id.tv_lose_enemy_name, "field 'tv_lose_enemy_name'", TextView.class);
    target.tv_lose_enemy_score = Utils.findRequiredViewAsType(source, R.id.tv_lose_enemy_score, "field 'tv_lose_enemy_score'", TextView.class);
    target.tv_lose_images = Utils.findRequiredViewAsType(source, R.id.tv_lose_images, "field 'tv_lose_images'", TextView.class);
    target.tv_lose_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_lose_remain_count, "field 'tv_lose_remain_count'", TextView.class);
    target.ll_lose_images = Utils.findRequiredViewAsType(source, R.id.ll_lose_images, "field 'll_lose_images'", LinearLayout.class);
    // The title-bar back and retake views only need the click handler, so they are found as plain
    // Views without a cast.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    viewTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retake, "method 'onClick'");
    viewRetake = view;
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
    VSResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_pking = null;
    target.iv_win_photo = null;
    target.iv_win_contiune = null;
    target.iv_pk_unknow = null;
    target.iv_lose_image = null;
    target.iv_continue = null;
    target.ll_pking = null;
    target.sv_fail = null;
    target.sv_success = null;
    target.sv_error = null;
    target.tv_win_enemy_name = null;
    target.tv_win_score = null;
    target.tv_win_img_score = null;
    target.tv_win_remain_count = null;
    target.tv_lose_enemy_name = null;
    target.tv_lose_enemy_score = null;
    target.tv_lose_images = null;
    target.tv_lose_remain_count = null;
    target.ll_lose_images = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // anonymous listeners, and each of those listeners captures target.
    viewWinPhoto.setOnClickListener(null);
    viewWinPhoto = null;
    viewWinContinue.setOnClickListener(null);
    viewWinContinue = null;
    viewPkUnknow.setOnClickListener(null);
    viewPkUnknow = null;
    viewLoseImage.setOnClickListener(null);
    viewLoseImage = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
    viewRetake.setOnClickListener(null);
    viewRetake = null;
  }
}
