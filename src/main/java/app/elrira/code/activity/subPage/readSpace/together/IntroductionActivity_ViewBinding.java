/*
 * Connects IntroductionActivity's fields to the views of its layout and sends clicks on four views
 * to the activity's onClick. The constructor looks up each view by id and assigns it, keeping the
 * clickable ones in private fields. Later, unbind nulls the activity's fields and removes those
 * listeners; it may run only once per binding.
 */
package app.elrira.code.activity.subPage.readSpace.together;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.widget.YMLToolbar;
import com.student.yuwen.yimilan.R;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  private View viewControlBtn;

  private View viewListenTv;

  private View viewReadTv;

  private View viewTitleBarLeft;

  @UiThread
  public IntroductionActivity_ViewBinding(IntroductionActivity target) {
    // With no source view given, lookups start at the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the source. The typed form also
    // throws when the view is not of the expected class. The quoted text only names the field in
    // that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    target.now_time = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'now_time'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.status_height = Utils.findRequiredView(source, R.id.status_height, "field 'status_height'");
    target.introduction_tv = Utils.findRequiredViewAsType(source, R.id.introduction_tv, "field 'introduction_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.control_btn, "field 'control_btn' and method 'onClick'");
    target.control_btn = Utils.castView(view, R.id.control_btn, "field 'control_btn'", ImageView.class);
    // The clicked view is kept so that unbind can detach its listener.
    viewControlBtn = view;
    // The debouncing listener ignores a click that follows another one too closely, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mediaLl = Utils.findRequiredViewAsType(source, R.id.media_ll, "field 'mediaLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.listen_tv, "field 'listenTv' and method 'onClick'");
    target.listenTv = Utils.castView(view, R.id.listen_tv, "field 'listenTv'", TextView.class);
    viewListenTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_tv, "field 'readTv' and method 'onClick'");
    target.readTv = Utils.castView(view, R.id.read_tv, "field 'readTv'", TextView.class);
    viewReadTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.completeLl = Utils.findRequiredView(source, R.id.complete_ll, "field 'completeLl'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // This view is bound for its click only; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    viewTitleBarLeft = view;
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
    IntroductionActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.now_time = null;
    target.mSeekBar = null;
    target.total_time = null;
    target.recyclerView = null;
    target.status_height = null;
    target.introduction_tv = null;
    target.control_btn = null;
    target.mediaLl = null;
    target.listenTv = null;
    target.readTv = null;
    target.completeLl = null;
    target.root = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    viewControlBtn.setOnClickListener(null);
    viewControlBtn = null;
    viewListenTv.setOnClickListener(null);
    viewListenTv = null;
    viewReadTv.setOnClickListener(null);
    viewReadTv = null;
    viewTitleBarLeft.setOnClickListener(null);
    viewTitleBarLeft = null;
  }
}
