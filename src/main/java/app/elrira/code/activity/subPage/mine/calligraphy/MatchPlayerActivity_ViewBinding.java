package app.elrira.code.activity.subPage.mine.calligraphy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.student.yuwen.yimilan.R;
import com.elrira.framework.view.customview.YMLToolbar;

/**
 * Butter Knife binding for the match screen. It looks up the toolbar, the text views, the two
 * images and the star container. It gives the ready button, the opponent picture and the title
 * bar's back icon a debouncing click listener that forwards to MatchPlayerActivity.onClick. The
 * three clickable views are kept in their own fields so that unbind, after setting the activity's
 * view fields to null, can also remove those listeners.
 */
public class MatchPlayerActivity_ViewBinding implements Unbinder {
  private MatchPlayerActivity target;

  /**
   * Held only so unbind can detach the listeners. The back icon has no field in the activity, so
   * titleLeftClickView is the only reference to it.
   */
  private View readyClickView;
  private View playerPicClickView;
  private View titleLeftClickView;

  @UiThread
  public MatchPlayerActivity_ViewBinding(MatchPlayerActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchPlayerActivity_ViewBinding(final MatchPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", YMLToolbar.class);
    // Looked up with findRequiredView and then castView, instead of a single typed lookup, because
    // the untyped view is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_ready, "field 'iv_ready' and method 'onClick'");
    target.iv_ready = Utils.castView(view, R.id.iv_ready, "field 'iv_ready'", ImageView.class);
    readyClickView = view;
    // Butter Knife's DebouncingOnClickListener passes a click to doClick and ignores further
    // clicks until it re-enables itself, so a quick double tap starts one action rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_player_score = Utils.findRequiredViewAsType(source, R.id.tv_player_score, "field 'tv_player_score'", TextView.class);
    target.tv_player_name = Utils.findRequiredViewAsType(source, R.id.tv_player_name, "field 'tv_player_name'", TextView.class);
    target.tv_player_name2 = Utils.findRequiredViewAsType(source, R.id.tv_player_name2, "field 'tv_player_name2'", TextView.class);
    target.tv_player_school = Utils.findRequiredViewAsType(source, R.id.tv_player_school, "field 'tv_player_school'", TextView.class);
    target.tv_player_degree = Utils.findRequiredViewAsType(source, R.id.tv_player_degree, "field 'tv_player_degree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_player_pic, "field 'iv_player_pic' and method 'onClick'");
    target.iv_player_pic = Utils.castView(view, R.id.iv_player_pic, "field 'iv_player_pic'", ImageView.class);
    playerPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_player_avatar = Utils.findRequiredViewAsType(source, R.id.iv_player_avatar, "field 'iv_player_avatar'", ImageView.class);
    target.ll_match_stars = Utils.findRequiredViewAsType(source, R.id.ll_match_stars, "field 'll_match_stars'", LinearLayout.class);
    // Only a listener is bound for this id; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_title_bar_left, "method 'onClick'");
    titleLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchPlayerActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv_ready = null;
    target.tv_player_score = null;
    target.tv_player_name = null;
    target.tv_player_name2 = null;
    target.tv_player_school = null;
    target.tv_player_degree = null;
    target.iv_player_pic = null;
    target.iv_player_avatar = null;
    target.ll_match_stars = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    readyClickView.setOnClickListener(null);
    readyClickView = null;
    playerPicClickView.setOnClickListener(null);
    playerPicClickView = null;
    titleLeftClickView.setOnClickListener(null);
    titleLeftClickView = null;
  }
}
