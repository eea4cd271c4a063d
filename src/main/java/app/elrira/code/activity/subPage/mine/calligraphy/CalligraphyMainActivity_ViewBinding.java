/*
 * Binds CalligraphyMainActivity's views and click handlers in the ButterKnife style. The
 * constructor looks up each required id in the source view, casts it into the activity's field,
 * and gives the four clickable views debouncing listeners that forward to target.onClick. It keeps
 * those four views in its own fields so unbind can detach their listeners after clearing the
 * activity's fields. unbind works once: it clears target first and throws on any later call.
 */
package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

public class CalligraphyMainActivity_ViewBinding implements Unbinder {
  private CalligraphyMainActivity target;

  private View viewIvTitleBarLeft;

  private View viewIvSearch;

  private View viewTvClassRank;

  private View viewTvChallenge;

  @UiThread
  public CalligraphyMainActivity_ViewBinding(CalligraphyMainActivity target) {
    // The decor view is the default source, so this constructor only finds the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalligraphyMainActivity_ViewBinding(final CalligraphyMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is missing, using the quoted
    // description in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_class_rank, "field 'tv_class_rank' and method 'onClick'");
    target.tv_class_rank = Utils.castView(view, R.id.tv_class_rank, "field 'tv_class_rank'", TextView.class);
    viewTvClassRank = view;
    // The debouncing listener ignores repeat clicks that come before it re-enables itself, so a
    // double tap opens one sub-activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_challenge, "field 'tv_challenge' and method 'onClick'");
    target.tv_challenge = Utils.castView(view, R.id.tv_challenge, "field 'tv_challenge'", TextView.class);
    viewTvChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_remain_count = Utils.findRequiredViewAsType(source, R.id.tv_remain_count, "field 'tv_remain_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onClick'");
    target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field in the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    viewIvTitleBarLeft = view;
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
    CalligraphyMainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_class_rank = null;
    target.tv_challenge = null;
    target.tv_score = null;
    target.tv_remain_count = null;
    target.iv_search = null;

    // Removing the listeners drops the anonymous classes, and with them their reference to the
    // activity.
    viewTvClassRank.setOnClickListener(null);
    viewTvClassRank = null;
    viewTvChallenge.setOnClickListener(null);
    viewTvChallenge = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewIvTitleBarLeft.setOnClickListener(null);
    viewIvTitleBarLeft = null;
  }
}
